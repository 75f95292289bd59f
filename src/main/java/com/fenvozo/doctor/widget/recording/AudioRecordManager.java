/*
 * Records microphone audio as AMR narrowband through one app-wide MediaRecorder and reports each
 * stage to a single IAudioRecordListener. startRecord opens the output file and starts a
 * one-second tick on the main looper. The tick reports the input level, shows a countdown in the
 * last ten seconds and ends the recording at maxVoiceDuration. stopRecord keeps or drops the file
 * by its length and willCancelRecord always drops it; both return at once when nothing is
 * recording. The private release() frees the recorder, the stream and the tick.
 */
package com.fenvozo.doctor.widget.recording;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records one voice note at a time with the microphone into savePath/voice_word.amr (AMR), the
 * file the editor uploads. Recordings under a second are dropped; a recording stops by itself at
 * the maximum duration.
 */
public class AudioRecordManager {
    public static final String FILE_NAME = "voice_word.amr";
    private static final int MIN_SECONDS = 1;
    private static AudioRecordManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IAudioRecordListener listener;
    private String savePath;
    private int maxVoiceDuration = 60;
    private MediaRecorder recorder;
    private FileOutputStream output;
    private File file;
    private long startTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            if (listener != null) {
                listener.onAudioDBChanged(level());
            }
            // Whole seconds left, truncated: with the default 60 and 52.7 s elapsed, left is 60 -
            // 52 = 8, so the countdown shows 8.
            int left = maxVoiceDuration - (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
            if (left <= 0) {
                // stopRecord keeps the full-length note and reports onFinish; destroyRecord then
                // hides the panel, which stopRecord alone does not do.
                stopRecord();
                destroyRecord();
                return;
            }
            if (left <= 10 && listener != null) {
                listener.setTimeoutTipView(left);
            }
            handler.postDelayed(this, 1000);
        }
    };

    private AudioRecordManager() {
    }

    public static synchronized AudioRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecordManager();
        }
        return instance;
    }

    /**
     * In seconds.
     */
    public void setMaxVoiceDuration(int maxVoiceDuration) {
        this.maxVoiceDuration = maxVoiceDuration;
    }

    public void setAudioSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setAudioRecordListener(IAudioRecordListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        if (recorder != null) {
            return;
        }
        if (listener != null) {
            listener.initTipView();
        }
        file = new File(savePath, FILE_NAME);
        file.getParentFile().mkdirs();
        recorder = new MediaRecorder();
        try {
            // FileOutputStream truncates an earlier voice_word.amr, so each recording starts from
            // an empty file.
            output = new FileOutputStream(file);
            // MediaRecorder needs this order: source, then format, then encoder and output, then
            // prepare before start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(output.getFD());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            release();
            file.delete();
            if (listener != null) {
                listener.destroyTipView();
            }
            return;
        }
        // Set only after start() succeeded, so durations count from the moment recording began.
        startTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.setRecordingTipView();
            listener.onStartRecord();
        }
        handler.postDelayed(tick, 1000);
    }

    /**
     * Ends the recording and keeps it (onFinish), or drops it when it is too short.
     */
    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        // Truncated to whole seconds, so 0.9 s gives 0 and is dropped as under MIN_SECONDS.
        int duration = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        boolean stopped = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was received; such
            // a recording is handled like a too-short one.
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        // The stream is closed here, before the file is handed on or deleted.
        release();
        if (!stopped || duration < MIN_SECONDS) {
            file.delete();
            if (listener != null) {
                listener.setAudioShortTipView();
            }
        } else if (listener != null) {
            // The tick can fire a little late, for example at 61 s, so the reported length is
            // capped at the maximum.
            listener.onFinish(Uri.fromFile(file), Math.min(duration, maxVoiceDuration));
        }
    }

    /**
     * Drops the recording under way.
     */
    public void willCancelRecord() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
        }
        release();
        file.delete();
        if (listener != null) {
            listener.setCancelTipView();
            listener.destroyTipView();
        }
    }

    /**
     * Frees the microphone and hides the recording panel.
     */
    public void destroyRecord() {
        release();
        if (listener != null) {
            listener.destroyTipView();
        }
    }

    private void release() {
        handler.removeCallbacks(tick);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (output != null) {
            try {
                output.close();
            } catch (IOException ignored) {
            }
            output = null;
        }
    }

    private int level() {
        try {
            // getMaxAmplitude gives the peak since the last call, from 0 to 32767; dividing by
            // 4096 maps it to 0..7 (20000 gives 4), and min keeps the result at most 7.
            return Math.min(7, recorder.getMaxAmplitude() / 4096);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
