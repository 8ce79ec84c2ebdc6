/*
 * Opens the app database through the greenDAO helper and, whenever the stored schema version
 * differs, drops both tables and recreates them, discarding every stored row.
 */
package com.android.library.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.library.db.entity.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class AppOpenHelper extends DaoMaster.DevOpenHelper {

    AppOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
