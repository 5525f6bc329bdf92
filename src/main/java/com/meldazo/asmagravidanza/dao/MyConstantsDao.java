/*
 * Maps MyConstants to the MY_CONSTANTS table for greenDAO. createTable and dropTable build or
 * remove the table. bindValues writes an entity's fields into an insert or update statement by
 * position. readEntity rebuilds an entity from a cursor row at a given offset. The ordinals in
 * Properties, the column order in createTable and the positions used in both methods have to stay
 * in line.
 */
package com.meldazo.asmagravidanza.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MY_CONSTANTS".
 */
public class MyConstantsDao extends AbstractDao<MyConstants, Long> {

    public static final String TABLENAME = "MY_CONSTANTS";

    /**
     * Properties of entity MyConstants. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal (0 to 9) is the column's place in the row; bindValues uses ordinal + 1 and
         * readEntity uses offset + ordinal. Id is the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityID = new Property(1, String.class, "entityID", false, "ENTITY_ID");
        public final static Property Created = new Property(2, java.util.Date.class, "created", false, "CREATED");
        public final static Property Updated = new Property(3, java.util.Date.class, "updated", false, "UPDATED");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property Key = new Property(5, String.class, "key", false, "KEY");
        public final static Property ValueString = new Property(6, String.class, "valueString", false, "VALUE_STRING");
        public final static Property ValueNumber = new Property(7, Integer.class, "valueNumber", false, "VALUE_NUMBER");
        public final static Property ValueBoolean = new Property(8, Boolean.class, "valueBoolean", false, "VALUE_BOOLEAN");
        public final static Property ValueDate = new Property(9, java.util.Date.class, "valueDate", false, "VALUE_DATE");
    }

    public MyConstantsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Dates and the boolean are stored as INTEGER: dates as epoch milliseconds, and the
        // boolean as 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_CONSTANTS\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"ENTITY_ID\" TEXT," +
                "\"CREATED\" INTEGER," +
                "\"UPDATED\" INTEGER," +
                "\"STATUS\" TEXT," +
                "\"KEY\" TEXT," +
                "\"VALUE_STRING\" TEXT," +
                "\"VALUE_NUMBER\" INTEGER," +
                "\"VALUE_BOOLEAN\" INTEGER," +
                "\"VALUE_DATE\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_CONSTANTS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MyConstants entity) {
        // The statement is reused from one entity to the next, so old bindings are cleared first.
        // A null field is then simply left unbound, which SQLite stores as NULL, and no value from
        // the previous entity carries over.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // If id is null, _id stays NULL and SQLite assigns a new rowid on insert, because the
            // column is INTEGER PRIMARY KEY.
            stmt.bindLong(1, id);
        }

        String entityID = entity.getEntityID();
        if (entityID != null) {
            stmt.bindString(2, entityID);
        }

        java.util.Date created = entity.getCreated();
        if (created != null) {
            // For example, a Date at 1,000 ms after the epoch is bound as the long 1000.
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

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(6, key);
        }

        String valueString = entity.getValueString();
        if (valueString != null) {
            stmt.bindString(7, valueString);
        }

        Integer valueNumber = entity.getValueNumber();
        if (valueNumber != null) {
            stmt.bindLong(8, valueNumber);
        }

        Boolean valueBoolean = entity.getValueBoolean();
        if (valueBoolean != null) {
            // true is bound as 1 and false as 0.
            stmt.bindLong(9, valueBoolean ? 1L : 0L);
        }

        java.util.Date valueDate = entity.getValueDate();
        if (valueDate != null) {
            stmt.bindLong(10, valueDate.getTime());
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so it is read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected MyConstants readEntity(Cursor cursor, int offset) {
        MyConstants entity = new MyConstants();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, MyConstants entity, int offset) {
        // offset lets one cursor row carry this entity's columns after other columns; column i of
        // this entity is at offset + i.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntityID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreated(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setUpdated(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setValueString(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setValueNumber(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        // getShort != 0 turns the stored 1 or 0 back into true or false, while a NULL column stays
        // null.
        entity.setValueBoolean(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setValueDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
    }

    @Override
    protected Long updateKeyAfterInsert(MyConstants entity, long rowId) {
        // After an insert, the new rowid becomes the entity's id, so later updates can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(MyConstants entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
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
