package app.videoplayer;

import android.view.View;

import com.welvelix.thvideoplayer.activity.VideoBottomBarView;

import java.util.function.Consumer;

/**
 * Binds a fixed anchor view to a bottom bar. Passing a non-bottom-bar object throws.
 */
public final class BottomBarViewConsumer2 implements Consumer {
    public final View view;

    @Override
    public final void accept(Object obj) {
        ((VideoBottomBarView) obj).bindAnchorView(this.view);
    }

    public BottomBarViewConsumer2(View view) {
        this.view = view;
    }
}
