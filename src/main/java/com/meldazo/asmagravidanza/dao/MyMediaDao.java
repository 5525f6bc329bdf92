/*
 * Maps MyMedia to the MY_MEDIA table for greenDAO. createTable and dropTable build or remove the
 * table. bindValues writes an entity's fields into a statement by position. readEntity rebuilds an
 * entity from a cursor row starting at an offset. The Properties ordinals, the column order in
 * createTable and the positions in both methods have to stay in line.
 */
package com.meldazo.asmagravidanza.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MY_MEDIA".
 */
public class MyMediaDao extends AbstractDao<MyMedia, Long> {

    public static final String TABLENAME = "MY_MEDIA";

    /**
     * Properties of entity MyMedia. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals run from 0 to 11; bindValues uses ordinal + 1 and readEntity uses offset +
         * ordinal. Id is the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityID = new Property(1, String.class, "entityID", false, "ENTITY_ID");
        public final static Property Created = new Property(2, java.util.Date.class, "created", false, "CREATED");
        public final static Property Updated = new Property(3, java.util.Date.class, "updated", false, "UPDATED");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        /**
         * DESC is an SQL keyword; the column works because every statement quotes the column
         * names.
         */
        public final static Property Desc = new Property(6, String.class, "desc", false, "DESC");
        public final static Property DataType = new Property(7, String.class, "dataType", false, "DATA_TYPE");
        public final static Property ThumbnailUrl = new Property(8, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static Property DataUrl = new Property(9, String.class, "dataUrl", false, "DATA_URL");
        public final static Property Thumbnail = new Property(10, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Data = new Property(11, String.class, "data", false, "DATA");
    }

    public MyMediaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every name is double-quoted, which keeps the "DESC" column from being parsed as the
        // keyword. Only the two dates are INTEGER, stored as epoch milliseconds; every other field
        // is TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_MEDIA\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"ENTITY_ID\" TEXT," +
                "\"CREATED\" INTEGER," +
                "\"UPDATED\" INTEGER," +
                "\"STATUS\" TEXT," +
                "\"NAME\" TEXT," +
                "\"DESC\" TEXT," +
                "\"DATA_TYPE\" TEXT," +
                "\"THUMBNAIL_URL\" TEXT," +
                "\"DATA_URL\" TEXT," +
                "\"THUMBNAIL\" TEXT," +
                "\"DATA\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_MEDIA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MyMedia entity) {
        // The statement is reused, so old bindings are cleared first. A null field is then left
        // unbound, which stores NULL, and no value from the previous entity carries over.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // If id is null, _id stays NULL and SQLite assigns a new rowid on insert.
            stmt.bindLong(1, id);
        }

        String entityID = entity.getEntityID();
        if (entityID != null) {
            stmt.bindString(2, entityID);
        }

        java.util.Date created = entity.getCreated();
        if (created != null) {
            // For example, a Date at 2,500 ms after the epoch is bound as 2500.
            stmt.bindLong(3, created.getTime());
        }

        java.util.Date updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(4, updated.getTime());
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(7, desc);
        }

        String dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindString(8, dataType);
        }

        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(9, thumbnailUrl);
        }

        String dataUrl = entity.getDataUrl();
        if (dataUrl != null) {
            stmt.bindString(10, dataUrl);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(11, thumbnail);
        }

        String data = entity.getData();
        if (data != null) {
            // data is bound at parameter 12, the last of the twelve columns.
            stmt.bindString(12, data);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected MyMedia readEntity(Cursor cursor, int offset) {
        MyMedia entity = new MyMedia();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, MyMedia entity, int offset) {
        // Column i of this entity is read at offset + i; a NULL column becomes a null field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntityID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreated(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setUpdated(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDataType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setThumbnailUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDataUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setThumbnail(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // offset + 11 is the DATA column, the twelfth column of this entity's block.
        entity.setData(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(MyMedia entity, long rowId) {
        // After an insert, the new rowid becomes the entity's id, so later updates can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(MyMedia entity) {
        if (entity != null) {
            // A null entity yields a null key instead of throwing.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Updates are allowed, so DaoCore.updateEntity can rewrite an existing row.
        return true;
    }

}
