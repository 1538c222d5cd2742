/*
 * Maps PromotionRecord to the PROMOTION_RECORD table for greenDAO. It creates and drops the table,
 * binds an entity's fields to insert and update statements, and fills entities from cursor rows.
 * Properties, the CREATE TABLE text, the bind indexes and the cursor offsets all follow one column
 * order, from _ID first to SKULIST last, so adding or moving a column means changing all four. The
 * sku list is the only converted field: one shared Gson writes it as JSON text and reads it back
 * through a TypeToken.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart.PromotionSku;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "PROMOTION_RECORD". The sku list is stored as JSON text.
 */
public class PromotionRecordDao extends AbstractDao<PromotionRecord, Long> {
    public static final String TABLENAME = "PROMOTION_RECORD";

    public static class Properties {
        /**
         * Ordinals are the column positions relative to the row start used by readEntity;
         * statement bind indexes are these ordinals plus one.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Actionname = new Property(2, String.class, "actionname", false, "ACTIONNAME");
        public final static Property Actionurl = new Property(3, String.class, "actionurl", false, "ACTIONURL");
        public final static Property Promotionflag = new Property(4, long.class, "promotionflag", false, "PROMOTIONFLAG");
        public final static Property Promotionmsg = new Property(5, String.class, "promotionmsg", false, "PROMOTIONMSG");
        public final static Property Promotiontag = new Property(6, String.class, "promotiontag", false, "PROMOTIONTAG");
        public final static Property Sellerid = new Property(7, String.class, "sellerid", false, "SELLERID");
        public final static Property Storeid = new Property(8, String.class, "storeid", false, "STOREID");
        /**
         * Declared as String because the column holds JSON text, not the List type of the entity
         * field.
         */
        public final static Property Skulist = new Property(9, String.class, "skulist", false, "SKULIST");
    }

    /**
     * Shared by all DAO instances; a Gson instance can be used from several threads.
     */
    private static final Gson GSON = new Gson();

    public PromotionRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is, and its columns are not
        // checked against this layout.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out row ids that are not reused after rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"PROMOTION_RECORD\" (\"_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"CODE\" TEXT,\"ACTIONNAME\" TEXT,\"ACTIONURL\" TEXT,\"PROMOTIONFLAG\" INTEGER NOT NULL ,"
                + "\"PROMOTIONMSG\" TEXT,\"PROMOTIONTAG\" TEXT,\"SELLERID\" TEXT,\"STOREID\" TEXT,\"SKULIST\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROMOTION_RECORD\"");
    }

    /**
     * Leaves a null value unbound, which stays NULL after clearBindings; bindString would reject a
     * null argument.
     */
    private static void bind(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PromotionRecord entity) {
        // A statement is reused for many entities, so the old bindings are cleared first; without
        // this, a null field would keep the previous entity's value.
        stmt.clearBindings();
        // A null key leaves parameter 1 NULL, so SQLite picks the row id on insert.
        if (entity._id != null) {
            stmt.bindLong(1, entity._id);
        }
        bind(stmt, 2, entity.code);
        bind(stmt, 3, entity.actionname);
        bind(stmt, 4, entity.actionurl);
        stmt.bindLong(5, entity.promotionflag);
        bind(stmt, 6, entity.promotionmsg);
        bind(stmt, 7, entity.promotiontag);
        bind(stmt, 8, entity.sellerid);
        bind(stmt, 9, entity.storeid);
        // Example: a list with one PromotionSku is written as a one-element JSON array, and a null
        // list is written as SQL NULL without calling Gson.
        bind(stmt, 10, entity.skulist == null ? null : GSON.toJson(entity.skulist));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the position of this entity's first column in the cursor row; a NULL _ID comes
        // back as null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public PromotionRecord readEntity(Cursor cursor, int offset) {
        PromotionRecord entity = new PromotionRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PromotionRecord entity, int offset) {
        // Each column is read at offset plus its Properties ordinal.
        entity._id = readKey(cursor, offset);
        entity.code = cursor.getString(offset + 1);
        entity.actionname = cursor.getString(offset + 2);
        entity.actionurl = cursor.getString(offset + 3);
        entity.promotionflag = cursor.getLong(offset + 4);
        entity.promotionmsg = cursor.getString(offset + 5);
        entity.promotiontag = cursor.getString(offset + 6);
        entity.sellerid = cursor.getString(offset + 7);
        entity.storeid = cursor.getString(offset + 8);
        // The TypeToken keeps the element type, so Gson builds PromotionSku objects instead of
        // generic maps; NULL text gives a null list without calling Gson.
        entity.skulist = cursor.isNull(offset + 9) ? null
                : GSON.<List<PromotionSku>>fromJson(cursor.getString(offset + 9), new TypeToken<List<PromotionSku>>() {}.getType());
    }

    @Override
    protected Long updateKeyAfterInsert(PromotionRecord entity, long rowId) {
        // Writes the id that SQLite assigned back into the entity, so a later update or delete of
        // the same object finds its row.
        entity._id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(PromotionRecord entity) {
        // Returns null both for a null entity and for one that was never inserted.
        return entity != null ? entity._id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
