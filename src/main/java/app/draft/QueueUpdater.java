/*
 * Stores queue details for one chat by chat id, but only when its position is positive. It writes
 * a show-queue flag of 1, the position, the current time as the start and a wait duration in
 * seconds as the end. A null wait, or one below one, falls back to 60 before conversion. Errors
 * are not caught here, and the coroutine returns Unit whether or not a row was written.
 */
package app.draft;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.zoho.livechat.android.utils.m_2;

import eg.TimeUtils;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.livechat.push.ConversationContract;

public final class QueueUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ Long $queuePosition;
    public final /* synthetic */ Long $queueWaitTime;
    public final /* synthetic */ ConversationRepository this$0;
    public final /* synthetic */ String $chatId;

    public QueueUpdater(Long l, Long l10, ConversationRepository conversationRepository, String str, Continuation aVar) {
        super(2, aVar);
        this.$queuePosition = l;
        this.$queueWaitTime = l10;
        this.this$0 = conversationRepository;
        this.$chatId = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation aVar) {
        return new QueueUpdater(this.$queuePosition, this.$queueWaitTime, this.this$0, this.$chatId, aVar);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is dropped, and Unit is returned in its place.
        QueueUpdater queueUpdater = (QueueUpdater) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        queueUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The position goes through m_2.z, and a result of zero or less skips every write below.
        long unwrap = m_2.z(this.$queuePosition);
        long fallbackSeconds = 60L;
        Long queueWaitTime = this.$queueWaitTime;
        long longValue;
        if (queueWaitTime != null) {
            longValue = queueWaitTime;
        } else {
            ConversationRepository repository = ConversationRepository.instance;
            longValue = 60L;
        }
        // A wait below 1 is also replaced by 60. Because 60 is under 1000, it divides to 0, so the
        // end time then comes from fallbackSeconds and is still 60.
        if (longValue < 1L) {
            ConversationRepository repository = ConversationRepository.instance;
            longValue = 60L;
        }
        if (unwrap > 0L) {
            ContentValues contentValues = new ContentValues();
            // Wait time is divided down to seconds; under one second falls back to 60
            long j = longValue / 1000;
            // Examples: 90000 gives 90, 1500 gives 1, and 999 gives 0, which then becomes 60.
            long endTime = j > 0L ? j : fallbackSeconds;
            contentValues.put("SHOW_QUEUE", new Integer(1));
            contentValues.put("QUEUEPOSITION", new Long(unwrap));
            contentValues.put("QUEUE_START_TIME", TimeUtils.currentTime());
            // The stored end value is a duration in seconds, not the start time plus the wait.
            contentValues.put("QUEUE_END_TIME", new Long(endTime));
            ContentResolver contentResolver = (ContentResolver) this.this$0.contentResolver.getValue();
            // When there is no resolver, nothing is written and the coroutine still returns Unit.
            if (contentResolver != null) {
                kotlin.coroutines.jvm.internal.Boxing.boxInt(contentResolver.update(ConversationContract.CONTENT_URI, contentValues, "CHATID=?", new String[]{this.$chatId}));
            }
        }
        return Unit.INSTANCE;
    }
}
