/*
 * Writes a partial update to one conversation row, matched by chat id, through the repository's
 * content resolver as a coroutine body. Each optional field that is non-null becomes a column, and
 * null fields are left out so they keep their stored values. The last message is stored as Gson
 * JSON. Any exception raised while building or writing the update is caught into a failure, and
 * both outcomes pass through JsonParser.toResult, with a success carrying Unit rather than the row
 * count.
 */
package app.draft;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.google.gson.Gson;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.m_2;

import com.zoho.livechat.android.modules.common.result.SalesIQResult;

import ia.JsonParser;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.livechat.push.ConversationContract;

/**
 * Captured arguments are fixed at construction, and create() copies all of them into a new
 * instance, so every run starts from the same values.
 */
public final class ConversationUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ String $attender;
    public final /* synthetic */ String $attenderEmail;
    public final /* synthetic */ String $attenderId;
    public final /* synthetic */ String $attenderImageKey;
    public final /* synthetic */ String $chatId;
    public final /* synthetic */ Boolean $isBotAttender;
    public final /* synthetic */ Message $lastMessage;
    public final /* synthetic */ Long $lastModifiedTime;
    public final /* synthetic */ Long $timerEndTime;
    public final /* synthetic */ Long $timerStartTime;
    public final /* synthetic */ Integer $unreadCount;
    public final /* synthetic */ ConversationRepository this$0;

    public ConversationUpdater(ConversationRepository conversationRepository, String str, Long l, Boolean bool, Integer num, String str2, String str3, String str4, String str5, Message message, Long l10, Long l11, Continuation aVar) {
        super(2, aVar);
        this.this$0 = conversationRepository;
        this.$chatId = str;
        this.$lastModifiedTime = l;
        this.$isBotAttender = bool;
        this.$unreadCount = num;
        this.$attender = str2;
        this.$attenderEmail = str3;
        this.$attenderId = str4;
        this.$attenderImageKey = str5;
        this.$lastMessage = message;
        this.$timerStartTime = l10;
        this.$timerEndTime = l11;
    }

    @Override
    public final Continuation create(Object obj, Continuation aVar) {
        ConversationRepository conversationRepository = this.this$0;
        String str = this.$chatId;
        Long l = this.$lastModifiedTime;
        Boolean bool = this.$isBotAttender;
        Integer num = this.$unreadCount;
        String str2 = this.$attender;
        String str3 = this.$attenderEmail;
        String str4 = this.$attenderId;
        String str5 = this.$attenderImageKey;
        Message message = this.$lastMessage;
        Long l10 = this.$timerStartTime;
        Long l11 = this.$timerEndTime;
        ConversationUpdater conversationUpdater = new ConversationUpdater(conversationRepository, str, l, bool, num, str2, str3, str4, str5, message, l10, l11, aVar);
        return conversationUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        return ((ConversationUpdater) create(obj, (Continuation) obj2)).invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any database work starts.
        kotlin.ResultKt.throwOnFailure(obj);
        String str = this.$chatId;
        Object result;
        try {
            ContentValues contentValues = new ContentValues();
            Long l = this.$lastModifiedTime;
            // Each of these checks keeps a null argument out of the update, so null means leave
            // this column unchanged, not clear it.
            if (l != null) {
                contentValues.put("LMTIME", l);
            }
            Boolean bool = this.$isBotAttender;
            if (bool != null) {
                contentValues.put("ISBOTATTENDER", bool);
            }
            Integer num = this.$unreadCount;
            if (num != null) {
                contentValues.put("UNREAD_COUNT", num);
            }
            String str2 = this.$attender;
            if (str2 != null) {
                contentValues.put("ATTENDER", str2);
            }
            String str3 = this.$attenderEmail;
            if (str3 != null) {
                contentValues.put("ATTENDER_EMAIL", str3);
            }
            String str4 = this.$attenderId;
            if (str4 != null) {
                contentValues.put("ATTENDER_ID", str4);
            }
            String str5 = this.$attenderImageKey;
            if (str5 != null) {
                contentValues.put("ATTENDER_IMGKEY", str5);
            }
            ConversationRepository conversationRepository = this.this$0;
            Message message = this.$lastMessage;
            if (message != null) {
                // The gson lazy is resolved here only when a message is present, and the column
                // then holds the message as a JSON string.
                contentValues.put("LASTMSG", ((Gson) conversationRepository.gson.getValue()).toJson(message));
            }
            Long l10 = this.$timerStartTime;
            if (l10 != null) {
                contentValues.put("TIMER_START_TIME", l10);
            }
            Long l11 = this.$timerEndTime;
            if (l11 != null) {
                contentValues.put("TIMER_END_TIME", l11);
            }
            int size = contentValues.size();
            // The column count is passed to m_2.n along with 0 before any update is attempted.
            // When every optional field is null, that count is 0.
            if (m_2.n(new Integer(size), 0)) {
                ContentResolver contentResolver = (ContentResolver) conversationRepository.contentResolver.getValue();
                // With no resolver, the write is skipped and the result still ends up as a
                // success.
                if (contentResolver != null) {
                    // The chat id is bound as a selection argument. The number of changed rows is
                    // boxed and then discarded, so matching zero rows still reports success.
                    kotlin.coroutines.jvm.internal.Boxing.boxInt(contentResolver.update(ConversationContract.CONTENT_URI, contentValues, "CHATID = ?", new String[]{str}));
                }
            }
            result = unit;
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        SalesIQResult errorLevel = JsonParser.toResult(result);
        // A success is rewritten to carry Unit, so callers learn only whether the write went
        // through.
        if (errorLevel.isSuccess()) {
            errorLevel.getData();
            errorLevel = errorLevel.withData(unit);
        }
        return errorLevel;
    }
}
