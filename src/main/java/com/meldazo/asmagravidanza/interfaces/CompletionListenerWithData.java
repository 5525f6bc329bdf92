/*
 * Completion callback that delivers a typed result on success, or an error message on failure.
 */
package com.meldazo.asmagravidanza.interfaces;

public interface CompletionListenerWithData<E> {

    public void onDone(E data);
    public void onDoneWithError(String error);

}
