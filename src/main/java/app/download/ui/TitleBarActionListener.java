/*
 * Handles two title bar clicks by actionType. Value 0 opens FeedbackActivity from a
 * WebBrowserHomeFragment when the network is available, and otherwise shows a network-error toast.
 * Any other value opens a SortDialog preset to a LocalVideoListInFolderActivity's current
 * sortType.
 */
package app.download.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.SortDialog;
import app.util.AppUtils;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.drasavik.main.ui.activity.LocalVideoListInFolderActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class TitleBarActionListener implements titlebar.TitleBarClickCallback {
    public final int actionType;
    public final Object target;

    public TitleBarActionListener(Object obj, int i) {
        this.actionType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionType) {
            case 0: {
                Fragment fragment = (WebBrowserHomeFragment) this.target;
                FragmentActivity activity = fragment.getActivity();
                // A fragment that is no longer attached has no activity, so the click does
                // nothing.
                if (activity != null) {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        fragment.startActivity(new Intent(activity, FeedbackActivity.class));
                    } else {
                        // 1 is Toast.LENGTH_LONG.
                        Toast.makeText(activity, R.string.msg_network_error, 1).show();
                    }
                }
                return;
            }
            default:
                LocalVideoListInFolderActivity localVideoListInFolderActivity = (LocalVideoListInFolderActivity) this.target;
                // The dialog starts on the activity's current sortType and is shown under the tag
                // "SortFragment".
                localVideoListInFolderActivity.showDialogFragment(SortDialog.newInstance(localVideoListInFolderActivity.sortType), "SortFragment");
                return;
        }
    }
}
