package l3;

import android.view.Window;

/**
 * System bar controller for API 30 to 34.
 */
public final class h1_2 extends j1_2 {

    public h1_2(Window window, a0_2 keyboardController) {
        super(window, keyboardController);
    }
}
