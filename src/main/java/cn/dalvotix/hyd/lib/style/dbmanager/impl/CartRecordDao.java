/*
 * Maps CartRecord objects to rows of the CART_RECORD SQLite table through greenDAO's AbstractDao.
 * One column order is repeated in four places and they must stay in step: the Properties ordinals,
 * the column list in createTable, the 1-based bind positions in bindValues, and the 0-based cursor
 * offsets in both readEntity methods. Property ordinal n is column n, is bound at position n + 1
 * and is read at offset + n. On a write, bindValues fills a statement and updateKeyAfterInsert
 * copies the generated row id back into the entity. On a read, readKey and readEntity rebuild
 * values from a cursor, and SQL NULLs become Java nulls both ways.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * Keyed by the Long _id column, the only property flagged as primary key. The String Id property
 * and ID column are ordinary data, not the key.
 */
public class CartRecordDao extends AbstractDao<CartRecord, Long> {
    /**
     * Must match the quoted table name used in createTable and dropTable. Renaming only one of the
     * three would leave queries pointing at a table that was never created.
     */
    public static final String TABLENAME = "CART_RECORD";

    /**
     * Each Property takes, in order, the ordinal, the Java type, the entity field name, the
     * primary-key flag and the SQL column name. The ordinal is the same number readEntity adds to
     * the cursor offset, so reordering these without moving the columns and bind positions would
     * read values into the wrong fields.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        /**
         * Declared as Date but kept in an INTEGER column as epoch milliseconds. The conversion
         * happens by hand in bindValues and readEntity.
         */
        public final static Property Timestamp = new Property(1, Date.class, "timestamp", false, "TIMESTAMP");
        public final static Property Stocknum = new Property(2, Long.class, "stocknum", false, "STOCKNUM");
        public final static Property Price_value = new Property(3, Long.class, "price_value", false, "PRICE_VALUE");
        public final static Property Price_market = new Property(4, Long.class, "price_market", false, "PRICE_MARKET");
        public final static Property Price_total = new Property(5, Long.class, "price_total", false, "PRICE_TOTAL");
        public final static Property Price_flag = new Property(6, String.class, "price_flag", false, "PRICE_FLAG");
        public final static Property Price_marketflag = new Property(7, String.class, "price_marketflag", false, "PRICE_MARKETFLAG");
        public final static Property Imgurl = new Property(8, String.class, "imgurl", false, "IMGURL");
        public final static Property Cornerurl = new Property(9, String.class, "cornerurl", false, "CORNERURL");
        public final static Property Producturl = new Property(10, String.class, "producturl", false, "PRODUCTURL");
        public final static Property Action = new Property(11, String.class, "action", false, "ACTION");
        public final static Property Stock_desc = new Property(12, String.class, "stock_desc", false, "STOCK_DESC");
        public final static Property Stock_count = new Property(13, Long.class, "stock_count", false, "STOCK_COUNT");
        public final static Property Stockspec_pid = new Property(14, String.class, "stockspec_pid", false, "STOCKSPEC_PID");
        public final static Property Stockspec_desc = new Property(15, String.class, "stockspec_desc", false, "STOCKSPEC_DESC");
        public final static Property Name = new Property(16, String.class, "name", false, "NAME");
        public final static Property Title = new Property(17, String.class, "title", false, "TITLE");
        public final static Property Desc = new Property(18, String.class, "desc", false, "DESC");
        public final static Property Subtitle = new Property(19, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Id = new Property(20, String.class, "id", false, "ID");
        public final static Property Time = new Property(21, Long.class, "time", false, "TIME");
        /**
         * Integer properties also use INTEGER columns. They are widened to long when bound and
         * narrowed back with getInt when read.
         */
        public final static Property Num = new Property(22, Integer.class, "num", false, "NUM");
        public final static Property Selectstate = new Property(23, Integer.class, "selectstate", false, "SELECTSTATE");
        public final static Property Available = new Property(24, Integer.class, "available", false, "AVAILABLE");
        public final static Property Isdelivery = new Property(25, Integer.class, "isdelivery", false, "ISDELIVERY");
        public final static Property Deliverysupportmode = new Property(26, Integer.class, "deliverysupportmode", false, "DELIVERYSUPPORTMODE");
        public final static Property Pattern = new Property(27, String.class, "pattern", false, "PATTERN");
        public final static Property Shopcartnum = new Property(28, Integer.class, "shopcartnum", false, "SHOPCARTNUM");
        public final static Property Localdeleteselectstate = new Property(29, Integer.class, "localdeleteselectstate", false, "LOCALDELETESELECTSTATE");
        public final static Property Storeid = new Property(30, String.class, "storeid", false, "STOREID");
        public final static Property Sellerid = new Property(31, String.class, "sellerid", false, "SELLERID");
        public final static Property Spucode = new Property(32, String.class, "spucode", false, "SPUCODE");
        public final static Property Bundlepromocode = new Property(33, String.class, "bundlepromocode", false, "BUNDLEPROMOCODE");
        public final static Property Goodstagid = new Property(34, Integer.class, "goodstagid", false, "GOODSTAGID");
        public final static Property OrderRemark = new Property(35, String.class, "orderremark", false, "ORDERREMARK");
    }


    /**
     * Builds the DAO without a session. Only the mapping methods in this class are needed for this
     * form.
     */
    public CartRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also hands the DaoSession to the base class.
     */
    public CartRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already holds the table does
        // nothing instead of failing. The flag lets schema setup run more than once.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here defines each column's position and must match the Properties ordinals.
        // INTEGER PRIMARY KEY makes _ID the SQLite rowid, and AUTOINCREMENT keeps ids from deleted
        // rows from being handed out again. No other column has NOT NULL or a default, so every
        // field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CART_RECORD\" (" +
                "\"_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"TIMESTAMP\" INTEGER," + // 1: timestamp
                "\"STOCKNUM\" INTEGER," + // 2: stocknum
                "\"PRICE_VALUE\" INTEGER," + // 3: price_value
                "\"PRICE_MARKET\" INTEGER," + // 4: price_market
                "\"PRICE_TOTAL\" INTEGER," + // 5: price_total
                "\"PRICE_FLAG\" TEXT," + // 6: price_flag
                "\"PRICE_MARKETFLAG\" TEXT," + // 7: price_marketflag
                "\"IMGURL\" TEXT," + // 8: imgurl
                "\"CORNERURL\" TEXT," + // 9: cornerurl
                "\"PRODUCTURL\" TEXT," + // 10: producturl
                "\"ACTION\" TEXT," + // 11: action
                "\"STOCK_DESC\" TEXT," + // 12: stock_desc
                "\"STOCK_COUNT\" INTEGER," + // 13: stock_count
                "\"STOCKSPEC_PID\" TEXT," + // 14: stockspec_pid
                "\"STOCKSPEC_DESC\" TEXT," + // 15: stockspec_desc
                "\"NAME\" TEXT," + // 16: name
                "\"TITLE\" TEXT," + // 17: title
                "\"DESC\" TEXT," + // 18: desc
                "\"SUBTITLE\" TEXT," + // 19: subtitle
                "\"ID\" TEXT," + // 20: id
                "\"TIME\" INTEGER," + // 21: time
                "\"NUM\" INTEGER," + // 22: num
                "\"SELECTSTATE\" INTEGER," + // 23: selectstate
                "\"AVAILABLE\" INTEGER," + // 24: available
                "\"ISDELIVERY\" INTEGER," + // 25: isdelivery
                "\"DELIVERYSUPPORTMODE\" INTEGER," + // 26: deliverysupportmode
                "\"PATTERN\" TEXT," + // 27: pattern
                "\"SHOPCARTNUM\" INTEGER," + // 28: shopcartnum
                "\"LOCALDELETESELECTSTATE\" INTEGER," + // 29: localdeleteselectstate
                "\"STOREID\" TEXT," + // 30: storeid
                "\"SELLERID\" TEXT," + // 31: sellerid
                "\"SPUCODE\" TEXT," + // 32: spucode
                "\"BUNDLEPROMOCODE\" TEXT," + // 33: bundlepromocode
                "\"GOODSTAGID\" INTEGER," + // 34: goodstagid
                "\"ORDERREMARK\" TEXT);"); // 35: orderremark
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error. With true,
        // the drop is a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CART_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CartRecord entity) {
        // Clearing first matters because a prepared statement keeps its earlier bindings. Each
        // null field below is skipped rather than bound, so without this it would silently reuse
        // the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        // A null _id leaves position 1 unbound, that is NULL. For an INTEGER PRIMARY KEY column
        // SQLite then assigns a fresh rowid, which is how new records get their key.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        // The Date is stored as its millisecond count. For example, a Date 1500 ms after the epoch
        // binds 1500, and readEntity turns 1500 back into the same instant.
        java.util.Date timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(2, timestamp.getTime());
        }
 
        // Every block below follows the same pattern: read the getter once, and bind only when
        // non-null. Positions run one ahead of the Properties ordinal, so stocknum with ordinal 2
        // binds at 3.
        Long stocknum = entity.getStocknum();
        if (stocknum != null) {
            stmt.bindLong(3, stocknum);
        }
 
        Long price_value = entity.getPrice_value();
        if (price_value != null) {
            stmt.bindLong(4, price_value);
        }
 
        Long price_market = entity.getPrice_market();
        if (price_market != null) {
            stmt.bindLong(5, price_market);
        }
 
        Long price_total = entity.getPrice_total();
        if (price_total != null) {
            stmt.bindLong(6, price_total);
        }
 
        // String fields use bindString into TEXT columns. An empty string is bound as a value and
        // stays distinct from NULL.
        String price_flag = entity.getPrice_flag();
        if (price_flag != null) {
            stmt.bindString(7, price_flag);
        }
 
        String price_marketflag = entity.getPrice_marketflag();
        if (price_marketflag != null) {
            stmt.bindString(8, price_marketflag);
        }
 
        String imgurl = entity.getImgurl();
        if (imgurl != null) {
            stmt.bindString(9, imgurl);
        }
 
        String cornerurl = entity.getCornerurl();
        if (cornerurl != null) {
            stmt.bindString(10, cornerurl);
        }
 
        String producturl = entity.getProducturl();
        if (producturl != null) {
            stmt.bindString(11, producturl);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(12, action);
        }
 
        String stock_desc = entity.getStock_desc();
        if (stock_desc != null) {
            stmt.bindString(13, stock_desc);
        }
 
        Long stock_count = entity.getStock_count();
        if (stock_count != null) {
            stmt.bindLong(14, stock_count);
        }
 
        String stockspec_pid = entity.getStockspec_pid();
        if (stockspec_pid != null) {
            stmt.bindString(15, stockspec_pid);
        }
 
        String stockspec_desc = entity.getStockspec_desc();
        if (stockspec_desc != null) {
            stmt.bindString(16, stockspec_desc);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(17, name);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(18, title);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(19, desc);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(20, subtitle);
        }
 
        // This String id goes to position 21 like any other text field. It is never used as the
        // row key.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(21, id);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(22, time);
        }
 
        // The Integer is unboxed and widened to long for bindLong. SQLite stores it as INTEGER,
        // and readEntity narrows it back with getInt.
        Integer num = entity.getNum();
        if (num != null) {
            stmt.bindLong(23, num);
        }
 
        Integer selectstate = entity.getSelectstate();
        if (selectstate != null) {
            stmt.bindLong(24, selectstate);
        }
 
        Integer available = entity.getAvailable();
        if (available != null) {
            stmt.bindLong(25, available);
        }
 
        Integer isdelivery = entity.getIsdelivery();
        if (isdelivery != null) {
            stmt.bindLong(26, isdelivery);
        }
 
        Integer deliverysupportmode = entity.getDeliverysupportmode();
        if (deliverysupportmode != null) {
            stmt.bindLong(27, deliverysupportmode);
        }
 
        String pattern = entity.getPattern();
        if (pattern != null) {
            stmt.bindString(28, pattern);
        }
 
        Integer shopcartnum = entity.getShopcartnum();
        if (shopcartnum != null) {
            stmt.bindLong(29, shopcartnum);
        }
 
        Integer localdeleteselectstate = entity.getLocaldeleteselectstate();
        if (localdeleteselectstate != null) {
            stmt.bindLong(30, localdeleteselectstate);
        }
 
        String storeid = entity.getStoreid();
        if (storeid != null) {
            stmt.bindString(31, storeid);
        }
 
        String sellerid = entity.getSellerid();
        if (sellerid != null) {
            stmt.bindString(32, sellerid);
        }
 
        String spucode = entity.getSpucode();
        if (spucode != null) {
            stmt.bindString(33, spucode);
        }
 
        String bundlepromocode = entity.getBundlepromocode();
        if (bundlepromocode != null) {
            stmt.bindString(34, bundlepromocode);
        }
 
        Integer goodstagid = entity.getGoodstagid();
        if (goodstagid != null) {
            stmt.bindLong(35, goodstagid);
        }
 
        // Position 36 is the last placeholder, equal to the column count. Adding a column means
        // adding a bind here with the next position.
        String orderremark = entity.getOrderremark();
        if (orderremark != null) {
            stmt.bindString(36, orderremark);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 without building an entity. A NULL there yields
        // null rather than 0, because getLong alone would return 0 for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CartRecord readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity through the all-arguments constructor, so argument order must
        // follow the column order. The offset lets the row start at any cursor column. For
        // example, with offset 5 the name column (ordinal 16) is read from cursor index 21.
        CartRecord entity = new CartRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // timestamp
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // stocknum
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // price_value
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // price_market
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // price_total
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // price_flag
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // price_marketflag
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // imgurl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cornerurl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // producturl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // action
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // stock_desc
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // stock_count
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // stockspec_pid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // stockspec_desc
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // name
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // title
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // desc
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // subtitle
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // id
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // time
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // num
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // selectstate
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // available
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // isdelivery
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // deliverysupportmode
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // pattern
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // shopcartnum
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // localdeleteselectstate
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // storeid
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // sellerid
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // spucode
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // bundlepromocode
            cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // goodstagid
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35) // orderremark
        );
        // The returned entity carries the row's _id, so later updates or deletes can find the same
        // row.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CartRecord entity, int offset) {
        // Fills an existing entity in place, using the same offsets as the constructor form. Every
        // setter is called, so a NULL column clears the field to null rather than keeping its old
        // value.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setStocknum(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPrice_value(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPrice_market(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPrice_total(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPrice_flag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPrice_marketflag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImgurl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCornerurl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setProducturl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAction(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStock_desc(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStock_count(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setStockspec_pid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStockspec_desc(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTitle(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDesc(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSubtitle(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // time is a plain Long read with getLong. Unlike timestamp it is not wrapped in a Date.
        entity.setTime(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setNum(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setSelectstate(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setAvailable(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setIsdelivery(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setDeliverysupportmode(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setPattern(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setShopcartnum(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setLocaldeleteselectstate(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setStoreid(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setSellerid(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setSpucode(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setBundlepromocode(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setGoodstagid(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        // The last offset is 35, matching ordinal 35. Any new column needs a matching setter line
        // here and a constructor argument above.
        entity.setOrderremark(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CartRecord entity, long rowId) {
        // Copies the row id that SQLite returned for the insert into the entity and returns it as
        // the key. For example, if a record with a null _id is inserted and SQLite assigns rowid
        // 42, the entity's _id becomes 42. A later bindValues on that entity then binds 42 at
        // position 1.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CartRecord entity) {
        // A null entity gives a null key instead of throwing. A non-null entity that was never
        // inserted also yields null, since its _id is still unset.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Always reports CartRecord as updateable, which fits the setters that
        // updateKeyAfterInsert and the in-place readEntity rely on.
        return true;
    }
    
}
