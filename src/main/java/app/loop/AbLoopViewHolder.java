package app.loop;

import com.welvelix.thvideoplayer.ui.view.AbLoopView;

/**
 * Holds the AB loop view a loop point is set on.
 */
public final class AbLoopViewHolder {
    public final AbLoopView view;

    public AbLoopViewHolder(AbLoopView view) {
        this.view = view;
    }
}
