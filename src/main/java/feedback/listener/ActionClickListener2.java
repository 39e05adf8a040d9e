/*
 * A click handler whose integer action picks one of two behaviours for the activity it holds.
 * Action 0 opens an attached image URI in an external viewer from the feedback screen. Any other
 * action opens the stored text as a link on the cast help screen.
 */
package feedback.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.welvelix.thvideoplayer.ui.activity.CastHelpActivity;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int action;
    public final ThemedBaseActivity activity;
    public final Comparable payload; // Uri for the feedback action (case 0), String for the cast help action (default)

    /**
     * Arguments come in the order activity, payload, action. The activity and payload must match
     * the types the chosen action casts to, or onClick throws ClassCastException.
     */
    public ActionClickListener2(ThemedBaseActivity activity, Comparable comparable, int i) {
        this.action = i;
        this.activity = activity;
        this.payload = comparable;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Comparable comparable = this.payload;
        ThemedBaseActivity baseActivity = this.activity;
        // Every value other than 0 falls to the cast help branch, so an unknown action is treated
        // as cast help.
        switch (i) {
            case 0:
                FeedbackActivity feedbackActivity = (FeedbackActivity) baseActivity;
                Uri uri = (Uri) comparable;
                // A null URI makes the click do nothing.
                if (uri != null) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setDataAndType(uri, "image/*");
                    // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving viewer
                    // read the content URI.
                    intent.addFlags(1);
                    feedbackActivity.startActivity(intent);
                    feedbackActivity.hideKeyboard();
                    return;
                }
                return;
            default:
                CastHelpActivity castHelpActivity = (CastHelpActivity) baseActivity;
                String str = (String) comparable;
                castHelpActivity.openUrl(str);
                return;
        }
    }
}
