// Stand-in for the session SDK's (com.bratevik) data cache helper; the native SDK is not available.
package com.bratevik.db;

import android.util.SparseArray;

public class DCHelper {
    private static final SparseArray<IDatabase> databases = new SparseArray<>();

    /** One database per id; asking again for an id hands out the same one. */
    public static synchronized IDatabase createDatabase(int id) {
        IDatabase db = databases.get(id);
        if (db == null) {
            db = new IDatabase() {
            };
            databases.put(id, db);
        }
        return db;
    }
}
