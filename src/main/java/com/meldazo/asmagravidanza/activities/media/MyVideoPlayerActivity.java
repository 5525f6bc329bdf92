/*
 * Plays a local video file, whose path comes from KEY_VIDEO_PATH, in a VideoView and closes the
 * screen when playback ends. onCreate reads the path, finds the view, sets a MediaController and
 * sends message 1 to the handler. The handler then gives the path to the view, starts playback and
 * registers a completion listener that calls finish. A separate MediaPlayer field is created with
 * the activity and released in onDestroy. The surface callbacks have empty bodies.
 */
package com.meldazo.asmagravidanza.activities.media;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.widget.MediaController;
import android.widget.VideoView;

import com.meldazo.asmagravidanza.R;

import java.io.File;
import java.io.FileInputStream;

/**
 * This class plays a video on screen.
 */
public class MyVideoPlayerActivity extends Activity implements SurfaceHolder.Callback {

    public static final String KEY_VIDEO_PATH = "KEY_VIDEO_PATH";

    SurfaceHolder _videoHolder;
    MediaPlayer _mediaPlayer = new MediaPlayer();
    private VideoView _UIVideo;
    private String videoPath;
    private boolean hasActiveHolder = false;

    /**
     * The handler is made during construction on the main thread and bound to its looper, so
     * handleMessage runs on the UI thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Only message code 1 starts playback; any other code is ignored.
            if (msg.what == 1) {
                _UIVideo.setVideoPath(videoPath);
                _UIVideo.requestFocus();
                _UIVideo.start();
                _UIVideo
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                // Ending playback closes the activity, so the user returns to the
                                // previous screen.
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
        videoPath = getIntent().getStringExtra(KEY_VIDEO_PATH);

        _UIVideo = (VideoView) findViewById(R.id.VideoPlayerView);

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(_UIVideo);
        _UIVideo.setMediaController(new MediaController(this));
        // Playback is started through the handler, which runs it after onCreate returns, on a
        // later turn of the main loop.
        handler.sendEmptyMessage(1);
    }

    private void playVideo() {
        try {
            File file = new File(videoPath);
            FileInputStream fileInputStream = new FileInputStream(file);
            // The player is given the open file's descriptor instead of the path string.
            _mediaPlayer.setDataSource(fileInputStream.getFD());
            _mediaPlayer.setDisplay(_videoHolder);
            // prepare blocks until the file is ready, so start only runs once it can play.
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
