/*
 * Schedules local reminders as AlarmManager broadcasts with the action
 * android.media.action.DISPLAY_NOTIFICATION, whose title, text and fire time travel as extras
 * under MyNotificationPublisher keys. createAllInternalNotifications clears shown notifications
 * and the alarms with request codes 1 to 6, then rebuilds them for non-doctor users. Codes 1 and 2
 * hold one-shot ACQ and ACT test reminders, due 7 and 30 days after the latest test of each type.
 * Codes 3 to 6 hold daily alarms for the four medicine diary entries at their stored time of day.
 * Cancelling works only because cancelInternalReminder builds the same action, category and
 * request code as setInternalReminder.
 */
package com.meldazo.asmagravidanza.mypush;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.backendless.utils.StringUtils;
import com.meldazo.asmagravidanza.dao.MyMedsDiary;
import com.meldazo.asmagravidanza.dao.MyTest;
import com.meldazo.asmagravidanza.dao.core.MyDataManager;
import com.meldazo.asmagravidanza.dao.core.MyNotificationPublisher;
import com.meldazo.asmagravidanza.mycolor.utils.MyTestSorter;
import com.meldazo.asmagravidanza.mysystem.MySystem;
import com.meldazo.asmagravidanza.mysystem.MyUserData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MyNotificationManager {
	
	/**
	 * Created by the first getInstance call and reused afterwards.
	 */
	private static MyNotificationManager instance = null;

    private MyNotificationManager() {
		// N/A
    }
    
    public static MyNotificationManager getInstance() {
    	if(instance == null) {
    		instance = new MyNotificationManager();
    	}
    	return instance;
    }
    
    // NOTIFICHE INTERNE
    public void createAllInternalNotifications() {
        
    	// pulizia
    	NotificationManager nMgr = (NotificationManager) MySystem.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes this app's notifications already on screen before the alarms are rebuilt.
        nMgr.cancelAll();
        // Request codes 1 to 6 must match the ones passed to setInternalReminder below, or old
        // alarms would stay scheduled next to the new ones.
        this.cancelInternalReminder(MySystem.context, 1); // test1
        this.cancelInternalReminder(MySystem.context, 2); // test2
        this.cancelInternalReminder(MySystem.context, 3); // med1
        this.cancelInternalReminder(MySystem.context, 4); // med2
        this.cancelInternalReminder(MySystem.context, 5); // med3
        this.cancelInternalReminder(MySystem.context, 6); // med4
        
        // promemoria per il prossimo test ACQ
        if(MyUserData.IS_DOCTOR==false) {
        	Date d = this.getNextTestAcqToDo();
            // No reminder is set before the first ACQ test, because getNextTestAcqToDo then
            // returns null.
            if(d!=null) this.setInternalReminder(MySystem.context,
                    1, d, "Test settimanale ACQ",
                    "Entra nell'applicazione e esegui il test", false);
        }
        
        // promemoria per il prossimo test ACT
        if(MyUserData.IS_DOCTOR==false) {
        	Date d = this.getNextTestActToDo();
            if(d!=null) this.setInternalReminder(MySystem.context,
                    2, d, "Test mensile ACT",
                    "Entra nell'applicazione e esegui il test", false);
        }
        
        // ALLARME FARMACO 1
        if(MyUserData.IS_DOCTOR==false) {
        	// d is null when entry MED_DIARY_01 is missing or lacks a name or a time, and then no
        	// alarm is set.
        	Date d = this.getFarmaco01NextTiming();
        	if(d!=null) {
        		// The name cannot be null here, because a non-null d already required entry
        		// MED_DIARY_01 to have a non-empty name.
        		String med = this.getMedNameWithId("MED_DIARY_01");
        		String text = "Prendi il farmaco " + med;
        		this.setInternalReminder(MySystem.context, 3,
                        d, "Ricordati di seguire la terapia", text, true);
        	}
        }
        
        // ALLARME FARMACO 2
        if(MyUserData.IS_DOCTOR==false) {
        	Date d = this.getFarmaco02NextTiming();
        	if(d!=null) {
        		String med = this.getMedNameWithId("MED_DIARY_02");
        		String text = "Prendi il farmaco " + med;
        		this.setInternalReminder(MySystem.context, 4,
                        d, "Ricordati di seguire la terapia", text, true);
        	}
        }
        
        // ALLARME FARMACO 3
        if(MyUserData.IS_DOCTOR==false) {
        	Date d = this.getFarmaco03NextTiming();
        	if(d!=null) {
        		String med = this.getMedNameWithId("MED_DIARY_03");
        		String text = "Prendi il farmaco " + med;
        		this.setInternalReminder(MySystem.context, 5,
                        d, "Ricordati di seguire la terapia", text, true);
        	}
        }
        
        // ALLARME FARMACO 4
        if(MyUserData.IS_DOCTOR==false) {
        	Date d = this.getFarmaco04NextTiming();
        	if(d!=null) {
        		String med = this.getMedNameWithId("MED_DIARY_04");
        		String text = "Prendi il farmaco " + med;
        		this.setInternalReminder(MySystem.context, 6,
                        d, "Ricordati di seguire la terapia", text, true);
        	}
        }
    }
    
    /**
     * Builds a PendingIntent equal to the one setInternalReminder made for this notifyID, with the
     * same action, category and request code, so that AlarmManager.cancel finds it; the extras do
     * not affect the match.
     */
    private void cancelInternalReminder(Context ctx, int notifyID) {
    	AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
        notificationIntent.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        PendingIntent broadcast = PendingIntent.getBroadcast(ctx, notifyID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(broadcast); 
    }
    
    /**
     * dtime must be non-null, and callers check this before calling.
     */
    public void setInternalReminder(Context ctx, int notifyID, Date dtime, String title, String text, boolean isReplicating) {
    	// Times already in the past are skipped, so no alarm fires for them.
    	if(dtime.before(new Date())==false) {
	    	AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
	        Intent notificationIntent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
	        notificationIntent.addCategory(android.content.Intent.CATEGORY_DEFAULT);
	        
	        notificationIntent.putExtra(MyNotificationPublisher.KEY_TITLE, title);
	        notificationIntent.putExtra(MyNotificationPublisher.KEY_MESSAGE, text);
	        notificationIntent.putExtra(MyNotificationPublisher.KEY_FIREDATE, dtime.getTime());
	        
	        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with this request code take the
	        // new extras, so rescheduling code 3 replaces its title and text.
	        PendingIntent broadcast = PendingIntent.getBroadcast(ctx, notifyID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	        
	        // Medicine alarms repeat each day from dtime, with inexact timing chosen by the
	        // system; test reminders fire exactly once at dtime.
	        if(isReplicating) {
	            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, dtime.getTime(),
	                    AlarmManager.INTERVAL_DAY, broadcast);
	        } else {
	            alarmManager.setExact(AlarmManager.RTC_WAKEUP, dtime.getTime(), broadcast);
	        }
    	}
    }
    
    // null se il farmaco non esiste
    public String getMedNameWithId(String medID) {
    	// Returns the name of the first diary entry whose internal ID equals medID, so every entry
    	// must have a non-null internal ID.
    	List<MyMedsDiary> data = MyDataManager.getInstance().allMedsDiary();
    	MyMedsDiary inst = null;
    	for(int i=0; i<data.size(); i++) {
    		MyMedsDiary m = data.get(i);
    		if(m.getInternalID().equals(medID)) {
    			inst = m;
    			break;
    		}
    	}
    	String med = null;
    	if(inst!=null) med = inst.getName();
    	return med;
    }
    
    // L'ultima volta che ho fatto il test. null se non ho mai fatto il test
    public Date getLastTestAcqDone() {
    	List<MyTest> data = MyDataManager.getInstance().allTest();
    	List<MyTest> onlyAcqTest = new ArrayList<MyTest>();
    	for(int i=0; i<data.size(); i++) {
    		MyTest curT = data.get(i);
    		// Every test must have a non-null type, because equals is called on it.
    		if(curT.getTestType().equals("ACQ")) {
    			onlyAcqTest.add(curT);
    		}
    	}
    	// Returns the creation date of whichever ACQ test MyTestSorter.ORDER_TYPE_DESC puts first; null when
    	// none exists. Test types must be non-null.
    	Collections.sort(onlyAcqTest, new MyTestSorter(MyTestSorter.ORDER_TYPE_DESC));
    	Date d = null;
    	if(onlyAcqTest.size()>0) {
    		MyTest lt = onlyAcqTest.get(0);
        	d = lt.getCreationDate();
    	}
    	return d;
    }
    
    // devo ALLARMARE l'utente per il prossimo test da eseguire.
    public Date getNextTestAcqToDo() {
    	Date lastTest = this.getLastTestAcqDone();
    	Date nextTest = null;
    	if(lastTest==null) {
    		nextTest = null; // nessun test eseguito: nessun promemoria
    	} else {
    		Calendar cal = Calendar.getInstance();
    	    cal.setTime(lastTest);
    	    // Adds 168 hours to the latest ACQ creation time T, so the reminder is due at T plus 7
    	    // days, and setInternalReminder drops it if that moment has passed.
    	    cal.add(Calendar.HOUR_OF_DAY, (24 * 7)); // una settimana
    	    nextTest = cal.getTime();
    	}
    	return nextTest;
    }
    
    // L'ultima volta che ho fatto il test. null se non ho mai fatto il test
    public Date getLastTestActDone() {
    	List<MyTest> data = MyDataManager.getInstance().allTest();
    	List<MyTest> onlyActTest = new ArrayList<MyTest>();
    	for(int i=0; i<data.size(); i++) {
    		MyTest curT = data.get(i);
    		if(curT.getTestType().equals("ACT")) {
    			onlyActTest.add(curT);
    		}
    	}
    	// Same rule as for ACQ: the first ACT test in MyTestSorter.ORDER_TYPE_DESC order supplies the date.
    	Collections.sort(onlyActTest, new MyTestSorter(MyTestSorter.ORDER_TYPE_DESC));
    	Date d = null;
    	if(onlyActTest.size()>0) {
    		MyTest lt = onlyActTest.get(0);
        	d = lt.getCreationDate();
    	}
    	return d;
    }
    
    // devo ALLARMARE l'utente per il prossimo test da eseguire.
    public Date getNextTestActToDo() {
    	Date lastTest = this.getLastTestActDone();
    	Date nextTest = null;
    	if(lastTest==null) {
    		nextTest = null; // nessun test eseguito: nessun promemoria
    	} else {
    		Calendar cal = Calendar.getInstance();
    	    cal.setTime(lastTest);
    	    // Adds 720 hours, which is 30 days after the latest ACT test and not a calendar month.
    	    cal.add(Calendar.HOUR_OF_DAY, (24 * 30)); // un mese
    	    nextTest = cal.getTime();
    	}
    	return nextTest;
    }
    
    public Date getFarmaco01NextTiming() {
    	// Entry IDs MED_DIARY_01 to 04 pair with request codes 3 to 6 in
    	// createAllInternalNotifications.
    	Date d = this.getFarmacoNextTiming("MED_DIARY_01");
    	return d;
    }
    
    public Date getFarmaco02NextTiming() {
    	Date d = this.getFarmacoNextTiming("MED_DIARY_02");
    	return d;
    }
    
    public Date getFarmaco03NextTiming() {
    	Date d = this.getFarmacoNextTiming("MED_DIARY_03");
    	return d;
    }
    
    public Date getFarmaco04NextTiming() {
    	Date d = this.getFarmacoNextTiming("MED_DIARY_04");
    	return d;
    }
    
    // null se il farmaco non esiste o non ha nome e orario
    public Date getFarmacoNextTiming(String medID) {
    	
    	List<MyMedsDiary> data = MyDataManager.getInstance().allMedsDiary();
    	MyMedsDiary inst = null;
    	for(int i=0; i<data.size(); i++) {
    		MyMedsDiary m = data.get(i);
    		if(m.getInternalID().equals(medID)) {
    			inst = m;
    			break;
    		}
    	}
    	
    	Date fixedTODAY = null;
    	
        // Both the name and the time of day must be non-empty, otherwise the method returns null
        // and no alarm is made.
        if(inst!=null && !StringUtils.isEmpty(inst.getName()) && !StringUtils.isEmpty(inst.getDayTime())) {

            // The time must read as hours, a colon and minutes, such as "08:30". Without a colon,
            // indexing [1] throws, and parts that are not numbers throw NumberFormatException.
            String[] mergeTime = inst.getDayTime().split(":");
            String fixedHour = mergeTime[0];
            String fixedMin = mergeTime[1];

            Date dNow = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(dNow);
            // Only the hour and minute are replaced, so the seconds and milliseconds of the
            // current time stay in the result.
            cal.set(Calendar.HOUR_OF_DAY, new Integer(fixedHour).intValue());
            cal.set(Calendar.MINUTE, new Integer(fixedMin).intValue());

            Date previewFixedDay = cal.getTime();

            // Works out the next day's occurrence by adding 24 hours to today's.
            cal.add(Calendar.HOUR_OF_DAY, 24);
            Date nextFixedDay = cal.getTime();

            dNow = new Date(); // lo resetto ... cosi uso "now" nel check
            // With dayTime "08:30", at 20:15 today's 08:30 has passed and tomorrow's 08:30 is
            // returned, while at 07:00 today's 08:30 is returned.
            if(dNow.after(previewFixedDay)) { // orario di oggi gia' passato: scelgo domani
                fixedTODAY = nextFixedDay;
            } else {
                fixedTODAY = previewFixedDay;
            }
        }
    	
    	return fixedTODAY;
    }
}
