// Stand-in for the chat SDK's chat screen ChatActivity: written from its callers in the tree. It is started by Intent
// (extras "chid", "convID", "question", "mode") and shows the tree's ChatFragment with those extras as its arguments
// under its toolbar (mToolbar, which ChatFragment reads); r(Bundle, Fragment) puts another fragment in its place, as
// the pre-chat form does when it is done. The chat code starts the file picker and the camera from this activity
// (requests 0 and 1), so their results go on to the fragment shown.
package com.zoho.livechat.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import com.zoho.livechat.android.R;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

public class ChatActivity extends AppCompatActivity {
    public Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siq_activity_chat);
        mToolbar = findViewById(R.id.siq_chat_toolbar);
        setSupportActionBar(mToolbar);
        if (savedInstanceState == null) r(getIntent().getExtras(), new ChatFragment());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.siq_chat_framelayout);
        if (shown != null) shown.onActivityResult(requestCode, resultCode, data);
    }

    public void r(Bundle args, Fragment fragment) {
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.siq_chat_framelayout, fragment).commitAllowingStateLoss();
    }
}
