/*
 * A single-method interface, so a posted task can move any controller to a state.
 */
package app.anim;

/** Drives an animation through its states; a posted runnable moves it to a given state. */
public interface AnimationController {
    void setState(int state);
}
