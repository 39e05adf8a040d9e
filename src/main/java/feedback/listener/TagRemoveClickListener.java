/*
 * A click handler that, for action 0, removes one image attachment from the feedback screen. For
 * any other action it opens the stored text as a link on the cast help screen.
 */
package feedback.listener;

import android.net.Uri;
import android.view.View;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.welvelix.thvideoplayer.ui.activity.CastHelpActivity;

public final class TagRemoveClickListener implements View.OnClickListener {
    public final int action;
    public final ThemedBaseActivity activity;
    /**
     * The activity must match the type the chosen action casts to, or the click throws
     * ClassCastException.
     */
    public final Object payload; // View for the feedback action (case 0), String for the cast help action (default)

    public TagRemoveClickListener(ThemedBaseActivity activity, Object obj, int i) {
        this.action = i;
        this.activity = activity;
        this.payload = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.payload;
        ThemedBaseActivity baseActivity = this.activity;
        switch (i) {
            case 0:
                FeedbackActivity feedbackActivity = (FeedbackActivity) baseActivity;
                View view2 = (View) obj;
                // The URI comes from the clicked view's tag, while the payload is the attachment
                // view taken out of the layout. A clicked view without a URI tag makes the click
                // do nothing.
                Uri uri = (Uri) view.getTag();
                if (uri != null) {
                    feedbackActivity.imageUris.remove(uri);
                    feedbackActivity.attachmentsLayout.removeView(view2);
                    // After both the list and the layout lose the entry, addAddImageButton is
                    // called so the add tile is offered again.
                    feedbackActivity.addAddImageButton();
                    feedbackActivity.hideKeyboard();
                    return;
                }
                return;
            default:
                CastHelpActivity castHelpActivity = (CastHelpActivity) baseActivity;
                String str = (String) obj;
                castHelpActivity.openUrl(str);
                return;
        }
    }
}
