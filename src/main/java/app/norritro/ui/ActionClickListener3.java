/*
 * Handles one click by running one of four unrelated actions, picked by the actionId given at
 * construction. The target object is cast to the type that action expects, so a wrong pairing of
 * target and id throws ClassCastException when the view is clicked. Action 0 opens the clipboard
 * item's URL, 1 dismisses a details dialog, 2 passes the click to a native ad, and every other id
 * re-sorts the device video screen.
 */
package app.norritro.ui;

import android.text.TextUtils;
import android.view.View;

import com.moloco.sdk.publisher.NativeAd;
import com.drasavik.main.ui.activity.AllVideosInDeviceActivity;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

import app.ads.moloco.MaterialNativeAdView;
import app.network.LinkHelper;
import app.model.ClipboardItem;
import app.support.GoogleSearchUrlHelper;
import app.ui.dialog.CloudEntryDetailsDialog;

public final class ActionClickListener3 implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ActionClickListener3(Object obj, int actionId) {
        this.actionId = actionId;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        Object obj = this.target;
        switch (actionId) {
            case 0: {
                EditUrlListAdapter.InputViewHolder inputViewHolder = (EditUrlListAdapter.InputViewHolder) obj;
                EditUrlListAdapter controller = inputViewHolder.controller;
                EditUrlListAdapter.UrlSelectedListener listener = controller.listener;
                if (listener != null) {
                    ClipboardItem item = controller.clipboardItem;
                    if (item != null) {
                        // The stored URL is rewritten by replaceGoogleSearchUrl first. The link
                        // opens only when the result is non-empty, and the click does nothing when
                        // the adapter has no listener or no clipboard item.
                        String s = GoogleSearchUrlHelper.replaceGoogleSearchUrl(item.url);
                        // The listener must be the edit-URL activity's HistoryItemClickListener,
                        // because the activity is taken from it; any other UrlSelectedListener
                        // fails this cast.
                        WebBrowserEditUrlActivity activity = ((WebBrowserEditUrlActivity.HistoryItemClickListener) listener).activity;
                        if (!TextUtils.isEmpty(s)) {
                            LinkHelper.openLink(activity, s);
                        }
                    }
                }
                return;
            }
            case 1:
                ((CloudEntryDetailsDialog) obj).dismiss();
                return;
            case 2: {
                MaterialNativeAdView materialNativeAdView = (MaterialNativeAdView) obj;
                NativeAd nativeAd = materialNativeAdView.nativeAd;
                // An ad view with no bound ad ignores the click.
                if (nativeAd != null) {
                    nativeAd.handleGeneralAdClick();
                }
                return;
            }
            // Every actionId other than 0, 1 and 2 lands here, so the target must be an
            // AllVideosInDeviceActivity.
            default: {
                AllVideosInDeviceActivity activity = (AllVideosInDeviceActivity) obj;
                int[] tabTitles = AllVideosInDeviceActivity.TAB_TITLES;
                activity.onSortSelected(0);
                return;
            }
        }
    }
}
