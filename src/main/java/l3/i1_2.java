package l3;

import android.view.Window;

/**
 * System bar controller for API 35 and up.
 */
public final class i1_2 extends j1_2 {

    public i1_2(Window window, a0_2 keyboardController) {
        super(window, keyboardController);
    }
}
