/*
 * On a title bar click in the cloud video viewer, refreshes the UI. It then reads the current
 * video's cloud entry id and md5 from its UriData extras and passes them to the presenter's
 * onFileSaved.
 */
package app.cloud.ui;

import android.view.View;

import app.ui.callback2.DownloadUriView;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.model.UriData;
import com.drasavik.main.ui.activity.cloud.CloudVideoViewActivity;

public final class CloudVideoTitleBarListener implements TitleBar.TitleBarClickCallback {

    public final CloudVideoViewActivity activity;

    public CloudVideoTitleBarListener(CloudVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CloudVideoViewActivity activity = this.activity;
        activity.dispatchUiRefresh();

        UriData uriData = activity.urlDataList.get(activity.getCurrentVideoIndex());
        // md5 falls back to null when the extra is missing. The id below falls back to -1 when the
        // cloud_entry_id extra is missing.
        String md5 = uriData != null ? uriData.extras.getString("cloud_entry_md5", null) : null;
        DownloadUriView presenter = activity.presenterDelegate.getPresenter();
        int i = activity.getCurrentVideoIndex();
        presenter.onFileSaved(activity.urlDataList.get(i).extras.getLong("cloud_entry_id", -1), md5);
    }
}
