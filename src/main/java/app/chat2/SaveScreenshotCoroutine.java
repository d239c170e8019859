/*
 * Runs as a coroutine body over shared static state. It reads the screenshot held in
 * ScreenshotState and clears that state. It then hands the saved file to SendScreenshotCoroutine
 * in the application scope and starts ChatActivity when asked to, or when a different chat is on
 * screen.
 */
package app.chat2;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.classloader.ScreenshotState;
import app.context.AppContextProvider;
import app.coroutines.AppScope;
import app.text.StringParsers;
import app.text.StringUtils;
import app.util.ViewUtils;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.utils.CoroutineUtils;
import com.zoho.livechat.android.utils.s_2;
import com.zoho.livechat.android.utils.LiveChatUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import ui.ChatSessionState;
import messaging.MessageFactory;

import java.io.File;
import java.util.List;

/**
 * Saves the pending screenshot, sends it to the chat whose id is MessageFactory.mediaUrl, and may
 * open that chat.
 */
public final class SaveScreenshotCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * True forces the chat to open. False makes opening depend on which chat activity, if any, is
     * in front.
     */
    public final boolean openChat;

    public SaveScreenshotCoroutine(boolean openChat, Continuation continuation) {
        super(2, continuation);
        this.openChat = openChat;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveScreenshotCoroutine(this.openChat, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveScreenshotCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // ScreenshotState.screenshot must be set on entry, and its name is read before the state
        // is cleared.
        String name = ScreenshotState.screenshot.getName();
        File file = s_2.INSTANCE.putImageInSdcard(ScreenshotState.screenshot, name);
        // Clearing pending and the screenshot right after saving means the rest of the method
        // works only from the local name and file.
        ScreenshotState.pending = false;
        ScreenshotState.screenshot = null;
        SalesIQChat chat = LiveChatUtil.getChat(MessageFactory.mediaUrl);
        boolean openChat = this.openChat;
        if (chat != null) {
            Intrinsics.checkNotNullExpressionValue(name, "fileName");
            // The id is the second '_'-separated piece of the file name. For a name like
            // shot_42_a.jpg it is 42, which gives screenshot_42.jpg. A piece that is not a number
            // gives null, and StringBuilder then writes screenshot_null.jpg. The name needs at
            // least one underscore for that second piece to exist.
            List split = StringUtils.split(name, new String[]{"_"}, 0, 6);
            Long screenshotId = StringParsers.toLongOrNull((String) split.get(1));
            Intrinsics.checkNotNullExpressionValue(file, "file");
            StringBuilder sb = new StringBuilder("screenshot_");
            sb.append(screenshotId);
            sb.append(".jpg");
            String fileNameToSend = sb.toString();
            CoroutineScope scope = AppScope.scope;
            // Sending is launched in AppScope.scope rather than awaited, so this method moves on
            // to the open step without waiting for the send.
            CoroutineUtils.launch(scope, null, 0, new SendScreenshotCoroutine(screenshotId, file, chat, fileNameToSend, null), 3);
            // Unless opening is forced, the chat opens only when a ChatActivity is in front
            // showing a different chat id. When no chat is found for the id, openChat keeps the
            // value passed in.
            if (!openChat && ChatSessionState.currentActivity instanceof ChatActivity) {
                openChat = !Intrinsics.areEqual(ViewUtils.currentChatId, MessageFactory.mediaUrl);
            }
        }
        if (openChat) {
            Application application = MobilistenInitProvider.application;
            Context context = AppContextProvider.getContext();
            // Without a context the chat is not opened, and the method still returns Unit.
            if (context != null) {
                Intent intent = new Intent(AppContextProvider.getContext(), ChatActivity.class);
                intent.setFlags(268435456);
                intent.putExtra("chid", MessageFactory.mediaUrl);
                context.startActivity(intent);
            }
        }
        return Unit.INSTANCE;
    }
}
