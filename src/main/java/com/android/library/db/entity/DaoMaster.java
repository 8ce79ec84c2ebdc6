package com.android.library.db.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DaoMaster extends org.a.a.b_2 {
    /**
     * Both tables must be listed here and in dropAllTables, or upgrades leave one stale or
     * missing.
     */
    public static void createAllTables(org.a.a.a.a_2 db, boolean ifNotExists) {
        KeyboardEntityDao.createTable(db, ifNotExists);
        StepScoreDbEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(org.a.a.a.a_2 db, boolean ifExists) {
        KeyboardEntityDao.dropTable(db, ifExists);
        StepScoreDbEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new org.a.a.a.d(db));
    }

    public DaoMaster(org.a.a.a.a_2 db) {
        // Schema version 1 here must match the version passed by DevOpenHelper.
        super(db, 1);
        // Every DAO class must be registered, since DaoSession looks up each config from this map.
        a(KeyboardEntityDao.class);
        a(StepScoreDbEntityDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(a, org.a.a.b.d.Session, c);
    }

    public abstract static class DevOpenHelper extends org.a.a.a.b_2 {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // A version higher than the stored database triggers the upgrade method, which
            // AppOpenHelper overrides to drop and recreate.
            super(context, name, factory, 1);
        }

        @Override
        public void a(org.a.a.a.a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // Called only when the database file is new, so tables do not exist yet and
            // ifNotExists is false.
            createAllTables(db, false);
        }
    }
}
