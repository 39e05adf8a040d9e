/*
 * Handles two clicks, chosen by type: 0 acts on a cloud file menu's entry and then closes the
 * menu, and any other type clears the email field of the email login screen.
 */
package app.download.ui;

import android.view.View;

import com.drasavik.main.ui.activity.cloud.CloudLoginWithEmailActivity;

import app.ui.callback2.PlayerView;
import cloud.alvania.CloudEntry;

public final class EmailLoginClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public EmailLoginClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {

        switch (type) {
            case 0:
                CloudFileBottomMenuFragment cloudFileBottomMenuFragment = (CloudFileBottomMenuFragment) target;
                CloudFolderMenuFragment.MenuListener menuListener = cloudFileBottomMenuFragment.listener;
                if (menuListener != null) {
                    final CloudEntry entry = cloudFileBottomMenuFragment.item;
                    CloudEntryActionListener actionListener = (CloudEntryActionListener) menuListener;
                    // Only file entries can be downloaded
                    if (entry.type == 2) {
                        long id = entry.id;
                        // An id of zero or below is logged as an error and skipped; a positive id,
                        // such as 42, is passed to the drive fragment's presenter through
                        // onPlayerSeek.
                        if (id <= 0) {
                            CloudDriveFragment.logger.error("download failed because id < 0", null);
                        } else {
                            ((PlayerView) actionListener.fragment.presenterHolder.get()).onPlayerSeek(id);
                        }
                    }
                }
                // The menu closes on every path, including when no listener is set or the entry
                // type is not 2.
                cloudFileBottomMenuFragment.dismiss();
                break;
            default:
                ((CloudLoginWithEmailActivity) target).emailEditText.setText(null);
                break;
        }
    }
}
