/*
 * Tests the data paths that run without a screen: the start-up sync done by reaching the menu,
 * keeping two users on one device apart, the constants sync that pages and then asks only for
 * newer rows, the upload of rows not yet sent, and the counters. Each test reads the app's local
 * database through MyDataManager and the test server's tables directly, so an assertion can
 * compare both sides of a sync.
 */
package com.meldazo.asmagravidanza;

import com.meldazo.asmagravidanza.dao.DaoCore;
import com.meldazo.asmagravidanza.dao.MyConstants;
import com.meldazo.asmagravidanza.dao.MyMedsDiary;
import com.meldazo.asmagravidanza.dao.MyTest;
import com.meldazo.asmagravidanza.dao.core.MyDataManager;
import com.meldazo.asmagravidanza.dao.core.MyUpdateManager;
import com.meldazo.asmagravidanza.data.MyTestManager;
import com.meldazo.asmagravidanza.interfaces.CompletionListenerWithDataAndError;
import com.meldazo.asmagravidanza.mynetwork.BackendLessDataManager;
import com.meldazo.asmagravidanza.mynetwork.MyNetworkDataManager;
import com.meldazo.asmagravidanza.mysystem.MySystem;
import com.meldazo.asmagravidanza.mysystem.MyUserData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 5, the start-up sync, and job 19, the network calls with no screen. */
public class SyncTest extends AppTest {

    @Test
    public void startUpSyncFillsTheLocalDatabaseAndUploadsTheUserDetails() throws Exception {
        patientInMenu();
        // The constant comes from the server's seeded BK_CONSTANTS table, so finding it locally
        // shows the start-up sync copied the constants down.
        assertEquals("Asma sotto controllo", MyDataManager.getInstance().getConstants("TEST_ACQ_RESULT_HAPPY_TITLE").getValueString());
        List<MyMedsDiary> slots = MyDataManager.getInstance().allMedsDiary();
        assertEquals(4, slots.size());
        assertEquals("MED_DIARY_01", slots.get(0).getInternalID());
        assertTrue(MySystem.isDownloadEverythingOnce());
        Map<String, Object> details = server.tables.get("BK_USER_DETAILS").get(0);
        assertEquals(MyUserData.getUserID(), details.get("UserID"));
        assertEquals(PATIENT, details.get("Email"));
        // The details row's server objectId is kept locally, which lets a later save update that
        // same row; SettingsTest counts on this when it finds a single row.
        assertEquals(details.get("objectId"), MyUserData.getObjectID());
    }

    @Test
    public void anotherUserOnTheDeviceSeesOnlyOwnTestsAndDiarySlots() throws Exception {
        String first = (String) addUser(PATIENT, PASSWORD, "Maria", "Rossi").get("objectId");
        storeTest(first, "ACQ", "TEST_ACQ_1", "ACQ_Q01:1", 1);
        openMenu(login(PATIENT, PASSWORD));
        assertEquals(1, MyDataManager.getInstance().allTest().size());

        // A second user logs in on the same device: the first user's test must not show, and the
        // four slots listed must belong to the new user.
        String second = (String) addUser("lucia@example.com", PASSWORD, "Lucia", "Verdi").get("objectId");
        openMenu(login("lucia@example.com", PASSWORD));
        assertEquals(0, MyDataManager.getInstance().allTest().size());
        List<MyMedsDiary> slots = MyDataManager.getInstance().allMedsDiary();
        assertEquals(4, slots.size());
        assertEquals(second, slots.get(0).getUserID());
    }

    private void syncConstants() {
        waitForCompletion(BackendLessDataManager.getInstance()::synchAllConstantsWithCompletion);
    }

    @Test
    public void constantsSyncPagesThroughAllRowsThenFetchesOnlyNewerOnes() throws Exception {
        patientInMenu();
        // the dates in the where clause have whole seconds: new rows come a second after the mark
        Thread.sleep(1100);
        Map<String, Object> changed = null;
        // Enough rows to need several pages (three at a page size of 100), so finding both EXTRA_0
        // and EXTRA_229 shows the sync read every page.
        for (int i = 0; i < 230; i++) {
            Map<String, Object> row = new HashMap<>();
            row.put("Key", "EXTRA_" + i);
            row.put("ValueString", "old");
            row.put("Status", "ENABLED");
            changed = server.save("BK_CONSTANTS", row);
        }
        syncConstants();
        assertNotNull(MyDataManager.getInstance().getConstants("EXTRA_0"));
        assertNotNull(MyDataManager.getInstance().getConstants("EXTRA_229"));
        Date mark = MyUpdateManager.getInstance().getLastUpdate_Constants();
        // The mark must equal the created time of the last row saved, compared in whole seconds
        // since the where clause carries none smaller: 12:00:05.730 and 12:00:05.000 both give the
        // same second.
        assertEquals(((Date) changed.get("created")).getTime() / 1000, mark.getTime() / 1000);

        // rows the mark already covers are not fetched again; a row updated later is
        Thread.sleep(1100);
        // Changed in the server's table directly, so its updated time is not touched and the next
        // sync, asking only for rows past the mark, keeps the local copy; the row saved below gets
        // an updated time a second past the mark.
        server.tables.get("BK_CONSTANTS").get(0).put("ValueString", "stale on the server");
        changed.put("ValueString", "new");
        server.save("BK_CONSTANTS", changed);
        syncConstants();
        assertEquals("new", MyDataManager.getInstance().getConstants("EXTRA_229").getValueString());
        assertFalse(MyDataManager.getInstance().getConstants(
                (String) server.tables.get("BK_CONSTANTS").get(0).get("Key")).getValueString().equals("stale on the server"));
    }

    @Test
    public void synchDataToSentUploadsTheTestsAndDiaryRowsNotYetOnTheServer() throws Exception {
        patientInMenu();
        MyTest done = MyTestManager.getInstance().createTestCompletedToSave("ACQ", new ArrayList<>());
        done.setUserID(MyUserData.getUserID());
        done.setStatus("ENABLED");
        DaoCore.createEntity(done);
        MyNetworkDataManager.adapter.synchDataToSent(null);
        // Waits for both uploads: the test table to appear on the server and every local diary
        // slot to hold an entity ID, the sign that a slot has been sent.
        waitUntil(() -> server.tables.containsKey("BK_TEST")
                && MyDataManager.getInstance().allMedsDiary().stream().allMatch(slot -> slot.getEntityID() != null));
        assertEquals(4, server.tables.get("BK_MEDS_DIARY").size());
        assertEquals(1, server.tables.get("BK_TEST").size());
        // once sent, a row is not sent again
        MyNetworkDataManager.adapter.synchDataToSent(null);
        // A second call that sends nothing changes nothing, so there is no condition to wait on;
        // the pause gives any second upload time to land before the counts are read.
        Thread.sleep(300);
        waitUntil(() -> true);
        assertEquals(4, server.tables.get("BK_MEDS_DIARY").size());
        assertEquals(1, server.tables.get("BK_TEST").size());
        // The local test table still has one row, so the sync did not bring the uploaded test back
        // as a copy.
        assertEquals(1, MyDataManager.getInstance().allTest().size());
    }

    @Test
    public void countersAnswerTheValueBeforeTheChange() throws Exception {
        patientInMenu();
        List<Integer> answers = new ArrayList<>();
        CompletionListenerWithDataAndError<Integer, String> collect = new CompletionListenerWithDataAndError<Integer, String>() {
            public void onDone(Integer value) {
                answers.add(value);
            }

            public void onDoneWithError(Integer value, String error) {
                // An error answer throws instead of adding to the list, so the matching waitUntil
                // never sees the size grow.
                throw new AssertionError(error);
            }
        };
        MyNetworkDataManager.adapter.counterIncrement("visits", collect);
        waitUntil(() -> answers.size() == 1);
        MyNetworkDataManager.adapter.counterIncrement("visits", collect);
        waitUntil(() -> answers.size() == 2);
        MyNetworkDataManager.adapter.counterDecrement("visits", collect);
        waitUntil(() -> answers.size() == 3);
        MyNetworkDataManager.adapter.counterGet("visits", collect);
        waitUntil(() -> answers.size() == 4);
        // Each call answers the value before its change: increment 0→1 answers 0, increment 1→2
        // answers 1, decrement 2→1 answers 2, and the plain get answers the current 1.
        assertEquals("[0, 1, 2, 1]", answers.toString());
    }
}
