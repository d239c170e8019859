// Stand-in for the chat SDK's voice recorder callback: written from its callers in the tree.
package com.zoho.livechat.android.utils;

import android.media.AudioRecord;
import android.util.Log;

import java.io.IOException;

/** Each period, appends what the recorder read to the WAV file and, while active, updates the level animation. */
public final class RecorderPositionListener implements AudioRecord.OnRecordPositionUpdateListener {
    private final AudioRecorder recorder;

    public RecorderPositionListener(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onPeriodicNotification(AudioRecord audioRecord) {
        if (recorder.state != RecorderState.RECORDING || recorder.isPaused) {
            return;
        }
        int read = audioRecord.read(recorder.buffer, 0, recorder.buffer.length);
        if (read <= 0) {
            return;
        }
        try {
            recorder.randomAccessWriter.write(recorder.buffer, 0, read);
            recorder.payloadSize += read;
        } catch (IOException e) {
            Log.e(AudioRecorder.class.getName(), String.valueOf(e.getMessage()));
            return;
        }
        if (recorder.isActive && recorder.progressTask != null) {
            recorder.executor.execute(recorder.progressTask);
        }
    }

    @Override
    public void onMarkerReached(AudioRecord audioRecord) {
    }
}
