/*
 * Holds the views and flags that PermissionIntroAnimationTask drives. The constructor creates none
 * of them, so all five view fields must be set before a task runs, or run throws
 * NullPointerException.
 */
package guide;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The animated "tap, then enable" guide: an intro part, then the permission's switch with a hand
 * that taps it.
 */
public class PermissionIntroView extends FrameLayout {
    public View introLayout;
    public View grantLayout;
    public CompoundButton toggleView;
    public View rippleView;
    public ImageView handImage;
    /**
     * Pixels per dp, used to scale the hand's starting offset.
     */
    public float density;
    /** Plays the guide again after it ends, while the view is attached. */
    public boolean autoPlay;

    public PermissionIntroView(Context context) {
        super(context);
    }
}
