/*
 * Streams a video from the URL in KEY_VIDEO_URL in a VideoView and closes the screen when playback
 * ends. onCreate reads the URL, finds the view, sets a MediaController and sends message 1 to the
 * handler. The handler parses the URL into a Uri, hands it to the view, starts playback and
 * registers a completion listener that calls finish. A separate MediaPlayer field is created with
 * the activity and released in onDestroy.
 */
package com.meldazo.asmagravidanza.activities.media;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.widget.MediaController;
import android.widget.VideoView;

import com.meldazo.asmagravidanza.R;

/**
 * This class plays a video on screen.
 */
public class MyVideoStreamingPlayerActivity extends Activity implements SurfaceHolder.Callback {

    public static final String KEY_VIDEO_URL = "KEY_VIDEO_URL";

    SurfaceHolder _videoHolder;
    MediaPlayer _mediaPlayer = new MediaPlayer();
    private VideoView _UIVideo;
    private String videoUrl;
    private boolean hasActiveHolder = false;

    /**
     * The handler is created during construction on the main thread, so its messages are handled
     * on the UI thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

                // Uri.parse does not check the string, so a malformed URL only shows up as a
                // playback failure in the view.
                Uri video = Uri.parse(videoUrl);
                _UIVideo.setVideoURI(video);
                _UIVideo.requestFocus();
                _UIVideo.start();
                _UIVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        finish();
                    }
                });
            }
        }

    };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.my_activity_video_player);
        videoUrl = getIntent().getStringExtra(KEY_VIDEO_URL);

        _UIVideo = (VideoView) findViewById(R.id.VideoPlayerView);

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(_UIVideo);
        _UIVideo.setMediaController(new MediaController(this));
        // Sending the message defers the start until after onCreate has returned.
        handler.sendEmptyMessage(1);
    }

    private void playVideo() {
        try {
            // Playback is routed to the music audio stream, so the media volume controls it.
            _mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            _mediaPlayer.setDataSource(videoUrl);
            _mediaPlayer.setDisplay(_videoHolder);
            // prepare is synchronous, so for a network source this call waits for the stream to
            // become ready.
            _mediaPlayer.prepare();
            _mediaPlayer.start();
            _mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Frees the player that the activity allocates with it.
    @Override
    protected void onDestroy() {
        _mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

}
