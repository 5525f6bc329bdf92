/*
 * Tracks which media IDs currently have a data download or a thumbnail download in progress, so a
 * second request for the same ID can be refused. A caller calls a start method, proceeds only on
 * true, and calls the matching end method when done; the get methods hand back the tracking record
 * so listeners can be attached. All list access runs under one shared lock.
 */
package com.meldazo.asmagravidanza.dao.core;

import android.os.RecoverySystem;

import com.meldazo.asmagravidanza.interfaces.CompletionListener;

import java.util.ArrayList;
import java.util.List;

public class MyMediaManager {

    private static MyMediaManager instance = null;
    private List<MyMediaDownloadInfo> mediaDataInDownload = new ArrayList<MyMediaManager.MyMediaDownloadInfo>();
    private List<MyMediaDownloadInfo> mediaThumbnailInDownload = new ArrayList<MyMediaManager.MyMediaDownloadInfo>();
    private Object synchObject = new Object();	// lock guarding the download lists

    private MyMediaManager() {
    }

    public static synchronized MyMediaManager getInstance() {
        if (instance == null) {
            instance = new MyMediaManager();
        }
        return instance;
    }

    /**
     * Returns false when the ID is already tracked, so each list holds at most one record per ID;
     * the check and the add happen under the same lock, so two threads cannot both get true.
     */
    public boolean startDownloadingMediaData(String mediaID) {
        synchronized(synchObject) {
            if (containsMedia(mediaDataInDownload, mediaID)) {
                return false;
            } else {
                addMedia(mediaDataInDownload, mediaID);
                return true;
            }
        }
    }

    public void endDownloadingMediaData(String mediaID) {
        synchronized(synchObject) {
            removeMedia(mediaDataInDownload, mediaID);
        }
    }

    public boolean startDownloadingMediaThumbnail(String mediaID) {
        synchronized(synchObject) {
            if (containsMedia(mediaThumbnailInDownload, mediaID)) {
                return false;
            } else {
                addMedia(mediaThumbnailInDownload, mediaID);
                return true;
            }
        }
    }

    public void endDownloadingMediaThumbnail(String mediaID) {
        synchronized(synchObject) {
            removeMedia(mediaThumbnailInDownload, mediaID);
        }
    }

    /**
     * The record returned is the live list element, and setting its fields happens after the lock
     * is released; the result is null when the ID is not tracked.
     */
    public MyMediaDownloadInfo getMediaData(String mediaID) {
        synchronized(synchObject) {
            return getMedia(mediaDataInDownload, mediaID);
        }
    }

    public MyMediaDownloadInfo getMediaThumbanil(String mediaID) {
        synchronized(synchObject) {
            return getMedia(mediaThumbnailInDownload, mediaID);
        }
    }

    private MyMediaDownloadInfo getMedia(List<MyMediaDownloadInfo> list, String mediaToFind) {
        for (MyMediaDownloadInfo m : list) {
            if (m.mediaID.equals(mediaToFind)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Listeners start null; callers set them on the record obtained through getMediaData or
     * getMediaThumbanil.
     */
    private void addMedia(List<MyMediaDownloadInfo> list, String mediaToAdd) {
        MyMediaDownloadInfo m = new MyMediaDownloadInfo();
        m.mediaID = mediaToAdd;
        m.completionListener = null;
        m.progressListener = null;
        list.add(m);
    }

    private boolean containsMedia(List<MyMediaDownloadInfo> list, String mediaToFind) {
        for (MyMediaDownloadInfo m : list) {
            if (m.mediaID.equals(mediaToFind)) {
                return true;
            }
        }
        return false;
    }

    private void removeMedia(List<MyMediaDownloadInfo> list, String mediaToRemove) {
        for (MyMediaDownloadInfo m : list) {
            if (m.mediaID.equals(mediaToRemove)) {
                // Leaving the loop right after the removal keeps the for-each iterator from
                // advancing over a modified list, which would throw
                // ConcurrentModificationException.
                list.remove(m);
                break;
            }
        }
    }

    public class MyMediaDownloadInfo {
        public String mediaID;
        public CompletionListener completionListener;
        public RecoverySystem.ProgressListener progressListener;
    }

}
