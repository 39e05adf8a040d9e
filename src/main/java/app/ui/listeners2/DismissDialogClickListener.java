/*
 * Click handler that dismisses the link-copied dialog fragment it holds, whichever view was
 * clicked.
 */
package app.ui.listeners2;

import android.view.View;

import com.drasavik.main.ui.activity.MainActivity;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final MainActivity.LinkCopiedDialogFragment dialog;

    public DismissDialogClickListener(MainActivity.LinkCopiedDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
