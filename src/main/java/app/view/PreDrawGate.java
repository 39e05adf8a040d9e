/*
 * Runs a pair of startup actions once, at the first pre-draw of a view. The view sits in an
 * AtomicReference that onPreDraw empties, so only the first call acts. That call unregisters the
 * listener and posts both actions to a main-thread handler.
 */
package app.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

import startup.PreDrawEndAction;
import startup.PreDrawStartAction;

public final class PreDrawGate implements ViewTreeObserver.OnPreDrawListener {
    public final PreDrawEndAction endAction;
    public final PreDrawStartAction startAction;

    @SuppressLint({"ThreadPoolCreation"})
    public final Handler handler;
    public final AtomicReference<View> viewRef;

    public PreDrawGate(View view, PreDrawStartAction startAction, PreDrawEndAction endAction) {
        this.startAction = startAction;
        this.endAction = endAction;
        this.viewRef = new AtomicReference<>(view);
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        View andSet = this.viewRef.getAndSet(null);
        if (andSet == null) {
            // Later calls, if any still arrive, return true so drawing goes ahead unchanged.
            return true;
        }
        ViewTreeObserver viewTreeObserver = andSet.getViewTreeObserver();
        viewTreeObserver.removeOnPreDrawListener(this);
        Handler handler = this.handler;
        handler.post(this.startAction);
        // endAction goes to the front of the queue, so it runs before startAction even though it
        // is posted second. For a queue holding [X], posting start gives [X, start], and posting
        // end at the front gives [end, X, start].
        handler.postAtFrontOfQueue(this.endAction);
        // Returning true lets the current frame draw, while false would cancel it.
        return true;
    }
}
