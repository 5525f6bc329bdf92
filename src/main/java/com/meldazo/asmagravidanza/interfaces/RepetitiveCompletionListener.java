package com.meldazo.asmagravidanza.interfaces;

/**
 * when you have a list of items  to process
 * @param <I> item
 */
public interface RepetitiveCompletionListener<I> {
    /**
     * Called for each item; the returned boolean goes back to the caller.
     */
    public boolean onItem(I data);
    public void onItemError(String error);
    public void onDone();

}
