package app.videoplayer;

import com.welvelix.thvideoplayer.activity.VideoBottomBarView;

import java.util.function.Consumer;

public final class FavIconResetConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        ((VideoBottomBarView) obj).setFavIconState(false);
    }
}
