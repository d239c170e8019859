/*
 * Pairs a coroutine mutex with an optional subscriber as a value object, equal when both parts are
 * equal.
 */
package app.session;

import sessions.SessionSubscriber;

import kotlinx.coroutines.sync.MutexImpl;
import kotlinx.coroutines.sync.Mutex;


public final class Dependency {
    public final Mutex mutex;
    /**
     * Mutable and part of hashCode, so assigning it changes the hash; a Dependency held as a hash
     * key must not have its subscriber reassigned.
     */
    public SessionSubscriber subscriber = null;

    public Dependency(MutexImpl resultCallback) {
        this.mutex = resultCallback;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Dependency)) {
            return false;
        }
        Dependency dependency = (Dependency) obj;
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.mutex, dependency.mutex) && kotlin.jvm.internal.Intrinsics.areEqual(this.subscriber, dependency.subscriber)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes with the usual multiplier of 31 and counts a null subscriber as
        // 0; a null mutex would throw here.
        int hashCode = this.mutex.hashCode() * 31;
        SessionSubscriber subscriber = this.subscriber;
        return hashCode + (subscriber == null ? 0 : subscriber.hashCode());
    }

    @Override
    public final String toString() {
        return "Dependency(mutex=" + this.mutex + ", subscriber=" + this.subscriber + ")";
    }
}
