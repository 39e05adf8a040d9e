/*
 * Adapts one stored target to four callback roles, and each role casts target to the type it
 * expects. A retry restarts a rewarded ad load without the flag. A title bar click opens the
 * display mode dialog for the downloaded list. construct throws a JsonIOException with target as
 * its message. invoke gives target to a player listener as new media metadata. A target of the
 * wrong type for the role called throws ClassCastException.
 */
package app.bridge;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import adretry.RetryScheduler;

import ads3.RewardedAdProvider;

import app.download.ui.DownloadedListFragment;
import app.download.ui.DownloadedParentListFragment;

import app.log.Logger2;

import app.ui.dialog.DisplayModeDialog;

import com.welvelix.common.ui.view.TitleBar;

import media.MediaMetadata;
import media.Player;

import com.google.gson.internal.ObjectConstructor;

import util.ListenerSet;

public final class FragmentActionHandler implements ListenerSet.Event, TitleBar.ButtonClickListener, RetryScheduler.Callback, ObjectConstructor {
    public final Object target;

    public FragmentActionHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onRetry() {
        ((RewardedAdProvider.LoadCallback) target).outer.doLoadAd(false);
    }

    @Override
    public void onButtonClick(View view) {
        DownloadedParentListFragment downloadedParentListFragment = (DownloadedParentListFragment) target;
        Logger2 logger = DownloadedParentListFragment.logger;
        // Nothing is shown while the fragment has no activity or no downloaded list child.
        if (downloadedParentListFragment.getActivity() != null) {
            DownloadedListFragment albumFragment = downloadedParentListFragment.getDownloadedListFragment();
            if (albumFragment != null) {
                DialogFragment dialog = DisplayModeDialog.newInstance(androidx.datastore.preferences.protobuf.v_2.a(albumFragment.displayMode));
                // Looking up the tag first keeps a second tap from stacking another copy of the
                // dialog.
                if (downloadedParentListFragment.getChildFragmentManager().findFragmentByTag("DisplayModeDialogFragment") == null) {
                    dialog.show(downloadedParentListFragment.getChildFragmentManager(), "DisplayModeDialogFragment");
                }
            }
        }
    }

    @Override
    public Object construct() {
        throw new com.google.gson.JsonIOException((String) target);
    }

    @Override
    public final void invoke(Object obj) {
        MediaMetadata mediaMetadata = (MediaMetadata) target;
        Player.Listener listener = (Player.Listener) obj;
        int flags = PlayerImpl.moduleFlags;
        listener.onMediaMetadataChanged(mediaMetadata);
    }
}
