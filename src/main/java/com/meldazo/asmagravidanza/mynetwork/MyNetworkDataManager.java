/*
 * Holds the app-wide backend adapter, which stays null until initialize is called.
 */
package com.meldazo.asmagravidanza.mynetwork;

public class MyNetworkDataManager {

    public static MyNetworkAdapterDataManager adapter=null;

    public static void initialize(){
        adapter= BackendLessDataManager.getInstance();
    }

}
