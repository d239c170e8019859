/*
 * Implements the support-chat contract on top of the live-chat library. It registers and
 * unregisters the visitor, opens knowledge-base articles and the chat list, and starts a chat
 * seeded with an order summary. startChat also writes order and outlet values into the visitor's
 * custom info, then opens the chat screen from the library's current activity. unRegisterUser
 * depends on contextRef, which must be assigned from outside.
 */
package app.food.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import kotlin.jvm.functions.Function1;
import app.dispatch.TextViewUtils;
import app.resources.StringRes;

import com.quararo.food.contracts.SalesIqContract;
import com.quararo.food.utilis.FoodLog;
import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.i0_2;
import com.zoho.livechat.android.utils.k0_2;
import com.zoho.salesiqembed.ZohoSalesIQ;
import com.zoho.salesiqembed.android.tracking.UTSUtil;

import cache.VisitorInfoCache;
import datasource.VisitorLocalDataSource;
import java.lang.ref.WeakReference;
import java.util.List;
import kotlin.Unit;
import repository.VisitorRepository;
import ui.ChatSessionState;
import app.util.ViewUtils;
import visitor.JsonParser;

public final class SalesIqContractImpl implements SalesIqContract {
    /**
     * Read only by unRegisterUser; when it is null or its context has been collected,
     * unregistering is skipped without notice.
     */
    public WeakReference<Context> contextRef;

    @Override
    public void openArticle(SalesIqContract.Article article, Function1 onFailure) {
        FoodLog.INSTANCE.i(TAG, "openArticle");
        // An exception from opening the article is only printed and onFailure is not called, so
        // the caller hears of failures only through the listener.
        try {
            com.zoho.salesiqembed.e_2.b(article.getId(), new ArticleOpenListener(article, onFailure));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerUser(String id, String str, String number, String str2) {
        // id must not be null, because String.concat throws on a null argument; number must not be
        // null either, because it is trimmed below.
        FoodLog.INSTANCE.i(TAG, "registerUser id ".concat(id));
        ZohoLiveChat.registerVisitor(id);
        if (str != null) {
            com.zoho.salesiqembed.e_2.d(str);
        }
        // A blank or whitespace-only number is not stored; otherwise the untrimmed value is saved
        // in three places.
        if (number.trim().length() != 0) {
            k0_2.q = number;
            JsonParser.savePhone(number);
            UTSUtil.updatePhone(number);
        }
        if (str2 != null) {
            com.zoho.salesiqembed.e_2.c(str2);
        }
    }

    @Override
    public void showAllConversation() {
        FoodLog.INSTANCE.i(TAG, "showAllConversation");
        ZohoSalesIQ.Chat.show();
    }

    @Override
    public void startChat(String message, String str, String str2, String str3, String str4) {
        Unit unit;
        Object unit2;
        // message must not be null. Example: message "Late", order id "42" and outlet "Main" give
        // "Issue : Late", then " Order Id : 42" and " Outlet Name : Main" on new lines; outlet id
        // and status go only into custom info.
        FoodLog.INSTANCE.i(TAG, "startChat ".concat(message));
        if (message.length() > 0) {
            message = "Issue : ".concat(message);
        } else {
            message = "";
        }
        if (str != null) {
            JsonParser.addInfo("ORDER_ID", str);
            message = message + "\n Order Id : " + str;
            unit = Unit.INSTANCE;
        } else unit = null;

        // unit is null exactly when no order id was given.
        if (unit == null) {
            // Drop a previously stored order id from the visitor info
            VisitorRepository lc = (VisitorRepository) i0_2.c.getValue();
            VisitorLocalDataSource lcp = (VisitorLocalDataSource) lc.localDataSource;
            // A failure during removal is captured as a Result failure and passed to
            // JsonParser.checkResult, instead of being thrown from this block.
            try {
                ((VisitorInfoCache) lcp.cache.getValue()).customInfo.remove("ORDER_ID");
                unit2 = Unit.INSTANCE;
            } catch (Throwable th) {
                unit2 = kotlin.ResultKt.createFailure(th);
            }
            JsonParser.checkResult(unit2);
        }

        // A missing outlet name, outlet id or status is written as an empty string, so values left
        // from an earlier chat are overwritten rather than kept.
        if (str2 != null) {
            JsonParser.addInfo("OUTLET_NAME", str2);
            message = message + "\n Outlet Name : " + str2;
        } else JsonParser.addInfo("OUTLET_NAME", "");

        if (str3 != null) {
            JsonParser.addInfo("OUTLET_ID", str3);
        } else JsonParser.addInfo("OUTLET_ID", "");

        if (str4 != null) {
            JsonParser.addInfo("ORDER_STATUS", str4);
        } else JsonParser.addInfo("ORDER_STATUS", "");

        FoodLog.INSTANCE.e("TAG", message);

        // Unless both the application manager and a current activity exist, nothing happens and no
        // feedback is given.
        if (ZohoLiveChat.getApplicationManager() != null) {
            ZohoLiveChat.getApplicationManager();
            if (ChatSessionState.currentActivity != null) {
                boolean isChatGroupDisabled = LiveChatUtil.isMultipleChatsDisabled();
                boolean isNewChat = true;
                String chid = "temp_chid";

                // An empty message with no order id or outlet name leaves the text empty, so no
                // chat is opened.
                if (message != null && message.trim().length() > 0) {
                    // If any of these availability checks fails, the method returns without
                    // notice.
                    if (LiveChatUtil.isHideWhenOffline()
                            || !LiveChatUtil.isEmbedAllowed()
                            || !LiveChatUtil.isAppEnabled()
                            || !LiveChatUtil.isSupportedVersion()
                            || !LiveChatUtil.isChatEnabled()
                            || !LiveChatUtil.enableChatInOfflineMode()) {
                        return;
                    }

                    // Reuse an existing chat when only one chat is allowed
                    if (isChatGroupDisabled) {
                        // Connected chats take priority over other open chats, and the first id in
                        // the chosen list is reused; with neither, a new chat starts under the
                        // placeholder id temp_chid.
                        List chatsids = LiveChatUtil.getConnectedChatIds();
                        List list = LiveChatUtil.getAllOpenChatIds();
                        if (!chatsids.isEmpty()) {
                            chid = (String) chatsids.get(0);
                            isNewChat = false;
                        } else if (!list.isEmpty()) {
                            chid = (String) list.get(0);
                            isNewChat = false;
                        }
                    }

                    SalesIQChat chat = LiveChatUtil.getChat(chid);
                    // When the device is offline and the chat cannot be opened in that state, only
                    // a no-internet toast is shown.
                    if (!LiveChatUtil.canAllowOpenChatActivityInOfflineState(chat) && !ViewUtils.isNetworkAvailable()) {
                        ZohoLiveChat.getApplicationManager();
                        Toast.makeText(ChatSessionState.currentActivity, StringRes.livechat_common_nointernet, Toast.LENGTH_SHORT).show();
                    } else {
                        ZohoLiveChat.getApplicationManager();
                        Activity currentActivity = ChatSessionState.currentActivity;
                        Intent i = new Intent(currentActivity, ChatActivity.class);
                        // No stored chat means a new chat, so chat starting is enabled; otherwise
                        // the chat's own id replaces the looked-up one.
                        if (chat == null) {
                            LiveChatUtil.setStartChatEnabled();
                        } else chid = chat.getChid();

                        i.putExtra("chid", chid);
                        // The built text is sent as the opening question only for a new chat; a
                        // reused chat opens without it.
                        if (isNewChat) i.putExtra("question", message);
                        i.putExtra("mode", "SINGLETASK");
                        // setFlags replaces any earlier flags with FLAG_ACTIVITY_NEW_TASK alone.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ZohoLiveChat.getApplicationManager();
                        ChatSessionState.currentActivity.startActivity(i);
                    }
                }
            }
        }
    }

    @Override
    public void startNewChat() {
        // Shows the same chat screen as showAllConversation.
        ZohoSalesIQ.Chat.show();
    }

    @Override
    public void unRegisterUser() {
        Context context;
        if (this.contextRef != null) {
            WeakReference<Context> weakReference = this.contextRef;
            if (weakReference == null || (context = (Context) weakReference.get()) == null) {
                return;
            }
            ZohoLiveChat.unregisterVisitor(context, new TextViewUtils());
        }
    }

    private static final String TAG = "SalesIqContractImpl";
}
