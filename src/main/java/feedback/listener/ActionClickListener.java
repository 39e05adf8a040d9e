/*
 * One click listener class serves five screens and picks its behaviour by the type code stored
 * with the target object. The target must be of the class that code expects, or the cast throws
 * ClassCastException. Code 0 asks the feedback image adapter's activity to pick images, and 1
 * opens a delete-task dialog on the downloading list. Code 2 pauses the floating player and swaps
 * its buttons, 3 opens feedback from the cast help screen, and any other code selects five stars
 * in the rating dialog.
 */
package feedback.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.adapters.DelegatingCallbackAdapter;

import app.download.ui.DownloadingListFragment;

import app.ui.dialog.DeleteTaskDialog;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.welvelix.thvideoplayer.ui.activity.CastHelpActivity;
import com.drasavik.main.ui.activity.RateStartsActivity;

import evtanex.EvtaNexPlayManager;
import evtanex.EvtaNexWidgetController;

import player.config.PlayerConfigHolder;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActionClickListener(Object object, int type) {
        this.type = type;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object object = this.target;
        switch (type) {
            case 0: {
                ((AdvancedFeedbackActivity.ImageAdapter)object).activity.pickImages();
                return;
            }
            case 1: {
                DownloadingListFragment downloadsFragment = (DownloadingListFragment) object;
                DeleteTaskDialog deleteTaskDialog = DeleteTaskDialog.newInstance(downloadsFragment.requireContext());
                // The result listener is registered under request_key_delete_download_task before
                // the dialog is shown, so the dialog's result reaches the
                // DelegatingCallbackAdapter. Passing the fragment as lifecycle owner ties the
                // listener to that fragment.
                downloadsFragment.getChildFragmentManager().setFragmentResultListener("request_key_delete_download_task", downloadsFragment, new DelegatingCallbackAdapter(downloadsFragment));
                downloadsFragment.showDialog(deleteTaskDialog, "DeleteDownloadingTaskDialogFragment");
                return;
            }
            case 2: {
                EvtaNexWidgetController evtaNexWidgetController = (EvtaNexWidgetController)object;
                EvtaNexPlayManager evtaNexPlayManager = evtaNexWidgetController.enlargeToggle.owner;
                // The player may be null; pausing is then skipped, but the widget is still hidden
                // and the buttons are switched.
                if (evtaNexPlayManager.player != null) {
                    evtaNexPlayManager.player.pausePlayback(true, true);
                }
                evtaNexPlayManager.showWidget(false);
                // 8 and 0 are View.GONE and View.VISIBLE, so the pause button disappears and the
                // play button shows.
                evtaNexWidgetController.pauseButton.setVisibility(8);
                evtaNexWidgetController.playButton.setVisibility(0);
                return;
            }
            case 3: {
                Context context = (CastHelpActivity)object;
                // Feedback is only offered when it has been configured
                if (PlayerConfigHolder.configs.feedbackListener != null) {
                    context.startActivity(new Intent(context, FeedbackActivity.class));
                }
                return;
            }
            default: {
                // Every code other than 0 to 3 lands here, e.g. 4. updateRateImages runs before
                // selectedIndex changes, and updateFeedbackButton runs only after the animation
                // starts.
                RateStartsActivity.RateStarsDialogFragment rateStarsDialogFragment = (RateStartsActivity.RateStarsDialogFragment)object;
                rateStarsDialogFragment.updateRateImages();
                rateStarsDialogFragment.selectedIndex = 4;
                rateStarsDialogFragment.animationView.setImageAssetsFolder("fiveStarSelect/");
                rateStarsDialogFragment.animationView.setAnimation(R.raw.five_star_select);
                rateStarsDialogFragment.animationView.playAnimation();
                rateStarsDialogFragment.updateFeedbackButton();
                return;
            }
        }
    }
}
