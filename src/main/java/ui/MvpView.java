/*
 * A presenter reaches the screen's context through getContext alone.
 */
package ui;

import android.content.Context;

/**
 * The view side of a presenter: a screen that a presenter attaches to and drives.
 */
public interface MvpView {
    Context getContext();
}
