/*
 * Drives a screen that casts a list of media files to a player that runs in a web page. A static
 * start method parks the media list in AdapterCache and launches the activity; onCreate then
 * either rebuilds playback from that cache or takes over the shared CastSession singleton. The
 * activity keeps fileInfos and shuffledList, a play-order list of indices into fileInfos, with
 * currentIndex as a position in that order, and copies both into CastSession when they change.
 * Playback requests go through doPlayMedia, which holds a URI until the page reports ready through
 * onZoomOut. Player callbacks arrive through the ZoomView-named overrides and post UI work to a
 * main-thread Handler; stopCasting tears it all down.
 */
package com.welvelix.thvideoplayer.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.events.CastTypeMapper;

import app.task.MediaInfoTask;
import app.task.ActivityTask;

import app.download.ui.MultiActionClickListener3;
import app.download.ui.PhotoOrCastClickListener;
import app.download.ui.RenameOrCastClickListener;
import listeners.ModeClickListener;
import app.download.ui.ActivityFinishClickListener;
import app.download.ui.ActionClickListener4;
import app.download.ui.DownloadTaskActionClickListener;
import app.download.ui.DialogActionClickListener6;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;

import logging.LogHelper;

import app.playlist.MediaList;

import app.server.CastControl;
import app.server.CastSession;

import app.startup.CastWebVideoFinishListener;

import app.subtitle3.CastFileAdapter;

import app.cast.CastListFragment;

import app.ui.listeners.CastErrorDialogRunnable;
import app.ui.listeners.CastSeekBarListener;
import app.ui.listeners.CastVisibilityRunnable;
import app.ui.listeners.DismissDialogListener;
import app.ui.listeners.NotificationToggleCallback;
import app.ui.listeners.ActionClickListener;
import app.ui.listeners.SetDurationTextRunnable;
import app.ui.listeners.UpdateProgressRunnable;
import castui.VolumeDownClickListener;
import castui.VolumeUpClickListener;

import analytics.AnalyticsTracker;

import app.util.AdapterCache;
import app.util.CollectionUtils2;
import app.util.StringUtils;

import ads.interstitial.InterstitialAdController;

import accelerate.ActivityCallbacks;

import com.applovin.impl.sdk.e0_2;
import com.applovin.impl.sdk.j0_2;
import com.applovin.impl.sdk.l0_2;
import com.applovin.impl.sdk.n0_2;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.presenter.CastWebVideoPresenter;
import com.welvelix.thvideoplayer.ui.view.CastSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import player.config.PlayerConfigHolder;

import player2.MediaPlayerView;
import player2.ZoomView;

import model.CastErrorLog;
import app.cast.model.CastFileModel;
import app.cast.model.CastPlayMode;

import help.HelpClickListener;

import mvp.RequiresPresenter;

import mvp.PresenterProvider;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The annotation binds CastWebVideoPresenter, reached through presenterProvider, which carries
 * every player command here. CastListFragment.Host lets the list fragment read the file list, mode
 * and current file, and report a selection back through onFileSelected.
 */
@RequiresPresenter(CastWebVideoPresenter.class)
public class CastWebVideoActivity extends BaseCastActivity<MediaPlayerView> implements ZoomView, CastListFragment.Host {

    public static final Logger2 LOG = new Logger2("CastWebVideoActivity");

    /**
     * Bound to the main looper, so the runnables posted from player callbacks touch views on the
     * UI thread. stopCasting clears all of its pending work at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    // File indices in play order
    public final ArrayList<Integer> shuffledList = new ArrayList<>();
    public CastSeekBar progressSeekBar;
    public TextView currentTimeView;
    public TextView durationView;
    public ImageButton btnPlay;
    public ImageButton btnPause;
    public ImageView modeIcon;
    public TitleBar titleBar;
    /**
     * Replaced outright, not filled, when onCreate falls back to the cached video list, so another
     * reference to the old list can go stale.
     */
    public List<CastFileModel> fileInfos = new ArrayList();
    /**
     * A position in shuffledList, not a file index. The file being played is
     * fileInfos.get(shuffledList.get(currentIndex)).
     */
    public int currentIndex = 0;
    /**
     * Set to 1 for "Video" and 2 for "Audio" in onCreate. It stays 0 for any other type string,
     * which doPlayMedia then logs as "null".
     */
    public int mediaType;
    /**
     * Cycled List, Random, Single and back to List by getDefaultCastMode, and copied into
     * CastSession on every change.
     */
    public CastPlayMode playMode = CastPlayMode.List;
    /**
     * Set from the file's positionMs on selection and from setScaleX in milliseconds. Its value in
     * seconds is what durationView shows.
     */
    public long currentPositionMs;
    /**
     * Gates showAutoPlayFailedDialog. showZoomInfo sets it to true and hideZoomControls sets it to
     * false.
     */
    public boolean autoPlayEnabled = true;
    /**
     * While true, showZoomInfo logs the error but posts no dialog.
     */
    public boolean dialogShowing = false;
    /**
     * Becomes true only in onZoomOut. Until then doPlayMedia stores the URI in pendingUri instead
     * of sending it.
     */
    public boolean webPageReady = false;
    /**
     * Holds at most one URI, so a later request made before the page is ready overwrites an
     * earlier one.
     */
    public String pendingUri = null;

    /**
     * Rejects an empty list or a type of 0 with a log only. The list is passed through
     * AdapterCache under the key that onCreate reads back, and the intent carries only the start
     * index and the type name.
     */
    public static void start(Activity activity, MediaList mediaList, int startIndex, int mediaType) {
        if (mediaList.getCount() == 0) {
            LOG.error("start CastingVideo failed: adapter is null or empty", null);
        } else if (mediaType == 0) {
            LOG.error("start CastingVideo failed: type is null", null);
        } else {
            String typeName = CastTypeMapper.getTypeName(mediaType);
            LOG.debug("start CastingVideo: index=" + startIndex + ", type=" + typeName + ", adapterCount=" + mediaList.getCount());
            // The list goes in before the intent is sent, so onCreate can find it when it runs.
            AdapterCache.getInstance().put(mediaList, "casting_activity_adapter");
            try {
                Intent intent = new Intent(activity, CastWebVideoActivity.class);
                intent.putExtra("index", startIndex);
                intent.putExtra("type", typeName);
                activity.startActivity(intent);
                // Zero for both animation resources turns off the transition between the two
                // activities.
                activity.overridePendingTransition(0, 0);
            } catch (Exception e) {
                LOG.error("startCastingVideoActivity: failed", e);
            }
        }
    }

    @Override
    public final void dismiss() {
        stopCasting();
    }

    @Override
    public final CastPlayMode getCastMode() {
        return playMode;
    }

    @Override
    public final void setScaleX(float scaleValue) {
        // The callback value is in seconds: 12.5 becomes 12500 ms here, and the posted runnable
        // gets the raw seconds.
        currentPositionMs = (long) (scaleValue * 1000.0F);
        handler.post(new SetDurationTextRunnable(this, scaleValue));
        LOG.info("媒体时长: " + CastControl.formatTime(scaleValue));
    }

    @Override
    public final void resetZoom() {
        LOG.error("playNextMedia called", null);
        // The log text and the posted runnable are as they stand. What the runnable does with mode
        // 6 is not visible from this activity.
        handler.post(new androidx.fragment.app.p_2(this, 6));
    }

    @Override
    public final void setScaleY(float scaleY) {
        handler.post(new UpdateProgressRunnable(this, scaleY));
    }

    @Override
    public final void showZoomControls() {
        LOG.debug("playPreviousMedia called");
        handler.post(new n0_2(this, 5));
    }

    /**
     * Returns the file index at the current play position, not the position itself. With
     * shuffledList [2,0,1] and currentIndex 0 it returns 2. An empty shuffledList makes the get
     * throw.
     */
    @Override
    public final int getCurrentIndex() {
        return (Integer) shuffledList.get(currentIndex);
    }

    @Override
    public final void setLocked(boolean isLocked) {
        // The presenter is asked for the duration first, then the visibility runnable is posted
        // with the flag for the UI thread.
        presenterProvider.getPresenter().getDuration();
        handler.post(new CastVisibilityRunnable(this, isLocked));
    }

    @Override
    public final void hideZoomControls() {
        autoPlayEnabled = false;
    }

    /**
     * Null or empty URIs are only logged. A valid one is either parked for onZoomOut or sent at
     * once, with the seek bar reset to 0 before the presenter receives the type and URI.
     */
    public final void doPlayMedia(String pendingUriValue) {
        if (pendingUriValue != null && !pendingUriValue.isEmpty()) {
            LOG.error("doPlayMedia: uri=" + pendingUriValue + ", type=" + (mediaType != 0 ? CastTypeMapper.getTypeName(mediaType) : "null") + ", isWebPageReady=" + webPageReady, null);
            if (!webPageReady) {
                LOG.warnWithException("doPlayMedia: web page not ready yet, saving URI for later: " + pendingUriValue, null);
                pendingUri = pendingUriValue;
            } else {
                progressSeekBar.setProgress(0);
                PresenterProvider<MediaPlayerView> presenterProviderRef = this.presenterProvider;
                presenterProviderRef.getPresenter().showMessage(mediaType, pendingUriValue);
                presenterProviderRef.getPresenter().start2();
                presenterProviderRef.getPresenter().hideFullscreen();
                // Cleared after sending, so onZoomOut will not send the same URI again.
                pendingUri = null;
            }
        } else {
            LOG.error("doPlayMedia: uri is null or empty", null);
        }
    }

    /**
     * Takes a position in shuffledList. The bounds check uses fileInfos.size(), which relies on
     * shuffledList having one entry per file, as onCreate builds it. The file's stored position is
     * shown before the URI is sent, then the title and the list highlight are updated.
     */
    public final void playMediaByIndex(int logIndex) {
        if (fileInfos != null && shuffledList != null && logIndex >= 0 && logIndex < fileInfos.size()) {
            LOG.error("playMediaByIndex: playing index " + logIndex, null);
            currentIndex = logIndex;
            CastFileModel castFileInfoRef = fileInfos.get(shuffledList.get(logIndex));
            currentPositionMs = castFileInfoRef.positionMs;
            String mediaUriRef = castFileInfoRef.getUri();
            durationView.setText(StringUtils.formatHms(currentPositionMs / 1000));
            doPlayMedia(mediaUriRef);
            String mediaTitleRef = castFileInfoRef.getName();
            TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
            titleBarConfigure.setTitle(mediaTitleRef);
            titleBarConfigure.apply();
            refreshListSelection();
        } else {
            LOG.error("playMediaByIndex: invalid index " + logIndex, null);
        }
    }

    /**
     * With one file, or in Single mode, the current item is replayed. Otherwise the position moves
     * forward and wraps: with 3 files and currentIndex 2, (2 + 1) % 3 gives 0. Empty lists are
     * only logged.
     */
    public final void playNext() {
        LOG.error("playNext: currentIndex=" + currentIndex + ", fileInfos.size=" + (fileInfos != null ? fileInfos.size() : 0) + ", playMode=" + playMode, null);
        if (fileInfos != null && !fileInfos.isEmpty()) {
            if (fileInfos.size() == 1) {
                LOG.error("playNext: single file, replaying current", null);
                replayCurrent();
            } else if (shuffledList != null && !shuffledList.isEmpty()) {
                switch (playMode) {
                    case Random:
                        // Random mode walks the shuffled order, so the next position is simply the
                        // following slot in shuffledList.
                        playMediaByIndex((currentIndex + 1) % shuffledList.size());
                        return;
                    case Single:
                        LOG.error("playNext: Single mode, replaying current", null);
                        replayCurrent();
                        return;
                    default:
                        playMediaByIndex((currentIndex + 1) % fileInfos.size());
                }
            } else {
                LOG.error("playNext: shuffledList is null or empty", null);
            }
        } else {
            LOG.error("playNext: fileInfos is null or empty", null);
        }
    }

    /**
     * Mirrors playNext. Size is added before the modulo so that position 0 wraps to the end
     * instead of going negative: with 3 files and currentIndex 0, (3 - 1) % 3 gives 2.
     */
    public final void playPrevious() {
        LOG.error("playPrevious: currentIndex=" + currentIndex + ", fileInfos.size=" + (fileInfos != null ? fileInfos.size() : 0) + ", playMode=" + playMode, null);
        if (fileInfos != null && !fileInfos.isEmpty()) {
            if (fileInfos.size() == 1) {
                LOG.error("playPrevious: single file, replaying current", null);
                replayCurrent();
            } else if (shuffledList != null && !shuffledList.isEmpty()) {
                switch (playMode) {
                    case Random:
                        int previousPos = currentIndex - 1;
                        playMediaByIndex((shuffledList.size() + previousPos) % shuffledList.size());
                        return;
                    case Single:
                        LOG.error("playPrevious: Single mode, replaying current", null);
                        replayCurrent();
                        return;
                    default:
                        int previousIndex = (currentIndex - 1 + fileInfos.size()) % fileInfos.size();
                        playMediaByIndex(previousIndex);
                }
            } else {
                LOG.error("playPrevious: shuffledList is null or empty", null);
            }
        } else {
            LOG.error("playPrevious: fileInfos is null or empty", null);
        }
    }

    /**
     * Replays by asking the presenter to act on the media it already has, without a new URI.
     */
    public final void replayCurrent() {
        PresenterProvider<MediaPlayerView> presenterProviderRef = this.presenterProvider;
        presenterProviderRef.getPresenter().showFullscreen();
    }

    /**
     * Built as non-cancelable with a single OK button, so the user must press it to close the
     * dialog.
     */
    public final void showAutoPlayFailedDialog() {
        if (autoPlayEnabled) {
            Dialog alertDialogRef = (new AlertDialog.Builder(this)).setCancelable(false).setMessage(this.getString(R.string.title_dialog_cast_auto_play_failed)).setPositiveButton(android.R.string.ok, new DismissDialogListener()).create();
            alertDialogRef.setOwnerActivity(this);
            alertDialogRef.show();
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final List<CastFileModel> getFileList() {
        return fileInfos;
    }

    /**
     * Reorders the play order in place and keeps the same file current. Sorting restores the
     * identity order [0,1,2,...] built in onCreate. The result is copied into CastSession so a
     * later takeover sees the same order.
     */
    public final void sortOrShuffle(boolean isShuffle) {
        ArrayList<Integer> shuffledListRef = shuffledList;
        int currentFileIndex = shuffledListRef.get(currentIndex);
        if (isShuffle) {
            Collections.shuffle(shuffledListRef);
        } else {
            Collections.sort(shuffledListRef);
        }
        // The file index read before reordering is looked up, so indexOf finds the new position
        // of the file that was playing. Example: with [0,1,2] and currentIndex 1, a shuffle to
        // [2,0,1] gives currentIndex 2. If the value is absent, indexOf returns -1.
        currentIndex = shuffledListRef.indexOf(currentFileIndex);
        // The session list is cleared and refilled, not replaced, so any holder of that list sees
        // the new order.
        CastSession castSessionRef = CastSession.Holder.instance;
        ArrayList<Integer> sessionShuffledList = castSessionRef.shuffledList;
        sessionShuffledList.clear();
        sessionShuffledList.addAll(shuffledListRef);
        castSessionRef.currentIndex = currentIndex;
    }

    /**
     * Handles a playback failure from the page. The first argument is the player error code,
     * mapped to a label below, and the second is the browser's own code. The path and name of the
     * current file are looked up defensively so a bad index cannot stop the error handling.
     */
    @Override
    public final void showZoomInfo(int playerState, int errorCode, String errorMessage) {
        LOG.error("onMediaAutoPlayFailed: errorCode=" + playerState + ", errorMessage=" + errorMessage + ", browserErrorCode=" + errorCode, null);

        // Set first, so a dialog from showAutoPlayFailedDialog can appear for this failure unless
        // hideZoomControls turns it off again.
        autoPlayEnabled = true;
        boolean isLanConnected = false;

        String currentFilePath = null;
        String mediaTitle = null;

        try {
            ArrayList<Integer> mediaListRef = shuffledList;
            // Every list and index is bounds-checked before use, because this callback can arrive
            // while the lists are empty or changing.
            if (fileInfos != null && !fileInfos.isEmpty() && mediaListRef != null && !mediaListRef.isEmpty() && currentIndex >= 0 && currentIndex < mediaListRef.size()) {
                int currentFileIndex = mediaListRef.get(currentIndex);
                if (currentFileIndex >= 0 && currentFileIndex < fileInfos.size()) {
                    CastFileModel castFileInfoRef = fileInfos.get(currentFileIndex);
                    if (castFileInfoRef != null) {
                        currentFilePath = castFileInfoRef.path;
                    }
                }
            }
        } catch (Exception playerError) {
            LOG.error("getCurrentFilePath error: " + playerError.getMessage(), null);
        }

        try {
            ArrayList<Integer> mediaListRef = shuffledList;
            if (fileInfos != null && !fileInfos.isEmpty() && mediaListRef != null && !mediaListRef.isEmpty() && currentIndex >= 0 && currentIndex < mediaListRef.size()) {
                int currentFileIndex = mediaListRef.get(currentIndex);
                if (currentFileIndex >= 0 && currentFileIndex < fileInfos.size()) {
                    CastFileModel castFileInfoRef = fileInfos.get(currentFileIndex);
                    if (castFileInfoRef != null) {
                        mediaTitle = castFileInfoRef.getName();
                    }
                }
            }
        } catch (Exception playerError) {
            LOG.error("getCurrentFileName error: " + playerError.getMessage(), null);
        }

        if (currentFilePath != null && (currentFilePath.startsWith("http://") || currentFilePath.startsWith("https://"))) {
            isLanConnected = true;
        }

        Logger2 castLogger = CastErrorLog.logger;

        String errorTypeStr;
        // Codes without a label, such as 1004, are logged as UNKNOWN with the raw number in
        // parentheses.
        switch (playerState) {
            case 1000:
                errorTypeStr = "UNKNOWN_OR_FORMAT_NOT_SUPPORTED";
                break;
            case 1001:
                errorTypeStr = "MEDIA_ABORTED";
                break;
            case 1002:
                errorTypeStr = "NETWORK_ERROR";
                break;
            case 1003:
                errorTypeStr = "DECODE_ERROR";
                break;
            case 1005:
                errorTypeStr = "AUTOPLAY_BLOCKED";
                break;
            default:
                errorTypeStr = "UNKNOWN(" + playerState + ")";
                break;
        }

        castLogger.error("Cast playback error - errorCode=" + playerState + ", path=" + currentFilePath, null);
        if (mediaTitle != null && !mediaTitle.isEmpty()) {
            castLogger.error("Cast playback error - fileName=" + mediaTitle, null);
        }
        if (errorMessage != null && !errorMessage.isEmpty()) {
            castLogger.error("Cast playback error - browser error message: " + errorMessage, null);
        }
        if (errorCode != 0) {
            castLogger.error("Cast playback error - browser error code: " + errorCode, null);
        }
        castLogger.error("Cast playback error type: " + errorTypeStr, null);

        // The code and path are handed to a background task on the shared executor, off the UI
        // thread.
        ThreadPools.normalPriorityExecutor.execute(new MediaInfoTask(playerState, currentFilePath));
        if (!dialogShowing) {
            // Code 1005 gets its own hint dialog. Every other code goes to CastErrorDialogRunnable
            // with the flag computed above. Both are posted to the main thread.
            if (playerState == 1005) {
                LOG.debug("onMediaAutoPlayFailed: autoplay blocked, showing hint dialog");
                MainThreadPoster.post(new j0_2(this, 4));
            } else {
                LOG.debug("onMediaAutoPlayFailed: showing error dialog for errorCode=" + playerState);
                CastErrorDialogRunnable castErrorDialogRunnable = new CastErrorDialogRunnable(this, playerState, isLanConnected);
                MainThreadPoster.post(castErrorDialogRunnable);
            }
        } else {
            LOG.debug("dialog is showing, do not show again");
        }
    }

    /**
     * Sends the two presenter calls, drops all pending handler work so no queued UI update runs
     * after the session is gone, then clears the shared CastSession. The activity then finishes
     * either directly or after the interstitial controller's callback.
     */
    public final void stopCasting() {
        PresenterProvider<MediaPlayerView> presenterProviderRef = this.presenterProvider;
        presenterProviderRef.getPresenter().prepare();
        presenterProviderRef.getPresenter().start2();
        this.handler.removeCallbacksAndMessages(null);
        CastSession.Holder.instance.clear();

        // With a renderer config present, finishing is handed to the interstitial controller under
        // the placement key. Without one, the activity closes at once.
        if (PlayerConfigHolder.configs.rendererConfig != null) {
            NotificationToggleCallback finishCallback = new NotificationToggleCallback(this);
            InterstitialAdController.getInstance().showByProgressMode(this, "I_CastWebVideoEnd", new CastWebVideoFinishListener(finishCallback));
        } else {
            finish();
        }
    }

    /**
     * Moves the highlight in the list fragment, if it is open, to the current file. A fragment
     * whose activity is gone or does not implement Host is closed instead.
     */
    public final void refreshListSelection() {
        CastListFragment castListFragmentRef = (CastListFragment) getSupportFragmentManager().findFragmentByTag("CastingListFragment");
        if (castListFragmentRef != null && castListFragmentRef.isAdded() && castListFragmentRef.getContext() != null) {
            FragmentActivity fragmentActivityRef = castListFragmentRef.getActivity();
            if (fragmentActivityRef == null) {
                castListFragmentRef.closeFragment();
            } else {
                if (fragmentActivityRef instanceof CastListFragment.Host) {
                    CastListFragment.Host castListHost = (CastListFragment.Host) fragmentActivityRef;
                    // For this activity the host returns a file index, not a play position, so the
                    // highlight follows the file itself.
                    int currentIndex = castListHost.getCurrentIndex();
                    CastFileAdapter castFileAdapter = castListFragmentRef.fileAdapter;
                    if (castFileAdapter != null) {
                        int lastPosition = castFileAdapter.selectedPosition;
                        castFileAdapter.selectedPosition = currentIndex;
                        // Both the old and the new row are rebound so that one loses and the other
                        // gains the highlight.
                        castFileAdapter.notifyItemChanged(lastPosition);
                        castFileAdapter.notifyItemChanged(currentIndex);
                    }
                } else {
                    castListFragmentRef.closeFragment();
                }
            }
        }
    }

    @Override
    public final void onZoomIn() {
        LOG.info("媒体播放结束");
        // When playback ends, Single mode or a one-file list takes one path and any other case
        // takes the other; each is posted as a runnable on the handler.
        if (playMode == CastPlayMode.Single || fileInfos.size() == 1) {
            handler.post(new ActivityTask(this, 4));
        } else {
            handler.post(new l0_2(this, 3));
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_casting_video);

        TitleBar.ButtonItem settingsItem = new TitleBar.ButtonItem();
        TitleBar.ButtonIcon titleView = new TitleBar.ButtonIcon(R.drawable.ic_vector_casting_video_title);
        settingsItem.icon = titleView;
        // The title bar icon and help button each get a listener that holds this activity; their
        // actions are in those listener classes.
        settingsItem.action = new ActivityCallbacks(this);

        TitleBar.ButtonItem helpItem = new TitleBar.ButtonItem();
        TitleBar.ButtonIcon helpIcon = new TitleBar.ButtonIcon(R.drawable.ic_vector_round_question);
        helpItem.icon = helpIcon;
        helpItem.action = new HelpClickListener(this);

        titleBar = (TitleBar) this.findViewById(R.id.v_title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.cast);
        configure.setTitleTypeface(Typeface.DEFAULT_BOLD);
        titleBar.normalButtons.add(settingsItem);
        titleBar.normalButtons.add(helpItem);
        // -1 is the ARGB value 0xFFFFFFFF, opaque white, used for both the title text and the icon
        // tint.
        titleBar.titleTextColor = -1;
        titleBar.titleBackgroundColor = this.getColor(R.color.cast_video_background);
        titleBar.elevation = 0.0F;
        titleBar.iconTintColor = -1;

        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new MultiActionClickListener3(this, 1));
        configure.apply();

        ImageButton btnPrevious = (ImageButton) this.findViewById(R.id.btn_previous);
        btnPlay = (ImageButton) this.findViewById(R.id.btn_play);
        btnPause = (ImageButton) this.findViewById(R.id.btn_pause);
        ImageButton btnNext = (ImageButton) this.findViewById(R.id.btn_next);
        progressSeekBar = (CastSeekBar) this.findViewById(R.id.fw_progress);
        View rlStopContainer = this.findViewById(R.id.rl_stop_container);
        View rlListContainer = this.findViewById(R.id.rl_list_container);
        View rlModeContainer = this.findViewById(R.id.rl_mode_container);
        modeIcon = (ImageView) this.findViewById(R.id.iv_mode);
        View rlMuteContainer = this.findViewById(R.id.rl_mute_container);
        View rlIncreaseContainer = this.findViewById(R.id.rl_increase_container);
        View rlReduceContainer = this.findViewById(R.id.rl_reduce_container);
        currentTimeView = (TextView) this.findViewById(R.id.tv_current_time);
        durationView = (TextView) this.findViewById(R.id.tv_duration);
        View rvRewindContainer = this.findViewById(R.id.rl_rewind_container);
        View rvForwardContainer = this.findViewById(R.id.rl_forward_container);

        // The seek bar works on a 0 to 100 scale, and doPlayMedia resets it to 0 for each new
        // item.
        progressSeekBar.setMax(100);
        btnPrevious.setOnClickListener(new DownloadTaskActionClickListener(this, 1));
        btnPlay.setOnClickListener(new ActionClickListener4(this, 2));
        btnPause.setOnClickListener(new ActivityFinishClickListener(this, 3));
        btnNext.setOnClickListener(new com.vungle.ads.c_2(this, 4));
        rlStopContainer.setOnClickListener(new com.vungle.ads.d_2(this, 2));
        rlListContainer.setOnClickListener(new RenameOrCastClickListener(this, 1));
        rlModeContainer.setOnClickListener(new ModeClickListener(this, 1));
        rlMuteContainer.setOnClickListener(new ActionClickListener(this, 0));
        rlIncreaseContainer.setOnClickListener(new VolumeUpClickListener(this, 0));
        rlReduceContainer.setOnClickListener(new VolumeDownClickListener(this, 0));
        rvRewindContainer.setOnClickListener(new DialogActionClickListener6(this, 1));
        rvForwardContainer.setOnClickListener(new PhotoOrCastClickListener(this, 1));

        Intent intent = this.getIntent();
        // Reset before initData so that any early exit leaves a valid starting position.
        currentIndex = 0;

        // Leaving this block early still registers the back callback below
        initData:
        {
            if (intent == null) {
                LOG.error("initData: intent is null", null);
                CastSession.Holder.instance.clear();
                this.finish();
            } else {
                // A takeover restores an existing session from CastSession. Otherwise the start
                // index and type come from the intent, and the media list comes from AdapterCache.
                boolean isTakeover = intent.getBooleanExtra("takeover", false);
                ArrayList<Integer> shuffledListRef = shuffledList;
                MediaList mediaList;
                String inputType;

                if (isTakeover) {
                    CastSession castSession = CastSession.Holder.instance;
                    currentIndex = castSession.currentIndex;
                    // The session's play order is copied, so a shuffle made before the takeover is
                    // kept.
                    shuffledListRef.addAll(castSession.shuffledList);
                    inputType = CastTypeMapper.getTypeName(castSession.mediaType);
                    mediaList = castSession.mediaList;
                    fileInfos.addAll(castSession.getFileInfos());
                    playMode = castSession.playMode;
                    LOG.debug("initData: takeover session, index=" + currentIndex + ", files=" + fileInfos.size());

                    int modeIconRes;
                    // Only the takeover path sets the icon, because a new session always starts in
                    // List mode, which the layout is assumed to show already.
                    switch (playMode) {
                        case Random:
                            modeIconRes = R.drawable.ic_vector_cast_mode_shuffle;
                            break;
                        case Single:
                            modeIconRes = R.drawable.ic_vector_cast_mode_single;
                            break;
                        default:
                            modeIconRes = R.drawable.ic_vector_cast_mode_list;
                    }
                    modeIcon.setImageResource(modeIconRes);
                } else {
                    currentIndex = intent.getIntExtra("index", 0);
                    inputType = intent.getStringExtra("type");
                    if (inputType == null) {
                        LOG.error("initData: type is null", null);
                        CastSession.Holder.instance.clear();
                        this.finish();
                        break initData;
                    }
                    mediaList = (MediaList) AdapterCache.getInstance().get("casting_activity_adapter");
                    // A missing or closed list falls back to a plain file list cached under a
                    // second key. Only an empty or absent fallback ends the activity at this
                    // point.
                    if (mediaList == null || mediaList.isClosed()) {
                        List<CastFileModel> videoList = (List<CastFileModel>) AdapterCache.getInstance().get("casting_activity_video");
                        fileInfos = videoList;
                        if (videoList == null || videoList.isEmpty()) {
                            LOG.error("initData: no files available", null);
                            CastSession.Holder.instance.clear();
                            this.finish();
                            break initData;
                        }
                    } else {
                        // The list is stored in the session before getFileInfos is called, so the
                        // files come from this list.
                        CastSession.Holder.instance.mediaList = mediaList;
                        fileInfos.addAll(CastSession.Holder.instance.getFileInfos());
                        LOG.debug("initData: new session, index=" + currentIndex + ", type=" + inputType + ", files=" + fileInfos.size());
                    }
                }

                switch (inputType) {
                    case "Video":
                        mediaType = 1;
                        break;
                    case "Audio":
                        mediaType = 2;
                        break;
                }

                int fileCount = fileInfos.size();
                if (fileCount == 0) {
                    LOG.error("initData: no files to cast", null);
                    CastSession.Holder.instance.clear();
                    this.finish();
                } else {
                    // A new session gets the identity order: 3 files give [0,1,2]. A takeover
                    // keeps the copied order.
                    if (CollectionUtils2.isNullOrEmpty(shuffledListRef)) {
                        for (int i = 0; i < fileCount; ++i) {
                            shuffledListRef.add(i);
                        }
                    }

                    CastSession castSession = CastSession.Holder.instance;
                    ArrayList<Integer> sessionShuffledList = castSession.shuffledList;
                    sessionShuffledList.clear();
                    sessionShuffledList.addAll(shuffledListRef);

                    // Only a non-null media list reaches playback setup; otherwise the activity
                    // logs and finishes.
                    if (mediaList != null) {
                        castSession.mediaList = mediaList;
                        castSession.currentIndex = currentIndex;
                        castSession.mediaType = mediaType;

                        // Runs on the shared background executor, separate from the UI setup that
                        // follows.
                        ThreadPools.normalPriorityExecutor.execute(new e0_2(this, 3));
                        PresenterProvider<MediaPlayerView> presenterProvider = this.presenterProvider;
                        presenterProvider.getPresenter().reset();
                        progressSeekBar.setOnSeekBarChangeListener(new CastSeekBarListener(this));

                        // The current play position is mapped through shuffledList to pick the
                        // file whose name becomes the title.
                        CastFileModel currentFile = fileInfos.get(shuffledListRef.get(currentIndex));
                        String mediaTitle = currentFile.getName();
                        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
                        titleBarConfigure.setTitle(mediaTitle);
                        titleBarConfigure.apply();

                        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
                        HashMap<String, Object> trackEventParams = new HashMap<>();
                        // The event records where casting started: "bottom view" for a takeover
                        // and "file pick" for a new session.
                        trackEventParams.put("from", isTakeover ? "bottom view" : "file pick");
                        analyticsTracker.trackEvent("act_start_web_video_cast", trackEventParams);

                        if (!isTakeover) {
                            // A saved position greater than 0 is shown as H:M:S; otherwise "00:00"
                            // is shown. The URI is then sent, or held until the page is ready.
                            long filePositionMs = currentFile.positionMs;
                            if (filePositionMs > 0) {
                                currentPositionMs = filePositionMs;
                                durationView.setText(StringUtils.formatHms(filePositionMs / 1000));
                            } else {
                                durationView.setText("00:00");
                            }
                            String mediaUri = currentFile.getUri();
                            doPlayMedia(mediaUri);
                        } else {
                            // A takeover sends no URI and only restores the visibility state from
                            // the session: ordinal 0 passes true to setLocked and ordinal 1 passes
                            // false. Any other state changes nothing.
                            int stateOrdinal = castSession.state.ordinal();
                            if (stateOrdinal == 0) {
                                this.setLocked(true);
                            } else if (stateOrdinal == 1) {
                                this.setLocked(false);
                            }
                        }
                    } else {
                        LOG.error("initData: adapter is null", null);
                        this.finish();
                    }
                }
            }
        }

        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                stopCasting();
            }
        });
    }

    /**
     * Called once the web page can take commands. It marks the page ready and sends any held URI.
     * pendingUri is cleared before the resend so that doPlayMedia, now on the ready path, sends it
     * exactly once.
     */
    @Override
    public final void onZoomOut() {
        LOG.debug("onWebPageReady: web page is ready, sending pending media if any");
        webPageReady = true;

        String pendingUriRef = pendingUri;
        if (pendingUriRef != null && !pendingUriRef.isEmpty()) {
            LogHelper.appendAndLog(new StringBuilder().append("onWebPageReady: sending pending media: "), pendingUri, LOG);
            String logUri = pendingUri;
            pendingUri = null;
            doPlayMedia(logUri);
        }
    }

    /**
     * Advances the mode one step and returns the new one. From List it goes to Random and
     * shuffles; from Random to Single and from Single to List, each time restoring the sorted
     * order. Each step saves the mode in CastSession and updates the icon.
     */
    @Override
    public final CastPlayMode getDefaultCastMode() {
        switch (playMode) {
            case Random:
                playMode = CastPlayMode.Single;
                sortOrShuffle(false);
                CastSession.Holder.instance.playMode = playMode;
                modeIcon.setImageResource(R.drawable.ic_vector_cast_mode_single);
                break;
            case Single:
                playMode = CastPlayMode.List;
                sortOrShuffle(false);
                CastSession.Holder.instance.playMode = playMode;
                modeIcon.setImageResource(R.drawable.ic_vector_cast_mode_list);
                break;
            default:
                playMode = CastPlayMode.Random;
                sortOrShuffle(true);
                CastSession.Holder.instance.playMode = playMode;
                modeIcon.setImageResource(R.drawable.ic_vector_cast_mode_shuffle);
        }
        return playMode;
    }

    @Override
    public final void onFileSelected(CastFileModel fileInfo, int newIndex) {
        currentIndex = newIndex;
        CastSession.Holder.instance.currentIndex = newIndex;
        currentPositionMs = fileInfo.positionMs;
        durationView.setText(StringUtils.formatHms(currentPositionMs / 1000));
        String fileTitle = fileInfo.getName();
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitle(fileTitle);
        titleBarConfigure.apply();
        refreshListSelection();
        String fileUri = fileInfo.getUri();
        doPlayMedia(fileUri);
    }
}
