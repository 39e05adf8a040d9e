package ui.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.activity.ThinkActivity;

import app.log.Logger2;
import fragment.DelegatingFragment;

/**
 * Shows or dismisses its DialogFragment for a host Fragment or activity. A DelegatingFragment or
 * ThinkActivity host shows the dialog through its own showDialog. In that case, any dialog with
 * the same tag already shown, or due on resume, is dismissed first, and the tag is kept in
 * pendingTag. Other hosts get showNow on the matching fragment manager. Dismissal uses pendingTag
 * only with a ThinkActivity.
 */
public final class DialogShowDismissDelegate {
    public static final Logger2 logger = new Logger2("DialogShowDismissDelegate");
    public String pendingTag;
    public final DialogFragment dialogFragment;

    public DialogShowDismissDelegate(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    public final void dismissDialog(final FragmentActivity activity) {
        // A null or finishing activity leaves the dialog untouched.
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof ThinkActivity) {
                String str = pendingTag;
                if (str != null) {
                    ((ThinkActivity) activity).dismissDialog(str);
                    // Cleared so that a later dismiss does not ask the activity to dismiss the
                    // same tag again.
                    pendingTag = null;
                }
            }
            // Allowing state loss avoids the IllegalStateException a normal dismiss throws after
            // the host has saved its state.
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    public final void showFragmentDialog(Fragment fragment, String tag) {
        // A null fragment shows nothing.
        if (fragment != null) {
            if (fragment instanceof DelegatingFragment) {
                DelegatingFragment delegatingFragment = (DelegatingFragment) fragment;
                if (delegatingFragment.presenter.hasShownOrWillShowWhenOnResume(tag)) {
                    StringBuilder m = new StringBuilder();
                    m.append("hasShownOrWillShowWhenOnResume, dismiss first, tag:");
                    m.append(tag);
                    String msg = m.toString();
                    logger.debug(msg);
                    delegatingFragment.dismissDialog(tag);
                }
                delegatingFragment.showDialog(dialogFragment, tag);
                pendingTag = tag;
                return;
            }
            // showNow commits synchronously on the fragment's child manager, so the dialog is
            // attached before this returns.
            dialogFragment.showNow(fragment.getChildFragmentManager(), tag);
        }
    }

    public final void showActivityDialog(FragmentActivity activity, String str) {
        // A null or finishing activity shows nothing.
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof ThinkActivity) {
                ThinkActivity thinkActivity = (ThinkActivity) activity;
                if (thinkActivity.dialogTracker.hasShownOrWillShowWhenOnResume(str)) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("hasShownOrWillShowWhenOnResume, dismiss first, tag:");
                    stringBuilder.append(str);
                    logger.debug(stringBuilder.toString());
                    thinkActivity.dismissDialog(str);
                }
                thinkActivity.showDialog(this.dialogFragment, str);
                this.pendingTag = str;
                return;
            }
            this.dialogFragment.showNow(activity.getSupportFragmentManager(), str);
        }
    }
}
