// Stand-in for the chat SDK's voice-note recorder (PCM into a WAV file): written from its callers in the tree.
package com.zoho.livechat.android.utils;

import android.app.Activity;
import android.media.AudioRecord;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ThreadPoolExecutor;

import tasks.RecorderUpdateTask;

/** The chat screen sets the fields up, writes the WAV header and starts recording; this class ends it. */
public final class AudioRecorder {
    public static final int[] sampleRates = {44100, 22050, 11025, 16000};

    public ThreadPoolExecutor executor;
    public AudioRecord audioRecord;
    public String filePath;
    public RandomAccessFile randomAccessWriter;
    public boolean isPaused, isStopped, isReleased, isActive;
    public Activity activity;
    public View layout;
    public short bitsPerSample, channels;
    public int sampleRate, framePeriod, bufferSize, payloadSize;
    public byte[] buffer;
    public RecorderUpdateTask progressTask;
    public RecorderState state;

    /** Stops a recording and fills in the header's two size fields, which were written as 0. */
    public void stop() {
        if (state == RecorderState.RECORDING) {
            audioRecord.stop();
            try {
                randomAccessWriter.seek(4);
                randomAccessWriter.writeInt(Integer.reverseBytes(36 + payloadSize));
                randomAccessWriter.seek(40);
                randomAccessWriter.writeInt(Integer.reverseBytes(payloadSize));
                randomAccessWriter.close();
                state = RecorderState.STOPPED;
            } catch (IOException e) {
                Log.e(AudioRecorder.class.getName(), String.valueOf(e.getMessage()));
                state = RecorderState.ERROR;
            }
        }
        isStopped = true;
    }

    public void release() {
        if (state == RecorderState.RECORDING) {
            stop();
        } else if (state == RecorderState.READY && randomAccessWriter != null) {
            try {
                randomAccessWriter.close();
            } catch (IOException e) {
                Log.e(AudioRecorder.class.getName(), String.valueOf(e.getMessage()));
            }
        }
        if (audioRecord != null) {
            audioRecord.release();
        }
        if (executor != null) {
            executor.shutdown();
        }
        isReleased = true;
    }
}
