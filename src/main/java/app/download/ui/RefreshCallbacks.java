/*
 * Serves three unrelated callbacks through one owner object, which each method casts to the type
 * it expects: a pull-to-refresh reloads a web view, a finished selection action redraws the cloud
 * drive list, and a zoom change may hide the photo viewer's bars.
 */
package app.download.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.recycler.SelectionAdapter;
import com.welvelix.common.ui.activity.WebViewActivity;
import com.drasavik.main.ui.activity.cloud.CloudPhotoViewActivity;
import com.drasavik.main.ui.activity.cloud.PhotoActivityHolder;
import com.github.chrisbanes.photoview.OnScaleChangedListener;

public final class RefreshCallbacks implements SelectionAdapter.SelectionActionCallback, SwipeRefreshLayout.OnRefreshListener, OnScaleChangedListener {
    public final Object owner;

    public RefreshCallbacks(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() { ((WebViewActivity) owner).webView.reload(); }

    @Override
    public void onComplete() { ((CloudDriveFragment) owner).entryAdapter.notifyDataSetChanged(); }

    @Override
    public void onScaleChanged(float s) {
        CloudPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder vh = (CloudPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder) owner;
        float scale = vh.photoView.getScale();
        // Bars hide only when both the reported and the current scale exceed 1, so zooming back to
        // 1 or less leaves them alone.
        if (s > 1f && scale > 1f) {
            PhotoActivityHolder h = vh.adapter.tapListener;
            if (h != null) {
                h.activity.hideBars();
            }
        }
    }
}
