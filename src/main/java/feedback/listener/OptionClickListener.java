/*
 * Handles three click actions chosen by an integer code. Code 0 gathers everything entered on the
 * feedback screen into a FeedbackParamsBuilder and hands it to the screen's presenter. Code 1
 * dismisses a progress dialog. Any other code closes the cast image screen through finishWithAd.
 * The target object must match the type each code casts it to.
 */
package feedback.listener;

import android.os.Bundle;
import android.view.View;

import com.welvelix.feedback.model.FeedbackParam;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.welvelix.thvideoplayer.ui.activity.CastImageActivity;
import com.drasavik.main.ui.fragment.dialogfragment.VDProgressDialogFragment;
import feedback.FeedbackParamsBuilder;
import player.PlaylistView;

import java.util.ArrayList;

public final class OptionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public OptionClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Single-element array that carries the selected type into the builder.
                String[] texts = new String[1];
                FeedbackActivity feedbackActivity = (FeedbackActivity) obj;
                PlaylistView playlist = feedbackActivity.presenterDelegate.getPresenter();
                texts[0] = feedbackActivity.selectedFeedbackType;
                // Content and contact text are trimmed, so a field of only spaces reaches the
                // builder as an empty string.
                String trim = feedbackActivity.contentInput.getText().toString().trim();
                String trim2 = feedbackActivity.contactInput.getText().toString().trim();
                boolean isChecked = feedbackActivity.uploadLogsCheckBox.isChecked();
                // The rating is truncated to an int, so 3.5 stars becomes 3.
                int rating = (int) feedbackActivity.ratingBar.getRating();
                // The builder is given the same list object the activity holds, not a copy.
                ArrayList arrayList = feedbackActivity.imageUris;
                FeedbackParam feedbackParam = feedbackActivity.param;
                // With no FeedbackParam, the tag, source and extras all stay null. Otherwise they
                // come from its typeName, subject and extras.
                String str = feedbackParam == null ? null : feedbackParam.typeName;
                String str2 = feedbackParam == null ? null : feedbackParam.subject;
                Bundle bundle = feedbackParam != null ? feedbackParam.extras : null;
                FeedbackParamsBuilder feedbackParamsBuilder = new FeedbackParamsBuilder(texts);
                feedbackParamsBuilder.content = trim;
                feedbackParamsBuilder.attachments = arrayList;
                feedbackParamsBuilder.contact = trim2;
                feedbackParamsBuilder.attachLog = isChecked;
                feedbackParamsBuilder.tag = str;
                feedbackParamsBuilder.rate = rating;
                feedbackParamsBuilder.source = str2;
                feedbackParamsBuilder.extras = bundle;
                // The filled builder goes to the presenter's onItemSelected, and the keyboard is
                // hidden afterwards.
                playlist.onItemSelected(feedbackParamsBuilder);
                feedbackActivity.hideKeyboard();
                return;
            case 1:
                ((VDProgressDialogFragment) obj).dismiss();
                return;
            default:
                CastImageActivity castImageActivity = (CastImageActivity) obj;
                castImageActivity.finishWithAd();
                return;
        }
    }
}
