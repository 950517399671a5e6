/*
 * Returns Realm's default instance, which requires Realm to have been initialised first.
 */
package com.rabbit.modellib.data.db;

import io.realm.Realm;

public class RealmHelper {

    public static Realm getInstance() {
        return Realm.getDefaultInstance();
    }
}
