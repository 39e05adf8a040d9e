/*
 * Consumer that writes the received String into the feedback activity's contact field and then
 * sends the feedback. The text is always in place before sendFeedback runs.
 */
package feedback.listener;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import java.util.function.Consumer;

public final class TextSetter implements Consumer {
    public final AdvancedFeedbackActivity activity;

    public TextSetter(AdvancedFeedbackActivity advancedFeedbackActivity) {
        this.activity = advancedFeedbackActivity;
    }

    @Override
    public final void accept(Object object) {
        this.setTextAndSubmit((String)object);
    }

    private void setTextAndSubmit(String string) {
        this.activity.contactInput.setText(string);
        this.activity.sendFeedback();
    }
}
