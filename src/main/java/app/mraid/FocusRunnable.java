/*
 * Type 0 destroys the session of an MraidInterstitialHolder and clears the reference; any other
 * type focuses the name field of a CreateFolderDialog and asks the input method to show the
 * keyboard for it.
 */
package app.mraid;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.executor.ExecutorUtils;
import app.mraid.web.MraidSession;
import app.ui.dialog.CreateFolderDialog;

// The target's class depends on the type.
public final class FocusRunnable implements Runnable {

    public final Object target;
    public final int type;

    public FocusRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                MraidInterstitialHolder holder = (MraidInterstitialHolder) this.target;
                try {
                    MraidSession mraidSession = holder.session;
                    if (mraidSession != null) {
                        mraidSession.destroy();
                    }
                } catch (Throwable th) {
                    ExecutorUtils.reportError(th);
                }
                // Runs after the try, so the session is dropped even when destroy() fails.
                holder.session = null;
                return;
            default:
                CreateFolderDialog dialog = (CreateFolderDialog) this.target;
                // Focus comes first because the keyboard is shown for the focused view;
                // requireContext() throws if the dialog is no longer attached.
                dialog.nameEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) dialog.requireContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                // With no input method service, the field stays focused but no keyboard is
                // requested.
                if (imm != null) {
                    imm.showSoftInput(dialog.nameEditText, InputMethodManager.SHOW_IMPLICIT);
                }
        }
    }
}
