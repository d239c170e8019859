/*
 * Writes a sync time into one conversation row, matched by chat id, through the repository's
 * lazily created content resolver. The work runs as a coroutine body that catches any error into a
 * failure. The result goes through JsonParser.toResult, and on success the row count is replaced
 * by Unit.
 */
package app.draft;

import android.content.ContentResolver;
import android.content.ContentValues;


import com.zoho.livechat.android.modules.common.result.SalesIQResult;

import ia.JsonParser;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.livechat.push.ConversationContract;

public final class SyncTimeUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ String $chatId;
    public final /* synthetic */ Long $syncTime;
    public final /* synthetic */ ConversationRepository this$0;

    public SyncTimeUpdater(ConversationRepository conversationRepository, String str, Long l, Continuation aVar) {
        super(2, aVar);
        this.this$0 = conversationRepository;
        this.$chatId = str;
        this.$syncTime = l;
    }

    @Override
    public final Continuation create(Object obj, Continuation aVar) {
        ConversationRepository conversationRepository = this.this$0;
        String str = this.$chatId;
        Long l = this.$syncTime;
        SyncTimeUpdater syncTimeUpdater = new SyncTimeUpdater(conversationRepository, str, l, aVar);
        return syncTimeUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SyncTimeUpdater) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ConversationRepository conversationRepository = this.this$0;
        String str = this.$chatId;
        Long l = this.$syncTime;
        Object result;
        try {
            ContentValues contentValues = new ContentValues();
            // Put unconditionally, so a null syncTime is written as a null column value rather
            // than skipped as ConversationUpdater does.
            contentValues.put("SYNC_TIME", l);
            ContentResolver contentResolver = (ContentResolver) conversationRepository.contentResolver.getValue();
            if (contentResolver != null) {
                // This is the count of updated rows, which is 0 when no row has this chat id. That
                // still ends as a success after the Unit mapping below.
                int update = contentResolver.update(ConversationContract.CONTENT_URI, contentValues, "CHATID = ?", new String[]{str});
                result = new Integer(update);
            } else {
                // Without a resolver no write happens, and null is what reaches toResult.
                result = null;
            }
        } catch (Throwable th) {
            // Any Throwable from the resolver becomes a failure value, so write errors do not
            // escape this method.
            result = kotlin.ResultKt.createFailure(th);
        }
        SalesIQResult errorLevel = JsonParser.toResult(result);
        // Only a success is mapped to Unit, and a failure result is returned unchanged.
        if (errorLevel.isSuccess()) {
            errorLevel.getData();
            errorLevel = errorLevel.withData(Unit.INSTANCE);
        }
        return errorLevel;
    }
}
