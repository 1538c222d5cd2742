/*
 * Gives the whole app one greenDAO session over the "dalvotix.db" SQLite file. getSession builds
 * it on first use from the application Context, opening a writable database through YHDbHelper and
 * a DaoMaster, and returns the cached session after that.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.cartdbmgr;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.dalvotix.hyd.appframe.YhStoreApplication;
import cn.dalvotix.hyd.lib.style.dbmanager.impl.DaoMaster;
import cn.dalvotix.hyd.lib.style.dbmanager.impl.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

public class DBInterface {

    private static volatile DaoSession daoSession;
    private static DaoMaster daoMaster;
    private static SQLiteDatabase database;

    public DBInterface() {
        {
            // These are static flags, so creating any DBInterface turns on logging of built SQL
            // and bound values for every greenDAO query builder.
            QueryBuilder.LOG_SQL = true;
            QueryBuilder.LOG_VALUES = true;
        }
    }

    private static DaoSession createSession(Context context) {
        synchronized (DBInterface.class) {
            // The second check under the lock stops two threads that both saw null from opening
            // the database twice.
            if (daoSession != null) {
                return daoSession;
            } else {
                YHDbHelper helper = new YHDbHelper(context.getApplicationContext(), "dalvotix.db", null);
                database = helper.getWritableDatabase();
                daoMaster = new DaoMaster(database);
                daoSession = daoMaster.newSession();
                return daoSession;
            }
        }
    }

    public static DaoSession getSession() {
        if (daoSession == null) {
            daoSession = createSession(YhStoreApplication.getInstance());
        }

        return daoSession;
    }

}
