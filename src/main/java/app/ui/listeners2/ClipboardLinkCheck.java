/*
 * Condition checked by a timeout timer on the main screen. It reads the clipboard for a link and,
 * if one is found and is not already pending, shows the link-copied dialog in place of any earlier
 * one. It returns true when the activity is finishing or the clipboard held at least one item. It
 * returns false when the activity is not resumed, the clipboard service is missing, or the
 * clipboard is empty. isFromUser only decides whether the no-link toast appears.
 */
package app.ui.listeners2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import app.support.PendingSetHolder;
import app.util.StringUtils;
import browser.TimeoutTimer;
import com.drasavik.main.ui.activity.MainActivity;

public final class ClipboardLinkCheck implements TimeoutTimer.Condition {
    /**
     * True when the user started the check, so a missing link produces a toast; otherwise such
     * cases stay silent.
     */
    public final boolean isFromUser;
    public final MainActivity activity;

    public ClipboardLinkCheck(MainActivity activity, boolean isFromUser) {
        this.activity = activity;
        this.isFromUser = isFromUser;
    }

    @Override
    public boolean run() {
        MainActivity activity = this.activity;
        if (!activity.isFinishing()) {
            // The clipboard is read only while the activity is resumed; in any other state control
            // falls through to return false.
            if (activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
                if (clipboard == null) {
                    return false;
                }

                ClipData clip = clipboard.getPrimaryClip();
                boolean isFromUser = this.isFromUser;
                if (clip != null && clip.getItemCount() > 0) {
                    // Only the first clip item is examined. getText is null for items that carry
                    // only an intent or a URI.
                    CharSequence text = clip.getItemAt(0).getText();
                    if (text == null) {
                        if (isFromUser) {
                            activity.showNoLinkToast();
                        }
                    } else {
                        // An empty or null result from extractUrl means the copied text held no
                        // link.
                        String url_ = StringUtils.extractUrl(text.toString());
                        String url = url_;
                        if (TextUtils.isEmpty(url_)) {
                            if (isFromUser) {
                                activity.showNoLinkToast();
                            }
                        } else {
                            // A URL already in the pending set is skipped with no dialog and no
                            // toast, and the method still returns true.
                            if (!PendingSetHolder.getInstance(activity).pendingSet.contains(url)) {

                                // This is a substring test, so both http and https pass. Text such
                                // as example.com without a scheme is rejected with a toast for
                                // user checks.
                                if (!url.contains("http")) {
                                    if (isFromUser) {
                                        activity.showNoLinkToast();
                                    }
                                    return true;
                                }

                                MainActivity.LinkCopiedDialogFragment dialog = new MainActivity.LinkCopiedDialogFragment();
                                Bundle args = new Bundle();
                                args.putString("url", url);
                                dialog.setArguments(args);

                                // Any dialog already shown under the same tag is dismissed first,
                                // so only the newest link is offered.
                                Fragment existing = activity.getSupportFragmentManager()
                                        .findFragmentByTag("LinkFromCopyDetectedDialogFragment");

                                if (existing instanceof MainActivity.LinkCopiedDialogFragment) {
                                    MainActivity.LinkCopiedDialogFragment existingDialog =
                                            (MainActivity.LinkCopiedDialogFragment) existing;
                                    existingDialog.dismissSafely(activity);
                                }
                                dialog.showSafely(activity, "LinkFromCopyDetectedDialogFragment");
                            }
                        }
                    }
                    // Reached for every non-empty clipboard, whether or not a dialog was shown.
                    return true;
                } else {
                    if(isFromUser) {
                        activity.showNoLinkToast();
                    }
                }
            }
        } else {
            return true;
        }
        return false;
    }
}
