/*
 * Lets the keyboard action key on the email login screen trigger the send-verify-code button.
 */
package app.cloud.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.drasavik.main.ui.activity.cloud.CloudLoginWithEmailActivity;

public final class CloudLoginEditorListener implements TextView.OnEditorActionListener {

    public final CloudLoginWithEmailActivity activity;

    public CloudLoginEditorListener(CloudLoginWithEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        CloudLoginWithEmailActivity activity = this.activity;
        // 2 is EditorInfo.IME_ACTION_GO. Returning true consumes it, while any other action
        // returns false so the default handling still runs.
        if (actionId == 2) {
            activity.sendVerifyCodeButton.performClick();
            return true;
        }
        return false;
    }
}
