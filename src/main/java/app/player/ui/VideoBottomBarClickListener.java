/*
 * Binds one PlaybackInfo to a view's click, so the bottom bar can tell which item was tapped. Each
 * click forwards that stored item to the bar's handleItemClick.
 */
package app.player.ui;

import android.view.View;

import app.log.Logger2;
import app.player.model.PlaybackInfo;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

public final class VideoBottomBarClickListener implements View.OnClickListener {

    public final VideoBottomBarView bottomBarView;
    public final PlaybackInfo item;

    public VideoBottomBarClickListener(VideoBottomBarView bottomBarView, PlaybackInfo item) {
        this.bottomBarView = bottomBarView;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoBottomBarView this_ = bottomBarView;
        PlaybackInfo item = this.item;
        Logger2 logger2 = VideoBottomBarView.LOG;
        // The item is fixed at construction, so each item needs its own listener rather than a
        // shared one.
        this_.handleItemClick(item);
    }
}
