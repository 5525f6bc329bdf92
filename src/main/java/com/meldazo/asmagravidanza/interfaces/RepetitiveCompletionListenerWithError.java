package com.meldazo.asmagravidanza.interfaces;

/**
 * when you have a list of items  to process
 * @param <ITEM> item
 * @param <ERROR> exception or error
 */
public interface RepetitiveCompletionListenerWithError<ITEM, ERROR>{
    public boolean onItem(ITEM data);
    /**
     * Item errors carry the failing item together with its error.
     */
    public void onItemError(ITEM data, ERROR error);
    public void onDone();

}
