/*
 * Empty implementation of the bottom bar's A-B loop update callback that adds no behaviour.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

public final class BottomBarListener implements VideoBottomBarView.AbLoopUpdateCallback {
}
