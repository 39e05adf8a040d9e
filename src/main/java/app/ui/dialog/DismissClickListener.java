/*
 * Click listener whose action number picks the target. 0 closes the notification request dialog as
 * accepted, 1 hides a playlist popup, and any other number finishes the passcode lock activity.
 */
package app.ui.dialog;

import android.view.View;

import app.log.Logger2;
import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;
import com.drasavik.main.ui.activity.PasscodeLockActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final Object target;
    public final int actionType;

    public DismissClickListener(Object target, int type) {
        this.actionType = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionType) {
            case 0:
                RequestNotificationDialog dialog = (RequestNotificationDialog) target;
                // The flag is set before dismiss because onDismiss reads it to build the result.
                dialog.notificationEnabled = true;
                dialog.dismiss();
                return;
            case 1:
                ((PlaylistPopupView) target).hidePlaylist();
                return;
        }

        PasscodeLockActivity activity = (PasscodeLockActivity) target;
        core.Logger logger = PasscodeLockActivity.LOGGER;
        activity.finish();
    }
}
