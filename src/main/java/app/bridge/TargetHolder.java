/*
 * Wraps one untyped target, which callers cast back when they report to it.
 */
package app.bridge;

/** What the subtitle file list reports a picked file to: the file browser sheet it shows in. */
public final class TargetHolder {
    public final Object target;

    public TargetHolder(Object target) {
        this.target = target;
    }
}
