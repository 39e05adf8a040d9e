/*
 * Attaches the View captured at construction to whichever VideoBottomBarView is passed to accept;
 * any other argument type fails the cast.
 */
package app.videoplayer;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BottomBarViewConsumer2 implements Consumer {
    public final View view;

    @Override
    public final void accept(Object obj) {
        ((VideoBottomBarView) obj).attachView(this.view);
    }

    public BottomBarViewConsumer2(View view) {
        this.view = view;
    }
}
