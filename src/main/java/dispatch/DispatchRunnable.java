/*
 * Runs one of five fixed actions on a stored target, chosen by the case id given at construction.
 * Each case casts the target to the type its action needs, so a mismatched id and target fail with
 * ClassCastException when run.
 */
package dispatch;

import android.view.View;

import com.ironsource.Ab;
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader;

import io.bidmachine.AdCridThreadHandler;

import java.io.ByteArrayInputStream;

import app.videoplayer.VideoPlayer;

import app.player.model.PlaybackInfo;

import callback.EnabledCallback;

import widget.FloatingView;

import app.player.ui.VideoListener;

public final class DispatchRunnable implements Runnable {
    public final int caseId;
    public final Object target;

    public DispatchRunnable(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Ids 0 to 3 select explicit cases. Every other id, negatives included, falls to the video
        // listener branch.
        switch (this.caseId) {
            case 0:
                RewardedAdLoader.b((Ab) this.target);
                return;
            case 1:
                EnabledCallback.handle((ByteArrayInputStream) this.target);
                return;
            case 2:
                AdCridThreadHandler.a((AdCridThreadHandler) this.target);
                return;
            case 3:
                // Case 3 hides the target view with GONE.
                View view = (View) this.target;
                // The value is not used; only the field read is performed.
                int unused = FloatingView.mode;
                view.setVisibility(8);
                return;
            default:
                VideoListener videoListener = (VideoListener) this.target;
                VideoListener.Controller controller = videoListener.controller;
                // Nothing happens without a controller. Otherwise the controller is cast to
                // VideoPlayer.ControllerImpl and sent the AB_LOOP event with its current state.
                if (controller != null) {
                    VideoListener.Controller impl = (VideoPlayer.ControllerImpl) controller;
                    impl.onEvent(PlaybackInfo.AB_LOOP, impl.getState());
                }
                return;
        }
    }
}
