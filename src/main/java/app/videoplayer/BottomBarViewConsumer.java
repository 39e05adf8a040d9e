/*
 * Attaches one view, fixed at construction, to whichever bottom bar the consumer is applied to, so
 * a single instance can serve several bars.
 */
package app.videoplayer;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BottomBarViewConsumer implements Consumer<VideoBottomBarView> {
    public final View view;

    public BottomBarViewConsumer(View view) { this.view = view; }

    @Override
    public void accept(VideoBottomBarView bar) { bar.attachView(view); }
}
