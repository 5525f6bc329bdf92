/*
 * Callback pair that signals an operation finished, or failed with an error message.
 */
package com.meldazo.asmagravidanza.interfaces;

public interface CompletionListener {

    public void onDone();
    public void onDoneWithError(String error);
}
