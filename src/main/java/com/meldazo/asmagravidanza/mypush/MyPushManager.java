/*
 * Holds the shared push adapter, which stays null until initialize runs.
 */
package com.meldazo.asmagravidanza.mypush;

public class MyPushManager {

    public static MyPushAdapter adapter = null;

    public static void initialize() {
        adapter = MyBackendlessPushAdapter.getInstance();
    }
}
