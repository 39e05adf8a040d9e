/*
 * Runnable that carries a type code and two objects and, when run, acts on second according to the
 * type. Type 1 expects an EditText: it focuses the field and asks the input method to show the
 * keyboard. Type 4 expects a String and puts it on the clipboard as plain text labelled "url".
 * Every other type does nothing, and a second of the wrong class makes the cast throw
 * ClassCastException.
 */
package com.ironsource.sdk.controller;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.content.ClipData;
import android.content.ClipboardManager;
import app.log.MainThreadPoster;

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
                // Focus comes first because the input method shows the keyboard for the focused
                // field.
                input.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService may return null, so the keyboard request is skipped rather than
                // throwing.
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            }
            case 4: {
                // The page script asked to copy a url to the clipboard.
                ClipboardManager clipboard = (ClipboardManager) MainThreadPoster.app.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("url", (String) this.second));
                }
                break;
            }
            default:
                break;
        }
    }
}
