package com.ironsource.sdk.controller;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

// Runs one of several deferred actions on its targets, chosen by type.
public final class a0_2 implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public a0_2(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1: {
                // A rename dialog has just shown: its name field takes the focus and the keyboard.
                EditText input = (EditText) this.second;
                input.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            }
            default:
                break;
        }
    }
}
