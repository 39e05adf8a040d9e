/*
 * Names a session and, on API 31 and later, holds a log session id that starts as NONE; on older
 * releases there is no holder. The id can be set only while it is still NONE.
 */
package app.events;

import android.media.metrics.LogSessionId;
import android.os.Build;

import androidx.annotation.Nullable;

import checks.Checks;

public final class SessionTag {

    public SessionTag(String tag) {
        this.tag = tag;
        this.sessionIdHolder = Build.VERSION.SDK_INT >= 31 ? new SessionIdHolder() : null;
    }

    public final String tag;

    @Nullable
    public final SessionIdHolder sessionIdHolder;

    static {
        // An unnamed tag is created first and not kept.
        new SessionTag("");
    }

    public static final SessionTag preload = new SessionTag("preload");

    /**
     * Synchronized on the tag. Before API 31 the holder is null and getClass throws
     * NullPointerException, so callers must check the SDK level first.
     */
    public synchronized LogSessionId getSessionId() {
        SessionIdHolder sessionIdHolder = this.sessionIdHolder;
        sessionIdHolder.getClass();
        return sessionIdHolder.sessionId;
    }

    public static final class SessionIdHolder {
        public LogSessionId sessionId = SessionIdProvider.getNoneSessionId();

        public final void setSessionId(final LogSessionId logSessionId) {
            // Passes to Checks.checkState whether the id is still NONE before replacing it.
            Checks.checkState(this.sessionId.equals(SessionIdProvider.getNoneSessionId()));
            this.sessionId = logSessionId;
        }
    }
}
