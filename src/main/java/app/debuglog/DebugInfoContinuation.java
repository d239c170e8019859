/*
 * Coroutine continuation for DebugInfoRemoteDataSource.logDebugInfo: it keeps the resumed value
 * and the resume point, then calls logDebugInfo again with itself so that the suspended call can
 * continue.
 */
package app.debuglog;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DebugInfoContinuation extends ContinuationImpl {
    public Object result;
    /**
     * Resume point of the suspended call; invokeSuspend sets its sign bit before it re-enters.
     */
    public int label;
    public final DebugInfoRemoteDataSource dataSource;

    public DebugInfoContinuation(DebugInfoRemoteDataSource dataSource, Continuation completion) {
        super(completion);
        this.dataSource = dataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the call as a resumption before re-entering the suspended method
        this.label |= Integer.MIN_VALUE;
        return dataSource.logDebugInfo(null, null, this);
    }
}
