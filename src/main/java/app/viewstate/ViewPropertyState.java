// Part of a library that the app merged into itself (its own build is not in the tree): only the
// members the app's merged runnables call.
package app.viewstate;

/** The properties kept for a view while an animation changes them: alpha and translation. */
public final class ViewPropertyState {
    /**
     * The defaults match an untouched view, fully opaque with no translation, so a new state needs
     * no setup.
     */
    public float alpha = 1.0f;
    public float translationX;
    public float translationY;
}
