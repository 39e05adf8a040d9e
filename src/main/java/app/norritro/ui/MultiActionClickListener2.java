/*
 * One click listener shared by several screens, where kind decides how target is cast and what
 * happens. Kind 0 runs an option item's callback, 1 cancels a cloud delete confirmation dialog, 2
 * forwards the click to a native ad, 3 moves a ViewPager to page 1, and any other value finishes
 * AllVideosInDeviceActivity. OptionItemProvider builds it with kind 0.
 */
package app.norritro.ui;

import android.view.View;

import com.moloco.sdk.publisher.NativeAd;
import com.drasavik.main.ui.activity.AllVideosInDeviceActivity;

import app.ads.moloco.MaterialNativeAdView;
import app.player.ui.VideoListener;
import app.ui.dialog.CloudConfirmDeleteDialog;

public final class MultiActionClickListener2 implements View.OnClickListener {
    /**
     * Must be of the type the kind expects, or the cast throws on click.
     */
    public final Object target;
    public final int kind;

    public MultiActionClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                OptionItemProvider.OptionItem item = ((OptionItemProvider.OptionItem) target);
                // Read at click time, so a callback assigned after binding still runs; a null
                // callback makes the click do nothing.
                OptionItemProvider.OptionClickCallback callback = item.callback;
                if (callback != null) callback.onOptionSelected();
                break;
            }
            case 1: {
                CloudConfirmDeleteDialog dialog = (CloudConfirmDeleteDialog) target;
                CloudConfirmDeleteDialog.ConfirmListener confirmListener = dialog.listener;
                // The listener hears onCancel before the dialog is dismissed. With no listener the
                // dialog is still dismissed.
                if (confirmListener != null) {
                    confirmListener.onCancel();
                }
                dialog.dismiss();
                break;
            }
            case 2: {
                MaterialNativeAdView info = ((MaterialNativeAdView) target);
                NativeAd nativeAd = info.nativeAd;
                // With no native ad set, the click is ignored.
                if (nativeAd != null) nativeAd.handleGeneralAdClick();
                break;
            }
            case 3: {
                // The guide's first page: next shows the second page.
                ((com.drasavik.main.ui.activity.WebBrowserNavigationActivity.PageCallback) target).owner.viewPager.setCurrentItem(1);
                break;
            }
            default: {
                AllVideosInDeviceActivity thiz = (AllVideosInDeviceActivity) target;
                int[] tabTitles = AllVideosInDeviceActivity.TAB_TITLES;
                thiz.finish();
            }
        }
    }
}
