/*
 * A caller can show and dismiss the popup and set an OnDismissListener whose onDismiss takes no
 * arguments.
 */
package popup;

/**
 * A menu the player shows over its screen; its owner is told when it goes away.
 */
public interface PlayerPopup {
    void show();

    void dismiss();

    void setOnDismissListener(OnDismissListener listener);

    interface OnDismissListener {
        void onDismiss();
    }
}
