/*
 * Routes a view click to one of several unrelated screens, chosen by the actionType given at
 * construction, with target cast to the type that action needs. Action 0 shares the files selected
 * in a local video list, 1 deletes a cloud folder from its menu, 2 starts or refuses playback in
 * the cast screen, and any other value dismisses a verify-code error dialog. A target of the wrong
 * type for its action throws ClassCastException on click.
 */
package app.download.ui;

import android.net.Uri;
import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import com.drasavik.main.ui.activity.VerifyEmailActivity;

import java.io.File;
import java.util.ArrayList;

import app.lock.AppLockManager;
import cloud.alvania.CloudEntry;
import app.norritro.ui.DownloadedVideoAdapter;
import app.network.MediaUtils;
import app.util.AppUtils;

public final class ActionClickListener4 implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public ActionClickListener4(Object obj, int i) {
        this.actionType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0: {
                LocalVideoListFragment fragment = (LocalVideoListFragment) this.target;
                DownloadedVideoAdapter adapter = fragment.adapter;
                if (adapter != null) {
                    // Each selected item is taken as a file path and turned into a content Uri. An
                    // empty selection still calls shareFiles, with an empty list.
                    ArrayList paths = adapter.getSelectedItems();
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (int i = 0; i < paths.size(); i++) {
                        String path = (String) paths.get(i);
                        File file = new File(path);
                        uris.add(AppUtils.getFileUri(fragment.requireContext(), file));
                    }
                    MediaUtils.shareFiles(fragment.getContext(), uris);
                    AppLockManager.getInstance().skipLockOnce(fragment.getContext());
                }
                return;
            }
            case 1: {
                CloudFolderMenuFragment fragment = (CloudFolderMenuFragment) this.target;
                CloudFolderMenuFragment.MenuListener listener = fragment.listener;
                // The listener is cast to CloudEntryActionListener, so any other MenuListener
                // implementation fails here. The menu is dismissed whether or not a listener is
                // set.
                if (listener != null) {
                    CloudEntry folder = fragment.folder;
                    ((CloudEntryActionListener) listener).onDeleteEntry(folder);
                }
                fragment.dismiss();
                return;
            }
            case 2: {
                CastWebVideoActivity activity = (CastWebVideoActivity) this.target;
                if (activity.autoPlayEnabled) {
                    activity.showAutoPlayFailedDialog();
                } else {
                    activity.presenterProvider.getPresenter().start2();
                }
                return;
            }
            default:
                ((VerifyEmailActivity.SendVerifyCodeErrorDialogFragment) this.target).dismiss();
                return;
        }
    }
}
