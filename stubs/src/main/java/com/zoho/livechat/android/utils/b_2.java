// Stand-in for the chat SDK's R8-renamed voice-message player thread (com.zoho.livechat.android.utils.b_2): written
// from its callers (audio rows' play button and seek bar). Position -1 pauses; any other plays the file from there.
package com.zoho.livechat.android.utils;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.chat.cards.ProgressUpdate;

public final class b_2 extends Thread {
    private final int position;
    private final Uri uri;
    private final String key;

    public b_2(int position, Uri uri, String key) {
        this.position = position;
        this.uri = uri;
        this.key = key;
    }

    private static void post(String key, int position, boolean playing) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ProgressUpdate listener = e_2.a.get(key);
            if (listener != null) listener.updateProgress(position, playing);
        });
    }

    @Override
    public void run() {
        synchronized (d_2.class) {
            boolean playing = d_2.c(key);
            if (position == -1) {
                if (playing) {
                    d_2.player.pause();
                    e_2.b.put(key, d_2.player.getCurrentPosition());
                    d_2.a = null;
                    post(key, e_2.b.get(key), false);
                }
                return;
            }
            try {
                if (d_2.player == null || !key.equals(d_2.loadedKey)) {
                    if (d_2.a != null) post(d_2.a, e_2.a(d_2.a), false);
                    if (d_2.player != null) d_2.player.release();
                    d_2.a = null;
                    d_2.player = new MediaPlayer();
                    d_2.loadedKey = key;
                    d_2.player.setDataSource(uri.getPath());
                    d_2.player.prepare();
                    d_2.player.setOnCompletionListener(mp -> {
                        synchronized (d_2.class) {
                            if (d_2.c(key)) d_2.a = null;
                            e_2.b.remove(key);
                            post(key, 0, false);
                        }
                    });
                }
                d_2.player.seekTo(Math.max(position, 0));
                d_2.player.start();
                d_2.a = key;
            } catch (Exception e) {
                d_2.loadedKey = null;
                LiveChatUtil.log(e);
                return;
            }
            if (playing) return;
            d_2.loop = this;
        }
        while (true) {
            synchronized (d_2.class) {
                if (!d_2.c(key) || d_2.loop != this) return;
                post(key, d_2.player.getCurrentPosition(), true);
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
