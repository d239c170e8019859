/*
 * Wraps a non-null session id as an immutable value whose equality, hash and text form all derive
 * from that id alone.
 */
package app.session;

import app.text.TextUtils2;


public final class SessionDetails {
    public final String sessionId;

    public SessionDetails(String sessionId) {
        // Throws at construction for a null id, so hashCode and equals can use the id without a
        // null check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        this.sessionId = sessionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionDetails)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.sessionId, ((SessionDetails) obj).sessionId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.sessionId.hashCode();
    }

    @Override
    public final String toString() {
        return TextUtils2.appendAndBuild(new StringBuilder("SessionDetails(sessionId="), this.sessionId, ')');
    }
}
