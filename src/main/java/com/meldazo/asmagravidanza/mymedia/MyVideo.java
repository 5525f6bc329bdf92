/*
 * Wraps a video given by a local path, with static MediaStore lookups and launchers for the player
 * screens. getThumbnailPathForLocalFile first resolves a content URI to a media ID through
 * getFileId, then queries the video thumbnails table for that ID and returns the thumbnail's file
 * path. showVideo and showVideoStreaming pass a path or URL to their activities as intent extras.
 */
package com.meldazo.asmagravidanza.mymedia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.meldazo.asmagravidanza.activities.media.MyVideoPlayerActivity;
import com.meldazo.asmagravidanza.activities.media.MyVideoStreamingPlayerActivity;
import com.meldazo.asmagravidanza.mysystem.MySystem;

// -------- VIDEO -------
public class MyVideo {
    /**
     * Projection for the thumbnail query: only the thumbnail file path column is fetched.
     */
    public static String thumbColumns[] = {MediaStore.Video.Media.DATA};
    /**
     * Projection for getFileId: only the media ID column is fetched.
     */
    public static String mediaColumns[] = {MediaStore.Video.Media._ID};

    private String localPath = null;
    private MediaStore.Video video = null;
    private Bitmap thumbnail =  null;

    public String getLocalPath() {
        return localPath;
    }

    public void setThumbnail(Bitmap thumb){
        thumbnail=thumb;
    }


    public void setFromMedia(MediaStore.Video video) {
        this.video = video;
    }

    public void setFromLocalPath(String localPath) {
        this.localPath = localPath;
    }


    public static String getThumbnailPathForLocalFile(Activity context, Uri fileUri) {
        long fileId = getFileId(context, fileUri);

        MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), fileId, MediaStore.Images.Thumbnails.MICRO_KIND, null);

        // The selection matches thumbnails whose VIDEO_ID equals fileId; if several rows match,
        // only the first one's path is returned, and no rows gives null.
        Cursor thumbCursor = context.managedQuery(
                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                thumbColumns,
                MediaStore.Video.Thumbnails.VIDEO_ID +" = " + fileId,
                null,
                null);

        if (thumbCursor.moveToFirst()) {
            String thumbPath = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
            return thumbPath;
        }

        return null;
    }

    /**
     * Reads the _ID of the first row the URI resolves to, read as int and widened to long; an
     * empty result yields 0.
     */
    public static long getFileId(Activity context, Uri fileUri) {
        Cursor cursor = context.managedQuery(fileUri, mediaColumns, null, null, null);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int id = cursor.getInt(columnIndex);
            return id;
        }
        return 0;

    }

    public static void showVideoStreaming(Context c, String videoURL) {
        Intent i = new Intent(c, MyVideoStreamingPlayerActivity.class);
        // The extra name is a literal string, so it must match the key the streaming player
        // activity reads.
        i.putExtra("KEY_VIDEO_URL", videoURL);
        MySystem.context.startActivity(i);
    }

    public void showVideo(Context c) {
        Intent i = new Intent(c, MyVideoPlayerActivity.class);
        // localPath is sent as is, including null when no path was set.
        i.putExtra("KEY_VIDEO_PATH", localPath);
        MySystem.context.startActivity(i);
    }

}
