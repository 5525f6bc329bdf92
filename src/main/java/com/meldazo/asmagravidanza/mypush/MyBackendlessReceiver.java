/*
 * Receives Backendless push broadcasts through the inherited receiver, with errors silently
 * dropped.
 */
package com.meldazo.asmagravidanza.mypush;

import android.content.Context;

import com.backendless.push.BackendlessBroadcastReceiver;

public class MyBackendlessReceiver extends BackendlessBroadcastReceiver
{
    /**
     * The empty body discards every error message reported to this receiver.
     */
    @Override
    public void onError(Context context, String message)
    {
        // errors are ignored
    }
}
