/*
 * A single click listener that picks one of three actions on its target according to kind. Kind 0
 * pauses the count-down of a PreparingAdsWithCountDownDialog and opens the license upgrade screen
 * with purchase scene "ad_count_down". Kind 1 sends the album name typed into a
 * CreateAlbumDialogFragment to the high-priority executor as a MixedTaskRunnable of kind 4. Any
 * other kind finishes the AppLicenseUpgradeActivity target. The target must have the type its kind
 * casts to, or onClick throws ClassCastException.
 */
package app.countdown;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ads.interstitial.InterstitialAdController;

import app.ads.MixedTaskRunnable;

import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;

import app.log.Logger2;
import app.log.ThreadPools;

import app.ui.dialog.CreateAlbumDialogFragment;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; any value other than 0 or 1 takes the default branch.
     */
    public final int kind;
    public final Object target;

    public ClickHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                PreparingAdsWithCountDownDialog preparingAdsWithCountDownDialog = (PreparingAdsWithCountDownDialog) obj;
                int i2 = PreparingAdsWithCountDownDialog.STYLE_INDEX;
                ValueAnimator valueAnimator = preparingAdsWithCountDownDialog.animator;
                // Pausing holds the count-down while the upgrade screen is shown, and the dialog's
                // onResume resumes it because started is still true.
                if (valueAnimator != null && valueAnimator.isRunning()) {
                    preparingAdsWithCountDownDialog.animator.pause();
                }
                InterstitialAdController.InterstitialAdListener interstitialAdListener = preparingAdsWithCountDownDialog.purchaseInfo;
                Context requireActivity = preparingAdsWithCountDownDialog.requireActivity();
                Bundle arguments = preparingAdsWithCountDownDialog.getArguments();
                if (arguments != null) {
                    arguments.getBundle("purchase_event_parameters");
                }
                interstitialAdListener.getClass();
                Intent intent = new Intent(requireActivity, AppLicenseUpgradeActivity.class);
                intent.putExtra("purchase_scene", "ad_count_down");
                requireActivity.startActivity(intent);
                return;
            case 1:
                CreateAlbumDialogFragment createAlbumDialogFragment = (CreateAlbumDialogFragment) obj;
                // The text is read from the view here on the click thread and passed on as a
                // String to the pooled task.
                ThreadPools.highPriorityExecutor.execute(new MixedTaskRunnable(4, createAlbumDialogFragment, String.valueOf(createAlbumDialogFragment.albumNameInput.getText())));
                return;
            default:
                AppLicenseUpgradeActivity appLicenseUpgradeActivity = (AppLicenseUpgradeActivity) obj;
                Logger2 logger2 = AppLicenseUpgradeActivity.LOG;
                appLicenseUpgradeActivity.finish();
                return;
        }
    }
}
