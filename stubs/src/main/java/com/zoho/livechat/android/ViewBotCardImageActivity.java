// Stand-in for the chat SDK's bot-card image viewer: written from its callers in the tree. ChatFragment starts it with
// the extras IMAGEDNAME (sender), IMAGETIME (server time), IMAGEID and IMAGEURI (the card's image); it shows the image
// full screen under the sender's name and time, and its back button closes it (app.ui.DispatchingClickListener, kind 9).
package com.zoho.livechat.android;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.imageloader.ImageLoader;
import app.resources.LayoutIds;
import app.ui.DispatchingClickListener;

public class ViewBotCardImageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.siq_activty_viewbotcardimage);
        ((TextView) findViewById(R.id.siq_viewbotcard_name)).setText(getIntent().getStringExtra("IMAGEDNAME"));
        long time = getIntent().getLongExtra("IMAGETIME", 0L);
        ((TextView) findViewById(R.id.siq_viewbotcard_time)).setText(time > 0 ? DateUtils.formatDateTime(this, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME) : "");
        findViewById(R.id.siq_viewbotcard_back).setOnClickListener(new DispatchingClickListener(this, 9));
        ImageLoader.loadImage((ImageView) findViewById(R.id.siq_viewbotcard_image), getIntent().getStringExtra("IMAGEURI"));
    }
}
