package tasks;

import android.app.Activity;
import android.view.View;

import com.zoho.livechat.android.utils.AudioRecorder;

/** Scales the recorder's layout with the loudest 16-bit sample of the last read. */
public final class RecorderUpdateTask implements Runnable {
    private final AudioRecorder recorder;
    /** 6 is the level animation of the chat screen's voice recorder, the one kind asked for. */
    public final int mode;

    public RecorderUpdateTask(AudioRecorder recorder, int mode) {
        this.recorder = recorder;
        this.mode = mode;
    }

    @Override
    public void run() {
        byte[] buffer = recorder.buffer;
        Activity activity = recorder.activity;
        View layout = recorder.layout;
        if (buffer == null || activity == null || layout == null) {
            return;
        }
        int peak = 0;
        for (int i = 0; i + 1 < buffer.length; i += 2) {
            peak = Math.max(peak, Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8))));
        }
        float scale = 1f + peak / 32768f;
        activity.runOnUiThread(() -> layout.animate().scaleX(scale).scaleY(scale).setDuration(100).start());
    }
}
