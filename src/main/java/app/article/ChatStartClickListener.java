/*
 * Click handler that opens the chat screen from the conversation fragment, choosing the chat id
 * extra by mode and by the live chat form state. With no network it shows a short no-internet
 * toast instead and starts nothing.
 */
package app.article;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.resources.StringRes;
import app.util.ViewUtils;

public final class ChatStartClickListener implements View.OnClickListener {

    // 0 resumes a proactive or triggered chat context when one applies; any other value starts a new chat
    public final int mode;
    public final ConversationFragment fragment;


    public ChatStartClickListener(ConversationFragment conversationFragment, int i) {
        this.mode = i;
        this.fragment = conversationFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        switch (mode) {
            case 0:
                if (ViewUtils.isNetworkAvailable()) {
                    Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
                    SharedPreferences preferences = ViewUtils.getPreferences();
                    // May be null when no proactive chat id was saved; it is only passed on when a
                    // proactive form context has started.
                    String string = preferences.getString("proactive_chid", null);
                    // The chat id is picked in priority order: no form gives the temporary id,
                    // then a started proactive form context reuses the stored proactive id, then a
                    // started form with an open-chat trigger uses the trigger id, otherwise the
                    // temporary id.
                    if (!LiveChatUtil.isFormEnabled()) {
                        intent.putExtra("chid", "temp_chid");
                    } else if (LiveChatUtil.isProActiveFormContextStarted()) {
                        intent.putExtra("chid", string);
                    } else if (LiveChatUtil.isFormContextStarted() && LiveChatUtil.isTriggerOpenChatAvailable()) {
                        intent.putExtra("chid", "trigger_temp_chid");
                    } else {
                        intent.putExtra("chid", "temp_chid");
                    }
                    fragment.startActivity(intent);
                    return;
                }
                // The 0 duration is Toast.LENGTH_SHORT.
                Toast.makeText(fragment.getContext(), StringRes.livechat_common_nointernet, 0).show();
                return;
            default:
                if (ViewUtils.isNetworkAvailable()) {
                    Intent intent2 = new Intent(fragment.getActivity(), ChatActivity.class);
                    intent2.putExtra("chid", "temp_chid");
                    fragment.startActivity(intent2);
                    return;
                }
                Toast.makeText(fragment.getContext(), StringRes.livechat_common_nointernet, 0).show();
                return;
        }
    }
}
