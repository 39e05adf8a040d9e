/*
 * A compound input row built from view_add_layout that is either collapsed, showing only the add
 * button, or showing a confirmed value in a result row. reset() returns the row to the collapsed
 * state and setContent() switches it to the result state. getText() reads the value back only
 * while the result row is showing. The constructor connects each child control to an external
 * handler class and passes this view to it.
 */
package com.drasavik.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.task.ClickHandler;

import com.applovin.impl.lc_2;

import app.ui.dialog.ActionClickListener;
import app.ui.dialog.ViewActionListener;

import app.ui2.AddLayoutClickListener;
import app.ui2.AddLayoutFocusListener;
import app.ui2.EnterKeyListener;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class AddLayout extends LinearLayout {
    public static final int DEFAULT_STATE = 0;

    public final RelativeLayout contentLayout;
    public final ImageView addButton;
    public final ImageView confirmButton;
    public final EditText editText;
    public final RelativeLayout resultLayout;
    public final TextView resultText;

    public AddLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, inflate returns this view itself, so every lookup below
        // searches the children that were just added to it.
        View rootView = inflater.inflate(R.layout.view_add_layout, this, true);
        contentLayout = rootView.findViewById(sg.bigo.ads.R.id.content_layout);
        editText = rootView.findViewById(R.id.edt_content);
        // The two clear buttons are kept as locals because nothing after construction uses them
        // except their own click handlers.
        ImageView clearTextBtn = rootView.findViewById(R.id.clear_btn);
        addButton = rootView.findViewById(R.id.iv_add_button);
        confirmButton = rootView.findViewById(R.id.iv_confirm_button);
        resultLayout = rootView.findViewById(R.id.rl_result);
        resultText = rootView.findViewById(R.id.tv_result);
        ImageView resultClearBtn = rootView.findViewById(R.id.btn_clear_result);

        // Add click handler
        addButton.setOnClickListener(new ActionClickListener(this, 1));

        // Confirm click handler
        confirmButton.setOnClickListener(new AddLayoutClickListener(this, 0));

        //add layout focus listener
        editText.setOnFocusChangeListener(new AddLayoutFocusListener());

        editText.setOnClickListener(new ViewActionListener(this, 1));

        // Set  add layout key listener
        editText.setOnKeyListener(new EnterKeyListener());

        // Set the clear text button click callback
        clearTextBtn.setOnClickListener(new ClickHandler(this, 1));

        resultClearBtn.setOnClickListener(new lc_2(this, 4));
    }

    /**
     * Clear the edit text and result, hide the input and result views and show the add button.
     */
    public final void reset() {
        // The null check covers only contentLayout; the other fields are used as if they were
        // found. If contentLayout is missing, reset leaves every view exactly as it was.
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
            // Both texts are emptied so the next input starts blank. getText() would already
            // return null here, because the result row is hidden.
            editText.setText("");
            resultText.setText("");
            addButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A visibility check on resultText looks only at its own flag and not at its parent's, so both
     * views are checked. After setContent("abc") this returns "abc"; after reset() it returns
     * null.
     */
    @Nullable
    public String getText() {
        if (resultText != null && resultText.getVisibility() == View.VISIBLE
                && resultLayout != null && resultLayout.getVisibility() == View.VISIBLE) {
            return resultText.getText().toString();
        } else {
            return null;
        }
    }

    /**
     * The edit text is not cleared here, so any typed text stays until reset() runs.
     */
    public void setContent(@NonNull String content) {
        resultLayout.setVisibility(View.VISIBLE);
        resultText.setText(content);
        contentLayout.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
    }
}
