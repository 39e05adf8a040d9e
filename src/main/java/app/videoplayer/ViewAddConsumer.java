/*
 * Attaches one given view to a bottom bar. PlayerActionListener uses it to hand the video view to
 * every bar after a zoom change.
 */
package app.videoplayer;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class ViewAddConsumer implements Consumer {
    public final View view;

    public ViewAddConsumer(View view) {
        this.view = view;
    }

    @Override
    public final void accept(Object obj) {
        ((VideoBottomBarView) obj).attachView(view);
    }
}
