/* Stand-in for io.realm.RealmList (Realm's native library cannot load on the JVM): a plain list. */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
