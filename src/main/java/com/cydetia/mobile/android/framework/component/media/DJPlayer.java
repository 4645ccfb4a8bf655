/*
 * Plays one local voice file at a time through a shared instance, and reports its duration, start,
 * each elapsed second and stop to one listener. play stops any earlier playback, turns the path
 * into a content URI on Android N and later, prepares the player synchronously, asks the music
 * service to pause and starts. A one-second Handler tick counts playTime only while the state is
 * PLAYING. pause and resume move between PLAYING and PAUSING, a natural end sets FINISHED, and
 * stop releases the player and resets the state to NONE.
 */
package com.cydetia.mobile.android.framework.component.media;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;

import com.cydetia.mobile.android.framework.DJUtil;
import com.cydetia.mobile.android.framework.component.media.handler.IPlayerListener;

import java.io.File;

public class DJPlayer {
    public static final int NONE = 0;
    public static final int PLAYING = 1;
    public static final int PAUSING = 2;
    public static final int FINISHED = 3;
    /**
     * Created on the first player() call and reused by later calls.
     */
    private static DJPlayer player = null;
    public MediaPlayer mMediaPlayer;
    private int state = NONE;
    /**
     * Counts ticks while playing, not the media position; only stop resets it, and play calls stop
     * in any state other than NONE, so each new playback counts from 0.
     */
    private int playTime = 0;
    private IPlayerListener playerListener;
    private Handler handler = null;

    public static DJPlayer player() {
        if (DJPlayer.player == null) {
            DJPlayer.player = new DJPlayer();
        }
        return DJPlayer.player;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so player() must first be called on a
     * thread that has one, such as the main thread.
     */
    private DJPlayer() {
        handler = new Handler();
    }


    public void play(String voiceUrl, IPlayerListener listener) {
        try {
            // Playback in progress is stopped first, so the old listener (if any) hears
            // onPlayStop before being replaced.
            if (state != NONE) {
                stop();
            }
            // When the path is null or the file is missing, earlier playback has still been
            // stopped, but no listener is set and no callback runs.
            if (voiceUrl != null) {
                File voiceFile = new File(voiceUrl);
                if (voiceFile.exists()) {
                    playerListener = listener;

                    Uri mvoiceUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The authority is the package name plus ".FileProvider" and must match
                        // the provider declared in the manifest.
                        mvoiceUri = FileProvider.getUriForFile(DJUtil.application(), DJUtil.application().getPackageName() + ".FileProvider", voiceFile);
                    } else {
                        mvoiceUri = Uri.fromFile(voiceFile);
                    }
                    try {
                        mMediaPlayer = new MediaPlayer();
                        mMediaPlayer.setDataSource(DJUtil.application(), mvoiceUri);
                        mMediaPlayer.prepare();
                        if (mMediaPlayer.getDuration() != 0 && playerListener != null) {
                            // The duration is given in milliseconds and cut to whole seconds, so
                            // 2500 ms is reported as 2.
                            playerListener.onDurationGaint(mMediaPlayer.getDuration() / 1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On failure the player is released and the file is deleted; the state
                        // stays NONE and onPlayStart is never called.
                        if (mMediaPlayer != null) {
                            mMediaPlayer.release();
                            mMediaPlayer = null;
                        }
                        if (voiceFile != null && voiceFile.exists())
                            voiceFile.delete();
                        return;
                    }

                    if (playerListener != null) {
                        playerListener.onPlayStart();
                    }

                    //pause music server
                    Intent i = new Intent("com.android.music.musicservicecommand");
                    // Broadcasts a pause command to the platform music service so its audio does
                    // not play over the voice.
                    i.putExtra("command", "pause");
                    DJUtil.application().sendBroadcast(i);

                    // 不循环
                    mMediaPlayer.setLooping(false);
                    mMediaPlayer.start();
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Setting FINISHED stops the tick from posting again, but the player
                            // is not released until the next stop or play.
                            state = FINISHED;
                            if (playerListener != null) {
                                playerListener.onPlayStop();
                            }
                        }
                    });
                    // The first tick arrives one second after start, so onProgress(1) comes after
                    // about one second of audio.
                    handler.postDelayed(timeRunnable, 1000);
                    state = PLAYING;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        // Removing the pending tick freezes playTime while paused.
        if (state == PLAYING && mMediaPlayer.isPlaying()) {
            handler.removeCallbacks(timeRunnable);
            mMediaPlayer.pause();
            state = PAUSING;
        }
    }

    public void resume() {
        if (state == PAUSING) {
            // The tick is posted a full second after resume, so a partial second is lost: paused
            // 1.5 s in, playTime stays 1 and rises to 2 one second after resuming.
            handler.postDelayed(timeRunnable, 1000);
            mMediaPlayer.start();
            state = PLAYING;
        }
    }

    public void stop() {
        // This also runs from FINISHED, so after a natural end the listener hears onPlayStop once
        // from completion and again here.
        if (state != NONE && mMediaPlayer != null) {
            handler.removeCallbacks(timeRunnable);
            playTime = 0;
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            state = NONE;
            if (playerListener != null) {
                playerListener.onPlayStop();
            }
        }
    }

    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the state leaves PLAYING, the tick stops posting itself, which ends the
            // counting loop.
            if (state == PLAYING) {
                playTime++;
                if (playerListener != null) {
                    playerListener.onProgress(playTime);
                }
                // 每秒计时一次
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Swaps the listener without stopping playback; callbacks that follow go to the new one.
     */
    public void setPlayerListener(IPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public int getState() {
        return state;
    }

    public int getCurrentPosition() {
        // Returns milliseconds; it is 0 after stop or a failed play, but still reads the player
        // after FINISHED, since that player is not yet released.
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }
}
