/*
 * Stores and reads "last update" dates for several data kinds as MyConstants rows, one per fixed
 * key. Each public save or get method passes its key to saveDate or getDate, which look up the row
 * through MyDataManager.getConstants and create it when missing. A key read before it was ever
 * saved gets a default date and is stored with it.
 */
package com.meldazo.asmagravidanza.dao.core;

import com.meldazo.asmagravidanza.dao.DaoCore;
import com.meldazo.asmagravidanza.dao.MyConstants;
import com.meldazo.asmagravidanza.mycolor.utils.MyUtils;

import java.util.Calendar;
import java.util.Date;

public class MyUpdateManager {

    private static MyUpdateManager instance = null;

    /**
     * These strings are the stored MyConstants keys, so renaming one leaves dates already saved
     * under the old name unreachable.
     */
    private static final String KEY_LAST_UPDATE_PERSON = "KEY_LAST_UPDATE_PERSON";
    private static final String KEY_LAST_UPDATE_MEDIA = "KEY_LAST_UPDATE_MEDIA";
    private static final String KEY_LAST_UPDATE_CONSTANTS = "KEY_LAST_UPDATE_CONSTANTS";
    private static final String KEY_LAST_UPDATE_TEST = "KEY_LAST_UPDATE_TEST";
    private static final String KEY_LAST_UPDATE_TEST_QUESTION = "KEY_LAST_UPDATE_TEST_QUESTION";
    private static final String KEY_LAST_UPDATE_MEDS_PREGNANT = "KEY_LAST_UPDATE_MEDS_PREGNANT";
    private static final String KEY_LAST_UPDATE_MEDS_DIARY = "KEY_LAST_UPDATE_MEDS_DIARY";

    private MyUpdateManager() {
    }

    public static MyUpdateManager getInstance() {
        if (instance == null) {
            instance = new MyUpdateManager();
        }
        return instance;
    }

    public void saveLastUpdate_Constants(Date date) {
        saveDate(KEY_LAST_UPDATE_CONSTANTS, date);
    }

    public void saveLastUpdate_Media(Date date) {
        saveDate(KEY_LAST_UPDATE_MEDIA, date);
    }

    public void saveLastUpdate_Person(Date date) {
        saveDate(KEY_LAST_UPDATE_PERSON, date);
    }

    public void saveLastUpdate_Test(Date date) {
        saveDate(KEY_LAST_UPDATE_TEST, date);
    }

    public void saveLastUpdate_TestQuestions(Date date) {
        saveDate(KEY_LAST_UPDATE_TEST_QUESTION, date);
    }

    public void saveLastUpdate_MedsPregnant(Date date) {
        saveDate(KEY_LAST_UPDATE_MEDS_PREGNANT, date);
    }

    public void saveLastUpdate_MedsDiary(Date date) {
        saveDate(KEY_LAST_UPDATE_MEDS_DIARY, date);
    }

    public Date getLastUpdate_Constants() {
        return getDate(KEY_LAST_UPDATE_CONSTANTS);
    }

    public Date getLastUpdate_Media() {
        return getDate(KEY_LAST_UPDATE_MEDIA);
    }

    public Date getLastUpdate_Person() {
        return getDate(KEY_LAST_UPDATE_PERSON);
    }

    public Date getLastUpdate_Test() {
        return getDate(KEY_LAST_UPDATE_TEST);
    }

    public Date getLastUpdate_TestQuestions() {
        return getDate(KEY_LAST_UPDATE_TEST_QUESTION);
    }

    public Date getLastUpdate_MedsDiary() {
        return getDate(KEY_LAST_UPDATE_MEDS_DIARY);
    }

    public Date getLastUpdate_MedsPregnant() {
        return getDate(KEY_LAST_UPDATE_MEDS_PREGNANT);
    }

    /**
     * A missing row is created with the default date, so the first read of any key returns that
     * date rather than null. The row is then written back with updateEntity even when nothing
     * changed.
     */
    private Date getDate(String key) {

        MyConstants element = MyDataManager.getInstance().getConstants(key);
        if (element == null) {
            element = new MyConstants();
            element.setKey(key);
            element.setValueDate(getDefaultValueDate());
            DaoCore.createEntity(element);
        }

        DaoCore.updateEntity(element);
        return element.getValueDate();
    }

    /**
     * When the row is missing it is created with the date already set; the set and update below
     * then run on it too, so both paths end with the same stored value.
     */
    private void saveDate(String key, Date date) {
        MyConstants element = MyDataManager.getInstance().getConstants(key);
        if (element == null) {
            element = new MyConstants();
            element.setKey(key);
            element.setValueDate(date);
            DaoCore.createEntity(element);
        }

        element.setValueDate(date);
        DaoCore.updateEntity(element);
    }

    /**
     * Fixed date built by MyUtils.getDate from year 2000, Calendar.MARCH and day 3; it is what
     * getDate returns for any key never saved.
     */
    private Date getDefaultValueDate() {
        return MyUtils.getDate(2000, Calendar.MARCH, 3);
    }

}
