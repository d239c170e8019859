// Stand-in for an R8-renamed class of the chat SDK (com.zoho.livechat.android.utils.m_2): written from its callers in the tree.
// Only the members the conversation-row code (app.draft) calls are here.
package com.zoho.livechat.android.utils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/** Small helpers of the SDK's compiled coroutines: null-to-zero numbers, inequality and withContext. */
public final class m_2 {
    private m_2() {
    }

    /** The number as a long; null gives 0. */
    public static long z(Number value) {
        return value != null ? value.longValue() : 0L;
    }

    /** Whether the two values differ (null equals only null). */
    public static boolean n(Object first, Object second) {
        return !kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /** Runs the suspending block on the given context (kotlinx withContext, arguments reordered). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object D(Continuation continuation, CoroutineContext context, Function2 block) {
        return kotlinx.coroutines.BuildersKt.withContext(context, block, continuation);
    }
}
