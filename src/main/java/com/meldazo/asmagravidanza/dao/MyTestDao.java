/*
 * Maps MyTest objects to rows of the MY_TEST SQLite table for greenDAO's AbstractDao, which calls
 * bindValues on save and readEntity on load. The Properties ordinals fix each column's position,
 * and that position is used again as the 1-based bind index and as the 0-based cursor offset, so
 * the schema in createTable, the binding and the reading must keep the same order. Three Date
 * fields are stored as INTEGER milliseconds, result as REAL, and answers as the encoded text built
 * in MyTest. The _id row id is the key, copied into the entity after each insert.
 */
package com.meldazo.asmagravidanza.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MY_TEST".
 */
public class MyTestDao extends AbstractDao<MyTest, Long> {

    /**
     * Has to match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "MY_TEST";

    /**
     * Properties of entity MyTest. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary key property; _id is INTEGER PRIMARY KEY, so an unbound id on insert
         * lets SQLite choose the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityID = new Property(1, String.class, "entityID", false, "ENTITY_ID");
        public final static Property Created = new Property(2, java.util.Date.class, "created", false, "CREATED");
        public final static Property Updated = new Property(3, java.util.Date.class, "updated", false, "UPDATED");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property TestID = new Property(5, String.class, "testID", false, "TEST_ID");
        public final static Property TestType = new Property(6, String.class, "testType", false, "TEST_TYPE");
        /**
         * CreationDate is the third Date column, held like Created and Updated as milliseconds in
         * an INTEGER.
         */
        public final static Property CreationDate = new Property(7, java.util.Date.class, "creationDate", false, "CREATION_DATE");
        public final static Property Answers = new Property(8, String.class, "answers", false, "ANSWERS");
        /**
         * Result maps a Double to a REAL column; null maps to NULL rather than 0.0.
         */
        public final static Property Result = new Property(9, Double.class, "result", false, "RESULT");
        public final static Property UserID = new Property(10, String.class, "userID", false, "USER_ID");
    }

    public MyTestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true makes the call a no-op on an existing table instead of a failing
        // CREATE.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_TEST\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"ENTITY_ID\" TEXT," +
                "\"CREATED\" INTEGER," +
                "\"UPDATED\" INTEGER," +
                "\"STATUS\" TEXT," +
                "\"TEST_ID\" TEXT," +
                "\"TEST_TYPE\" TEXT," +
                "\"CREATION_DATE\" INTEGER," +
                "\"ANSWERS\" TEXT," +
                "\"RESULT\" REAL," +
                "\"USER_ID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists false lets execSQL fail when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_TEST\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MyTest entity) {
        // Null fields are skipped rather than bound, so the reused statement must be cleared first
        // or an earlier entity's value would fill the gap.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Index is ordinal plus one: Id binds at 1, UserID (ordinal 10) at 11.
            stmt.bindLong(1, id);
        }

        String entityID = entity.getEntityID();
        if (entityID != null) {
            stmt.bindString(2, entityID);
        }

        java.util.Date created = entity.getCreated();
        if (created != null) {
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

        String testID = entity.getTestID();
        if (testID != null) {
            stmt.bindString(6, testID);
        }

        String testType = entity.getTestType();
        if (testType != null) {
            stmt.bindString(7, testType);
        }

        java.util.Date creationDate = entity.getCreationDate();
        if (creationDate != null) {
            // Epoch milliseconds; readEntity rebuilds the Date from this long.
            stmt.bindLong(8, creationDate.getTime());
        }

        String answers = entity.getAnswers();
        if (answers != null) {
            stmt.bindString(9, answers);
        }

        Double result = entity.getResult();
        if (result != null) {
            // bindDouble writes the REAL column; skipped when null so the column stays NULL.
            stmt.bindDouble(10, result);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(11, userID);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the _id column of this entity's slice of the cursor row; NULL gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected MyTest readEntity(Cursor cursor, int offset) {
        MyTest entity = new MyTest();
        // Shares the column mapping of the three-argument readEntity for new objects.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, MyTest entity, int offset) {
        // Column k sits at offset + k, the Properties ordinal; each NULL column becomes a null
        // field, keeping null apart from 0 or "".
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntityID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreated(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setUpdated(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTestID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTestType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Rebuilt from milliseconds like Created and Updated.
        entity.setCreationDate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setAnswers(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // The isNull check keeps a NULL result null, since getDouble alone would give 0.0.
        entity.setResult(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setUserID(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(MyTest entity, long rowId) {
        // Copies the SQLite row id into the entity so later updates and deletes find the row, and
        // returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(MyTest entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true tells the base class that existing MyTest objects may be updated, not only created.
        return true;
    }

}
