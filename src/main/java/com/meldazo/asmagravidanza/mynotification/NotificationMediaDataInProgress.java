package com.meldazo.asmagravidanza.mynotification;

/*
 * Evento dispatchato nel momento in cui un MEDIA è in fase di download
 */
public class NotificationMediaDataInProgress {

    private String mediaID;
    private int progress;

    /**
     * Immutable after construction; progress is stored as given, with no range check or clamping
     * here.
     */
    public NotificationMediaDataInProgress(String mediaID, int progress) {
        super();
        this.mediaID = mediaID;
        this.progress = progress;
    }

    public String getMediaID() {
        return mediaID;
    }

    public int getProgress() {
        return progress;
    }
}
