/*
 * Runs a startup callback once, just after the first draw of a given view. It works together with
 * AttachStateListener, which registers it, and GlobalLayoutRemover, which unregisters it. onDraw
 * empties the stored view, so later calls do nothing.
 */
package app.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import app.ui.dialog.StartupActionRunnable;

import java.util.concurrent.atomic.AtomicReference;

public final class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
    @SuppressLint({"ThreadPoolCreation"})
    public final Handler handler;
    public final StartupActionRunnable callback;
    public final AtomicReference<View> viewRef;

    public FirstDrawListener(View view, StartupActionRunnable callback) {
        // The handler is bound to the main looper, so the callback runs on the main thread
        // whichever thread draws.
        this.handler = new Handler(Looper.getMainLooper());
        // getAndSet in onDraw lets exactly one call take the view, even if two calls overlap.
        this.viewRef = new AtomicReference<>(view);
        this.callback = callback;
    }

    // Acts only on the first draw; the listener itself is removed on the next layout pass.
    @Override // android.view.ViewTreeObserver.OnDrawListener
    public final void onDraw() {
        View andSet = this.viewRef.getAndSet(null);
        if (andSet == null) {
            return;
        }
        // Removal is left to the next global layout rather than done here, because a draw listener
        // cannot be removed from inside onDraw.
        andSet.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutRemover(this, andSet));
        StartupActionRunnable startupActionRunnable = this.callback;
        // Posting at the front of the queue runs the callback ahead of any messages already
        // waiting on the main thread.
        this.handler.postAtFrontOfQueue(startupActionRunnable);
    }
}
