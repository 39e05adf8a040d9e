package app.videoplayer;

import com.welvelix.thvideoplayer.activity.VideoBottomBarView;

import java.util.function.Consumer;

public final class PaddingConsumer implements Consumer {
    public final c3.e_2 padding;

    public PaddingConsumer(c3.e_2 insets) {
        padding = insets;
    }

    @Override
    public final void accept(Object obj) {
        ((VideoBottomBarView) obj).setPadding(padding.a, 0, padding.c, padding.d);
    }
}
