/*
 * Talks to the Backendless service for counters, account sign-up and login, and moving data
 * between the server and the local store. Pulling runs as a chain: constants, then tests, then
 * meds diary, then user details, each step starting only after the previous one reports done, with
 * the first error ending the chain. Paged queries ask for 100 rows at a time and keep asking until
 * an empty page comes back. Rows are written locally through DaoCore and MyUserData, and the
 * static synchObject guards those writes and the in-flight upload counters. Pushing sends local
 * tests and diary entries that have no server id yet, plus the user's details row.
 */
package com.meldazo.asmagravidanza.mynetwork;

import android.util.Log;

import com.backendless.Backendless;
import com.backendless.BackendlessUser;
import com.backendless.IAtomic;
import com.backendless.IDataStore;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.exceptions.BackendlessFault;
import com.backendless.persistence.DataQueryBuilder;
import com.meldazo.asmagravidanza.activities.doctor.MyDoctorEmergencyMedActivity;
import com.meldazo.asmagravidanza.activities.doctor.MyDoctorLoginActivity;
import com.meldazo.asmagravidanza.activities.doctor.MyDoctorPatient;
import com.meldazo.asmagravidanza.dao.DaoCore;
import com.meldazo.asmagravidanza.dao.MyConstants;
import com.meldazo.asmagravidanza.dao.MyMedia;
import com.meldazo.asmagravidanza.dao.MyMedsDiary;
import com.meldazo.asmagravidanza.dao.MyTest;
import com.meldazo.asmagravidanza.dao.core.MyDataManager;
import com.meldazo.asmagravidanza.dao.core.MyUpdateManager;
import com.meldazo.asmagravidanza.interfaces.CompletionListener;
import com.meldazo.asmagravidanza.interfaces.CompletionListenerWithDataAndError;
import com.meldazo.asmagravidanza.mycolor.utils.MyUtils;
import com.meldazo.asmagravidanza.mynetwork.BackendLess.BK_MEDS_DIARY;
import com.meldazo.asmagravidanza.mynetwork.BackendLess.BK_TEST;
import com.meldazo.asmagravidanza.mynetwork.BackendLess.BK_USER_DETAILS;
import com.meldazo.asmagravidanza.mysystem.MyUserData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

public class BackendLessDataManager extends MyNetworkAdapterDataManager{

    /**
     * Page size for every paged query. A loop stops only on an empty page, so 250 matching rows
     * take four requests: 100, 100, 50, then 0.
     */
    private static final int PAGE_SIZE = 100;
    /**
     * One static lock shared by all saveOnCoreData writes and by the synchingTest and
     * synchingDiary counters, so local upserts coming from different callbacks never interleave.
     */
    private static Object synchObject = new Object();
    private static BackendLessDataManager instance = null;
    private BackendLessDataManager() {
    }
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BackendLessDataManager getInstance() {
        if (instance == null) {
            instance = new BackendLessDataManager();
        }
        return (instance);
    }

    //________________________________________________________________________________
    //
    // COUNTERS
    //________________________________________________________________________________
    @Override
    public void counterIncrement(String counterID, final CompletionListenerWithDataAndError<Integer, String> completion) {
        // Gets a handle on the named server counter typed as Integer; no request is made until
        // getAndIncrement runs.
        IAtomic<Integer> myCounter = Backendless.Counters.of(counterID, Integer.class);
        // getAndIncrement reports the value from before the change: a counter at 5 gives onDone(5)
        // and leaves 6 on the server.
        myCounter.getAndIncrement(new AsyncCallback<Integer>() {
            @Override
            public void handleResponse( Integer response )
            {
                if(completion != null) {
                    completion.onDone(response);
                }
            }
            @Override
            public void handleFault( BackendlessFault fault )
            {
                if(completion != null) {
                    // On failure no number is known, so the data argument is null and only the
                    // fault message is passed on.
                    completion.onDoneWithError(null, fault.getMessage());
                }
            }
        });
    }

    @Override
    public void counterDecrement(String counterID, final CompletionListenerWithDataAndError<Integer, String> completion) {
        IAtomic<Integer> myCounter = Backendless.Counters.of(counterID, Integer.class);
        // Reports the value from before the decrement: a counter at 5 gives onDone(5) and leaves
        // 4.
        myCounter.getAndDecrement(new AsyncCallback<Integer>() {
            @Override
            public void handleResponse( Integer response )
            {
                if(completion != null) {
                    completion.onDone(response);
                }
            }
            @Override
            public void handleFault( BackendlessFault fault )
            {
                if(completion != null) {
                    completion.onDoneWithError(null, fault.getMessage());
                }
            }
        });
    }

    @Override
    public void counterGet(String counterID, final CompletionListenerWithDataAndError<Integer, String> completion) {
        IAtomic<Integer> myCounter = Backendless.Counters.of(counterID, Integer.class);
        // Reads the current value without changing it.
        myCounter.get(new AsyncCallback<Integer>() {
            @Override
            public void handleResponse( Integer response )
            {
                if(completion != null) {
                    completion.onDone(response);
                }
            }
            @Override
            public void handleFault( BackendlessFault fault )
            {
                if(completion != null) {
                    completion.onDoneWithError(null, fault.getMessage());
                }
            }
        });
    }


    //________________________________________________________________________________
    //
    // REGISTRATION LOGIN
    //________________________________________________________________________________
    @Override
    public void registerUser(final String email, final String pwd, final String name, final String surname, final CompletionListener completion){
        // Builds the new account from email and password plus two custom properties. The error
        // path hands back the fault code rather than its message, so callers can test for specific
        // codes.
        BackendlessUser user = new BackendlessUser();
        user.setEmail(email);
        user.setPassword(pwd);
        // Lower-case "name" and "surname" are properties of the user record itself, separate from
        // the "Name" and "Surname" columns read from BK_USER_DETAILS.
        user.setProperty("name", name);
        user.setProperty("surname", surname);
        Backendless.UserService.register(
                user,
                new AsyncCallback<BackendlessUser>() {
                    @Override
                    public void handleResponse(BackendlessUser user) {
                        // Credentials and names are stored locally only after the server accepts
                        // the account, so a failed registration leaves the stored values as they
                        // were.
                        MyUserData.saveEmail(email);
                        MyUserData.savePwd(pwd);
                        MyUserData.saveName(name);
                        MyUserData.saveSurname(surname);
                        if(completion != null){
                            completion.onDone();
                        }
                        Log.v("Registration", "Successfully register");
                    }

                    @Override
                    public void handleFault(BackendlessFault fault) {
                        Log.v("Registration", "Server error: " + fault.getMessage());
                        if(completion != null){
                            // Passes the fault code, as loginUser does, while recoverPassword
                            // passes the message.
                            completion.onDoneWithError(fault.getCode());
                        }
                    }
                });
    }
    @Override
    public void loginUser(final String email, final String pwd, final CompletionListener completion){
        // On success this decides doctor or patient mode, may reset local data, and then stores
        // the new user id and credentials.
        Backendless.UserService.login(email, pwd, new AsyncCallback<BackendlessUser>() {
            @Override
            public void handleResponse(BackendlessUser response) {
                // Only the exact value "ENABLED" marks the account as a doctor. Any other value,
                // or none, makes it a patient.
                if("ENABLED".equals(response.getProperty("isDoctor"))){
                    MyUserData.IS_DOCTOR = true;
                }
                else{
                    MyUserData.IS_DOCTOR = false;
                }
                // A doctor login always resets per-user local data. A patient login resets it only
                // when a different user id was stored before: stored "A" and login as "B" resets,
                // stored "A" and login as "A" keeps, and nothing stored keeps.
                if(MyUserData.IS_DOCTOR){
                    MyUserData.resetPerDifferentLogin();
                }
                else{
                    // The blank check comes first so that the first login on a device, which has
                    // no stored id, keeps whatever local data exists.
                    if(!StringUtils.isBlank(MyUserData.getUserID()) && !response.getObjectId().equals(MyUserData.getUserID())){
                        //différent utilisateur !!!
                        //reset data
                        MyUserData.resetPerDifferentLogin();
                    }
                }
                // The id and credentials are written after the reset step, so they are stored
                // whatever that reset clears.
                MyUserData.saveUserID(response.getObjectId());
                MyUserData.saveEmail(email);
                MyUserData.savePwd(pwd);
                Log.v("Login", "Login success");
                if(completion != null){
                    completion.onDone();
                }
            }
            @Override
            public void handleFault(BackendlessFault fault) {
                Log.v("Login", "Login error: " + fault.getMessage());
                if(completion != null){
                    completion.onDoneWithError(fault.getCode());
                }
            }
        });
    }
    @Override
    public void recoverPassword(String email, final CompletionListener completion){
        // The server handles the recovery itself; this only reports whether the request was
        // accepted, passing the fault message on error.
        Backendless.UserService.restorePassword(email, new AsyncCallback<Void>() {
            @Override
            public void handleResponse(Void response) {
                if(completion != null){
                    completion.onDone();
                }
            }

            @Override
            public void handleFault(BackendlessFault fault) {
                if(completion != null){
                    completion.onDoneWithError(fault.getMessage());
                }
            }
        });
    }

    //________________________________________________________________________________
    //
    // DATA MANAGER
    //________________________________________________________________________________
    @Override
    public void synchBaseDataWithCompletion(final CompletionListener completion) {
        // Entry point for the full pull; the chain below makes the four table syncs run one after
        // another, never in parallel.
        synchAll_Start_00(completion);
    }
    /**
     * Step 0, constants. Each step's onDone starts the next, and each onDoneWithError forwards the
     * error and stops. If the test sync fails, the meds diary and user details steps never run.
     */
    private void synchAll_Start_00(final CompletionListener completion){
        synchAllConstantsWithCompletion(new CompletionListener() {
            @Override
            public void onDone() {
                synchAll_Start_01(completion);
            }
            @Override
            public void onDoneWithError(String error) {
                if(completion != null) {
                    completion.onDoneWithError(error);
                }
            }
        });
    }
    private void synchAll_Start_01(final CompletionListener completion){
        synchAllTestWithCompletion(new CompletionListener() {
            @Override
            public void onDone() {
                synchAll_Start_02(completion);
            }
            @Override
            public void onDoneWithError(String error) {
                if(completion != null) {
                    completion.onDoneWithError(error);
                }
            }
        });
    }
    private void synchAll_Start_02(final CompletionListener completion) {
        synchAllMedsDiaryWithCompletion(new CompletionListener() {
            @Override
            public void onDone() {
                synchAll_Start_03(completion);
            }
            @Override
            public void onDoneWithError(String error) {
                if(completion != null) {
                    completion.onDoneWithError(error);
                }
            }
        });
    }
    /**
     * Last step; only here does the outer completion get onDone, so success means all four tables
     * were synced.
     */
    private void synchAll_Start_03(final CompletionListener completion){
        synchAllUserDetailsWithCompletion(new CompletionListener() {
            @Override
            public void onDone() {
                if(completion != null) {
                    completion.onDone();
                }
            }
            @Override
            public void onDoneWithError(String error) {
                if(completion != null) {
                    completion.onDoneWithError(error);
                }
            }
        });
    }
    /**
     * Incremental sync. Only constants created or updated after the last saved date are fetched,
     * and the saved date moves to the newest timestamp seen.
     */
    public void synchAllConstantsWithCompletion(final CompletionListener completion){
        IDataStore<Map> dataStore = Backendless.Data.of("BK_CONSTANTS");
        DataQueryBuilder dataQuery = DataQueryBuilder.create();
        dataQuery.setPageSize(PAGE_SIZE);
        // With no saved date there is no where clause, so the whole table is fetched in pages.
        Date lastDate = MyUpdateManager.getInstance().getLastUpdate_Constants();
        if(lastDate != null){
            //last update time search
            SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            // The cut-off is formatted as MM/dd/yyyy HH:mm:ss in UTC, so the stored Date is
            // compared on the server in UTC whatever the device's time zone.
            dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            String dateString = dateFormatter.format(lastDate);
            // Uses strict "greater than" on both columns. A row whose timestamp equals the saved
            // cut-off is not fetched again.
            dataQuery.setWhereClause("created > '" + dateString + "' OR updated > '" + dateString + "' ");
        }
        dataStore.find(dataQuery, new AsyncCallback<List<Map>>() {
            @Override
            public void handleResponse(List<Map> foundContacts) {
                MyConstants c;
                // Re-reads the saved date on each page so that the maximum keeps growing page
                // after page.
                Date lastDate = MyUpdateManager.getInstance().getLastUpdate_Constants();
                Log.v("synchConstants", "Successfully retrieved " + foundContacts.size() + " BK_CONSTANTS objects");
                for (Map obj : foundContacts) {
                    c = saveOnCoreDataConstants(obj);
                    // A row's updated time is used when present, otherwise its created time. With
                    // the saved date at 10:00, a row updated at 10:30 moves it to 10:30, while a
                    // row with only created at 09:00 leaves it alone.
                    if(c.getUpdated() != null){
                        if(lastDate == null || lastDate.before(c.getUpdated())){
                            lastDate = c.getUpdated();
                        }
                    }else {
                        if(c.getCreated() != null){
                            if(lastDate == null || lastDate.before(c.getCreated())){
                                lastDate = c.getCreated();
                            }
                        }
                    }
                }
                // Saved after every page, so if a later page fails, the progress from pages
                // already stored is kept.
                MyUpdateManager.getInstance().saveLastUpdate_Constants(lastDate);
                // Only an empty page ends the loop; when the last page is exactly full, one extra
                // request is made to confirm there is nothing more.
                if(foundContacts.size()>0){
                    //crucial to prepare the pages management
                    dataQuery.prepareNextPage();
                    // The same builder keeps its where clause while prepareNextPage moves the
                    // offset on. Passing this re-enters the same callback, so paging runs as a
                    // chain of callbacks until an empty page arrives.
                    dataStore.find(dataQuery, this);
                }else {
                    if(completion != null) {
                        completion.onDone();
                    }
                }
            }
            @Override
            public void handleFault(BackendlessFault fault) {
                Log.v("synchConstants", "error synchConstants");
                if(completion != null) {
                    completion.onDoneWithError(fault.getMessage());
                }
            }
        });
    }
    /**
     * Pulls every test row of the current user on each run, with no date filter. Rows are upserted
     * by objectId, so repeated runs overwrite rather than duplicate.
     */
    public void synchAllTestWithCompletion(final CompletionListener completion) {
        IDataStore<Map> dataStore = Backendless.Data.of("BK_TEST");
        DataQueryBuilder dataQuery = DataQueryBuilder.create();
        dataQuery.setPageSize(PAGE_SIZE);
        // Filters on the user id held by MyUserData, so a login must have stored it before this
        // runs.
        dataQuery.setWhereClause(" UserID = '" + MyUserData.getUserID() + "' ");
        dataStore.find(dataQuery, new AsyncCallback<List<Map>>() {
            @Override
            public void handleResponse(List<Map> foundContacts) {
                Log.v("synchTest", "Successfully retrieved " + foundContacts.size() + " BK_TEST objects");
                for (Map obj : foundContacts) {
                    // Each row is upserted under synchObject; the returned entity is not needed
                    // here.
                    saveOnCoreDataTest(obj);
                }
                if(foundContacts.size()>0){
                    //crucial to prepare the pages management
                    dataQuery.prepareNextPage();
                    dataStore.find(dataQuery, this);
                }else {
                    if(completion != null) {
                        completion.onDone();
                    }
                }
            }
            @Override
            public void handleFault(BackendlessFault fault) {
                Log.v("synch BK_TEST", "error synch BK_TEST");
                if(completion != null) {
                    completion.onDoneWithError(fault.getMessage());
                }
            }
        });
    }
    /**
     * Same paging pattern as the test sync; matching to local rows happens in
     * saveOnCoreDataMedsDiary, by InternalID for non-emergency entries.
     */
    public void synchAllMedsDiaryWithCompletion(final CompletionListener completion) {
        IDataStore<Map> dataStore = Backendless.Data.of("BK_MEDS_DIARY");
        DataQueryBuilder dataQuery = DataQueryBuilder.create();
        dataQuery.setPageSize(PAGE_SIZE);
        dataQuery.setWhereClause(" UserID = '" + MyUserData.getUserID() + "' ");
        dataStore.find(dataQuery, new AsyncCallback<List<Map>>() {
            @Override
            public void handleResponse(List<Map> foundContacts) {
                Log.v("synch BK_MEDS_DIARY ", "Successfully retrieved " + foundContacts.size() + " BK_MEDS_DIARY objects");
                for (Map obj : foundContacts) {
                    saveOnCoreDataMedsDiary(obj);
                }
                if(foundContacts.size()>0){
                    //crucial to prepare the pages management
                    dataQuery.prepareNextPage();
                    dataStore.find(dataQuery, this);
                }else {
                    if(completion != null) {
                        completion.onDone();
                    }
                }
            }
            @Override
            public void handleFault(BackendlessFault fault) {
                Log.v("synch BK_MEDS_DIARY", "error synch BK_MEDS_DIARY");
                if(completion != null) {
                    completion.onDoneWithError(fault.getMessage());
                }
            }
        });

    }
    /**
     * Reads one page only, with no paging. Every row overwrites the same MyUserData fields, so
     * with several rows the last one wins, and with none nothing is changed.
     */
    public void synchAllUserDetailsWithCompletion(final CompletionListener completion) {
        IDataStore<Map> dataStore = Backendless.Data.of("BK_USER_DETAILS");
        DataQueryBuilder dataQuery = DataQueryBuilder.create();
        dataQuery.setPageSize(PAGE_SIZE);
        dataQuery.setWhereClause(" UserID = '" + MyUserData.getUserID() + "' ");
        dataStore.find(dataQuery, new AsyncCallback<List<Map>>() {
            @Override
            public void handleResponse(List<Map> foundContacts) {
                Log.v("synch BK_USER_DETAILS ", "Successfully retrieved " + foundContacts.size() + " BK_USER_DETAILS objects");
                for (Map obj : foundContacts) {
                    String objectId = MyUtils.getMapString(obj, "objectId");
                    String Name = MyUtils.getMapString(obj, "Name");
                    String Surname = MyUtils.getMapString(obj, "Surname");
                    String DoctorAuth01 = MyUtils.getMapString(obj, "DoctorAuth01");
                    String DoctorAuth02 = MyUtils.getMapString(obj, "DoctorAuth02");
                    String DoctorAuth03 = MyUtils.getMapString(obj, "DoctorAuth03");
                    String DoctorEmail = MyUtils.getMapString(obj, "DoctorEmail");
                    // Keeping the server object id lets sendUserDetails update this same row
                    // instead of creating a new one.
                    MyUserData.saveObjectID(objectId);
                    MyUserData.saveName(Name);
                    MyUserData.saveSurname(Surname);
                    MyUserData.saveDoctorAuth01(DoctorAuth01);
                    MyUserData.saveDoctorAuth02(DoctorAuth02);
                    MyUserData.saveDoctorAuth03(DoctorAuth03);
                    MyUserData.saveDoctorEmail(DoctorEmail);
                }
                if(completion != null) {
                    completion.onDone();
                }
            }
            @Override
            public void handleFault(BackendlessFault fault) {
                Log.v("synch BK_USER_DETAILS", "error synch BK_USER_DETAILS");
                if(completion != null) {
                    completion.onDoneWithError(fault.getMessage());
                }
            }
        });
    }
    @Override
    public void doctorGetPatients(final CompletionListener completion) {
        // Finds detail rows whose DoctorEmail equals the logged-in email in lower case, and
        // appends matching patients to MyDoctorLoginActivity.allPatients; nothing here empties
        // that list first.
        IDataStore<Map> dataStore = Backendless.Data.of("BK_USER_DETAILS");
        DataQueryBuilder dataQuery = DataQueryBuilder.create();
        dataQuery.setPageSize(PAGE_SIZE);
        // single quotes are doubled so the email cannot break out of the string literal
        dataQuery.setWhereClause(" DoctorEmail = '" + MyUserData.getEmail().toLowerCase().replace("'", "''") + "' ");

        dataStore.find(dataQuery, new AsyncCallback<List<Map>>() {
            @Override
            public void handleResponse(List<Map> foundContacts) {
                Log.v("synch BK_USER_DETAILS ", "Successfully retrieved " + foundContacts.size() + " BK_USER_DETAILS objects");
                for (Map obj : foundContacts) {
                    String Name = MyUtils.getMapString(obj, "Name");
                    String Surname = MyUtils.getMapString(obj, "Surname");
                    String UserID = MyUtils.getMapString(obj, "UserID");
                    String DoctorAuth01 = MyUtils.getMapString(obj, "DoctorAuth01");
                    // Only DoctorAuth01 equal to "ENABLED" makes a row a visible patient;
                    // DoctorAuth02 and DoctorAuth03 are not looked at here.
                    if(DoctorAuth01.equals("ENABLED")){
                        MyDoctorLoginActivity.allPatients.add(new MyDoctorPatient(Name, Surname, UserID));
                    }
                }
                if(foundContacts.size()>0){
                    //crucial to prepare the pages management
                    dataQuery.prepareNextPage();
                    dataStore.find(dataQuery, this);
                }else {
                    if(completion != null) {
                        completion.onDone();
                    }
                }
            }
            @Override
            public void handleFault(BackendlessFault fault) {
                Log.v("synch BK_USER_DETAILS", "error synch BK_USER_DETAILS");
                if(completion != null) {
                    completion.onDoneWithError(fault.getMessage());
                }
            }
        });
    }
    @Override
    public void doctorGetEmergencyMed(final CompletionListener completion) {
        // Fetches EMERGENCY diary rows for whatever user id MyUserData holds at call time, and
        // appends them to MyDoctorEmergencyMedActivity.allEmergencyMed without clearing it.
        IDataStore<Map> dataStore = Backendless.Data.of("BK_MEDS_DIARY");
        DataQueryBuilder dataQuery = DataQueryBuilder.create();
        dataQuery.setPageSize(PAGE_SIZE);
        dataQuery.setWhereClause(" UserID = '" + MyUserData.getUserID() + "' AND Type = 'EMERGENCY' ");

        dataStore.find(dataQuery, new AsyncCallback<List<Map>>() {
            @Override
            public void handleResponse(List<Map> foundContacts) {
                Log.v("synch BK_MEDS_DIARY ", "Successfully retrieved " + foundContacts.size() + " BK_MEDS_DIARY objects");
                for (Map obj : foundContacts) {
                    String Name = MyUtils.getMapString(obj, "Name");
                    String Desc = MyUtils.getMapString(obj, "Description");
                    Date created = MyUtils.getMapDate(obj, "created");
                    // Builds a fresh MyMedsDiary that is never written to the local store and
                    // holds only name, description and created time.
                    MyMedsDiary d = new MyMedsDiary();
                    d.setName(Name);
                    d.setDesc(Desc);
                    d.setCreated(created);
                    MyDoctorEmergencyMedActivity.allEmergencyMed.add(d);
                }
                if(foundContacts.size()>0){
                    //crucial to prepare the pages management
                    dataQuery.prepareNextPage();
                    dataStore.find(dataQuery, this);
                }else {
                    if(completion != null) {
                        completion.onDone();
                    }
                }
            }
            @Override
            public void handleFault(BackendlessFault fault) {
                Log.v("synch BK_MEDS_DIARY", "error synch BK_USER_DETAILS");
                if(completion != null) {
                    completion.onDoneWithError(fault.getMessage());
                }
            }
        });
    }


    /**
     * Upserts one constant by its server objectId under the shared lock, and returns the entity so
     * the caller can read created and updated to move the sync cut-off.
     */
    private MyConstants saveOnCoreDataConstants(Map obj){
        MyConstants dbElement ;
        synchronized (synchObject) {
            String objectId = MyUtils.getMapString(obj, "objectId");
            Date created = MyUtils.getMapDate(obj, "created");
            Date updated = MyUtils.getMapDate(obj, "updated");
            String status = MyUtils.getMapString(obj, "Status");

            String key = MyUtils.getMapString(obj, "Key");
            String valueString = MyUtils.getMapString(obj, "ValueString");
            Integer valueNumber = MyUtils.getMapNumber(obj, "ValueNumber");
            Boolean valueBoolean = MyUtils.getMapBoolean(obj, "ValueBoolean");
            Date valueDate = MyUtils.getMapDate(obj, "ValueDate");

            // Returns the local row for this objectId or a new one; every field below is then
            // overwritten, including with nulls the server sent.
            dbElement = DaoCore.fetchOrCreateEntityWithEntityID(MyConstants.class, objectId);

            dbElement.setKey(key);
            dbElement.setValueNumber(valueNumber);
            dbElement.setValueString(valueString);
            dbElement.setValueDate(valueDate);
            dbElement.setValueBoolean(valueBoolean);

            dbElement.setStatus(status);
            dbElement.setCreated(created);
            dbElement.setUpdated(updated);
            DaoCore.updateEntity(dbElement);
        }
        return dbElement;
    }
    /**
     * Upserts one media row by objectId and drops cached thumbnail or data bytes whose source URL
     * has changed.
     */
    private MyMedia saveOnCoreDataMedia(Map obj){
        MyMedia dbElement ;
        synchronized (synchObject) {
            String objectId = MyUtils.getMapString(obj, "objectId");
            Date created = MyUtils.getMapDate(obj, "created");
            Date updated = MyUtils.getMapDate(obj, "updated");
            String status = MyUtils.getMapString(obj, "Status");

            String Name = MyUtils.getMapString(obj, "Name");
            String Description = MyUtils.getMapString(obj, "Description");
            String thumbUrl = MyUtils.getMapString(obj, "Thumbnail");
            String DataType = MyUtils.getMapString(obj, "DataType");
            String dataUrl = MyUtils.getMapString(obj, "DataUrl");

            dbElement = DaoCore.fetchOrCreateEntityWithEntityID(MyMedia.class, objectId);

            dbElement.setDataType(DataType);
            dbElement.setName(Name);
            dbElement.setDesc(Description);
            dbElement.setStatus(status);
            dbElement.setCreated(created);
            dbElement.setUpdated(updated);

            // A blank incoming URL leaves the stored URL and cached bytes as they are. With "a"
            // stored, incoming "b" nulls the cached thumbnail and stores "b", while incoming "a"
            // keeps the cache.
            if(!StringUtils.isBlank(thumbUrl)){
                if(!thumbUrl.equals(dbElement.getThumbnailUrl())){
                    dbElement.setThumbnail(null);
                }
                dbElement.setThumbnailUrl(thumbUrl);
            }
            // Same rule for the main data: a changed DataUrl nulls the cached data and a blank one
            // changes nothing.
            if(!StringUtils.isBlank(dataUrl)) {
                if (!dataUrl.equals(dbElement.getDataUrl())) {
                    dbElement.setData(null);
                }
                dbElement.setDataUrl(dataUrl);
            }
            DaoCore.updateEntity(dbElement);
        }
        return dbElement;
    }
    /**
     * Upserts one test by objectId; the server's created time fills both creationDate and created.
     */
    private MyTest saveOnCoreDataTest(Map obj){
        MyTest dbElement ;
        synchronized (synchObject) {
            String objectId = MyUtils.getMapString(obj, "objectId");
            Date created = MyUtils.getMapDate(obj, "created");
            Date updated = MyUtils.getMapDate(obj, "updated");
            String status = MyUtils.getMapString(obj, "Status");

            String Answers = MyUtils.getMapString(obj, "Answers");
            String TestID = MyUtils.getMapString(obj, "TestID");
            String TestType = MyUtils.getMapString(obj, "TestType");
            Double Result = MyUtils.getMapDouble(obj, "Result");
            String UserID = MyUtils.getMapString(obj, "UserID");

            dbElement = DaoCore.fetchOrCreateEntityWithEntityID(MyTest.class, objectId);

            dbElement.setAnswers(Answers);
            dbElement.setTestID(TestID);
            dbElement.setTestType(TestType);
            dbElement.setCreationDate(created);
            dbElement.setResult(Result);
            dbElement.setUserID(UserID);

            dbElement.setStatus(status);
            dbElement.setCreated(created);
            dbElement.setUpdated(updated);
            DaoCore.updateEntity(dbElement);
        }
        return dbElement;
    }
    /**
     * Upserts one diary row. EMERGENCY rows are matched by server objectId. Other types are
     * matched by InternalID against all local diary entries, so an entry created on this device is
     * linked to its server copy rather than duplicated, falling back to objectId when no
     * InternalID matches.
     */
    private MyMedsDiary saveOnCoreDataMedsDiary(Map obj){
        MyMedsDiary dbElement ;
        synchronized (synchObject) {
            String objectId = MyUtils.getMapString(obj, "objectId");
            Date created = MyUtils.getMapDate(obj, "created");
            Date updated = MyUtils.getMapDate(obj, "updated");
            String status = MyUtils.getMapString(obj, "Status");

            String DayTime = MyUtils.getMapString(obj, "DayTime");
            String Description = MyUtils.getMapString(obj, "Description");
            String Dosage = MyUtils.getMapString(obj, "Dosage");
            String Name = MyUtils.getMapString(obj, "Name");
            String Note = MyUtils.getMapString(obj, "Note");
            String Type = MyUtils.getMapString(obj, "Type");
            String UserID = MyUtils.getMapString(obj, "UserID");

            String InternalID = MyUtils.getMapString(obj, "InternalID");

            if(Type.equals("EMERGENCY")){
                dbElement = DaoCore.fetchOrCreateEntityWithEntityID(MyMedsDiary.class, objectId);
            }
            else{
                List<MyMedsDiary> allMeds = MyDataManager.getInstance().allMedsDiary();
                MyMedsDiary m;
                dbElement = null;
                for(int i=0; i<allMeds.size(); i++){
                    m = allMeds.get(i);
                    // Linear scan over every local diary entry for each incoming row, so n rows
                    // against m local entries cost n×m comparisons.
                    if(m.getInternalID().equals(InternalID)){
                        dbElement = m;
                        break;
                    }
                }
                if(dbElement == null){
                    dbElement = DaoCore.fetchOrCreateEntityWithEntityID(MyMedsDiary.class, objectId);
                }
                // The matched local entry takes the server id, so later upload scans, which pick
                // entries with a blank entity id, skip it.
                dbElement.setEntityID(objectId);
            }

            dbElement.setDayTime(DayTime);
            dbElement.setDesc(Description);
            dbElement.setDosage(Dosage);
            dbElement.setName(Name);
            dbElement.setNote(Note);
            dbElement.setType(Type);
            dbElement.setUserID(UserID);
            dbElement.setInternalID(InternalID);

            dbElement.setStatus(status);
            dbElement.setCreated(created);
            dbElement.setUpdated(updated);
            DaoCore.updateEntity(dbElement);
        }
        return dbElement;
    }

    @Override
    public void synchDataToSent(final CompletionListener completion) {
        checkSendTestCompleted(new CompletionListener() {
            @Override
            public void onDone() {

            }
            @Override
            public void onDoneWithError(String error) {

            }
        });
        checkSendDiaryCompleted(new CompletionListener() {
            @Override
            public void onDone() {

            }
            @Override
            public void onDoneWithError(String error) {

            }
        });
    }
    /**
     * Number of test uploads still waiting for a reply, read and changed only under synchObject.
     */
    private Integer synchingTest = 0;
    private void checkSendTestCompleted(final CompletionListener completion){
        synchronized (synchObject) {
            // If any upload from an earlier scan is still pending, the whole scan is skipped. With
            // three tests sent and one still waiting, the counter is 1 and a new call returns at
            // once, so no test goes up twice in parallel.
            if (synchingTest > 0) {
                return;
            }
            synchingTest = 0;
        }
        List<MyTest> allTest = MyDataManager.getInstance().allTest();
        MyTest t;
        for(int i=0; i<allTest.size(); i++){
            t=allTest.get(i);
            // A blank entity id means the test has no server copy yet.
            if(StringUtils.isBlank(t.getEntityID())){
                synchronized (synchObject) {
                    // Counted before the request starts, so even a very fast callback decrements a
                    // value that already includes it.
                    synchingTest++;
                }
                sendTestCompleted(t, new CompletionListenerWithDataAndError<MyTest, String>() {
                    @Override
                    public void onDone(MyTest t) {
                        synchronized (synchObject) {
                            // Decremented on success and on failure alike, so a failed upload does
                            // not block later scans; a failed test keeps its blank id and is
                            // picked up again by the next scan.
                            synchingTest--;
                        }
                    }
                    @Override
                    public void onDoneWithError(MyTest myTest, String error) {
                        synchronized (synchObject) {
                            synchingTest--;
                        }
                    }
                });
            }
        }
    }

    private Integer synchingDiary = 0;
    /**
     * Same scheme as checkSendTestCompleted, applied to diary entries with the synchingDiary
     * counter.
     */
    private void checkSendDiaryCompleted(final CompletionListener completion){
        synchronized (synchObject) {
            if (synchingDiary > 0) {
                return;
            }
            synchingDiary = 0;
        }
        List<MyMedsDiary> allD = MyDataManager.getInstance().allMedsDiary();
        MyMedsDiary t;
        for(int i=0; i<allD.size(); i++){
            t=allD.get(i);
            // These entries have no server id, so sendMedsDiaryChange sends them without an
            // objectId and the server creates new rows.
            if(StringUtils.isBlank(t.getEntityID())){
                synchronized (synchObject) {
                    synchingDiary++;
                }
                sendMedsDiaryChange(t, new CompletionListenerWithDataAndError<MyMedsDiary, String>() {
                    @Override
                    public void onDone(MyMedsDiary myMedsDiary) {
                        synchronized (synchObject) {
                            // Decremented on both outcomes so that the next scan can run.
                            synchingDiary--;
                        }
                    }
                    @Override
                    public void onDoneWithError(MyMedsDiary myMedsDiary, String error) {
                        synchronized (synchObject) {
                            synchingDiary--;
                        }
                    }
                });
            }
        }
    }

    @Override
    public void sendTestCompleted(final MyTest testToSend, final CompletionListenerWithDataAndError<MyTest, String> completion) {
        // Status is always sent as "ENABLED" and the user id comes from MyUserData, not from the
        // test object.
        BK_TEST dataInfo = new BK_TEST();
        dataInfo.setStatus("ENABLED");
        dataInfo.setAnswers(testToSend.getAnswers());
        dataInfo.setTestID(testToSend.getTestID());
        dataInfo.setTestType(testToSend.getTestType());
        dataInfo.setResult(testToSend.getResult());
        dataInfo.setUserID(MyUserData.getUserID());

        dataInfo.saveAsync( new AsyncCallback<BK_TEST>()
        {
            @Override
            public void handleResponse( BK_TEST obj)
            {
                // A test already stored locally takes the server id, so the lookup below finds it
                // and the next unsent scan skips it.
                testToSend.setEntityID(obj.getObjectId());
                // A test with no local primary key was never stored, so it is not written back
                // here.
                if(testToSend.getId() != null) {
                    DaoCore.updateEntity(testToSend);
                }
                // Loads or creates the local row for the new server id and overwrites every field
                // with the values the server returned, which is what the caller receives.
                MyTest dbElement = DaoCore.fetchOrCreateEntityWithEntityID(MyTest.class, obj.getObjectId());
                dbElement.setAnswers(obj.getAnswers());
                dbElement.setTestID(obj.getTestID());
                dbElement.setTestType(obj.getTestType());
                dbElement.setCreationDate(obj.getCreated());
                dbElement.setResult(obj.getResult());
                dbElement.setUserID(obj.getUserID());
                dbElement.setStatus(obj.getStatus());
                dbElement.setCreated(obj.getCreated());
                dbElement.setUpdated(obj.getUpdated());
                DaoCore.updateEntity(dbElement);
                if(completion != null) {
                    completion.onDone(dbElement);
                }
            }
            @Override
            public void handleFault( BackendlessFault fault )
            {
                if(completion != null) {
                    completion.onDoneWithError(null, fault.getMessage());
                }
            }
        });

    }

    @Override
    public void sendMedsDiaryChange(final MyMedsDiary changeToSend, final CompletionListenerWithDataAndError<MyMedsDiary, String> completion) {
        // With an entity id set, the save updates that server row; with a blank one the objectId
        // stays unset and a new row is created.
        BK_MEDS_DIARY dataInfo = new BK_MEDS_DIARY();
        if(!StringUtils.isBlank(changeToSend.getEntityID())) {
            dataInfo.setObjectId(changeToSend.getEntityID());
        }
        dataInfo.setStatus("ENABLED");
        dataInfo.setDayTime(changeToSend.getDayTime());
        dataInfo.setDescription(changeToSend.getDesc());
        dataInfo.setDosage(changeToSend.getDosage());
        dataInfo.setUserID(MyUserData.getUserID());
        dataInfo.setName(changeToSend.getName());
        dataInfo.setNote(changeToSend.getNote());
        dataInfo.setType(changeToSend.getType());
        dataInfo.setInternalID(changeToSend.getInternalID());

        dataInfo.saveAsync( new AsyncCallback<BK_MEDS_DIARY>()
        {
            @Override
            public void handleResponse( BK_MEDS_DIARY obj)
            {
                MyMedsDiary toCompl;
                // EMERGENCY entries are written to the local row for the returned objectId. Other
                // types update the passed object in place with the server id and timestamps, which
                // is what ties it to later pulls matched by InternalID.
                if(changeToSend.getType().equals("EMERGENCY")) {
                    MyMedsDiary dbElement = DaoCore.fetchOrCreateEntityWithEntityID(MyMedsDiary.class, obj.getObjectId());
                    dbElement.setDayTime(obj.getDayTime());
                    dbElement.setDesc(obj.getDescription());
                    dbElement.setDosage(obj.getDosage());
                    dbElement.setName(obj.getName());
                    dbElement.setNote(obj.getNote());
                    dbElement.setType(obj.getType());
                    dbElement.setUserID(obj.getUserID());
                    dbElement.setInternalID(obj.getInternalID());
                    dbElement.setStatus(obj.getStatus());
                    dbElement.setCreated(obj.getCreated());
                    dbElement.setUpdated(obj.getUpdated());
                    DaoCore.updateEntity(dbElement);
                    toCompl = dbElement;
                }
                else{
                    changeToSend.setEntityID(obj.getObjectId());
                    changeToSend.setCreated(obj.getCreated());
                    changeToSend.setUpdated(obj.getUpdated());
                    // Writes back the object the caller passed in, so it must be a diary entry
                    // held by the local store.
                    DaoCore.updateEntity(changeToSend);
                    toCompl = changeToSend;
                }

                if(completion != null) {
                    completion.onDone(toCompl);
                }
            }
            @Override
            public void handleFault( BackendlessFault fault )
            {
                if(completion != null) {
                    completion.onDoneWithError(null, fault.getMessage());
                }
            }
        });
    }

    @Override
    public void sendUserDetails(final CompletionListener completion) {
        // Creates or updates the user's single details row. A blank stored object id is turned
        // into null so the server creates a row. Its returned id is saved, so the first call with
        // "" creates row X and later calls update X.
        BK_USER_DETAILS dataInfo = new BK_USER_DETAILS();
        dataInfo.setStatus("ENABLED");
        dataInfo.setObjectId(MyUserData.getObjectID());
        if(StringUtils.isBlank(dataInfo.getObjectId())){
            dataInfo.setObjectId(null);
        }
        dataInfo.setDoctorAuth01(MyUserData.getDoctorAuth01());
        dataInfo.setDoctorAuth02(MyUserData.getDoctorAuth02());
        dataInfo.setDoctorAuth03(MyUserData.getDoctorAuth03());
        // doctorGetPatients finds this row by DoctorEmail equal to the doctor's email in lower
        // case, so only a value stored in that form is matched.
        dataInfo.setDoctorEmail(MyUserData.getDoctorEmail());
        dataInfo.setEmail(MyUserData.getEmail());
        dataInfo.setName(MyUserData.getName());
        dataInfo.setSurname(MyUserData.getSurname());
        dataInfo.setUserID(MyUserData.getUserID());

        dataInfo.saveAsync( new AsyncCallback<BK_USER_DETAILS>()
        {
            @Override
            public void handleResponse( BK_USER_DETAILS obj)
            {
                // Storing the returned id makes the next call update this row, and it is the same
                // field synchAllUserDetailsWithCompletion fills on pull.
                MyUserData.saveObjectID(obj.getObjectId());
                if(completion != null) {
                    completion.onDone();
                }
            }
            @Override
            public void handleFault( BackendlessFault fault )
            {
                if(completion != null) {
                    completion.onDoneWithError(fault.getMessage());
                }
            }
        });
    }
}
