/*
 * Consumer that writes the received value into the feedback activity's contact field and does
 * nothing else. The argument must be a String or null, or the cast throws.
 */
package feedback.listener;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import java.util.function.Consumer;

public final class TextConsumer implements Consumer {
    public final AdvancedFeedbackActivity activity;

    public TextConsumer(AdvancedFeedbackActivity advancedFeedbackActivity) {
        this.activity = advancedFeedbackActivity;
    }

    @Override
    public final void accept(Object object) {
        this.setText((String)object);
    }

    private void setText(String string) {
        this.activity.contactInput.setText(string);
    }
}
