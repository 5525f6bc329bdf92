/*
 * Lazily created singleton that reads app data through DaoCore: enabled constants, one constant by
 * key, media and tests by entity ID, and medication diary entries. Test and diary lists keep only
 * rows whose user ID equals MyUserData's current user. initializeMed seeds four fixed diary slots,
 * using allMedsDiary to skip any slot the current user already has.
 */
package com.meldazo.asmagravidanza.dao.core;

import com.meldazo.asmagravidanza.dao.DaoCore;
import com.meldazo.asmagravidanza.dao.MyConstants;
import com.meldazo.asmagravidanza.dao.MyConstantsDao;
import com.meldazo.asmagravidanza.dao.MyMedia;
import com.meldazo.asmagravidanza.dao.MyMedsDiary;
import com.meldazo.asmagravidanza.dao.MyMedsDiaryDao;
import com.meldazo.asmagravidanza.dao.MyTest;
import com.meldazo.asmagravidanza.dao.MyTestDao;
import com.meldazo.asmagravidanza.mysystem.MyUserData;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MyDataManager {

    private static MyDataManager instance = null;

    private MyDataManager() {
    }

    public static MyDataManager getInstance() {
        if (instance == null) {
            instance = new MyDataManager();
        }
        return instance;
    }


    public List<MyConstants> allConstants(){
        List<MyConstants> result = DaoCore.fetchEntitiesWithProperty(MyConstants.class, MyConstantsDao.Properties.Status, "ENABLED");
        return result;
    }

    /**
     * A blank or null key skips the query and returns null; when several rows share the key, the
     * first one returned wins.
     */
    public MyConstants getConstants(String key) {
        MyConstants constants = null;

        if (!StringUtils.isBlank(key)) {
            List<MyConstants> result = DaoCore.fetchEntitiesWithProperty(MyConstants.class, MyConstantsDao.Properties.Key, key);
            if (result != null && result.size() > 0) {
                constants = result.get(0);
            }
        }

        return constants;
    }

    /**
     * Blank or null IDs return null without running a query.
     */
    public MyMedia getMedia(String entityId) {
        MyMedia result = null;
        if (!StringUtils.isBlank(entityId)) {
            result = DaoCore.fetchEntityWithEntityID(MyMedia.class, entityId);
        }
        return result;
    }

    public List<MyTest> allTest() {
        // The query keeps only rows with status ENABLED; the loop below then drops tests belonging
        // to other users.
        List<MyTest> resultTemp = DaoCore.fetchEntitiesWithPropertyAndOrder(MyTest.class, MyTestDao.Properties.CreationDate, 0, MyTestDao.Properties.Status, "ENABLED");

        List<MyTest> result = new ArrayList<MyTest>();
        for (int i = 0; i < resultTemp.size(); i++) {
            MyTest test = resultTemp.get(i);
            if (test.getUserID().equals(MyUserData.getUserID())) {
                result.add(test);
            }
        }
        return result;
    }

    public MyTest getTest(String entityId) {
        MyTest result = null;
        if (!StringUtils.isBlank(entityId)) {
            result = DaoCore.fetchEntityWithEntityID(MyTest.class, entityId);
        }
        return result;
    }

    public List<MyMedsDiary> allMedsDiary() {
        List<MyMedsDiary> resultTemp = DaoCore.fetchEntitiesWithPropertyAndOrder(MyMedsDiary.class, MyMedsDiaryDao.Properties.InternalID, 0, MyMedsDiaryDao.Properties.Status, "ENABLED");

        List<MyMedsDiary> result = new ArrayList<MyMedsDiary>();
        for (int i = 0; i < resultTemp.size(); i++) {
            MyMedsDiary medd = resultTemp.get(i);
            // A row is kept only if it has a non-blank internal ID, a type other than EMERGENCY
            // and the current user's ID; failing any one of these drops it.
            if (!StringUtils.isBlank(medd.getInternalID()) && !"EMERGENCY".equals(medd.getType()) && medd.getUserID().equals(MyUserData.getUserID())) {
                result.add(medd);
            }
        }
        return result;
    }

    /**
     * Each call runs one full diary query per slot, so four queries; calling it again creates
     * nothing new once all four slots exist.
     */
    public void initializeMed() {
        initMedWIthId("MED_DIARY_01");
        initMedWIthId("MED_DIARY_02");
        initMedWIthId("MED_DIARY_03");
        initMedWIthId("MED_DIARY_04");
    }

    /**
     * Existing rows are checked only among what allMedsDiary returns, so a disabled or EMERGENCY
     * row with the same internal ID does not stop a new NORMAL one being created.
     */
    private void initMedWIthId(String id) {
        List<MyMedsDiary> allMeds = allMedsDiary();
        for (int i = 0; i < allMeds.size(); i++) {
            MyMedsDiary m = allMeds.get(i);
            if (m.getInternalID().equals(id)) {
                return;
            }
        }
        MyMedsDiary dbElement = new MyMedsDiary();
        dbElement.setType("NORMAL");
        dbElement.setUserID(MyUserData.getUserID());
        dbElement.setInternalID(id);
        dbElement.setStatus("ENABLED");
        DaoCore.createEntity(dbElement);
    }

}
