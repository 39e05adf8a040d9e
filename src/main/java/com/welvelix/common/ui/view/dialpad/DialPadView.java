/*
 * Grid of dial keys in three columns that serves as both click and touch listener for its keys.
 * Touches only dim a key and restore its alpha, while clicks are turned into the key's code and
 * passed to the OnDialPadListener.
 */
package com.welvelix.common.ui.view.dialpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;

import dialpad.DialPadButton;

import java.util.ArrayList;

/**
 * A phone-style pad of keys in three columns. The owner adds the keys (DialPadButton) and is told
 * the code of each key pressed.
 */
public class DialPadView extends GridLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * titles, subtitles and codes are parallel arrays: index i of each describes one key, so index
     * 9 is "0" with "+" and code 0.
     */
    public static final String[] titles = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    public static final String[] subtitles = {"", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ", "+"};
    public static final int[] codes = {1, 2, 3, 4, 5, 6, 7, 8, 9, 0};

    public final ArrayList<DialPadButton> buttons = new ArrayList<>();
    public OnDialPadListener listener;

    public DialPadView(Context context) {
        this(context, null);
    }

    public DialPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With three columns, ten keys fill three full rows and put the last key alone in a
        // fourth.
        setColumnCount(3);
    }

    public void setOnDialPadListener(OnDialPadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // A click is dropped while the pad is disabled, when there is no listener, or when it
        // comes from a view that is not a DialPadButton.
        if (!isEnabled() || listener == null || !(view instanceof DialPadButton)) {
            return;
        }
        listener.onKeyPressed(((DialPadButton) view).getCode());
    }

    /**
     * A pressed key is dimmed while the finger is on it; the press itself goes to onClick.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1.0f);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the key's own click handling still runs.
        return false;
    }

    public interface OnDialPadListener {
        void onKeyPressed(int code);
    }
}
