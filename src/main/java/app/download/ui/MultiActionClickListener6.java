/*
 * actionId picks the target and the action. Id 0 shares the files selected in a
 * DownloadedListFragment, leaves edit mode and logs a share_files event. Id 1 selects the medium
 * hall preset on a RoomSelectorPopup. Id 2 moves a GuideActivity's pager forward one page. Any
 * other id does nothing.
 */
package app.download.ui;

import android.view.View;

import analytics.AnalyticsTracker;
import app.player.dialogs.RoomSelectorPopup;
import app.player.model.PlaybackType;
import browser.DetectUrlTracker;
import com.welvelix.thvideoplayer.ui.guide.GuideActivity;

public final class MultiActionClickListener6 implements View.OnClickListener {

    public final int actionId;
    public final Object target;

    public MultiActionClickListener6(Object target, int actionId) {
        this.actionId=actionId;
        this.target=target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                {
                    final DownloadedListFragment f = (DownloadedListFragment) this.target;

                    // The ids are taken before edit mode is turned off, so the share gets the
                    // selection as it stood at the tap.
                    long[] ids = f.adapter.getSelectedIdArray();
                    f.presenterProvider.get().shareFiles(ids);

                    f.updateEditMode(false);
                    DetectUrlTracker.getInstance().getClass();
                    AnalyticsTracker.getInstance().trackEvent("share_files", null);
                }
                break;
            case 1:
                {
                    final RoomSelectorPopup s=(RoomSelectorPopup) this.target;

                    s.selectPreset(PlaybackType.MEDIUM_HALL);
                }
                break;
            case 2:
                {
                    final GuideActivity g=(GuideActivity) this.target;

                    g.guidePager.setCurrentItem(g.guidePager.getCurrentItem() + 1);
                }
                break;
        }
    }

}
