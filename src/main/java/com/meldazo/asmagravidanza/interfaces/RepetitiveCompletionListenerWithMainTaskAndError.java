package com.meldazo.asmagravidanza.interfaces;

/**
 * when you have a list of items  to process
 * @param <MI> main item
 * @param <I> item
 * @param <ERROR> exception or error
 */
public interface RepetitiveCompletionListenerWithMainTaskAndError<MI, I, ERROR> extends RepetitiveCompletionListenerWithError<I,ERROR>{
    /**
     * Called with the main item and its error once it finishes; returns a boolean to the caller.
     */
    boolean onMainFinised(MI data, ERROR error);
    public void onDone();
    public boolean onItem(I data);
    public void onItemError(I data, ERROR error);

}
