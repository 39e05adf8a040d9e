package app.videoplayer;

import com.welvelix.thvideoplayer.activity.VideoBottomBarView;

public final class BottomBarListener implements VideoBottomBarView.AbLoopUpdateCallback {
}
