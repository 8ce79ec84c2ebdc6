/*
 * Declares database schema version 1 with two tables, registers one DAO class per table, and hands
 * out sessions that share the open database and those registrations. The static create and drop
 * helpers act on both tables in the same order. The open helpers call them when a database is
 * created or upgraded.
 */
package com.android.library.db.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static void createAllTables(Database db, boolean ifNotExists) {
        KeyboardEntityDao.createTable(db, ifNotExists);
        StepScoreDbEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        KeyboardEntityDao.dropTable(db, ifExists);
        StepScoreDbEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Schema version 1, the same number DevOpenHelper gives SQLite, which compares it with the
        // stored version to decide whether to upgrade.
        super(db, 1);
        registerDaoClass(KeyboardEntityDao.class);
        registerDaoClass(StepScoreDbEntityDao.class);
    }

    public DaoSession newSession() {
        // Default sessions use a Session identity scope, so repeated loads of one row within a
        // session return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public abstract static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            createAllTables(db, false);
        }
    }
}
