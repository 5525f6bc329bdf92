/*
 * Callback that receives saved content together with a single string parameter.
 */
package com.meldazo.asmagravidanza.interfaces;

public interface SaveCompletedListener {

    void onSaved(String content, String param);

}
