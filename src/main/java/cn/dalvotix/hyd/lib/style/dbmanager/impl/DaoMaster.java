/*
 * Defines the cart database schema at version 2 and ties its two DAOs together. createAllTables
 * and dropAllTables run the CartRecordDao and PromotionRecordDao statements in that order.
 * OpenHelper passes the version to SQLiteOpenHelper and builds the tables when a database is first
 * created. The constructor registers both DAO classes, which fills daoConfigMap, and each
 * newSession hands that map to a DaoSession, which looks up both classes in it.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the cart database schema (tables CART_RECORD and PROMOTION_RECORD): creates and drops
 * the tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to SQLiteOpenHelper and to AbstractDaoMaster; raising it makes SQLiteOpenHelper
     * call onUpgrade on databases stored at a lower version.
     */
    public static final int SCHEMA_VERSION = 2;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        CartRecordDao.createTable(db, ifNotExists);
        PromotionRecordDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        CartRecordDao.dropTable(db, ifExists);
        PromotionRecordDao.dropTable(db, ifExists);
    }

    /** Creates the tables in a new database; subclasses decide how to upgrade. */
    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // false because onCreate runs only on a database with no stored version, so there are
            // no tables to skip.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap; DaoSession reads both entries with
        // get(...).clone(), so a class not registered here makes that call run on null and throw.
        registerDaoClass(CartRecordDao.class);
        registerDaoClass(PromotionRecordDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope; the overload below lets the caller choose another scope
        // type.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
