package com.fenvozo.doctor.widget.recording;

import android.net.Uri;

/**
 * What AudioRecordManager tells the screen while a voice note is recorded.
 */
public interface IAudioRecordListener {
    /** Recording is about to start: show the recording panel. */
    void initTipView();

    /** counttime seconds of the allowed length are left. */
    void setTimeoutTipView(int counttime);

    /** Recording runs. */
    void setRecordingTipView();

    /** The recording was too short and was dropped. */
    void setAudioShortTipView();

    /** The recording was cancelled and dropped. */
    void setCancelTipView();

    /** Recording is over: hide the recording panel. */
    void destroyTipView();

    void onStartRecord();

    /** The input level, 0 to 7. */
    void onAudioDBChanged(int db);

    /** The recording is kept at audioPath; duration in seconds. */
    void onFinish(Uri audioPath, int duration);
}
