/*
 * Builds and tears down the remote-playback layout inside a container. ensureInflated inflates the
 * layout, wires the top-bar helper's title bar, lock view and bottom bar to the player from
 * stateHolder, puts the bottom bar in remote mode and posts an inset refresh. refreshRemoteTitle
 * swaps the loading view for the remote play view naming the cast device. release unregisters the
 * bottom bar's receiver and clears the container.
 */
package app.player.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.LockView;
import com.welvelix.thvideoplayer.ui.view.PlayerTopBarHelper;
import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;
import com.welvelix.thvideoplayer.ui.view.VideoRemotePlayView;

import app.cast.VideoViewFragment;
import app.capture.VideoPlayerUtils;
import app.download.ui.LockCallbackAdapter;
import app.download.ui.SpinnerClickListener;
import app.log.Logger2;
import model.DownloadItem;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.PlayerHolder;
import cast2.ThinkCastController;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * 원격 재생 컨트롤 패널(RemotePlaybackPanel) 이다.
 *
 * - [용도] 비디오를 TV/기기 등 외부 디바이스에서 재생할 때 표시하는 패널입니다.
 * - 레이아웃은 ensureInflated() 에서 지연 로딩(lazy inflate)하며, release() 시 bottomBarView 의 리시버를 해제합니다.
 */
public final class RemotePlaybackPanel {

    public static final Logger2 LOG = new Logger2("RemotePlaybackPanel");

    public final FrameLayout container;
    /**
     * Supplies the player controller whose context, listeners and current item are used during
     * inflation.
     */
    public final PlayerHolder stateHolder;

    @Nullable
    public View remoteView;

    @Nullable
    public PlayerTopBarHelper remoteViews;

    /**
     * Set at the end of ensureInflated and cleared by release, so the layout is not inflated twice
     * while attached.
     */
    public boolean inflated;
    /**
     * Set by release and never cleared; RemotePanelDeferredRunnable checks it before requesting
     * insets.
     */
    public boolean released;

    public RemotePlaybackPanel(@NonNull VideoViewFragment<?> host,
                               @NonNull FrameLayout container,
                               @NonNull PlayerHolder stateHolder) {
        this.container = container;
        this.stateHolder = stateHolder;
    }

    public final void release() {
        // Repeat calls return here, so the receiver is unregistered at most once; unregistering it
        // a second time would throw IllegalArgumentException.
        if (released) return;
        released = true;
        // Unregister the receiver held by the bottom bar
        if (remoteViews != null) {
            VideoBottomBarView bb = remoteViews.bottomBarView;
            if (bb != null) bb.context.unregisterReceiver(bb.receiver);
        }
        // Once the fields below are nulled, refreshRemoteTitle returns without doing anything.
        container.removeAllViews();
        remoteView = null;
        remoteViews = null;
        inflated = false;
    }

    public final void ensureInflated() {
        if (inflated) return;
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // With attachToRoot true, inflate returns the container itself, so view and remoteView
        // refer to the container and the lookups below search all of it.
        View view = inflater.inflate(R.layout.th_view_remote_play, container, true);
        remoteView = view;
        FullScreenVideoController controller = stateHolder.player;
        PlayerTopBarHelper helper = new PlayerTopBarHelper(view, stateHolder);
        remoteViews = helper;
        Context context = controller.context;
        helper.titleBar = (TitleBar) view.findViewById(R.id.remote_title_bar);
        helper.toolbarView = view.findViewById(R.id.remote_rl_cast_loading);
        helper.remotePlayView = (VideoRemotePlayView) view.findViewById(R.id.remote_view_video_remote_play);
        helper.bottomBarView = (VideoBottomBarView) view.findViewById(R.id.remote_view_video_bottom_bar);
        helper.bottomContainer = (FrameLayout) view.findViewById(R.id.remote_bottom_container);
        helper.lockView = (LockView) view.findViewById(R.id.remote_lock_view);
        // The title bar is configured only while the fragment holder is attached to an activity.
        if (controller.fragmentHolder.getActivity() != null) {
            TitleBar titleBar = helper.titleBar;
            if (titleBar != null) {
                Context barContext = controller.context;
                TitleBar.Configure configure = titleBar.getConfigure();
                configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new SpinnerClickListener(helper, 2));
                // The configure object edits this same title bar
                TitleBar bar = titleBar;
                configure.setTitleMode(titlebar.TitleMode.View);
                // White title and subtitle text sit over a transparent background with no bottom
                // line and zero elevation.
                bar.titleTextColor = barContext.getColor(com.ironsource.adqualitysdk.sdk.R.color.white);
                bar.subtitleTextColor = barContext.getColor(com.ironsource.adqualitysdk.sdk.R.color.white);
                TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.MIDDLE;
                configure.applyTitleEllipsize();
                configure.setBackgroundColorRes(R.color.transparent);
                // The status-bar inset flag is turned on only for API level 30 and above.
                bar.statusBarInset = Build.VERSION.SDK_INT >= 30;
                bar.elevation = 0.0F;
                configure.setBottomLineVisible(false);
                bar.clickCallback = new TitleBarActionListener(helper);
                configure.apply();
            }
        }
        helper.setupTitleBar();
        LockView lockView = helper.lockView;
        if (lockView != null) {
            lockView.setLockViewCallback(new LockCallbackAdapter(helper));
        }
        helper.bottomBarView.setActionListener(controller.bottomBarListener);
        DownloadItem currentItem = controller.getCurrentItem();
        // Toolbar actions are filtered for the item currently playing.
        helper.bottomBarView.setToolbarActions(VideoPlayerUtils.getFilteredToolbarActions(context, currentItem));
        helper.bottomBarView.setIsInRemoteMode(true);
        inflated = true;
        // The inset request is posted only when the panel has not been released.
        if (!released) {
            View attachedView = remoteView;
            if (attachedView != null) {
                attachedView.post(new RemotePanelDeferredRunnable(this, attachedView, container));
            }
        }
        LOG.debug("ensureInflated: remote playback layout attached");
    }

    /** Show the remote play view with the connected device name. */
    public final void refreshRemoteTitle() {
        // Nothing happens before inflation or after release.
        if (remoteViews == null) return;

        View localToolbar = remoteViews.toolbarView;
        if (localToolbar != null) {
            localToolbar.setVisibility(View.GONE);
        }
        VideoRemotePlayView remotePlayView = remoteViews.remotePlayView;
        if (remotePlayView != null) {
            remotePlayView.setVisibility(View.VISIBLE);
        }
        ThinkCastController controller = ThinkCastController.getInstance();
        // The device name is filled in only while a cast device is active; otherwise the remote
        // view is shown without it.
        if (controller.activeDevice != null && remotePlayView != null) {
            Object[] args = {controller.activeDevice.getDataSource()};
            // The remote_play_on string is formatted with the device's data source as its one
            // argument.
            remotePlayView.deviceNameView.setText(remotePlayView.context.getString(R.string.remote_play_on, args));
        }
    }
}
