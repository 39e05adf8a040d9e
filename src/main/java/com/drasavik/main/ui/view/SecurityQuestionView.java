/*
 * Shows one security question chosen from a fixed set of six and reports which one is selected.
 * The constructor builds the list in code order, inflates the layout into this view and makes a
 * click anywhere on the view open a popup through SecurityQuestionPopupOpener.
 * setDefaultQuestionCode moves selectedIndex to the matching entry and updates the displayed text.
 * getSelectedSecurityQuestionInfo then reads the entry at selectedIndex. The latest laid-out width
 * is kept in width.
 */
package com.drasavik.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ironsource.adqualitysdk.sdk.R;

import java.util.ArrayList;

import app.ui2.SecurityQuestionPopupOpener;

import app.model.SecurityQuestion;
public class SecurityQuestionView extends RelativeLayout {
    public static final int DEFAULT_INDEX = 0;
    public final TextView questionText;
    public int width;
    public PopupWindow popupWindow = new PopupWindow();
    public final ArrayList<SecurityQuestion> questions = new ArrayList<>();
    public int defaultQuestionCode;
    public int selectedIndex;

    public SecurityQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Entries are added in order, so list index i holds question code i + 1;
        // setDefaultQuestionCode finds an entry by scanning this list for its code.
        questions.add(new SecurityQuestion(getQuestionString(1, context), 1));
        questions.add(new SecurityQuestion(getQuestionString(2, context), 2));
        questions.add(new SecurityQuestion(getQuestionString(3, context), 3));
        questions.add(new SecurityQuestion(getQuestionString(4, context), 4));
        questions.add(new SecurityQuestion(getQuestionString(5, context), 5));
        questions.add(new SecurityQuestion(getQuestionString(6, context), 6));
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(wdownloader.webpage.picture.saver.video.downloader.R.layout.view_custom_security_question, this, true);
        questionText = view.findViewById(R.id.textView);
        setOnClickListener(new SecurityQuestionPopupOpener(this, context));
    }

    /**
     * Maps codes 1 to 6 to their localized strings; any other code yields an empty string.
     */
    public static String getQuestionString(int code, final Context context) {
        switch (code) {
            case 1:
                return context.getString(wdownloader.webpage.picture.saver.video.downloader.R.string.security_question_1);
            case 2:
                return context.getString(wdownloader.webpage.picture.saver.video.downloader.R.string.security_question_2);
            case 3:
                return context.getString(wdownloader.webpage.picture.saver.video.downloader.R.string.security_question_3);
            case 4:
                return context.getString(wdownloader.webpage.picture.saver.video.downloader.R.string.security_question_4);
            case 5:
                return context.getString(wdownloader.webpage.picture.saver.video.downloader.R.string.security_question_5);
            case 6:
                return context.getString(wdownloader.webpage.picture.saver.video.downloader.R.string.security_question_6);
        }
        return "";
    }

    /**
     * With no code ever set, selectedIndex stays 0 and the first question is returned.
     */
    public SecurityQuestion getSelectedSecurityQuestionInfo() {
        if (selectedIndex < questions.size()) {
            return questions.get(selectedIndex);
        }
        // No matching entry: fall back to an empty question carrying the default code
        SecurityQuestion info = new SecurityQuestion(0);
        info.question = "";
        info.questionCode = defaultQuestionCode;
        return info;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Records the new width on every size change, so it always reflects the current layout.
        width = w;
    }

    /**
     * For example, code 4 sets selectedIndex to 3. A code not in the list leaves selectedIndex
     * unchanged, but still stores the code and shows an empty string as the question text.
     */
    public void setDefaultQuestionCode(int defaultQuestionCode) {
        this.defaultQuestionCode = defaultQuestionCode;
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).questionCode == this.defaultQuestionCode) {
                selectedIndex = i;
                break;
            }
        }
        if (questionText != null) {
            questionText.setText(getQuestionString(defaultQuestionCode, getContext()));
        }
    }
}
