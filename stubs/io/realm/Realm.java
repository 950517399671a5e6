/*
 * Stand-in for io.realm.Realm: the served Realm's native library cannot load on the JVM. One in-memory
 * store; a transaction runs at once; copyToRealmOrUpdate keeps the object.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class Realm {
    private static final Realm DEFAULT = new Realm();
    private final List<Object> objects = new ArrayList<>();

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    public <E> E copyToRealmOrUpdate(E object) {
        objects.remove(object);
        objects.add(object);
        return object;
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
