/*
 * Shows a PDF in a PDFView, taking its source from one of three intent extras. An asset name is
 * checked first, then a path on storage, then a URL; the first extra present wins, and with none
 * the activity closes. A URL is downloaded by MyAsynchDownloader into the app's writable folder
 * and then shown as a stored file. A failed download closes the activity. Assets and stored files
 * load with the same settings: vertical scrolling, double tap, first page, no annotations, no
 * password, no scroll handle and antialiasing on.
 */
package com.meldazo.asmagravidanza.activities.media;

import android.app.Activity;
import android.os.Bundle;
import android.os.RecoverySystem;

import com.meldazo.asmagravidanza.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.meldazo.asmagravidanza.interfaces.CompletionListener;
import com.meldazo.asmagravidanza.mycolor.utils.MyAsynchDownloader;
import com.meldazo.asmagravidanza.mycolor.utils.MyUtils;
import com.meldazo.asmagravidanza.mysystem.MyAppConstants;

import java.io.File;

public class MyPdfActivity extends Activity {

    //file path on storage
    public static String KEY_PDF_FILE_SD_NAME = "KEY_PDF_FILE_SD_NAME";
    //app file
    public static String KEY_PDF_FILE_NAME = "KEY_PDF_FILE_NAME";
    //link url
    public static String KEY_PDF_FILE_URL = "KEY_PDF_FILE_URL";

    private PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_media_pdf);

        pdfView = findViewById(R.id.my_media_pdf_pdfview);

        // If an intent carries both an asset name and a URL, the asset name wins and the URL is
        // ignored.
        if (getIntent().hasExtra(KEY_PDF_FILE_NAME)){
            String fileName = getIntent().getStringExtra(KEY_PDF_FILE_NAME);
            openPdf(fileName);
        } else if (getIntent().hasExtra(KEY_PDF_FILE_SD_NAME)){
            String fileName = getIntent().getStringExtra(KEY_PDF_FILE_SD_NAME);
            openPdfOnSD(fileName);
        }
        else if (getIntent().hasExtra(KEY_PDF_FILE_URL)){
            String fileUrl = getIntent().getStringExtra(KEY_PDF_FILE_URL);
            openPdfFromUrl(fileUrl);
        } else {
            // With no known extra there is nothing to show, so the activity closes at once.
            finish();
        }
    }

    private void openPdfOnSD(String filename){
        File file = new File(filename);
        // The name is used as a full path; a relative name would resolve against the process's
        // working directory, not the app folder.
        pdfView.fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .load();
    }

    private void openPdf(String filename){
        // fromAsset reads the name from the app's packaged assets, not from storage.
        pdfView.fromAsset(filename)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .load();
    }

    /**
     * Downloads the file into the app's folder, named after its URL, then shows it as a stored
     * file.
     */
    private void openPdfFromUrl(String fileUrl){
        File folder = MyUtils.getAvailableWritingDirectory(MyAppConstants.APP_FOLDER_NAME);
        // The local file name comes from the URL through MyUtils.fixFileName and lives in the
        // app's folder.
        final File file = new File(folder, MyUtils.fixFileName(fileUrl));
        new MyAsynchDownloader(fileUrl, file.getAbsolutePath(), new RecoverySystem.ProgressListener() {
            // Download progress is received but not shown.
            @Override
            public void onProgress(int progress) {
            }
        }, new CompletionListener() {
            @Override
            public void onDone() {
                // The PDF is loaded through runOnUiThread so the view is touched on the main
                // thread, whatever thread the downloader calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openPdfOnSD(file.getAbsolutePath());
                    }
                });
            }

            @Override
            public void onDoneWithError(String error) {
                // A download error closes the screen without showing the error text.
                finish();
            }
        }).execute();
    }

    @Override
    public void onBackPressed() {
        // Leaves the default back handling unchanged, which finishes the activity.
        super.onBackPressed();
    }
}
