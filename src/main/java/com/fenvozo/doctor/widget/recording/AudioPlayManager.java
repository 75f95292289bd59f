/*
 * Plays voice notes through a single app-wide MediaPlayer. startPlay stops any playback under way,
 * then prepares the new source synchronously and starts it. The player, its listener and the
 * playing URI are shared fields that release() clears together, so each callback copies them to
 * locals before releasing. A playback that starts reports onStart, then either onComplete at its
 * end or onStop when stopPlay ends it; a source that fails to load reports only onStop.
 */
package com.fenvozo.doctor.widget.recording;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one voice note at a time; starting another stops the one playing.
 */
public class AudioPlayManager {
    private static AudioPlayManager instance;

    private MediaPlayer player;
    private Uri playingUri;
    private IAudioPlayListener listener;

    private AudioPlayManager() {
    }

    public static synchronized AudioPlayManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayManager();
        }
        return instance;
    }

    /**
     * uri is a file (with or without the file scheme), a content or a web address.
     */
    public void startPlay(Context context, Uri uri, IAudioPlayListener listener) {
        // Runs before the fields are set, so the previous caller gets its onStop and release()
        // cannot clear the new listener.
        stopPlay();
        this.listener = listener;
        playingUri = uri;
        player = new MediaPlayer();
        try {
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                player.setDataSource(uri.getPath());
            } else {
                player.setDataSource(context, uri);
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    IAudioPlayListener done = AudioPlayManager.this.listener;
                    Uri played = playingUri;
                    release();
                    if (done != null) {
                        done.onComplete(played);
                    }
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            stopPlay();
            return;
        }
        if (listener != null) {
            listener.onStart(uri);
        }
    }

    public void stopPlay() {
        if (player == null) {
            return;
        }
        IAudioPlayListener stopped = listener;
        Uri played = playingUri;
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
        }
        release();
        if (stopped != null) {
            stopped.onStop(played);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        listener = null;
        playingUri = null;
    }
}
