/*
 * Receives play-state and navigation events for a web video cast session and turns them into work
 * on the presenter. Navigation and view updates are posted to the presenter's handler, so the
 * ZoomView is only touched there. A play-state change also sends media command 10 on a background
 * executor and writes PLAYING or PAUSING into the shared CastSession instance.
 */
package cast.tasks;

import app.log.Logger2;
import app.log.ThreadPools;
import app.server.CastControl;
import app.server.CastSession;
import app.server.PlayerStateHolder;

import com.welvelix.thvideoplayer.ui.presenter.CastWebVideoPresenter;

import player2.ZoomView;

public final class CastWebListener extends CastControl.WebSocketServerBase {
    public final CastWebVideoPresenter presenter;

    public CastWebListener(CastWebVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNavigationRequested(int direction) {
        CastWebVideoPresenter.LOG.error("onMediaNavigationRequested: direction=" + direction, null);
        CastWebVideoPresenter owner = this.presenter;
        // The presenter's view is read now; if it has been detached the request is logged and
        // dropped.
        ZoomView v = (ZoomView) owner.view;
        if (v == null) {
            CastWebVideoPresenter.LOG.error("onMediaNavigationRequested: view is null", null);
        } else {
            owner.handler.post(new NavigationRunnable(direction, v));
        }
    }

    @Override
    public final void onPlayStateChanged(boolean isPlaying) {
        Logger2 logger = CastWebVideoPresenter.LOG;
        StringBuilder sb = new StringBuilder("onPlayStateChanged 播放状态变化: ");
        sb.append(isPlaying ? "播放中" : "已暂停");
        logger.info(sb.toString());
        // Command 10 goes out on a pool thread, so the caller is not blocked by the send.
        ThreadPools.normalPriorityExecutor.execute(new SendControlRunnable2());
        if (isPlaying) {
            logger.info("onPlayStateChanged : 1" + isPlaying);
            Logger2 stateLog = PlayerStateHolder.LOG;
            // The session state is set on the calling thread before the view update below is
            // posted, so code reading it sees the new state first.
            CastSession.Holder.INSTANCE.state = CastSession.PlayState.PLAYING;
        } else {
            logger.info("onPlayStateChanged : 2" + isPlaying);
            Logger2 stateLog = PlayerStateHolder.LOG;
            CastSession.Holder.INSTANCE.state = CastSession.PlayState.PAUSING;
        }
        // The view work runs later on the presenter's handler; PlayStateRunnable checks again that
        // the view still exists.
        this.presenter.handler.post(new PlayStateRunnable(this, isPlaying));
    }
}
