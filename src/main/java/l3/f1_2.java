package l3;

import android.view.Window;

/**
 * System bar controller for before API 26.
 */
public final class f1_2 extends j1_2 {

    public f1_2(Window window, a0_2 keyboardController) {
        super(window, keyboardController);
    }
}
