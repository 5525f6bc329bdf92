/*
 * Describes a PDF by a local file path or a web address and opens it in MyPdfActivity. showPdf
 * prefers the local path; the web address is used only when the path is null, empty or whitespace,
 * and when both are blank nothing is started.
 */
package com.meldazo.asmagravidanza.mymedia;

import android.content.Context;
import android.content.Intent;

import com.meldazo.asmagravidanza.activities.media.MyPdfActivity;

import org.apache.commons.lang3.StringUtils;

// -------- PDF -------
public class MyPdf {

    private String localPath = null;
    private String webUrl = null;


    public String getLocalPath() {
        return localPath;
    }

    public void setFromLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setFromWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void showPdf(Context context) {
        if (!StringUtils.isBlank(localPath)) {
            Intent i = new Intent(context, MyPdfActivity.class);
            // Each source goes under its own extra key, so the activity can tell a file from a
            // URL.
            i.putExtra(MyPdfActivity.KEY_PDF_FILE_SD_NAME, localPath);
            context.startActivity(i);
        } else if (!StringUtils.isBlank(webUrl)) {
            Intent i = new Intent(context, MyPdfActivity.class);
            i.putExtra(MyPdfActivity.KEY_PDF_FILE_URL, webUrl);
            context.startActivity(i);
        }
    }


}
