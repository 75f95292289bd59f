package com.fenvozo.doctor.widget.recording;

import android.net.Uri;

/**
 * What AudioPlayManager tells the screen about one playback.
 */
public interface IAudioPlayListener {
    void onStart(Uri playedUri);

    /** Stopped before its end, or it could not be played. */
    void onStop(Uri playedUri);

    void onComplete(Uri playedUri);
}
