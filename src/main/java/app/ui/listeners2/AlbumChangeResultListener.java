/*
 * Reacts to a fragment result that carries a chosen destination album. When the id in the bundle
 * is positive, it may show a progress dialog. It then hands the presenter the id array passed in
 * at construction, the destination id and the activity's current album id.
 */
package app.ui.listeners2;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.log.Logger2;
import app.ui.dialog.ChangeAlbumProgressDialog;

import com.drasavik.main.ui.activity.AlbumActivity;

public final class AlbumChangeResultListener implements FragmentResultListener {
    public final AlbumActivity owner;
    public final long[] selectedIds;

    public AlbumChangeResultListener(AlbumActivity albumActivity, long[] jArr) {
        this.owner = albumActivity;
        this.selectedIds = jArr;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        Logger2 log = AlbumActivity.LOG;
        long j = bundle.getLong("args_selected_album_id");
        // getLong returns 0 for a missing key, so a result without a chosen album does nothing.
        if (j > 0) {
            long[] jArr = this.selectedIds;
            int length = jArr.length;
            AlbumActivity albumActivity = this.owner;
            // While the activity is not paused, a progress dialog sized to the selection count is
            // shown. The move itself runs either way.
            if (!albumActivity.isPaused) {
                albumActivity.showDialogFragment(ChangeAlbumProgressDialog.newInstance(length, 2), "ChangeAlbumDialogFragment");
            }
            // The arguments go in this order: the selected ids, the destination album, then the
            // album that is currently open.
            albumActivity.presenterProvider.getPresenter().onTasksCopied(jArr, j, albumActivity.albumId);
        }
    }
}
