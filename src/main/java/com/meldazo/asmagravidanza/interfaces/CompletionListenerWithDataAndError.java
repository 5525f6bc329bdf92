/*
 * Completion callback whose failure path carries both the data and a typed error value.
 */
package com.meldazo.asmagravidanza.interfaces;

public interface CompletionListenerWithDataAndError<DATA, ERROR> {

    public void onDone(DATA data);
    public void onDoneWithError(DATA data, ERROR error);

}
