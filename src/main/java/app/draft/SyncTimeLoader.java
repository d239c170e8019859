/*
 * Reads the SYNC_TIME of one conversation row by chat id with a raw database query. It yields the
 * value as a Long, or null when the cursor is null, has no row, or holds null in that column.
 * Query errors are logged and also leave the value null. Once a cursor has been obtained it is
 * closed whatever happens, and the value is wrapped by JsonParser.toResult.
 */
package app.draft;

import android.database.Cursor;

import com.zoho.livechat.android.utils.LiveChatUtil;

import app.livechat.push.ChatDatabase;

import ia.JsonParser;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SyncTimeLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public /* synthetic */ Object L$0;
    public final /* synthetic */ String $chatId;

    public SyncTimeLoader(String str, Continuation aVar) {
        super(2, aVar);
        this.$chatId = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation aVar) {
        SyncTimeLoader syncTimeLoader = new SyncTimeLoader(this.$chatId, aVar);
        syncTimeLoader.L$0 = obj;
        return syncTimeLoader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SyncTimeLoader) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object l02;
        String str;
        Cursor cursor;
        Throwable e10;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        str = this.$chatId;
        try {
            l02 = null;
            cursor = null;
            Object outcome;
            try {
                // The chat id is bound as a query argument, and only the first matching row is
                // read.
                cursor = ChatDatabase.INSTANCE.executeRawQuery("SELECT * FROM SIQ_CONVERSATIONS WHERE CHATID = ?", new String[]{str});
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws if SYNC_TIME is absent. That error is caught
                    // just below and logged, and the value stays null.
                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow("SYNC_TIME");
                    if (!cursor.isNull(columnIndexOrThrow)) {
                        l02 = new Long(cursor.getLong(columnIndexOrThrow));
                    }
                }
                outcome = Unit.INSTANCE;
            } catch (Throwable th) {
                outcome = kotlin.ResultKt.createFailure(th);
            }
            // An inner failure is logged rather than returned, so a failed query and a missing row
            // both come back as null.
            e10 = outcome instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) outcome).exception : null;
            if (e10 != null) {
                LiveChatUtil.log(e10);
            }
            // Runs after logging on both the success and failure paths, since the inner catch
            // never rethrows.
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            // Reached only if logging or closing throws, and the value then becomes a failure.
            l02 = kotlin.ResultKt.createFailure(th);
        }
        return JsonParser.toResult(l02);
    }
}
