/*
 * Downloads a URL into a local file on an AsyncTask worker thread, reports percent progress for
 * each chunk, and finishes through a CompletionListener. The constructor stores both paths and
 * both listeners. execute() then runs doInBackground, which ignores its params and returns null.
 * Results therefore reach callers only through the listeners, which are invoked on the worker
 * thread, not the UI thread.
 */
package com.meldazo.asmagravidanza.mycolor.utils;

import android.os.AsyncTask;
import android.os.RecoverySystem;
import android.util.Log;

import com.meldazo.asmagravidanza.interfaces.CompletionListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * downloads a remote resource into a local file, reporting the progress
 */


public class MyAsynchDownloader extends AsyncTask {

    private RecoverySystem.ProgressListener progressListener;
    private CompletionListener completionListener;
    private String resourceUrl;
    private String outputUrl;

    public MyAsynchDownloader(String resourceUrl, String outputUrl, RecoverySystem.ProgressListener progressListener, CompletionListener completionListener) {

        this.progressListener = progressListener;
        this.completionListener = completionListener;

        this.resourceUrl = resourceUrl;
        this.outputUrl = outputUrl;
    }

    @Override
    protected Object doInBackground(Object[] params) {


        // The connection must open within 5 s, and each read may block for at most 30 s before
        // throwing, which ends in onDoneWithError.
        int TIMEOUT_CONNECTION = 5000;//5sec
        int TIMEOUT_SOCKET = 30000;//30sec

        try {


            URL url = new URL(resourceUrl);
            File file = new File(outputUrl);
            if (file == null && completionListener != null)
                completionListener.onDoneWithError("No Data");

            long startTime = System.currentTimeMillis();
            Log.i("MyUtils.downloadFromUrl", "Download beginning: " + resourceUrl);
            URLConnection ucon = url.openConnection();
            ucon.setReadTimeout(TIMEOUT_SOCKET);
            ucon.setConnectTimeout(TIMEOUT_CONNECTION);


            InputStream is = ucon.getInputStream();
            BufferedInputStream inStream = new BufferedInputStream(is, 1024 * 5);
            FileOutputStream outStream = new FileOutputStream(file);
            // Data moves in chunks of up to 5120 bytes, matching the buffered stream size, and
            // progress is reported once per chunk.
            byte[] buff = new byte[5 * 1024];
            int totRead = 0;
            int totToRead = ucon.getContentLength();
            int percCompleted = 0;

            int len;
            while ((len = inStream.read(buff)) != -1) {
                outStream.write(buff, 0, len);
                totRead += len;
                // Float division avoids integer truncation to zero: 2560 bytes read of 10240 total
                // gives 0.25, so 25 is reported.
                percCompleted = (int) (((float) totRead / (float) totToRead) * 100.0f);
                progressListener.onProgress(percCompleted);
            }

            // Flushing and closing happen before onDone, so the file is complete by the time the
            // listener reacts.
            outStream.flush();
            outStream.close();
            inStream.close();

            Log.i("MyUtils.downloadFromUrl", "download completed in "
                    + ((System.currentTimeMillis() - startTime) / 1000)
                    + " sec");

            if (completionListener != null)
                completionListener.onDone();

        } catch (Exception e) {

            // Any exception from URL parsing, connecting, reading, writing or the progress
            // listener ends up here and is reported with its message, which can be null.
            e.printStackTrace();

            if (completionListener != null)
                completionListener.onDoneWithError(e.getMessage());
        }

        return null;
    }

}
