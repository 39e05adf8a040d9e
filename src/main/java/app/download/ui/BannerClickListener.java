/*
 * Handles clicks, picking its branch from the action type given at construction and casting the
 * target to the type that branch expects. Type 0 logs a downloads-banner click and opens settings
 * with the download location highlighted. Type 1 selects the all-sizes option of the size filter
 * popup, reports it and closes the popup.
 */
package app.download.ui;

import android.content.Intent;
import android.view.View;

import analytics.AnalyticsTracker;
import app.ui2.FileSizeFilterPopup;
import app.ui2.SizeFilterListener;
import browser.DetectUrlTracker;
import com.welvelix.thvideoplayer.ui.activity.CastImageActivity;
import com.drasavik.main.ui.activity.SettingActivity;
import app.log.Logger2;

public final class BannerClickListener implements View.OnClickListener {

    public final int actionType;
    public final Object target;

    public BannerClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                DownloadingListFragment listFragment = (DownloadingListFragment) target;
                Logger2 LOG = DownloadingListFragment.LOG;

                DetectUrlTracker.getInstance();

                // The event carries no parameters, so null is passed.
                AnalyticsTracker.getInstance().trackEvent("click_downloads_stored_banner", null);

                Intent intent = new Intent(listFragment.getActivity(), SettingActivity.class);
                // This boolean extra travels with the intent to the settings screen, keyed to
                // highlight the download location entry.
                intent.putExtra("highlight_download_location", true);
                listFragment.startActivity(intent);
                return;
            }
            case 1: {
                FileSizeFilterPopup popup = (FileSizeFilterPopup) target;
                popup.resetColors();
                // The label is read before the selection is applied, so the listener receives the
                // displayed text of the all option.
                final String selectedText = popup.tvSizeAll.getText().toString();
                popup.selectOption(popup.tvSizeAll, popup.tickOne);
                final SizeFilterListener sizeFilterListener = popup.listener;
                // The listener is optional. Without one the popup still updates its selection and
                // closes. With one, it gets code 10 along with the label.
                if (sizeFilterListener != null) {
                    sizeFilterListener.applySizeFilter(10, selectedText);
                }
                // Dismiss comes last, so the listener runs while the popup is still showing.
                popup.dismiss();
                return;
            }
            default: {
                CastImageActivity castImageActivity = (CastImageActivity) target;
                throw new NullPointerException();
            }
        }
    }
}
