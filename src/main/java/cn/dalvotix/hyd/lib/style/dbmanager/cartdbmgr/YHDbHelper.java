/*
 * SQLite open helper for the greenDAO schema that, on any version upgrade, drops every table and
 * creates them again, so the stored rows do not survive the upgrade.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.dalvotix.hyd.lib.style.dbmanager.impl.DaoMaster;

public class YHDbHelper extends DaoMaster.OpenHelper {
    public YHDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //delete all database tables and recreate
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
