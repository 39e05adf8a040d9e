/*
 * Runs one of three click actions picked by a type code, with the target cast to the class that
 * action needs. Code 0 passes a bottom menu's data to a parent implementing BottomMenuActions for
 * sharing, code 1 asks the user to confirm before cancelling a progress dialog, and any other code
 * asks a CustomToolbarActivity to confirm exit.
 */
package app.download.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ironsource.adqualitysdk.sdk.R;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.thvideoplayer.ui.activity.CustomToolbarActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                BottomMenuLocalFragment bottomMenuLocalFragment = (BottomMenuLocalFragment) obj;
                // A parent that does not implement BottomMenuActions gets no share call, but the
                // menu is dismissed either way.
                if (bottomMenuLocalFragment.getParentFragment() instanceof BottomMenuLocalFragment.BottomMenuActions) {
                    ((BottomMenuLocalFragment.BottomMenuActions) bottomMenuLocalFragment.getParentFragment()).onShare(bottomMenuLocalFragment.menuData);
                }
                bottomMenuLocalFragment.dismiss();
                return;
            case 1:
                ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) obj;
                FragmentActivity activity = progressDialogFragment.getActivity();
                // A detached progress dialog has no activity, so no confirmation appears and the
                // click falls through to break without effect.
                if (activity != null) {
                    ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(activity);
                    builder.setTitle(R.string.cancel);
                    builder.setMessage(wdownloader.webpage.picture.saver.video.downloader.R.string.th_cancel_confirm);
                    // Yes runs the progress dialog's positive button, which cancels its task and
                    // closes it.
                    builder.setPositiveButton(R.string.yes, (dialog, which) -> progressDialogFragment.positiveButton.performClick());
                    // No has a null listener, so choosing it leaves the progress dialog and its
                    // task untouched.
                    builder.setNegativeButton(R.string.no, null);
                    // The confirmation is stored in the progress fragment's dialog field,
                    // replacing any earlier one, and bound to the activity before it is shown.
                    progressDialogFragment.dialog = builder.create();
                    progressDialogFragment.dialog.setOwnerActivity(activity);
                    progressDialogFragment.dialog.show();
                    return;
                }
                break;
            default:
                CustomToolbarActivity customToolbarActivity = (CustomToolbarActivity) obj;
                int i2 = CustomToolbarActivity.DEFAULT_INDEX;
                customToolbarActivity.confirmExit();
                break;
        }
    }
}
