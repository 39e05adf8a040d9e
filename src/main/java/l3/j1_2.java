package l3;

import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Controls a window's system bars: hide, show, their behaviour and light appearance.
 */
public abstract class j1_2 {

    public final WindowInsetsControllerCompat controller;

    public j1_2(Window window, a0_2 keyboardController) {
        this.controller = new WindowInsetsControllerCompat(window, keyboardController.view);
    }

    /** Hides the given inset types. */
    public void a(int types) {
        controller.hide(types);
    }

    /** Light navigation bar icons on or off. */
    public void c(boolean isLight) {
        controller.setAppearanceLightNavigationBars(isLight);
    }

    /** Light status bar icons on or off. */
    public void d(boolean isLight) {
        controller.setAppearanceLightStatusBars(isLight);
    }

    /** Hidden bars come back for a while on a swipe. */
    public void e() {
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    /** Shows the given inset types. */
    public void f(int types) {
        controller.show(types);
    }
}
