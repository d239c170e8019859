/*
 * Click handler whose action depends on the mode fixed at construction. Mode 0 opens the chat,
 * mode 1 opens nothing, and every other mode opens a fixed URL.
 */
package app.chatui;

import android.view.View;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.android.tracking.UTSUtil;

import articles.ArticlesFragment;

import kotlin.Unit;

import ui.ChatSessionState;

public final class LauncherClickListener implements View.OnClickListener {
    public final int mode;

    public LauncherClickListener(int mode) {
        this.mode = mode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object result;
        switch (this.mode) {
            case 0:
                try {
                    // The call is wrapped in a Kotlin Result, so anything thrown while opening the
                    // chat is logged and never reaches the click dispatch.
                    LiveChatUtil.openChat(ChatSessionState.current, false, true, UTSUtil.shouldWaitForWidgetInteractionTrigger());
                    result = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    result = kotlin.ResultKt.createFailure(throwable);
                }
                Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
                if (error != null) {
                    LiveChatUtil.log(error);
                    return;
                }
                return;
            case 1:
                int articlesMarker = ArticlesFragment.initMarker;
                return;
            case 2:
                int chatMarker = ChatFragment.MAX_ATTACHMENT_COUNT;
                LiveChatUtil.openUrl("https://chat-sdk.example/");
                return;
            // Mode 2 and every unknown mode behave identically.
            default:
                int defaultChatMarker = ChatFragment.MAX_ATTACHMENT_COUNT;
                LiveChatUtil.openUrl("https://chat-sdk.example/");
                return;
        }
    }
}
