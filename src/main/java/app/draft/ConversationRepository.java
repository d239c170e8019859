/*
 * Holds shared conversation state and static entry points for this package. It keeps a static,
 * thread-safe map of queue positions keyed by chat id, and lazily created content resolver and
 * Gson instances that the updater coroutines read through their repository reference. A queue
 * lookup turns any thrown error into a failure result instead of propagating it. A chat-status
 * event with either of two codes marks the stored chat, syncs it and starts a follow-up r_2
 * request. Conversation updates go through updateConversation$default, which masks optional
 * arguments and hands a ConversationUpdater to m_2.D on the IO dispatcher.
 */
package app.draft;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.m_2;
import com.zoho.livechat.android.utils.r_2;

import java.util.concurrent.ConcurrentHashMap;

import com.zoho.livechat.android.modules.common.result.SalesIQResult;

import ia.JsonParser;


import kotlin.Lazy;

import kotlin.coroutines.Continuation;

import app.livechat.push.ChatDatabase;

public final class ConversationRepository {

    public static final Object lock = new Object();
    public static ConversationRepository instance;


    /**
     * Keyed by chat id. ConcurrentHashMap rejects null keys, so a null chatId in getQueuePosition
     * throws, and that exception is caught there and becomes a failure result.
     */
    public static final ConcurrentHashMap<String, Number> queuePositions =
            new ConcurrentHashMap<>();

    /**
     * Each lazy is built on its first getValue() and reused after that by every updater holding
     * this repository. The updaters skip their write when the resolver comes back null.
     */
    public final Lazy contentResolver = kotlin.LazyKt.lazy(RepositoryLambdas.CONTENT_RESOLVER);
    public final Lazy gson = kotlin.LazyKt.lazy(RepositoryLambdas.GSON);

    public static SalesIQResult getQueuePosition(String chatId) {
        Object object;
        try {
            object = m_2.z(queuePositions.get(chatId));
        } catch (Throwable th) {
            object = kotlin.ResultKt.createFailure(th);
        }
        return JsonParser.toResult(object);
    }



    /**
     * Only codes 6001 and 6021 do any work, and nothing happens when the id maps to no stored
     * chat. The status is set and synced to the database before the request starts, so the stored
     * row is already updated when the request begins.
     */
    public static void handleChatStatusEvent(int siqstatus, String encryptedConversationId) {
        if (siqstatus == 6001 || siqstatus == 6021) {
            String chatId = LiveChatUtil.getChatidfromVisitorID(encryptedConversationId);
            SalesIQChat chat = LiveChatUtil.getChat(chatId);
            if (chat != null) {
                chat.setStatus(4);
                ChatDatabase.INSTANCE.syncConversation(chat);
                r_2 r = new r_2(LiveChatUtil.getAVUID(), LiveChatUtil.getCVUID(), RepositoryLambdas.CHAT_STATUS_CALLBACK);
                // E is assigned before start(), so the request is started with this chat's visitor
                // id already set.
                r.E = chat.getVisitorid();
                r.start();
            }
        }
    }

    // Each set bit in the mask replaces the matching argument with null; the attender e-mail is always null
    public static /* synthetic */ Object updateConversation$default(ConversationRepository conversationRepository, String str, Long l, Boolean bool, Integer num, String str2, String str3, String str4, Message message, Long l10, Long l11, Continuation aVar, int i) {
        Long l12;
        Boolean bool2;
        Integer num2;
        String str6;
        String str8;
        String str9;
        Message message2;
        Long l13;
        Long l14;
        // Bits map to arguments as follows: 2 last-modified time, 4 bot flag, 8 unread count, 16
        // attender, 64 attender id, 128 image key, 256 last message, 512 timer start, 1024 timer
        // end. Bits 1 and 32 are never checked, and chatId always passes through. For example,
        // mask 6 nulls the time and the bot flag and keeps the rest.
        if ((i & 2) != 0) {
            l12 = null;
        } else {
            l12 = l;
        }
        if ((i & 4) != 0) {
            bool2 = null;
        } else {
            bool2 = bool;
        }
        if ((i & 8) != 0) {
            num2 = null;
        } else {
            num2 = num;
        }
        if ((i & 16) != 0) {
            str6 = null;
        } else {
            str6 = str2;
        }
        if ((i & 64) != 0) {
            str8 = null;
        } else {
            str8 = str3;
        }
        if ((i & 128) != 0) {
            str9 = null;
        } else {
            str9 = str4;
        }
        if ((i & 256) != 0) {
            message2 = null;
        } else {
            message2 = message;
        }
        if ((i & 512) != 0) {
            l13 = null;
        } else {
            l13 = l10;
        }
        if ((i & 1024) != 0) {
            l14 = null;
        } else {
            l14 = l11;
        }
        // The trailing null is the updater's own continuation, while the caller's continuation
        // aVar goes to m_2.D together with the IO dispatcher. Masked arguments reach the updater
        // as null, so their columns are left out of the write.
        return m_2.D(aVar, kotlinx.coroutines.Dispatchers.getIO(), new ConversationUpdater(conversationRepository, str, l12, bool2, num2, str6, null, str8, str9, message2, l13, l14, null));
    }

}
