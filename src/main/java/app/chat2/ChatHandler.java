/*
 * Runs one of three repeating jobs on the main thread for a ChatFragment, chosen by mode and never
 * by the message's what value. Mode 0 asks the fragment to update its chat state. Mode 1 polls the
 * input field, starting a ProactiveQuestionTask whenever the trimmed text differs from the
 * fragment's saved text, and re-posts itself every 3 seconds. Any other mode writes the time since
 * getStartTime() into the header status text, counts ticks in the unread-count field, schedules
 * the next tick on the buffered handler after 100 ms, and sends a synthetic touch to the header's
 * right panel once the count reaches getMessageLimit().
 */
package app.chat2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.chat.widgets.ChatHeaderViews;
import app.visitor.ProactiveQuestionTask;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class ChatHandler extends Handler
{
    public final int mode;
    public final ChatFragment fragment;
    
    public ChatHandler(final int mode, final ChatFragment fragment) {
        // Bound to the main looper, so handleMessage may touch views whichever thread posts the
        // message.
        super(Looper.getMainLooper());
        this.mode = mode;
        this.fragment = fragment;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        switch (this.mode) {
            default: {
                Intrinsics.checkNotNullParameter(message, "msg");
                // Updates only while the count is at most the limit and the fragment is attached;
                // with a limit of 3 and a count of 3 the label still updates once and the count
                // becomes 4.
                if (this.fragment.getUnreadCount() <= this.fragment.getMessageLimit() && this.fragment.isAttached()) {
                    final TimeZone timeZone = TimeZone.getTimeZone("UTC");
                    // The elapsed milliseconds are formatted as a UTC time of day, so the minutes
                    // wrap each hour: 65,430 ms gives 1:05.430 and 3,661,000 ms gives 1:01.00.
                    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("m:ss.SS", Locale.getDefault());
                    simpleDateFormat.setTimeZone(timeZone);
                    final String format = simpleDateFormat.format(new Date(System.currentTimeMillis() - this.fragment.getStartTime()));
                    final ChatHeaderViews chatViewHolder = this.fragment.chatViewHolder;
                    if (chatViewHolder == null) {
                        // This call always throws; the throw null only ends the branch.
                        Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                        throw null;
                    }
                    chatViewHolder.statusText.setText((CharSequence)format);
                    this.fragment.setUnreadCount(this.fragment.getUnreadCount() + 1);
                    final Handler bufferedHandler = this.fragment.getBufferedHandler();
                    if (bufferedHandler != null) {
                        // The next tick depends on the buffered handler; when it is null no
                        // further tick is scheduled from here.
                        bufferedHandler.sendEmptyMessageDelayed(0, 100L);
                    }
                }
                // Checked after the increment, so the tick that raises the count to the limit also
                // sends the touch.
                if (this.fragment.getUnreadCount() >= this.fragment.getMessageLimit()) {
                    try {
                        // A 100 ms event at (0,0) is dispatched straight to rightPanel; any
                        // exception from building or dispatching it is logged and ignored.
                        final MotionEvent obtain = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100L, 1, 0.0f, 0.0f, 0);
                        final ChatHeaderViews chatViewHolder2 = this.fragment.chatViewHolder;
                        if (chatViewHolder2 != null) {
                            chatViewHolder2.rightPanel.dispatchTouchEvent(obtain);
                        }
                        else {
                            // Inside the try, so a missing chatViewHolder here is logged rather
                            // than propagated, unlike the same check above.
                            Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                            throw null;
                        }
                    }
                    catch (Exception ex) {
                        LiveChatUtil.log(ex);
                    }
                }
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(message, "msg");
                if (this.fragment.salesIQChat != null) {
                    final ChatHeaderViews chatViewHolder3 = this.fragment.chatViewHolder;
                    if (chatViewHolder3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                        throw null;
                    }
                    final String string = chatViewHolder3.inputField.getText().toString();
                    // Strips leading and then trailing characters at or below a space (code 32); n
                    // becomes 1 at the first kept character, after which j moves inward from the
                    // end. "  hi\n" becomes "hi", and all-blank text ends with i > j and yields
                    // "".
                    int i = 0;
                    int j = string.length() - 1;
                    int n = 0;
                    while (i <= j) {
                        int n2;
                        if (n != 0) {
                            n2 = j;
                        }
                        else {
                            n2 = i;
                        }
                        final boolean b = Intrinsics.compare(string.charAt(n2), 32) <= 0;
                        if (n != 0) {
                            if (!b) {
                                break;
                            }
                            --j;
                        }
                        else if (b) {
                            ++i;
                        }
                        else {
                            n = 1;
                        }
                    }
                    final String string2 = string.subSequence(i, j + 1).toString();
                    // The task starts only on change, so unchanged text is not sent again on the
                    // next poll; an empty result counts as a value too.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.fragment.getSavedText(), string2)) {
                        final SalesIQChat chat;
                        final SalesIQChat chat1;
                        new ProactiveQuestionTask((chat = this.fragment.salesIQChat) != null ? chat.getVisitorid() : null, string2,
                                LiveChatUtil.getSID(), (chat1 = this.fragment.salesIQChat) != null ? chat1.getChid() : null, 1).start();
                        this.fragment.setSavedText(string2);
                    }
                }
                // Posted whether or not a chat exists; because handleMessage switches on mode,
                // this re-enters the same branch, giving a 3-second poll until the pending message
                // is removed.
                this.sendEmptyMessageDelayed(0, 3000L);
                break;
            }
            case 0: {
                Intrinsics.checkNotNullParameter(message, "msg");
                final int n3 = ChatFragment.MAX_ATTACHMENT_COUNT;
                // Each message runs this once; this mode schedules nothing further.
                this.fragment.updateChatState();
                break;
            }
        }
    }
}
