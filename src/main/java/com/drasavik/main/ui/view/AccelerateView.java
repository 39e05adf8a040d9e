/*
 * Shows a message and an action button for download acceleration, inflated into this LinearLayout.
 * Callers set the state by the State enum or by a raw int; both paths end in setState(int), which
 * stores the raw value and picks the texts for it.
 */
package com.drasavik.main.ui.view;

import app.task.AccelerateClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.velvotra.core.AdsFlashButton;
import com.drasavik.main.R;

import accelerate.AccelerateCallback;

import enumutil.AccelerateStates;

public class AccelerateView extends LinearLayout {

    public final AppCompatTextView messageView;

    public final AdsFlashButton actionButton;

    public int state;

    public AccelerateCallback listener;

    public AccelerateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot true, inflate returns this view itself, so curView is this and the ids
        // below are found among the children just added.
        View curView = LayoutInflater.from(context).inflate(R.layout.view_accelerate_tool, this, true);

        messageView = curView.findViewById(R.id.view_tooltip_message);

        actionButton = curView.findViewById(R.id.view_tooltip_button);
        actionButton.setOnClickListener(new AccelerateClickListener(this, 1));
    }

    /** The states the download list shows the bar in, in the order of the raw state values 1 to 3. */
    public enum State {
        PromoteAcceleration,
        AcceleratingWithCountingDown,
        AcceleratingWithNoAdsPrompt
    }

    public final void setState(State state) {
        // The constant's ordinal (0 for PromoteAcceleration) goes through
        // AccelerateStates.fromOrdinal, so reordering State changes which raw state each constant
        // sets.
        setState(AccelerateStates.fromOrdinal(state.ordinal()));
    }

    public final void setState(int state) {
        // Stored before the switch, so state keeps the new value even when no case matches.
        this.state = state;

        // Unknown states leave the texts unchanged.
        switch (AccelerateStates.ordinal(this.state)) {
            case 0:
                messageView.setText(R.string.accelerate_state_default_message);
                actionButton.setText(R.string.tool_view_button_default);
                break;
            case 1:
                messageView.setText(R.string.accelerate_state_running_message);
                actionButton.setText(R.string.tool_view_button_running);
                break;
            // Waiting shares the running button label; only the message differs.
            case 2:
                messageView.setText(R.string.accelerate_state_waiting_message);
                actionButton.setText(R.string.tool_view_button_running);
                break;
            default:
                break;
        }
    }
}
