/*
 * Plays two unrelated roles, and the interface method that is called decides how target is cast.
 * As a title-bar callback on a DownloadedParentListFragment it opens the display-mode dialog for
 * the album list. As a Consumer2 it forwards a Boolean to another Consumer2 held as target.
 */
package app.download.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.log.Logger2;
import app.ui.dialog.DisplayModeDialog;
import com.welvelix.common.ui.view.TitleBar;
import videoplayer.api.Consumer2;

/**
 * Target type depends on the method: DownloadedParentListFragment or Consumer2.
 */
public final class DisplayModeClickListener implements titlebar.TitleBarClickCallback, Consumer2 {

    public final Object target;

    public DisplayModeClickListener(Object target) {
        this.target=target;
    }

    @Override
    public void onClick(View view) {
        final DownloadedParentListFragment f= (DownloadedParentListFragment) this.target;
        Logger2 logger = DownloadedParentListFragment.logger;

        FragmentActivity activity = f.getActivity();
        // No dialog is shown while the fragment has no activity or has no album list fragment.
        if (activity == null) {
            return;
        }
            DownloadedAlbumListFragment ctxFragment = f.getAlbumListFragment();
            if (ctxFragment == null) {
                return;
            } else {
                DialogFragment dialog = DisplayModeDialog.newInstance(androidx.datastore.preferences.protobuf.v_2.a(ctxFragment.displayMode));
                String tag = "DisplayModeDialogFragment";
                FragmentManager manager = f.getChildFragmentManager();
                // Looking up the tag first means repeated taps do not stack a second dialog while
                // one is already in the child fragment manager.
                Fragment existingDialog = manager.findFragmentByTag(tag);
                if (existingDialog == null) {
                    dialog.show(manager, tag);
                }
            }
    }

    @Override
    public void accept(Object o) {
        Consumer2 consumer=(Consumer2) this.target;

        Boolean unpaid2 = (Boolean) o;
        // Casting null succeeds, so a listener built with a null target quietly drops the value. A
        // non-Boolean argument fails in the cast above.
        if (consumer != null) {
            consumer.accept(unpaid2);
        }
    }

}
