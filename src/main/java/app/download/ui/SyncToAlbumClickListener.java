/*
 * From an album's more sheet, builds a tip dialog asking to sync the album to the system album.
 * The dialog carries its texts and the album id and is added to the parent album list fragment.
 * The sheet is then dismissed.
 */
package app.download.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import analytics.AnalyticsTracker;
import app.ui.dialog.BottomTipsDialogFragment;

import com.drasavik.main.model.Album;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class SyncToAlbumClickListener implements View.OnClickListener {
    public final DownloadedAlbumListFragment.AlbumMoreDialogFragment listener;
    public final Album album;

    public SyncToAlbumClickListener(DownloadedAlbumListFragment.AlbumMoreDialogFragment albumMoreDialogFragment, Album album) {
        this.listener = albumMoreDialogFragment;
        this.album = album;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DownloadedAlbumListFragment.AlbumMoreDialogFragment albumMoreDialogFragment = this.listener;
        AnalyticsTracker.getInstance().trackEvent("click_sync_to_system_album", null);
        DownloadedAlbumListFragment downloadedAlbumListFragment = (DownloadedAlbumListFragment) albumMoreDialogFragment.getParentFragment();
        // Without a parent fragment no dialog is shown, but the sheet is still dismissed below.
        if (downloadedAlbumListFragment != null) {
            long j = this.album.id;
            DownloadedAlbumListFragment.SyncToSystemAlbumTipDialogFragment syncToSystemAlbumTipDialogFragment = new DownloadedAlbumListFragment.SyncToSystemAlbumTipDialogFragment();
            Context requireContext = downloadedAlbumListFragment.requireContext();
            // newArguments takes the title, the content and the two button labels in that order.
            // The returned Bundle then also carries the album id under "album_id".
            Bundle bundle = BottomTipsDialogFragment.newArguments(requireContext.getString(R.string.sync_to_system_album_confirm), requireContext.getString(R.string.sync_to_album_content), requireContext.getString(R.string.cancel), requireContext.getString(R.string.export));
            bundle.putLong("album_id", j);
            // The arguments are set before the fragment is added, so they are in place when the
            // dialog is created.
            syncToSystemAlbumTipDialogFragment.setArguments(bundle);
            FragmentManager childFragmentManager = downloadedAlbumListFragment.getChildFragmentManager();
            // Adds the tip dialog through a back stack record and commits it
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.add(syncToSystemAlbumTipDialogFragment, "SyncToSystemAlbumTipDialogFragment");
            transaction.commit();
        }
        // This runs whether or not the tip dialog was added.
        albumMoreDialogFragment.dismiss();
    }
}
