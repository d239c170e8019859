// Stand-in for the chat SDK's chat screen ChatActivity: written from its callers in the tree.
// The callers in the build only name the class, to start it by Intent (extras "chid", "question",
// "mode"); the screen itself (hosting the chat fragment) is not written here.
package com.zoho.livechat.android.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

public class ChatActivity extends AppCompatActivity {
}
