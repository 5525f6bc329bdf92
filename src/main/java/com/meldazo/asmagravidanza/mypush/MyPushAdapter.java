/*
 * Defines the push operations the app calls, which are implemented by MyBackendlessPushAdapter.
 */
package com.meldazo.asmagravidanza.mypush;

import com.meldazo.asmagravidanza.interfaces.CompletionListener;

public abstract class MyPushAdapter {

    public abstract void resetChannels();

    public abstract void saveChannels();

    public abstract void sendPushNewQuestion(CompletionListener completion);
}
