/*
 * Callback that receives saved content together with any number of string parameters.
 */
package com.meldazo.asmagravidanza.interfaces;

public interface MultiSaveCompletedListener {

    void onSaved(String content, String... params);

}
