package com.meldazo.asmagravidanza.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meldazo.asmagravidanza.dao.core.Entity;

import java.util.List;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;

/**
 * Static entry point to the local database: opens it once and runs the app's queries through
 * greenDAO's QueryBuilder, values always bound as parameters.
 */
public class DaoCore {

    private static final String DB_NAME = "asmagravidanza-db";

    private static SQLiteDatabase db;
    private static DaoSession daoSession;

    /**
     * Every login screen calls this again: an open database stays in use, and one that is closed
     * or belongs to another context's files is opened anew.
     */
    public static void init(Context context) {
        String path = context.getDatabasePath(DB_NAME).getPath();
        if (db != null && db.isOpen() && path.equals(db.getPath())) return;
        if (db != null) db.close();

        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
        db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    public static <T> List<T> fetchEntitiesWithProperty(Class<T> entityClass, Property property, Object value) {
        return daoSession.queryBuilder(entityClass).where(property.eq(value)).list();
    }

    /**
     * order 0 sorts ascending on orderBy (as the sorters' ORDER_TYPE_ASC), any other value
     * descending.
     */
    public static <T> List<T> fetchEntitiesWithPropertyAndOrder(Class<T> entityClass, Property orderBy, int order, Property where, Object value) {
        QueryBuilder<T> qb = daoSession.queryBuilder(entityClass).where(where.eq(value));
        if (order == 0) qb.orderAsc(orderBy);
        else qb.orderDesc(orderBy);
        return qb.list();
    }

    public static <T> T fetchEntityWithEntityID(Class<T> entityClass, String entityID) {
        List<T> result = fetchEntitiesWithProperty(entityClass, entityIDProperty(entityClass), entityID);
        return result.isEmpty() ? null : result.get(0);
    }

    /**
     * A new entity stored with this entityID when none has it yet.
     */
    public static <T extends Entity> T fetchOrCreateEntityWithEntityID(Class<T> entityClass, String entityID) {
        T entity = fetchEntityWithEntityID(entityClass, entityID);
        if (entity == null) {
            try {
                entity = entityClass.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(entityClass.getName(), e);
            }
            entity.setEntityID(entityID);
            createEntity(entity);
        }
        return entity;
    }

    public static void createEntity(Entity entity) {
        daoSession.insert(entity);
    }

    public static void updateEntity(Entity entity) {
        daoSession.update(entity);
    }

    private static Property entityIDProperty(Class<?> entityClass) {
        for (Property p : daoSession.getDao(entityClass).getProperties()) {
            if (p.name.equals("entityID")) return p;
        }
        throw new IllegalArgumentException(entityClass.getName());
    }
}
