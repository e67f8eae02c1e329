package com.lorvorio.comicvid.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app database; on a schema upgrade it adds missing tables and keeps the stored rows.
 */
public class UpgradeOpenHelper extends AppDaoMaster.OpenHelper {

    public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // With ifNotExists true, only missing tables are created. Existing tables and their rows
        // are left as they are.
        AppDaoMaster.createAllTables(db, true);
    }
}
