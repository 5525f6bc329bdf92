package com.meldazo.asmagravidanza.mynotification;

/*
 * Evento dispatchato nel momento in cui un MEDIA è stato
 * recuperato (in Thumbnail) al completo, oppure e' andato in errore.
 */
public class NotificationMediaThumbnailCompleted {

    private String mediaID;
    private String error;

    /**
     * Fields never change after construction, and the error string is stored exactly as passed,
     * success or failure alike.
     */
    public NotificationMediaThumbnailCompleted(String mediaID, String error) {
        super();
        this.mediaID = mediaID;
        this.error = error;
    }

    public String getMediaID() {
        return mediaID;
    }

    public String getError() {
        return error;
    }
}
