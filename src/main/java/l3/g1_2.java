package l3;

import android.view.Window;

/**
 * System bar controller for API 26 to 29.
 */
public final class g1_2 extends j1_2 {

    public g1_2(Window window, a0_2 keyboardController) {
        super(window, keyboardController);
    }
}
