/*
 * Applies a tapped security-question entry to the owning view: shows its question text, stores its
 * code as the default and records its position, then closes the popup.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import app.model.SecurityQuestion;

import com.drasavik.main.ui.view.SecurityQuestionView;

public final class SecurityQuestionItemClickListener implements AdapterView.OnItemClickListener {
    public final SecurityQuestionView questionView;

    public SecurityQuestionItemClickListener(final SecurityQuestionView questionView) {
        this.questionView = questionView;
    }

    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        final SecurityQuestion securityQuestion = this.questionView.questions.get(n);
        // A null entry leaves the previous selection in place, but the popup is still dismissed.
        if (securityQuestion != null) {
            this.questionView.questionText.setText((CharSequence)securityQuestion.question);
            this.questionView.defaultQuestionCode = securityQuestion.questionCode;
            this.questionView.selectedIndex = n;
        }
        this.questionView.popupWindow.dismiss();
    }
}
