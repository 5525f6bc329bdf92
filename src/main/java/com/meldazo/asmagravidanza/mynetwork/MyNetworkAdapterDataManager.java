/*
 * Declares the backend operations the app needs, namely password recovery, login, registration,
 * sending user details, medicine diary changes and completed tests, syncing, doctor queries and
 * named counters, without tying them to a particular service. Results reach the caller through the
 * listener argument rather than a return value. The methods that take
 * CompletionListenerWithDataAndError hand back a MyMedsDiary, a MyTest or an Integer, with a
 * String as the error type.
 */
package com.meldazo.asmagravidanza.mynetwork;

import com.meldazo.asmagravidanza.dao.MyMedsDiary;
import com.meldazo.asmagravidanza.dao.MyTest;
import com.meldazo.asmagravidanza.interfaces.CompletionListener;
import com.meldazo.asmagravidanza.interfaces.CompletionListenerWithDataAndError;

public abstract class MyNetworkAdapterDataManager {

    public abstract void recoverPassword(String email, final CompletionListener completionListener);

    public abstract void loginUser(String email, String password, final CompletionListener completionListener);

    public abstract void registerUser(String name, String surname, String email, String password, final CompletionListener completionListener);

    public abstract void sendUserDetails(final CompletionListener completionListener);

    /**
     * The listener receives the diary entry as handled by the backend, or a String error.
     */
    public abstract void sendMedsDiaryChange(MyMedsDiary medicine, final CompletionListenerWithDataAndError<MyMedsDiary, String> completionListener);

    public abstract void sendTestCompleted(MyTest test, final CompletionListenerWithDataAndError<MyTest, String> completionListener);

    /**
     * Synchronisation runs in two steps: synchBaseDataWithCompletion and synchDataToSent, each
     * reporting through its own listener.
     */
    public abstract void synchBaseDataWithCompletion(final CompletionListener completionListener);

    public abstract void synchDataToSent(final CompletionListener completionListener);

    public abstract void doctorGetPatients(final CompletionListener completionListener);

    public abstract void doctorGetEmergencyMed(final CompletionListener completionListener);

    // Counters

    public abstract void counterGet(String name, final CompletionListenerWithDataAndError<Integer, String> completionListener);

    /**
     * Counters are addressed by name; the new value comes back through the listener as an Integer.
     */
    public abstract void counterIncrement(String name, final CompletionListenerWithDataAndError<Integer, String> completionListener);

    public abstract void counterDecrement(String name, final CompletionListenerWithDataAndError<Integer, String> completionListener);


}
