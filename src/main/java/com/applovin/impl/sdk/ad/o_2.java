// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.ad;

import android.text.TextUtils;
import android.view.View;

import app.model.SecurityQuestion;
import app.norritro.ui.FolderTitleAdapter;

import com.drasavik.main.ui.activity.SetSecurityActivity;
import com.drasavik.main.ui.activity.cloud.ChooseMoveEntryActivity;

/**
 * The constructor used fixes what first holds: onClick requires a SetSecurityActivity and
 * onFolderSelected a ChooseMoveEntryActivity.
 */
public class o_2 implements titlebar.TitleBarClickCallback, FolderTitleAdapter.FolderSelectListener {
    public Object first;

    public o_2(SetSecurityActivity p0) {
        this.first = p0;
    }

    public o_2(ChooseMoveEntryActivity p0) {
        this.first = p0;
    }

    /** SetSecurityActivity: the finish tick saves the security question and answer, or the email. */
    @Override
    public void onClick(View view) {
        SetSecurityActivity activity = (SetSecurityActivity) this.first;
        // A tap while the input is not valid does nothing.
        if (!activity.isInputValid) {
            return;
        }
        // securityWay 1 selects the question branch, and every other value takes the email branch.
        if (activity.securityWay == 1) {
            int index = activity.securityQuestionView.selectedIndex;
            // selectedIndex must be a valid index into questions, or get throws
            // IndexOutOfBoundsException.
            SecurityQuestion question = activity.securityQuestionView.questions.get(index);
            // A new SecurityQuestion is built instead of editing the listed one, so the questions
            // list itself never receives the answer.
            SecurityQuestion answered = new SecurityQuestion(question.questionCode);
            answered.question = question.question;
            // The answer is trimmed, so "  blue " is saved as "blue".
            answered.answer = activity.answerEditText.getText().toString().trim();
            activity.presenterDelegate.getPresenter().showMenuItem(answered);
        } else {
            String email = activity.emailEditText.getText().toString().trim();
            // An email that is empty after trimming is not saved, and the tap then has no effect.
            if (!TextUtils.isEmpty(email)) {
                activity.presenterDelegate.getPresenter().setTitle(email);
            }
        }
    }

    /** ChooseMoveEntryActivity: a folder of the path was tapped; the list jumps to it. */
    @Override
    public void onFolderSelected(int position) {
        ((ChooseMoveEntryActivity) this.first).folderListener.onFolderJump(position);
    }
}
