/*
 * One callback per button. Only the screen-fit button passes a size, as a width and a height.
 */
package playback;

/**
 * What the video action bar reports when its buttons are pressed.
 */
public interface ActionBarListenerHolder {
    void onAdaptToScreenClick(int width, int height);

    void onSleepTimerClick();

    void onAbRepeatClick();

    void onPlaySpeedClick();

    void onEqualizerClick();

    void onAbLoopPointsSet();
}
