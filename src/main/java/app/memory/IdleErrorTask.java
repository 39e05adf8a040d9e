/*
 * The meaning of first and second depends on kind. For kind 7, first is the video view and second
 * the error whose field a is passed on. For kind 6, first is the consent request state and second
 * an optional failure task. The shown flag makes the timeout one-shot, so a later run finds it set
 * and does nothing.
 */
package app.memory;

import app.player.ui.ExoVideoView;

import app.ump.UmpConsent;

/**
 * The timeout of a consent request (kind 6): unless a result came first, the request is marked
 * handled and its failure task runs. Kind 7: the player went idle with an error.
 */
public final class IdleErrorTask implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public IdleErrorTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 7) {
            // The player went idle with an error: the video view shows and reports its code.
            ExoVideoView videoView = (ExoVideoView) first;
            videoView.ensureVisible();
            if (videoView.listener != null) {
                videoView.listener.onError(((s4.s_2) second).a);
            }
            return;
        }
        if (kind == 6) {
            UmpConsent.RequestState state = (UmpConsent.RequestState) first;
            if (!state.shown) {
                state.shown = true;
                UmpConsent.logger.debug("RequestConsentInfoUpdate timeout");
                // With no failure task, the request is still marked handled and the timeout is
                // still logged.
                if (second != null) {
                    ((Runnable) second).run();
                }
            }
        }
    }
}
