package feedback.listener;

import android.view.View;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

public final class FeedbackSubmitClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public FeedbackSubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A click on the add tile opens the image picker and then hides the keyboard.
        FeedbackActivity feedbackActivity = this.activity;
        feedbackActivity.pickImages();
        feedbackActivity.hideKeyboard();
    }
}
