/*
 * Holds an image and video select fragment so that a callback created earlier can reach it later.
 */
package app.ui.dialog;

public final class DialogHolder {

    public final ImageVideoSelectFragment fragment;

    public DialogHolder(ImageVideoSelectFragment imageVideoSelectFragment) {
        this.fragment = imageVideoSelectFragment;
    }
}
