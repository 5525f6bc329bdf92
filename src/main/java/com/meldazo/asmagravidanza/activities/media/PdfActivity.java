/*
 * Declares the same three intent keys as MyPdfActivity, but closes itself as soon as it is
 * created, whatever extras it receives. Its three open methods have empty bodies, and the back
 * button keeps its default handling.
 */
package com.meldazo.asmagravidanza.activities.media;

import android.app.Activity;
import android.os.Bundle;

public class PdfActivity extends Activity {

    //file path on storage
    public static String KEY_PDF_FILE_SD_NAME = "KEY_PDF_FILE_SD_NAME";
    //app file
    public static String KEY_PDF_FILE_NAME = "KEY_PDF_FILE_NAME";
    //link url
    public static String KEY_PDF_FILE_URL = "KEY_PDF_FILE_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish is called right after the parent's setup, so no layout is set and nothing is
        // shown.
        finish();
    }

    private void openPdfOnSD(String filename){

    }

    private void openPdf(String filename){

    }

    private void openPdfFromUrl(String fileUrl){


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
