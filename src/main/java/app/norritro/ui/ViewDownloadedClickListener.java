/*
 * Handles a click on an already-downloaded item in the media selection dialog. It reaches the
 * dialog through the holder's SelectionHelper and that helper adapter's DialogHolder, and it logs
 * the item's fileSize and records an analytics event before acting.
 */
package app.norritro.ui;

import android.view.View;

import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import app.adapters.LogUtils;
import app.log.Logger2;
import app.ui.dialog.DialogHolder;
import app.ui.dialog.ImageVideoSelectFragment;
import analytics.AnalyticsTracker;
import browser.DetectUrlTracker;
import org.greenrobot.eventbus.EventBus;

/**
 * Opens the already-downloaded view: switches MainActivity to tab index 2, posts the item's
 * fileSize in a ValueHolder event, then dismisses the dialog.
 */
public final class ViewDownloadedClickListener implements View.OnClickListener {
    public final MediaGroupAdapter.ItemHolder holder;
    public final ImageAndVideoDownloadSelectPresenter.SelectItem item;

    public ViewDownloadedClickListener(MediaGroupAdapter.ItemHolder holder, ImageAndVideoDownloadSelectPresenter.SelectItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        MediaGroupAdapter.ItemHolder holder = this.holder;
        // With no SelectionHelper the click does nothing at all, and with no DialogHolder it only
        // logs.
        SelectionHelper helper = holder.selectionHelper;
        if (helper != null) {
            Logger2 logger2 = MediaGroupAdapter.logger;
            StringBuilder sb = new StringBuilder();
            sb.append("downloadResultData:");
            ImageAndVideoDownloadSelectPresenter.SelectItem item = this.item;
            LogUtils.appendAndLog(sb, item.fileSize, logger2);
            DialogHolder dialogHolder = helper.adapter.dialogHolder;
            if (dialogHolder != null) {
                DetectUrlTracker.getInstance().getClass();
                AnalyticsTracker.getInstance().trackEvent("click_view_already_downloaded", null);
                ImageVideoSelectFragment imageVideoSelectFragment = dialogHolder.fragment;
                // The tab switch and the event post happen only when the dialog is hosted by
                // MainActivity, and the switch runs before the post.
                if (imageVideoSelectFragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) imageVideoSelectFragment.getActivity()).switchTab(2);
                    EventBus.getDefault().post(new ImageVideoSelectFragment.ValueHolder(item.fileSize));
                }
                // Dismisses in every case that reaches here; dismissAllowingStateLoss does not
                // throw when the activity state is already saved.
                imageVideoSelectFragment.dismissAllowingStateLoss();
            }
        }
    }
}
