/*
 * Maps MyMedsDiary objects to rows of the MY_MEDS_DIARY SQLite table for the greenDAO AbstractDao
 * base class, which calls bindValues to write a row and readEntity to build an object from a
 * cursor. Each column has one ordinal, given in Properties, and that ordinal must agree with the
 * column order in createTable, the 1-based bind index in bindValues and the 0-based cursor offset
 * in readEntity, so all four change together. Dates are stored as INTEGER milliseconds, and null
 * fields become SQL NULL both ways. The _id row id is the key, which the base class gets through
 * readKey and getKey and writes back with updateKeyAfterInsert after an insert.
 */
package com.meldazo.asmagravidanza.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MY_MEDS_DIARY".
 */
public class MyMedsDiaryDao extends AbstractDao<MyMedsDiary, Long> {

    /**
     * Must equal the table name that createTable and dropTable repeat as quoted literals.
     */
    public static final String TABLENAME = "MY_MEDS_DIARY";

    /**
     * Properties of entity MyMedsDiary. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key; its _id column is INTEGER PRIMARY KEY,
         * so SQLite assigns the row id when none is bound on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityID = new Property(1, String.class, "entityID", false, "ENTITY_ID");
        /**
         * Created and Updated are Dates in Java but INTEGER columns holding Date.getTime()
         * milliseconds.
         */
        public final static Property Created = new Property(2, java.util.Date.class, "created", false, "CREATED");
        public final static Property Updated = new Property(3, java.util.Date.class, "updated", false, "UPDATED");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Desc = new Property(6, String.class, "desc", false, "DESC");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property Dosage = new Property(8, String.class, "dosage", false, "DOSAGE");
        public final static Property DayTime = new Property(9, String.class, "dayTime", false, "DAY_TIME");
        public final static Property Note = new Property(10, String.class, "note", false, "NOTE");
        public final static Property UserID = new Property(11, String.class, "userID", false, "USER_ID");
        public final static Property InternalID = new Property(12, String.class, "internalID", false, "INTERNAL_ID");
    }

    public MyMedsDiaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing; with false,
        // SQLite fails the CREATE.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_MEDS_DIARY\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"ENTITY_ID\" TEXT," +
                "\"CREATED\" INTEGER," +
                "\"UPDATED\" INTEGER," +
                "\"STATUS\" TEXT," +
                "\"NAME\" TEXT," +
                "\"DESC\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"DOSAGE\" TEXT," +
                "\"DAY_TIME\" TEXT," +
                "\"NOTE\" TEXT," +
                "\"USER_ID\" TEXT," +
                "\"INTERNAL_ID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_MEDS_DIARY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MyMedsDiary entity) {
        // The statement is reused from entity to entity and null fields are skipped rather than
        // bound, so without clearing, a value left over from the previous entity would be written
        // in place of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // The bind index is the property ordinal plus one: Id (ordinal 0) binds at 1 and
            // InternalID (ordinal 12) at 13. An unbound id stays NULL, so SQLite picks the row id.
            stmt.bindLong(1, id);
        }

        String entityID = entity.getEntityID();
        if (entityID != null) {
            stmt.bindString(2, entityID);
        }

        java.util.Date created = entity.getCreated();
        if (created != null) {
            // Stored as epoch milliseconds; readEntity turns them back into a Date with new
            // Date(long).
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

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }

        String dosage = entity.getDosage();
        if (dosage != null) {
            stmt.bindString(9, dosage);
        }

        String dayTime = entity.getDayTime();
        if (dayTime != null) {
            stmt.bindString(10, dayTime);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(11, note);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(12, userID);
        }

        String internalID = entity.getInternalID();
        if (internalID != null) {
            stmt.bindString(13, internalID);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so offset + 0 is _id; a
        // NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected MyMedsDiary readEntity(Cursor cursor, int offset) {
        MyMedsDiary entity = new MyMedsDiary();
        // Delegates to the three-argument readEntity so that new and existing objects are filled
        // by the same column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, MyMedsDiary entity, int offset) {
        // Column k is read at offset + k, matching the Properties ordinal; NULL columns become
        // null fields rather than 0 or "", so nulls survive a save and load.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntityID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreated(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setUpdated(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDosage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDayTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNote(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserID(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInternalID(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected Long updateKeyAfterInsert(MyMedsDiary entity, long rowId) {
        // Stores the row id SQLite assigned in the entity, so later updates and deletes by key
        // reach this row, and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(MyMedsDiary entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that existing MyMedsDiary objects may be updated
        // rather than only created.
        return true;
    }

}
