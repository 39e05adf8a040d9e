/*
 * Runs one of two deferred jobs, chosen by the constructor that built the task. The first job
 * restores a VDWebView's saved Bundle and then notifies a finish listener. The second persists a
 * non-fatal Throwable through the Crashlytics session objects. The three Object fields are reused
 * by both kinds and cast back in run, so each field's real type depends on kind.
 */
package app.ui2;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import app.log.Logger2;

import com.drasavik.main.ui.view.VDWebView;

import java.util.Collections;
import java.util.Map;

public final class DeferredTask implements Runnable {
    // 0: restore a web view's saved state, 1: record a non-fatal exception
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object callback;

    public DeferredTask(VDWebView target, Bundle argument, VDWebView.OnFinishListener callback) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
        this.callback = callback;
    }

    public DeferredTask(ok.w_2 target, Throwable argument) {
        this.kind = 1;
        // The error kind always stores an empty attribute map in the callback slot, so events
        // recorded this way carry no custom keys.
        Map<String, String> map = Collections.EMPTY_MAP;
        this.target = target;
        this.argument = argument;
        this.callback = map;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                WebView webView = (VDWebView) target;
                Bundle state = (Bundle) argument;
                VDWebView.OnFinishListener listener = (VDWebView.OnFinishListener) this.callback;
                Logger2 logger2 = VDWebView.LOG7;
                WebBackForwardList back = webView.restoreState(state);
                // restoreState returns null when the Bundle could not be restored, so the list is
                // checked before use.
                if (back != null) {
                    back.getSize();
                }
                // The listener runs whether or not any state was restored.
                listener.onFinish();
                return;
            default:
                ok.w_2 reporter = (ok.w_2) target;
                Throwable throwable = (Throwable) argument;
                Map<String, String> attributes = (Map) this.callback;
                ok.r_2 session = reporter.g;
                // This captures the thread that runs this task, which is passed to the recorder as
                // the exception's thread.
                Thread thread = Thread.currentThread();
                session.getClass();
                long timestamp = System.currentTimeMillis();
                ok.z_2 currentSession = session.n;
                // When the session's n object exists and its e flag is true, the report is dropped
                // without logging.
                if (currentSession == null || !currentSession.e.get()) {
                    // The event time is in whole seconds, truncated: for example, 5999 ms becomes
                    // 5.
                    long seconds = timestamp / 1000L;
                    String id = session.e();
                    // Without a session id there is nothing to file the event under, so a warning
                    // is logged and the throwable is dropped.
                    if (id == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
                        return;
                    } else {
                        qk.c_2 event = new qk.c_2(id, seconds, attributes);
                        ok.j0_2 recorder = session.m;
                        recorder.getClass();
                        String str = "Persisting non-fatal event for session ".concat(id);
                        // Level 2 is Log.VERBOSE, so this message only appears when verbose
                        // logging is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", str, null);
                        }
                        recorder.f(throwable, thread, "error", event, false);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
