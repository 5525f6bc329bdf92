/*
 * Builds one greenDAO session over a given SQLiteDatabase holding DAOs for four entity types:
 * constants, media, tests and medication diary entries. The constructor copies each shared
 * DaoConfig, gives the copy its own identity scope, builds the DAO on it and registers it under
 * its entity class so the base session can route generic calls. clear empties those per-session
 * caches without touching the database.
 */
package com.meldazo.asmagravidanza.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig myConstantsDaoConfig;
    private final MyConstantsDao myConstantsDao;
    private final DaoConfig myMediaDaoConfig;
    private final MyMediaDao myMediaDao;
    private final DaoConfig myTestDaoConfig;
    private final MyTestDao myTestDao;
    private final DaoConfig myMedsDiaryDaoConfig;
    private final MyMedsDiaryDao myMedsDiaryDao;

    /**
     * daoConfigMap must hold an entry for each of the four DAO classes; a missing one makes get
     * return null and the clone call fail.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope created next private to this session instead of shared
        // with other sessions built from the same map.
        myConstantsDaoConfig = daoConfigMap.get(MyConstantsDao.class).clone();
        myConstantsDaoConfig.initIdentityScope(type);

        myMediaDaoConfig = daoConfigMap.get(MyMediaDao.class).clone();
        myMediaDaoConfig.initIdentityScope(type);

        myTestDaoConfig = daoConfigMap.get(MyTestDao.class).clone();
        myTestDaoConfig.initIdentityScope(type);

        myMedsDiaryDaoConfig = daoConfigMap.get(MyMedsDiaryDao.class).clone();
        myMedsDiaryDaoConfig.initIdentityScope(type);

        myConstantsDao = new MyConstantsDao(myConstantsDaoConfig, this);
        myMediaDao = new MyMediaDao(myMediaDaoConfig, this);
        myTestDao = new MyTestDao(myTestDaoConfig, this);
        myMedsDiaryDao = new MyMedsDiaryDao(myMedsDiaryDaoConfig, this);

        // Registration lets the base session's entity-class methods, such as insert or load, find
        // the matching DAO.
        registerDao(MyConstants.class, myConstantsDao);
        registerDao(MyMedia.class, myMediaDao);
        registerDao(MyTest.class, myTestDao);
        registerDao(MyMedsDiary.class, myMedsDiaryDao);
    }

    /**
     * Only cached entity instances are dropped; later loads read the rows again from the database.
     */
    public void clear() {
        myConstantsDaoConfig.getIdentityScope().clear();
        myMediaDaoConfig.getIdentityScope().clear();
        myTestDaoConfig.getIdentityScope().clear();
        myMedsDiaryDaoConfig.getIdentityScope().clear();
    }

    public MyConstantsDao getMyConstantsDao() {
        return myConstantsDao;
    }

    public MyMediaDao getMyMediaDao() {
        return myMediaDao;
    }

    public MyTestDao getMyTestDao() {
        return myTestDao;
    }

    public MyMedsDiaryDao getMyMedsDiaryDao() {
        return myMedsDiaryDao;
    }

}
