package com.meldazo.asmagravidanza.mynotification;

/*
 * Evento dispatchato nel momento in cui un MEDIA è stato
 * recuperato (in DATA) al completo, oppure e' andato in errore.
 */
public class NotificationMediaDataCompleted {

    private String mediaID;
    private String error;

    /**
     * Immutable after construction; the error is stored as given, so listeners check it to tell
     * failure from success.
     */
    public NotificationMediaDataCompleted(String mediaID, String error) {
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
