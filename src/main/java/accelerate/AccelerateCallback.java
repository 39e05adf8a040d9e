/*
 * A one-method callback receiving the accelerate bar's state as an int.
 */
package accelerate;

/**
 * Told when the button of the download list's accelerate bar is tapped, with the bar's state.
 */
public interface AccelerateCallback {
    void onAccelerateClick(int state);
}
