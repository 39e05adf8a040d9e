/*
 * Holds one target and a kind code and serves several unrelated callbacks, each casting the target
 * to the type it expects. These cover selection changes in a downloaded list, title-bar clicks,
 * flings in a photo viewer, an activity result in the media picker, and a failure passed to
 * RemoteConfigManager. Only onClick reads kind, so the caller must pair the target type with the
 * callback that will fire.
 */
package app.download.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;

import app.ads.recycler.SelectionAdapter;
import app.log.Logger2;
import app.ui.dialog.ImageVideoSelectFragment;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.PlayerUiCallback;
import com.github.chrisbanes.photoview.OnSingleFlingListener;
import result.ResultListener;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.drasavik.main.ui.activity.PhotoItemClickListener;

public final class ViewActionListener implements SelectionAdapter.SelectionChangeListener, titlebar.TitleBarClickCallback, ResultListener, OnFailureListener, OnSingleFlingListener {
    public final int kind;
    public final Object target;

    public ViewActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSelectionChanged() {
        DownloadedListFragment self = (DownloadedListFragment) this.target;
        Logger2 logger = DownloadedListFragment.LOG;
        // The title is refreshed on every change, but selected ids reach the presenter only while
        // the adapter is in select mode.
        self.updateEditModeTitle();
        if (self.adapter.selectMode) {
            self.presenterDelegate.getPresenter().onSelectedIdsChanged(self.adapter.getSelectedIdArray());
        }
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            // Kind 1 opens the license upgrade screen with purchase scene "tb". Every other kind
            // treats the target as a full-screen video controller and starts TV detection through
            // its callback's owner when a callback is set.
            case 1:
                WebBrowserHomeFragment self = (WebBrowserHomeFragment) this.target;
                Logger2 logger = WebBrowserHomeFragment.LOG;
                Intent intent = new Intent(self.getActivity(), AppLicenseUpgradeActivity.class);
                intent.putExtra("purchase_scene", "tb");
                self.startActivity(intent);
                break;
            default:
                PlayerUiCallback d = ((FullScreenVideoController) this.target).callback;
                if (d != null) {
                    d.owner.startTvDetection();
                }
                break;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        DownloadTaskPhotoViewActivity.PhotoAdapter.PhotoViewHolder vh = (DownloadTaskPhotoViewActivity.PhotoAdapter.PhotoViewHolder) this.target;
        float scale2 = vh.photoView.getScale();
        // A downward fling closes the viewer only when the photo view currently reports
        // scale 0 or exactly 1. A zoomed-in photo stays open.
        if (velocityY > 0.0f && (scale2 == 0.0f || scale2 == 1.0f)) {
            // When the adapter has no click listener, the fling is ignored.
            PhotoItemClickListener listener = vh.adapter.itemClickListener;
            if (listener != null) {
                listener.activity.finish();
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(Object result) {
        ImageVideoSelectFragment self = (ImageVideoSelectFragment) this.target;
        ActivityResult activityResult = (ActivityResult) result;
        Logger2 logger = ImageVideoSelectFragment.logger;
        // Whatever the result, the download button state and the media list are refreshed after
        // returning.
        self.updateDownloadButtonState();
        self.mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Exception e) {
        RemoteConfigManager.a((RemoteConfigManager) this.target, e);
    }
}
