/*
 * Click handler shared by five unrelated actions, chosen by the actionType stored at construction,
 * with the untyped target cast to the type each action needs. Type 0 removes the selected
 * downloads from the queue and type 1 posts a positive result from the fingerprint dialog. Type 2
 * mutes the floating player, type 3 toggles a filter bar's expanded state, and any other value
 * dismisses the subtitle language sheet.
 */
package app.download.ui;

import android.os.Bundle;
import android.view.View;

import com.welvelix.thvideoplayer.ui.view.SubtitleLanguageSelectSheetView;

import wdownloader.webpage.picture.saver.video.downloader.R;

import analytics.AnalyticsTracker;
import app.adapters.EventTracker;
import app.ads.recycler.SelectionAdapter;
import app.log.Logger2;
import app.player.settings.VideoPlayerController;
import app.ui.callback2.QueueListener;
import app.ui.dialog.FingerprintVerificationDialog;
import app.ui2.FilterBarView;
import app.util.CollectionUtils2;
import evtanex.EvtaNexPlayManager;
import evtanex.EvtaNexWidgetController;

public final class MultiActionClickListener4 implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public MultiActionClickListener4(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerController player;
        switch(this.actionType) {
            case 0:
                final DownloadingListFragment downloadingFragment = (DownloadingListFragment) this.target;
                Logger2 logger = DownloadingListFragment.LOG;
                QueueListener queueListener = downloadingFragment.presenterHolder.getPresenter();
                SelectionAdapter adapter = downloadingFragment.adapter;
                // The empty array only sets the element type for toArray, which allocates a Long
                // array of the right size. The ids are then unboxed for the presenter, and edit
                // mode is left after the removal.
                Long[] converted = new Long[0];
                Long[] longArray = (Long[]) adapter.selectedItems.toArray(converted);
                long[] ids = CollectionUtils2.toLongArray(longArray);
                queueListener.onQueueRemoved(ids);
                downloadingFragment.setEditMode(false);
                break;
            case 1:
                final FingerprintVerificationDialog dialog = (FingerprintVerificationDialog) this.target;
                Bundle bundle = new Bundle();
                String result = "bundle_positive";
                bundle.putString("bundle_result", result);
                // The result goes through the parent fragment manager under request_key, with
                // bundle_result set to bundle_positive, so the listener registered for that key
                // sees a confirmation.
                dialog.getParentFragmentManager().setFragmentResult("request_key", bundle);
                break;
            case 2:
                final EvtaNexWidgetController widgetController = (EvtaNexWidgetController) this.target;
                EvtaNexPlayManager playManager = widgetController.enlargeToggle.owner;
                player = playManager.player;
                // The player may be absent; then muting is skipped, but the widget and buttons are
                // still updated.
                if (player != null) {
                    player.muteVolume();
                }

                playManager.showWidget(false);
                // View visibility 8 is GONE and 0 is VISIBLE, so the two buttons swap and only the
                // muted one is shown.
                widgetController.unmutedButton.setVisibility(8);
                widgetController.mutedButton.setVisibility(0);
                EventTracker.sendEvent("result", "mute", AnalyticsTracker.getInstance(), "click_mute_button_in_float");
                break;
            case 3:

                final FilterBarView filterBar = (FilterBarView) this.target;
                // Flips loaded and picks the icon from the old value: starting from false, loaded
                // becomes true and the not-expanded icon is set; starting from true gives the
                // expanded icon. The callback, when present, receives the new value.
                boolean wasLoaded = filterBar.loaded;
                filterBar.loaded = !wasLoaded;
                if (!wasLoaded) {
                    filterBar.iconView.setImageResource(R.drawable.ic_vector_not_expanded);
                } else {
                    filterBar.iconView.setImageResource(R.drawable.ic_vector_expanded);
                }

                if (filterBar.callback != null) {
                    filterBar.callback.onExpandChanged(filterBar.loaded);
                }
                break;
            default:
                SubtitleLanguageSelectSheetView sheetView = (SubtitleLanguageSelectSheetView) this.target;
                sheetView.dismiss();
        }

    }
}
