/*
 * Hosts a full-screen video player in a fragment and moves it between a full-screen view, a
 * background-audio panel and a floating window. onCreateView reads arguments and saved state.
 * onViewCreated installs the orientation listener, back handling and permissions, then calls
 * loadVideoFromArguments, which passes a MediaList to setVideoAdapter. The first such call builds
 * the VideoPlayManager, the FullScreenVideoController widgets and the local and remote players,
 * reusing a VideoPlayerController kept in AppConfigProvider when one exists. The controller's
 * inBackground and the manager's controllerTransferred decide whether onDestroy keeps that
 * controller, parks it in the holder or destroys it. Lifecycle methods turn EventBus registration,
 * player callbacks and the orientation listener on and off in pairs.
 */
package app.cast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;
import com.welvelix.thvideoplayer.model.UriData;
import com.welvelix.thvideoplayer.ui.activity.CustomToolbarActivity;
import com.welvelix.thvideoplayer.ui.activity.ThVideoViewActivity;
import com.welvelix.thvideoplayer.ui.guide.GuideActivity;
import com.welvelix.thvideoplayer.ui.view.AbLoopView;
import com.welvelix.thvideoplayer.ui.view.BackgroundAudioView;
import com.welvelix.thvideoplayer.ui.view.BookmarkSheetView;
import com.welvelix.thvideoplayer.ui.view.OnlineSearchSheetView;
import com.welvelix.thvideoplayer.ui.view.PlayerTopBarHelper;
import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;
import com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView;
import com.welvelix.thvideoplayer.ui.view.SubtitleLanguageSelectSheetView;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;
import com.welvelix.thvideoplayer.ui.view.SubtitleStyleSheetView;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;
import com.welvelix.thvideoplayer.ui.view.VideoCoverView;
import com.welvelix.thvideoplayer.ui.view.VideoRemotePlayView;
import com.drasavik.main.ui.activity.cloud.CloudVideoViewActivity;

import actions.BackToVideoClickListener;
import app.download.ui.DelayedRunnable;
import actions.StoragePermissionCallback;

import ads5.AdManager;

import app.capture.CastDeviceDetectManager;
import app.capture.VideoPlayerUtils;

import cast2.ThinkCastController;

import appcontext.AppContextHolder;
import app.log.Logger2;

import config.PlayerAdHolder;
import player.config.PlayerConfigStore;

import app.player.settings.AppConfigProvider;
import app.player.settings.PageCallbackHolder;
import app.player.settings.VideoPlayerController;

import org.greenrobot.eventbus.EventBus;

import evtanex.FloatingWindowHolder;
import evtanex.LaunchParams;

import titlebar.BackClickListener;
import app.task.BackgroundRunnable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import launch.IndexedRunnable;

import com.applovin.impl.fb_2;

import app.download.ui.FragmentHolder;

import app.player.model.PlaySpeed;
import model.PlaybackArgs;
import playermodel.PlaylistParams;
import app.player.model.PlaybackState;
import app.player.model.PlayerError;
import app.player.model.RepeatMode;

import app.mvp.AlbumPresenterHolder;

import nativeads.NativeAdLoader;

import permission.PermissionRequester;

import app.player.ui.BackgroundPlaybackPanel;
import app.player.ui.EqualizerSheetView;
import app.player.ui.FloatingWindowView;
import app.player.ui.PlaySpeedPopupView;
import app.player.ui.RemotePlaybackPanel;
import app.player.ui.SleepTimerSheet;
import app.player.ui.SubtitleSheetView;
import ui.MoreMenu;

import app.playlist.MediaList;
import app.playlist.UriMediaList;

import playlistui.PlaylistClickListener;

import app.prefs.KeyValueStore;

import result.PermissionCallback;


import subtitle.SubtitleSheetManager;

import app.io.IoUtils;

import app.subtitle2.SubtitleController;
import app.subtitle2.DragStateListener;
import app.subtitle2.SubtitleRenderer;


import app.mvp.Presenter;

import app.util.AdapterCache;
import app.util.AppUtils;

import videoplayer.AbLoopPointsConsumer;
import app.videoplayer.BackgroundAudioManager;
import videoplayer.BackgroundAudioTitleHelper;
import app.videoplayer.BottomBarUpdateConsumer;
import app.videoplayer.BottomBarViewConsumer;
import app.videoplayer.DetectCastCallback;
import app.videoplayer.DetectCastSuccessTask;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.PlayerActionListener;
import app.videoplayer.PlayerUiCallback;
import app.videoplayer.VideoPlayer;
import app.videoplayer.VideoPlayerControl;
import app.videoplayer.PlayerHolder;
import app.videoplayer.RemoteVideoPlayer;
import app.videoplayer.RepeatModeConsumer2;
import app.videoplayer.VideoPlayManager;
import app.videoplayer.VideoWidget;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Subclasses pick the presenter type and may override the empty hooks, createFloatingView and
 * getExtraTitleBarItems; the background panel reaches back into this fragment through its fragment
 * reference, for example to switch orientationListener on and off.
 */
public class VideoViewFragment<P extends Presenter> extends AlbumPresenterHolder<P> {
    /**
     * Shared log tag; the nested orientation listener, the back callback and PlayerActions write
     * through it as well.
     */
    public static final Logger2 LOG = new Logger2("ThVideoViewFragment");
    /**
     * Built in onViewCreated; saveVideoCapture needs it on API 29 and lower to check and request
     * storage permission, so a capture must not be saved before the view exists.
     */
    public PermissionRequester permissionHelper;
    /**
     * Set by the first setVideoAdapter call that builds a manager, and the same object becomes
     * that manager's widgetController; it is null before then, which is why the methods here test
     * it before use.
     */
    public FullScreenVideoController widgets;
    /**
     * Only one of this view and the background container is shown at a time:
     * showBackgroundPlaybackUi hides this one and shows the other, hideBackgroundPlaybackUi does
     * the reverse, and onDestroyView clears both references.
     */
    @Nullable
    public View fullscreenPlaybackView;
    @Nullable
    public FrameLayout backgroundPlaybackContainer;
    /**
     * Created in onCreateView only when the layout has the background container; it inflates its
     * own content on the first showBackgroundPlaybackUi, and onDestroyView tears it down and sets
     * it to null.
     */
    @Nullable
    public BackgroundPlaybackPanel backgroundAudioHelper;
    /**
     * The same panel setVideoAdapter stores as widgets.controllerLayout; onDestroyView releases it
     * and clears both references.
     */
    @Nullable
    public RemotePlaybackPanel remotePlaybackWidget;
    /**
     * True while the background-audio panel is on screen. It is kept through onSaveInstanceState,
     * makes onViewCreated post an IndexedRunnable on restore, and makes onResume skip re-syncing
     * and auto-resuming the full-screen player.
     */
    public boolean backgroundPlaybackUiVisible;
    /**
     * Read from the arguments; when set, loadVideoFromArguments tries to reattach to the
     * controller in AppConfigProvider instead of using the URI list, and finishes the activity
     * when no usable session is found.
     */
    public boolean openAsBackground;
    /**
     * Registered in onCreate with a PermissionCallback, since the activity-result API requires
     * registration before the fragment is started.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Null until setVideoAdapter builds it; the methods here check it because they can be called
     * before the player exists or after onDestroy has run.
     */
    public VideoPlayManager videoPlayManager;
    /**
     * Restored from the saved state string, where an empty or missing value maps to Unknown, and
     * written back by name in onSaveInstanceState.
     */
    public PlaybackState lastPlayState;
    public TitleBar titleBar;
    public FrameLayout bottomContainer;
    public View rootView;
    /**
     * Created and enabled in onViewCreated; disabled while the fragment is hidden, while the
     * background panel shows and on destroy, and enabled again when the full-screen view returns.
     */
    public OrientationEventListener orientationListener;
    /**
     * Handler made in onViewCreated on the main thread's looper; setVideoAdapter uses it to post
     * the delayed refresh after a background session is reused.
     */
    public Handler handler;
    /**
     * Raw list of UriData read from the arguments; onCreateView wraps a single UriData argument
     * into a one-item list when no list was passed.
     */
    public ArrayList uriDataList;
    /**
     * Raised when the session is handed to the floating window, so the next pauseIfPlayingLocal
     * skips its pause once and lowers the flag; showFloatingWindow also lowers it on each failure
     * after raising it.
     */
    public boolean floatingWindowShown;
    /**
     * Null until a capture on API 29 or lower finds the storage permission missing.
     */
    public Bitmap pendingCapture = null;
    /**
     * Last rotation quadrant seen by the orientation listener, 0 to 3, or -1 before any reading.
     * It is saved across recreation, so the same quadrant does not request an orientation again
     * after a restore.
     */
    public int phoneRotation = -1;
    /**
     * Extras of the launching intent, passed in the arguments. loadVideoFromArguments finishes the
     * screen when they are null, the floating window receives them, and onViewCreated reads the
     * sleep timer state from them.
     */
    public Bundle intentExtrasBundle = null;
    /**
     * setVideoAdapter copies it to the controller's bundle; it is saved with the instance state,
     * and a reattached background session supplies the controller's bundle in its place.
     */
    public Bundle extraBundle = null;
    /**
     * Besides being saved and restored, this flag and returnFromOtherPlayer change only in
     * onActivityResult: when request 1002 returns, this one is cleared and returnFromOtherPlayer
     * is raised.
     */
    public boolean playingWith3rd = false;
    public boolean returnFromOtherPlayer = false;
    public boolean cannotOpen = false;
    /**
     * Index to open first; -1 means none was given and loadVideoFromArguments then starts at 0.
     * After recreation the saved current_index replaces the argument value.
     */
    public int initialVideoIndex = -1;
    /**
     * When true, onViewCreated sets the window flag 8192 (FLAG_SECURE), which keeps the content
     * out of screenshots and non-secure displays.
     */
    public boolean isSecure = false;
    /**
     * Passed unchanged to the VideoPlayer constructor; it is true when the argument is absent.
     */
    public boolean useExoPlayer = true;
    /**
     * While true, the orientation listener ignores rotations; the value is saved across
     * recreation.
     */
    public boolean viewLocked = false;
    /**
     * Makes setVideoAdapter hide the playlist button in the full-screen widgets and in the remote
     * top bar.
     */
    public boolean hidePlaylist = false;
    /**
     * Lets onViewCreated skip the one-time guide screen.
     */
    public boolean skipGuide = false;
    /**
     * Makes setVideoAdapter show the controls at the end of its first build instead of leaving
     * them hidden.
     */
    public boolean showControllerWhenOpen = false;
    /**
     * Makes setVideoAdapter start TV detection at the end of its first build.
     */
    public boolean showCastDetection = false;

    /**
     * Empty by default so a subclass may override it.
     */
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
    }

    /**
     * Factory for the floating player; showFloatingWindow treats a null return as a failed launch,
     * so an override can refuse by returning null.
     */
    public FloatingWindowView createFloatingView(Context context) {
        return new FloatingWindowView(context);
    }

    /**
     * Returns -1 when no manager exists yet, 0 when the manager has no controller, and otherwise
     * the controller's currentIndex; onSaveInstanceState and showFloatingWindow pass these values
     * on as they are.
     */
    public final int getCurrentIndex() {
        VideoPlayManager manager = videoPlayManager;
        if (manager != null) {
            VideoPlayerController controller = manager.controller;
            if (controller != null) {
                return controller.currentIndex;
            }
            return 0;
        }
        return -1;
    }

    /**
     * Returns the list's getDuration value at getCurrentIndex(), or -1 when there is no manager,
     * controller or list; onSaveInstanceState stores the result under current_id.
     */
    public final long getCurrentId() {
        VideoPlayManager manager = videoPlayManager;
        if (manager != null) {
            VideoPlayerController controller = manager.controller;
            MediaList adapter;
            if (controller != null) {
                adapter = controller.videoAdapter;
            } else {
                adapter = null;
            }
            if (adapter != null) {
                return adapter.getDuration(getCurrentIndex());
            }
        }
        return -1L;
    }

    /**
     * Override point for extra title bar buttons. On the first build, setVideoAdapter appends
     * whatever this returns to the bar's normal buttons; an empty list adds nothing.
     */
    public List<TitleBar.TitleButton> getExtraTitleBarItems() {
        return new ArrayList<>();
    }

    /**
     * Chooses what to play: a live background session when opened as background, otherwise the URI
     * list from the arguments. When neither is usable it finishes the activity. It runs from
     * onViewCreated after onCreateView has read uriDataList and the flags.
     */
    public void loadVideoFromArguments(@NonNull PlaybackArgs args) {
        int index = 0;
        if (openAsBackground) {
            // The controller outlives this fragment in AppConfigProvider, so a background session
            // can be resumed without rebuilding its list. It must not be destroyed, must still be
            // in background, and must own an open, non-empty adapter.
            VideoPlayerController controller = AppConfigProvider.getInstance().controller;
            if (controller != null && !controller.destroyed && controller.inBackground) {
                MediaList adapter = controller.videoAdapter;
                if (adapter != null && !adapter.isClosed()) {
                    int size = adapter.getCount();
                    if (size > 0) {
                        int current = controller.currentIndex;
                        // Keeps the session's index only when it lies inside the list, else starts
                        // at 0; for example, index 5 in a three-item list opens item 0.
                        int openIndex = current >= 0 && current < size ? current : index;
                        setVideoAdapter(adapter, controller.bundle, openIndex);
                        return;
                    }
                }
            }
        }
        if (!openAsBackground) {
            // Without the launch extras there is nothing to build the list from, so the screen
            // closes.
            if (args.intentExtras == null) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                LOG.info("No intentExtrasBundle set");
                return;
            }
            List dataList = uriDataList;
            if (dataList != null && !dataList.isEmpty()) {
                int argIndex = args.index;
                // A negative argument index, such as the default -1, leaves index at 0.
                if (argIndex >= 0) {
                    index = argIndex;
                }
                VideoPlayManager manager = videoPlayManager;
                VideoPlayerController controller;
                MediaList existingAdapter;
                if (manager != null && (controller = manager.controller) != null) {
                    existingAdapter = controller.videoAdapter;
                } else {
                    existingAdapter = null;
                }
                // First load: the URIs are wrapped in a new UriMediaList and setVideoAdapter
                // builds the whole player around it.
                if (existingAdapter == null) {
                    setVideoAdapter(new UriMediaList(uriDataList), extraBundle, index);
                    return;
                }
                // A manager already exists, so the player is not rebuilt and playVideo jumps
                // straight to the index; the cast below requires the controller's list to be a
                // UriMediaList.
                MediaList currentAdapter = null;
                if (manager != null) {
                    VideoPlayerController currentController = manager.controller;
                    if (currentController != null) {
                        currentAdapter = currentController.videoAdapter;
                    }
                }
                // Keep the existing list instance and only swap its data
                ((UriMediaList) currentAdapter).items = uriDataList;
                playVideo(index);
                return;
            }
            // An empty or missing URI list also closes the screen.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            LOG.info("No ARGUMENT_KEY_URI_DATA_LIST or ARGUMENT_KEY_URI_DATA set");
            return;
        }
        // Reached only when openAsBackground is set and no live session could be reattached above.
        LOG.error("open_as_background: no recoverable session in VideoPlayerControllerHolder (missing controller, destroyed, background off, or adapter empty/closed); finish", null);
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Empty hook; saveVideoCapture calls it right after asking for storage permission.
     */
    public void onScreenshotPermissionRequested() {
    }

    public void onPlaybackHookD() {
    }

    public void onPlaybackHookE() {
    }

    public void onPlaybackIndexHook(int videoIndex) {
    }

    public void onPlayerPrepared() {
    }

    /**
     * Pauses local playback when the screen goes away, unless the session was just handed to the
     * floating window; that handoff flag is consumed here, so the next pause acts normally. Remote
     * playback and an already paused player are left alone.
     */
    public final void pauseIfPlayingLocal() {
        if (floatingWindowShown) {
            floatingWindowShown = false;
            return;
        }
        Activity activity = getActivity();
        if (activity != null && !activity.isDestroyed()) {
            VideoPlayManager manager = videoPlayManager;
            if (manager != null) {
                VideoPlayerController controller = manager.controller;
                // A missing controller counts as local with state Unknown, so the manager is still
                // asked to pause.
                PlayerError playMode = controller != null ? controller.playerMode : PlayerError.Local;
                PlaybackState playbackState = controller != null ? controller.playbackState : PlaybackState.Unknown;
                if (playMode == PlayerError.Local && playbackState != PlaybackState.Pause) {
                    manager.setPaused(false);
                }
            }
        }
    }

    // The background-audio bottom bar's buttons act on the same controller and controls as the
    // full-screen player.
    public final void videoPlay() {
        // Toggles playback: a paused player starts and any other state, Unknown included, pauses.
        // Without a manager or controller the tap does nothing.
        VideoPlayerController controller = videoPlayManager != null ? videoPlayManager.controller : null;
        if (controller == null) {
            return;
        }
        if (controller.playbackState == PlaybackState.Pause) {
            controller.startPlayback(false, false);
        } else {
            controller.pausePlayback(true, false);
        }
    }

    /**
     * Steps back through the controller; it does nothing before the player exists.
     */
    public final void playPrevious() {
        VideoPlayerController controller = videoPlayManager != null ? videoPlayManager.controller : null;
        if (controller != null) {
            controller.playPrevious();
        }
    }

    /**
     * Delegates to playNextIfAvailable; it does nothing without a controller.
     */
    public final void playNext() {
        VideoPlayerController controller = videoPlayManager != null ? videoPlayManager.controller : null;
        if (controller != null) {
            controller.playNextIfAvailable();
        }
    }

    /**
     * Returns the widgets only when the manager's widgetController is the full-screen type; the
     * popup helpers below do nothing when this returns null.
     */
    @Nullable
    public final FullScreenVideoController getFullScreenController() {
        VideoPlayManager manager = videoPlayManager;
        return manager != null && manager.widgetController instanceof FullScreenVideoController
                ? (FullScreenVideoController) manager.widgetController : null;
    }

    /**
     * Opens the speed popup through a new PlayerActionListener on the widgets, the same entry the
     * player's own button uses.
     */
    public final void showPlaySpeedPopupView() {
        FullScreenVideoController c = getFullScreenController();
        if (c != null) {
            new PlayerActionListener(c).onPlaySpeedClick();
        }
    }

    /**
     * Goes through the widgets' callback, which setVideoAdapter sets to the manager's uiCallback,
     * so the change follows the same path as the on-screen button.
     */
    public final void toggleRepeatMode() {
        FullScreenVideoController c = getFullScreenController();
        if (c != null && c.callback != null) {
            c.callback.toggleRepeatMode();
        }
    }

    /** Mutes the music stream, or unmutes it when it is already silent, as the player menu does. */
    public final void showVolumeDialog() {
        // Reads the music stream volume: at 0 the controller's toggleMute runs, otherwise
        // muteVolume; muteVolume also runs when the audio service cannot be obtained.
        VideoPlayerController controller = videoPlayManager != null ? videoPlayManager.controller : null;
        Context context = getContext();
        if (controller == null || context == null) {
            return;
        }
        android.media.AudioManager audioManager = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC) == 0) {
            controller.toggleMute();
        } else {
            controller.muteVolume();
        }
    }

    /**
     * Flips the favorite flag kept on the action bar and redraws its icon; nothing here stores the
     * choice anywhere else.
     */
    public final void toggleFavorite() {
        FullScreenVideoController c = getFullScreenController();
        if (c != null && c.actionBar != null) {
            c.actionBar.isFavoriteClicked = !c.actionBar.isFavoriteClicked;
            c.actionBar.setFavIconState(c.actionBar.isFavoriteClicked);
        }
    }

    /**
     * Opens the equalizer sheet through a PlayerActionListener on the full-screen widgets; it does
     * nothing without them.
     */
    public final void showEqualizerView() {
        FullScreenVideoController c = getFullScreenController();
        if (c != null) {
            new PlayerActionListener(c).onEqualizerClick();
        }
    }

    /**
     * Opens the sleep timer sheet the same way; it does nothing without full-screen widgets.
     */
    public final void showSleepTimerDialog() {
        FullScreenVideoController c = getFullScreenController();
        if (c != null) {
            new PlayerActionListener(c).onSleepTimerClick();
        }
    }

    /**
     * Delegates to the manager; calls made before setVideoAdapter has built the manager are
     * dropped.
     */
    public final void playVideo(int index) {
        LOG.info("==> playVideo, videoIndex: " + index);
        VideoPlayManager manager = videoPlayManager;
        if (manager == null) {
            return;
        }
        manager.playVideoAtIndex(index);
    }

    /**
     * Restarts playback only when it is paused and the user did not pause it, so a user pause
     * survives the return from the toolbar screen (request 1003).
     */
    public final void resumeFromPause() {
        VideoPlayManager manager = videoPlayManager;
        if (manager != null) {
            VideoPlayerController controller = manager.controller;
            if ((controller != null ? controller.playbackState : PlaybackState.Unknown) == PlaybackState.Pause) {
                if (controller != null && controller.pausedByUser) {
                    return;
                }
                if (controller != null) {
                    controller.startPlayback(false, false);
                }
            }
        }
    }

    /**
     * Names the file with pattern yyMMdd_HHmmss in the default locale, so two captures in the same
     * second get the same name. The public Pictures folder is created when missing, and
     * SaveBitmapRunnable writes the bitmap on a new thread, off the caller's thread.
     */
    public final void saveCaptureToPictures(Bitmap bitmap) {
        long currentTimeMillis = System.currentTimeMillis();
        String fileName = "video_capture_"
                + new SimpleDateFormat("yyMMdd_HHmmss", Locale.getDefault()).format(new Date(currentTimeMillis))
                + ".jpg";
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!picturesDir.exists()) {
            picturesDir.mkdirs();
        }
        File file = new File(picturesDir, fileName);
        new Thread(new SaveBitmapRunnable(this, file, bitmap, fileName)).start();
    }

    /**
     * A null bitmap is logged and dropped. On API 30 and above the capture is saved at once; on 29
     * and lower WRITE_EXTERNAL_STORAGE must be held before saving.
     */
    public void saveVideoCapture(Bitmap bitmap) {
        if (bitmap == null) {
            LOG.error("saveVideoCapture: bitmap is null", null);
            return;
        }
        if (Build.VERSION.SDK_INT > 29) {
            saveCaptureToPictures(bitmap);
            return;
        }
        if (!permissionHelper.hasPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            // Keep the capture until the storage permission result arrives
            pendingCapture = bitmap;
            // The request carries a StoragePermissionCallback built with this fragment and 3;
            // onScreenshotPermissionRequested then lets a subclass react to the prompt.
            permissionHelper.request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    new StoragePermissionCallback(this, 3), true, false);
            onScreenshotPermissionRequested();
            return;
        }
        saveCaptureToPictures(bitmap);
    }

    /**
     * Installs a media list and starts the right item. The first call builds the whole player
     * stack: manager, widgets, local and remote players, subtitles, cast detection, saved repeat
     * mode and AB loop. Later calls only swap the list. Both paths avoid restarting playback that
     * is already at the target item, and both end by storing extraBundle on the controller.
     */
    public final void setVideoAdapter(@NonNull MediaList adapter, Bundle extraBundle, int index) {
        this.extraBundle = extraBundle;
        // A negative index starts at the first item.
        if (index < 0) {
            index = 0;
        }
        int count = adapter.getCount();
        // An empty list is closed and the screen finishes; without an activity, the method falls
        // through to the widget visibility step below, which hides the controls for an empty list.
        if (count == 0) {
            IoUtils.closeQuietly(adapter);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
                return;
            }
        } else {
            // Reference comparison: true only when the held controller is in background and
            // already owns this adapter instance, as when loadVideoFromArguments reattaches a
            // background session.
            VideoPlayerController existingController = AppConfigProvider.getInstance().controller;
            boolean reuseBackgroundAdapter = existingController != null && existingController.inBackground
                    && existingController.videoAdapter == adapter;
            if (reuseBackgroundAdapter) {
                LOG.info("setVideoAdapter: Reuse adapter for background play entry, skip checkAndStop and playVideo");
            }
            VideoPlayManager currentManager = videoPlayManager;
            if (currentManager == null) {
                // A new list replaces a running background session. The old controller leaves
                // background mode, its service is stopped, playback pauses and an audio info event
                // is posted, so audio from the previous list does not go on under the new screen.
                if (!reuseBackgroundAdapter) {
                    VideoPlayerController oldController = AppConfigProvider.getInstance().controller;
                    if (oldController != null && oldController.inBackground) {
                        LOG.info("checkAndStopOldBackgroundPlaybackBeforeInit: New adapter set, stopping old background playback");
                        Logger2 controllerLog = VideoPlayerController.LOG;
                        controllerLog.info("stop() called, disabling background audio");
                        oldController.inBackground = false;
                        // A failure to stop the service is only logged, so the pause and the audio
                        // info event still follow.
                        try {
                            Context controllerContext = oldController.appContext;
                            if (controllerContext != null) {
                                controllerContext.stopService(new Intent(controllerContext, VideoBackgroundPlayService.class));
                                controllerLog.info("stop() stopped VideoBackgroundPlayService");
                            }
                        } catch (Exception e) {
                            controllerLog.error("stop() error stopping service", e);
                        }
                        oldController.pausePlayback(false, false);
                        VideoPlayerController.postAudioInfoEvent();
                        controllerLog.info("stop() completed");
                    }
                }
                // Title bar setup: back arrow, white title and icons, middle ellipsis, transparent
                // background and no elevation. The status bar inset is applied on API 30 and
                // above.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ArrayList<TitleBar.TitleButton> titleBarItems = new ArrayList<>();
                    TitleBar.Configure videoViewcfg = titleBar.getConfigure();
                    videoViewcfg.setBackButton(R.drawable.th_ic_vector_arrow_back, new ActionClickListener(activity, 0));
                    TitleBar videoBar = titleBar;
                    videoViewcfg.setTitleMode(titlebar.TitleMode.View);
                    videoViewcfg.setButtons(titleBarItems);
                    videoBar.titleTextColor = requireContext().getColor(com.ironsource.adqualitysdk.sdk.R.color.white);
                    videoBar.iconTintColor = requireContext().getColor(com.ironsource.adqualitysdk.sdk.R.color.white);
                    TextUtils.TruncateAt videoTruncateAt = TextUtils.TruncateAt.MIDDLE;
                    videoViewcfg.applyTitleEllipsize();
                    videoViewcfg.setBackgroundColorRes(R.color.transparent);
                    videoBar.statusBarInset = Build.VERSION.SDK_INT >= 30;
                    videoBar.elevation = 0.0F;
                    videoBar.clickCallback = new TitleBarListener(this);
                    videoViewcfg.apply();
                }

                // Read before the new manager exists, so the same-adapter check further down
                // compares against the list the held controller had on entry.
                MediaList oldAdapter = existingController != null ? existingController.videoAdapter : null;

                View view = rootView;
                FragmentActivity hostActivity = getActivity();
                if (hostActivity != null) {
                    Context context = getContext();
                    if (context != null) {
                        // The layout must contain the video container and the remote playback
                        // frame; a missing remote frame throws because the remote panel cannot be
                        // built without it.
                        RelativeLayout root = (RelativeLayout) view.findViewById(R.id.rl_video_view);
                        videoPlayManager = new VideoPlayManager(context);
                        FullScreenVideoController fullWidgets = new FullScreenVideoController(this, view, titleBar);
                        PlayerHolder playerHolder = new PlayerHolder(fullWidgets);
                        FrameLayout remoteRoot = (FrameLayout) view.findViewById(R.id.fl_remote_playback);
                        if (remoteRoot == null) {
                            throw new IllegalStateException("fl_remote_playback missing from video layout");
                        }
                        RemotePlaybackPanel remoteUi = new RemotePlaybackPanel(this, remoteRoot, playerHolder);
                        remotePlaybackWidget = remoteUi;
                        // The remote panel is wired into the widgets, then inflated so that its
                        // top bar helper exists; a null helper after ensureInflated is treated as
                        // a broken layout and throws.
                        fullWidgets.controllerLayout = remoteUi;
                        widgets = fullWidgets;
                        remoteUi.ensureInflated();
                        PlayerTopBarHelper remoteTopWidgets = remoteUi.remoteViews;
                        if (remoteTopWidgets == null) {
                            throw new IllegalStateException("RemotePlaybackWidgets null after ensureInflated");
                        }
                        VideoRemotePlayView remoteTopBar = remoteTopWidgets.remotePlayView;
                        // The playlist button appears in two places, so both are hidden, and the
                        // remote helper also records that it is hidden.
                        if (hidePlaylist) {
                            FullScreenVideoController wc = widgets;
                            View playlistBtn = wc.playlistButtonView;
                            if (playlistBtn != null) {
                                playlistBtn.setVisibility(View.GONE);
                            }
                            RemotePlaybackPanel remote = wc.controllerLayout;
                            if (remote != null) {
                                PlayerTopBarHelper tw = remote.remoteViews;
                                if (tw != null) {
                                    tw.playlistButtonHidden = true;
                                    View wPl = tw.playlistButton;
                                    if (wPl != null) {
                                        wPl.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                        VideoPlayManager newManager = videoPlayManager;
                        // PlayerActions gives the manager a way to save the repeat mode, leave
                        // forced landscape and close the screen through this fragment.
                        newManager.callback = new PlayerActions();
                        VideoPlayer localPlayer = new VideoPlayer(context, root, useExoPlayer);
                        RemoteVideoPlayer remotePlayer = new RemoteVideoPlayer(context.getApplicationContext(), remoteTopBar);
                        FullScreenVideoController initWidgets = widgets;
                        Context managerContext = newManager.appContext;
                        Logger2 managerLog = VideoPlayManager.LOG;
                        // Uses the controller held in AppConfigProvider when there is one.
                        // Otherwise a new controller is created, bound to the new local and remote
                        // players, and stored back in the holder so later screens and background
                        // play can find it.
                        if ((newManager.controller = AppConfigProvider.getInstance().controller) == null) {
                            managerLog.info("init: Creating new Controller");
                            (newManager.controller = new VideoPlayerController(managerContext)).bindPlayers(localPlayer, remotePlayer);
                            AppConfigProvider holder = AppConfigProvider.getInstance();
                            if ((holder.controller = newManager.controller) == null) {
                                holder.activityClass = null;
                            }
                        } else {
                            managerLog.info("init: Found Controller in Holder, reusing it");
                            VideoPlayerController reusedController = newManager.controller;
                            VideoPlayer existingPlayer = reusedController.localPlayer;
                            ViewGroup newContainer = localPlayer.container;
                            // A reused background session keeps its local player. Its video view
                            // and cover move from the old container into the new one, centered and
                            // filling it (-1 is MATCH_PARENT), so playback goes on without a new
                            // decoder; only the remote player is new.
                            if (existingPlayer != null && reusedController.inBackground && existingPlayer.videoView != null
                                    && newContainer != null && newContainer != existingPlayer.container) {
                                managerLog.info("init: Background session \u2014 reparent LocalVideoPlayer (keep decoder), no release");
                                if (existingPlayer.videoView != null && existingPlayer.container != newContainer) {
                                    Logger2 playerLog = VideoPlayer.LOG;
                                    playerLog.info("updateVideoViewContainer: Updating container without recreating Player");
                                    existingPlayer.container.removeView(existingPlayer.videoView);
                                    View overlay = existingPlayer.coverView;
                                    if (overlay != null) {
                                        ViewParent parent = overlay.getParent();
                                        ViewGroup oldContainer = existingPlayer.container;
                                        if (parent == oldContainer) {
                                            oldContainer.removeView(existingPlayer.coverView);
                                        }
                                    }
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    newContainer.addView(existingPlayer.videoView, params);
                                    View overlayView = existingPlayer.coverView;
                                    if (overlayView != null) {
                                        newContainer.addView(overlayView, params);
                                    }
                                    existingPlayer.container = newContainer;
                                    playerLog.info("updateVideoViewContainer: Container updated successfully");
                                }
                                newManager.controller.bindPlayers(existingPlayer, remotePlayer);
                            } else if (existingPlayer != null) {
                                managerLog.info("init: Releasing old LocalVideoPlayer before creating new one for fullscreen");
                                existingPlayer.setCallback(null);
                                newManager.controller.bindPlayers(localPlayer, remotePlayer);
                            } else {
                                reusedController.bindPlayers(localPlayer, remotePlayer);
                            }
                        }
                        // The fetcher is a method reference on the manager, so the widgets and the
                        // cover view ask the manager for the video view each time they need it.
                        newManager.widgetController = initWidgets;
                        initWidgets.videoViewFetcher = newManager::fetchVideoView;
                        initWidgets.coverView.setVideoViewFetcher(initWidgets.videoViewFetcher);
                        VideoWidget speedWidget = newManager.widgetController;
                        // The saved play speed is pushed into the widgets before updateBottomBarState,
                        // so the first frame of controls shows it.
                        PlaySpeed savedSpeed = PlayerConfigStore.getPlaySpeed(managerContext);
                        FullScreenVideoController speedWidgets = (FullScreenVideoController) speedWidget;
                        speedWidgets.currentSpeed = savedSpeed;
                        speedWidgets.refreshSpeedButton();
                        // The UI callback has to be set before updateBottomBarState runs, and the
                        // remote title bar is set up only after its helper exists.
                        VideoWidget widgetControllerForCallback = newManager.widgetController;
                        PlayerUiCallback uiCallback = newManager.uiCallback;
                        FullScreenVideoController fullScreen4 = (FullScreenVideoController) widgetControllerForCallback;
                        fullScreen4.callback = uiCallback;
                        fullScreen4.updateBottomBarState();
                        RemotePlaybackPanel remotePlayback = fullScreen4.controllerLayout;
                        if (remotePlayback != null) {
                            PlayerTopBarHelper topWidgets = remotePlayback.remoteViews;
                            if (topWidgets != null) {
                                topWidgets.setupTitleBar();
                            }
                        }
                        // Cast detection uses the shared instance from
                        // ThinkCastController.getInstance().
                        newManager.castDetector = ThinkCastController.getInstance();
                        // There is one SubtitleController per manager, shared with the player
                        // controller; the controller is also wrapped in a PageCallbackHolder that
                        // becomes the subtitle controller's page callback.
                        if (newManager.subtitleController == null) {
                            newManager.subtitleController = new SubtitleController();
                        }
                        VideoPlayerController managerController = newManager.controller;
                        if (managerController != null) {
                            SubtitleController subtitleController = newManager.subtitleController;
                            managerController.subtitleController = subtitleController;
                            if (subtitleController != null) {
                                subtitleController.pageCallback = new PageCallbackHolder(managerController);
                            }
                        }
                        // The subtitle view is bound only for full-screen widgets. The renderer
                        // and its drag listener are created once per subtitle controller, so a
                        // rebuilt view keeps the existing renderer; a negative savedTopMargin
                        // means no saved position, so the text is placed at the bottom.
                        VideoWidget widgetController = newManager.widgetController;
                        if (widgetController instanceof FullScreenVideoController) {
                            SubtitleTextView subtitleTextView = ((FullScreenVideoController) widgetController).subtitleView;
                            if (subtitleTextView != null) {
                                SubtitleController subtitleController = newManager.subtitleController;
                                if (subtitleController != null) {
                                    subtitleController.subtitleView = subtitleTextView;
                                    if (subtitleController.renderer == null) {
                                        subtitleController.renderer = new SubtitleRenderer(subtitleTextView);
                                        Logger2 subtitleLog = SubtitleController.LOG;
                                        subtitleLog.debug("SubtitleRenderer created");
                                        subtitleTextView.setOnSubtitleUpdatePauseListener(new DragStateListener(subtitleController));
                                        int subtitlePosition = subtitleTextView.savedTopMargin;
                                        if (subtitlePosition < 0) {
                                            if (subtitlePosition < 0) {
                                                subtitleTextView.ensureBottomPosition();
                                            }
                                            subtitleLog.debug("Initializing subtitle position when view is set");
                                        }
                                    }
                                    // The subtitle controller is rebound to the controller's
                                    // current player and its display restarts; with no current
                                    // player, nothing is bound yet.
                                    VideoPlayerControl currentPlayer = newManager.controller.getCurrentPlayer();
                                    if (currentPlayer != null) {
                                        newManager.subtitleController.bindPlayer(currentPlayer);
                                        newManager.subtitleController.startDisplay();
                                        managerLog.debug("SubtitleController rebound to player, subtitle display restarted");
                                    }
                                }
                            }
                        }

                        // Builds the cast detection helper field by field: not detecting yet,
                        // using the manager context and the shared cast scanner. Its start, finish
                        // and result hooks are a DispatchRunnable, a DetectCastSuccessTask and a
                        // DetectCastCallback on the manager.
                        CastDeviceDetectManager manager = new CastDeviceDetectManager();
                        manager.detecting = false;
                        manager.context = managerContext;
                        manager.scanner = ThinkCastController.getInstance();
                        newManager.castDeviceDetectManager = manager;
                        manager.onDetectStarted = new app.task3.DispatchRunnable(manager, 2);
                        manager.onDetectFinished = new DetectCastSuccessTask();
                        manager.callback = new DetectCastCallback(newManager);
                        // The list reaches the manager through updateCursor only after the
                        // players, widgets and subtitles above are in place.
                        newManager.extractVideoPath();
                        videoPlayManager.updateCursor(adapter);

                        VideoPlayManager videoPlayManager5 = videoPlayManager;
                        // The saved repeat mode is pushed to the controller, the widgets, each
                        // bottom bar, the action bar and the playlist popup, so all of them start
                        // with the same mode.
                        RepeatMode mode2 = PlayerConfigStore.getRepeatMode(context);
                        VideoPlayerController controller2 = videoPlayManager5.controller;
                        if (controller2 != null) {
                            controller2.setRepeatMode(mode2);
                        }
                        FullScreenVideoController controller3 = (FullScreenVideoController) videoPlayManager5.widgetController;
                        controller3.repeatMode = mode2;
                        controller3.forEachBottomBar(new RepeatModeConsumer2(mode2));
                        VideoActionBarView videoActionBarView = controller3.actionBar;
                        if (videoActionBarView != null) {
                            videoActionBarView.setVideoPlayRepeatMode(mode2);
                        }
                        PlaylistPopupView playlistPopup = controller3.playlistView;
                        if (playlistPopup != null) {
                            playlistPopup.setVideoPlayRepeatMode(mode2);
                        }
                        // The widgets get their back-reference to the manager once the manager's
                        // own setup is done.
                        FullScreenVideoController fullWidgets1 = widgets;
                        if (fullWidgets1 != null) {
                            fullWidgets1.videoPlayManager = videoPlayManager;
                        }

                        // State is synced before callbacks are registered, so the widgets start
                        // from the controller's current state before any event arrives.
                        videoPlayManager.syncCurrentVideoState();
                        videoPlayManager.registerCallback();

                        // The activity asked to open straight into the background UI; its flag is
                        // cleared first so this happens once, and IndexedRunnable(this, 5) runs on
                        // a later main-loop turn.
                        if (hostActivity instanceof ThVideoViewActivity && widgets != null) {
                            ThVideoViewActivity videoViewActivity = (ThVideoViewActivity) hostActivity;
                            if (videoViewActivity.switchToBackgroundUi) {
                                videoViewActivity.switchToBackgroundUi = false;
                                new Handler(Looper.getMainLooper()).post(new IndexedRunnable(this, 5));
                            }
                        }

                        // A reattached background session shows the background panel 100 ms later,
                        // but only if the controller is still in background at that moment;
                        // otherwise a screen opened as background posts IndexedRunnable(this, 1).
                        VideoPlayerController bgController = videoPlayManager.controller;
                        if (bgController != null && bgController.inBackground && widgets != null) {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                if (bgController.inBackground) {
                                    showBackgroundPlaybackUi();
                                }
                            }, 100L);
                        } else if (openAsBackground) {
                            new Handler(Looper.getMainLooper()).post(new IndexedRunnable(this, 1));
                        }

                        // AB loop points found in AdapterCache are restored when both exist and
                        // neither is negative. They go to the widgets, the controller, each bottom
                        // bar and the cover view. The highlight turns on only when A comes before
                        // B: A=1000, B=5000 is highlighted, while A=5000, B=1000 is stored but not
                        // highlighted.
                        Long abLoopPointA = (Long) AdapterCache.getInstance().get("ab_loop_point_a");
                        Long abLoopPointB = (Long) AdapterCache.getInstance().get("ab_loop_point_b");
                        if (abLoopPointA != null && abLoopPointB != null && abLoopPointA >= 0L && abLoopPointB >= 0L) {
                            FullScreenVideoController loopWidgets = widgets;
                            if (loopWidgets != null) {
                                long pointA = abLoopPointA;
                                long pointB = abLoopPointB;
                                loopWidgets.abLoopStart = pointA;
                                loopWidgets.abLoopEnd = pointB;
                                VideoPlayerController loopController = loopWidgets.getPlayerController();
                                if (loopController != null) {
                                    loopController.abLoopStart = pointA;
                                    loopController.abLoopEnd = pointB;
                                }
                                loopWidgets.forEachBottomBar(new AbLoopPointsConsumer(pointA, pointB));
                                VideoCoverView loopCover = loopWidgets.coverView;
                                if (loopCover != null) {
                                    loopCover.abLoopStart = pointA;
                                    loopCover.abLoopEnd = pointB;
                                }
                                loopWidgets.updateAbLoopHighlight(pointA >= 0L && pointB >= 0L && pointA < pointB);
                                FullScreenVideoController.logger.info("AB loop restored: A=" + pointA + "ms, B=" + pointB + "ms");
                                LOG.info("Restored AB loop in full screen: A=" + abLoopPointA + "ms, B=" + abLoopPointB + "ms");
                            }
                        }

                        // The cover is forced visible and flagged when the source is local; the
                        // controls start hidden unless showControllerWhenOpen asks for them.
                        FullScreenVideoController fullScreen = (FullScreenVideoController) videoPlayManager.widgetController;
                        VideoCoverView videoCoverView = fullScreen.coverView;
                        videoCoverView.forceVisible = true;
                        if (fullScreen.playSource == PlayerError.Local) {
                            videoCoverView.localPlayback = true;
                        }
                        fullScreen.hideControllers(false);
                        if (showControllerWhenOpen) {
                            ((FullScreenVideoController) videoPlayManager.widgetController).showControllerView();
                        }
                        if (showCastDetection) {
                            videoPlayManager.startTvDetection();
                        }
                    }
                }

                // Chooses how playback starts after the first build. A reattached background
                // session is only refreshed. A held controller already playing the same list
                // instance at the same index is refreshed without playVideo, to avoid a re-seek.
                // Any other case plays the index.
                if (reuseBackgroundAdapter) {
                    FullScreenVideoController refreshWidgets = widgets;
                    if (refreshWidgets != null) {
                        refreshWidgets.refreshPlayerState();
                    }
                    VideoPlayManager refreshManager = videoPlayManager;
                    VideoPlayerController refreshController;
                    if (refreshManager != null) {
                        refreshController = refreshManager.controller;
                    } else {
                        refreshController = null;
                    }
                    if (refreshController != null) {
                        refreshController.updateStateFromVideoPlayer();
                        // The delayed task runs 120 ms later, after updateStateFromVideoPlayer has reached
                        // the widgets.
                        handler.postDelayed(new BackgroundRunnable(this, 3), 120L);
                    }
                } else if (oldAdapter == adapter && existingController != null
                        && existingController.playbackState == PlaybackState.Playing && existingController.currentIndex == index) {
                    LOG.info("setVideoAdapter: Controller already playing at target index with same adapter instance, skip playVideo to avoid re-seek");
                    FullScreenVideoController refreshWidgets = widgets;
                    if (refreshWidgets != null) {
                        refreshWidgets.refreshPlayerState();
                    }
                } else {
                    playVideo(index);
                }

                // Extra buttons from a subclass are added only on the first build, after the bar
                // was configured above, and updateButtons redraws the bar.
                List<TitleBar.TitleButton> customTitleBarItems = getExtraTitleBarItems();
                if (!customTitleBarItems.isEmpty()) {
                    TitleBar videoBar = titleBar;
                    if (!customTitleBarItems.isEmpty()) {
                        for (TitleBar.TitleButton item : customTitleBarItems) {
                            videoBar.normalButtons.add(item);
                        }
                        videoBar.updateButtons();
                    }
                }
            } else {
                // Later calls keep the existing player stack. The previous list is read before
                // updateCursor swaps in the new one, so the same-adapter check still sees the old
                // list.
                VideoPlayerController currentController = currentManager.controller;
                MediaList existingAdapter = currentController != null ? currentController.videoAdapter : null;
                currentManager.updateCursor(adapter);
                if (reuseBackgroundAdapter) {
                    FullScreenVideoController refreshWidgets = widgets;
                    if (refreshWidgets != null) {
                        refreshWidgets.refreshPlayerState();
                    }
                    VideoPlayManager refreshManager = videoPlayManager;
                    VideoPlayerController refreshController;
                    if (refreshManager != null) {
                        refreshController = refreshManager.controller;
                    } else {
                        refreshController = null;
                    }
                    if (refreshController != null) {
                        refreshController.updateStateFromVideoPlayer();
                        handler.postDelayed(new BackgroundRunnable(this, 3), 120L);
                    }
                } else if (existingAdapter == adapter && existingController != null
                        && existingController.playbackState == PlaybackState.Playing && existingController.currentIndex == index) {
                    LOG.info("setVideoAdapter: Controller already playing at target index with same adapter instance, skip playVideo to avoid re-seek");
                    FullScreenVideoController refreshWidgets = widgets;
                    if (refreshWidgets != null) {
                        refreshWidgets.refreshPlayerState();
                    }
                } else {
                    playVideo(index);
                }
            }

            // Makes the controls match the list. isSubtitleShown is raised when an empty list
            // hides the bottom bar, title, cover and lock, and lowered when a non-empty list
            // brings them back, so the restore happens once.
            FullScreenVideoController finalWidgets = widgets;
            if (finalWidgets != null) {
                View lockView = finalWidgets.lockView;
                View coverView = finalWidgets.coverView;
                View b1 = finalWidgets.bottomBar;
                TitleBar videoBar = finalWidgets.titleBar;
                if (count == 0) {
                    if (b1 != null) {
                        b1.setVisibility(View.GONE);
                    }
                    if (videoBar != null) {
                        videoBar.setRightButtonCount(0);
                        videoBar.setTitleText("");
                        videoBar.applyTitleMode();
                    }
                    if (coverView != null) {
                        coverView.setVisibility(View.GONE);
                    }
                    if (lockView != null) {
                        lockView.setVisibility(View.GONE);
                    }
                    finalWidgets.isSubtitleShown = true;
                } else if (finalWidgets.isSubtitleShown) {
                    finalWidgets.isSubtitleShown = false;
                    if (b1 != null && b1.getVisibility() != View.VISIBLE) {
                        b1.setVisibility(View.VISIBLE);
                    }
                    if (videoBar != null) {
                        TitleBar.TitleButton cast = finalWidgets.castButton;
                        // The title bar keeps three right buttons when the cast button is visible,
                        // otherwise two.
                        videoBar.setRightButtonCount(cast != null && cast.visible ? 3 : 2);
                        videoBar.applyTitleMode();
                    }
                    if (coverView != null && coverView.getVisibility() != View.VISIBLE) {
                        coverView.setVisibility(View.VISIBLE);
                    }
                    if (lockView != null && lockView.getVisibility() != View.VISIBLE) {
                        lockView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Without a manager, the controller held in AppConfigProvider receives the bundle.
            VideoPlayManager finalManager = videoPlayManager;
            VideoPlayerController finalController;
            if (finalManager != null) {
                finalController = finalManager.controller;
            } else {
                finalController = AppConfigProvider.getInstance().controller;
            }
            if (finalController != null) {
                finalController.bundle = extraBundle;
            }
        }
    }

    /**
     * Switches from the full-screen player to the background-audio panel. It needs all three views
     * and acts only while the fragment is added, and only when the flag is down or the container
     * is not visible. Each switch locks portrait, stops the orientation listener and refreshes the
     * panel and its play state.
     */
    public final void showBackgroundPlaybackUi() {
        View backgroundView = backgroundPlaybackContainer;
        View fullscreenView = fullscreenPlaybackView;
        BackgroundPlaybackPanel panel = backgroundAudioHelper;
        if (backgroundView != null && fullscreenView != null && panel != null) {
            if (isAdded() && (!backgroundPlaybackUiVisible || backgroundView.getVisibility() != View.VISIBLE)) {
                backgroundPlaybackUiVisible = true;
                fullscreenView.setVisibility(View.GONE);
                backgroundView.setVisibility(View.VISIBLE);
                VideoViewFragment host = panel.fragment;
                ViewGroup container = panel.container;
                // First inflation: the current requested orientation is saved for
                // restoreOrientation, and the title helper gets a playlist button at the front
                // plus back-to-video actions on both the title bar and the audio view.
                if (!panel.inflated) {
                    panel.panelView = LayoutInflater.from(container.getContext())
                            .inflate(R.layout.th_fragment_background_audio, container, true);
                    panel.inflated = true;
                    Activity activity = host.getActivity();
                    if (activity != null) {
                        panel.savedOrientation = activity.getRequestedOrientation();
                    }
                    if (panel.panelView == null) {
                        BackgroundPlaybackPanel.LOG.error("ensureInflated: initWidgets failed", null);
                    } else {
                        BackgroundAudioTitleHelper titleHelper = new BackgroundAudioTitleHelper(panel.panelView, panel.host);
                        panel.titleHelper = titleHelper;
                        if (titleHelper.titleBar != null) {
                            Fragment fragment = titleHelper.fragment;
                            Context context;
                            if (fragment != null) {
                                context = fragment.getContext();
                            } else {
                                context = titleHelper.hostView.getContext();
                            }
                            if (context != null) {
                                titleHelper.playlistButton = View.inflate(context, R.layout.title_button_view_playlist, null);
                                String playlistText = fragment != null ? fragment.getString(R.string.playlist)
                                        : context.getString(R.string.playlist);
                                TitleBar.TitleButton playlistItem = new TitleBar.TitleButton();
                                playlistItem.textInfo = new TitleBar.ButtonText(playlistText);
                                playlistItem.customView = titleHelper.playlistButton;
                                playlistItem.action = new PlaylistClickListener(titleHelper);
                                // Index 0 puts the playlist button before any other normal button.
                                titleHelper.titleBar.normalButtons.add(0, playlistItem);
                                TitleBar.Configure configure = titleHelper.titleBar.getConfigure();
                                configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new BackToVideoClickListener(titleHelper));
                                TitleBar bar = titleHelper.titleBar;
                                bar.titleTextColor = context.getColor(com.ironsource.adqualitysdk.sdk.R.color.white);
                                bar.iconTintColor = context.getColor(com.ironsource.adqualitysdk.sdk.R.color.white);
                                TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.MIDDLE;
                                configure.applyTitleEllipsize();
                                configure.setTitleMode(titlebar.TitleMode.View);
                                bar.statusBarInset = Build.VERSION.SDK_INT >= 30;
                                configure.apply();
                                BackgroundAudioView audioView = titleHelper.audioView;
                                if (audioView != null) {
                                    audioView.setOnBackToVideoClickListener(new BackToVideoClickListener(titleHelper));
                                    titleHelper.audioView.refresh();
                                }
                            }
                        }
                        // The views are set up before play state and progress are pushed into
                        // them, and a further refresh is posted so that it runs after layout.
                        panel.initViews();
                        if (panel.titleHelper != null) {
                            BackgroundAudioManager audioManager = panel.backgroundManager;
                            if (audioManager != null) {
                                audioManager.updatePlayState();
                                panel.backgroundManager.updateProgress();
                            }
                        }
                        panel.setPortraitOrientation();
                        View panelRoot = panel.panelView;
                        if (panelRoot != null) {
                            panelRoot.post(() -> panel.refresh());
                        }
                    }
                }
                panel.visible = true;
                Activity activity = host.getActivity();
                // A saved orientation of 0 is read again from the activity.
                if (activity != null && panel.savedOrientation == 0) {
                    panel.savedOrientation = activity.getRequestedOrientation();
                }
                panel.setPortraitOrientation();
                if (activity != null) {
                    AppUtils.setWindowSystemBarDefaults(activity);
                }
                // Disabled so that sensor rotation cannot take the portrait-only panel out of
                // portrait; hideBackgroundPlaybackUi enables it again.
                OrientationEventListener listener = host.orientationListener;
                if (listener != null) {
                    listener.disable();
                    LOG.info("disableOrientationListener: Orientation listener disabled");
                }
                panel.refresh();
                BackgroundAudioManager audioManager = panel.backgroundManager;
                if (audioManager != null) {
                    audioManager.updatePlayState();
                    panel.backgroundManager.updateProgress();
                }
                Activity decorActivity = host.getActivity();
                if (decorActivity != null) {
                    // Portrait is requested again 100 ms later through the decor view, and another
                    // panel refresh and an insets pass are posted to run after layout.
                    decorActivity.getWindow().getDecorView().postDelayed(() -> panel.setPortraitOrientation(), 100L);
                }
                View panelRoot = panel.panelView;
                if (panelRoot != null) {
                    panelRoot.post(() -> panel.refresh());
                }
                View root = rootView;
                if (root != null) {
                    root.post(() -> root.requestApplyInsets());
                }
            }
            return;
        }
        // Reached before onCreateView has created the views, or when the layout has no background
        // container; nothing changes.
        LOG.error("showBackgroundPlaybackUi: views not ready", null);
    }

    /**
     * Hands the session to a floating window and closes this screen. Manager callbacks are removed
     * and controllerTransferred is set first, so onDestroy later leaves the shared controller
     * alone. The window gets its size, the intent extras, the current index and the sleep timer
     * state, and is shown only when it loads the playlist.
     */
    public final void showFloatingWindow() {
        VideoPlayManager manager = videoPlayManager;
        if (manager == null) {
            LOG.error("showFloatingWindow but mVideoPlayManager is null", null);
            return;
        }
        if (!isDetached() && !isRemoving()) {
            floatingWindowShown = true;
            VideoPlayManager callbackManager = videoPlayManager;
            if (callbackManager != null) {
                Logger2 managerLog = VideoPlayManager.LOG;
                VideoPlayerController callbackController = callbackManager.controller;
                if (callbackController == null) {
                    managerLog.error("unregisterCallback: Controller is null", null);
                } else {
                    callbackController.removePlaybackLifecycleCallback(callbackManager);
                    callbackManager.controller.removeUIPageCallback(callbackManager);
                    managerLog.info("unregisterCallback: Callbacks removed from Controller");
                }
                videoPlayManager.controllerTransferred = true;
            }
            VideoPlayManager currentManager = videoPlayManager;
            VideoPlayerController controller;
            if (currentManager != null) {
                controller = currentManager.controller;
            } else {
                controller = null;
            }
            FloatingWindowView floatingView = createFloatingView(AppContextHolder.context);
            if (floatingView == null) {
                floatingWindowShown = false;
                return;
            }
            Activity activity = getActivity();
            if (activity == null) {
                floatingWindowShown = false;
                return;
            }
            // LaunchParams start with no timer (-1, -1 and false); index then carries the width,
            // position the height and flags the list index.
            LaunchParams p = new LaunchParams();
            p.timestamp = -1L;
            p.resultCode = -1;
            p.finished = false;
            VideoPlayerController controller2 = videoPlayManager.controller;
            app.player.ui.VideoPlayer videoView;
            if (controller2 != null) {
                videoView = controller2.getVideoView();
            } else {
                videoView = null;
            }
            if (videoView == null) {
                LOG.error("Failed to get VideoView", null);
                floatingWindowShown = false;
                return;
            }
            VideoPlayerController adapterController = videoPlayManager.controller;
            int w;
            int h;
            // Audio items size the window from the on-screen view, video items from the video's
            // own width and height.
            if ((adapterController != null ? adapterController.videoAdapter : null).isAudio(getCurrentIndex())) {
                w = videoView.getView().getWidth();
                h = videoView.getView().getHeight();
            } else {
                w = videoView.getVideoWidth();
                h = videoView.getVideoHeight();
            }
            p.index = w;
            p.position = h;
            p.flags = getCurrentIndex();
            getCurrentId();
            // The timer counts as set when its trigger time is positive or its duration is 0 or
            // more; for example, trigger 0 with duration -1 gives false, and trigger 0 with
            // duration 15 gives true.
            if (controller != null) {
                long sec = controller.sleepTimerTriggerMillis;
                boolean isFinished = sec > 0L || controller.sleepTimerDuration >= 0;
                p.timestamp = sec;
                p.resultCode = controller.sleepTimerDuration;
                p.finished = isFinished;
            }
            // The window receives this activity's class and the launch extras, and its playlist is
            // loaded with the same extras and the current index.
            p.targetActivity = requireActivity().getClass();
            Bundle options = p.extras = intentExtrasBundle;
            floatingView.launchParams = p;
            floatingView.videoWidth = p.index;
            floatingView.videoHeight = p.position;
            floatingView.fromFullScreen = true;
            PlaylistParams args = new PlaylistParams();
            args.extras = options;
            args.index = p.flags;
            // On success the window shows and the activity finishes; because floatingWindowShown
            // is still raised, the pause in onPause is skipped once.
            if (floatingView.loadPlaylist(args)) {
                floatingView.showWindow();
                activity.finish();
                return;
            }
            floatingWindowShown = false;
            LOG.error("Failed to load data into floating view", null);
            return;
        }
        // A fragment that is detached or being removed cannot launch the window.
        LOG.error("Is detached or is removing, cancel showing floating window.", null);
    }

    /** While the background-audio panel shows, it follows the player's state. */
    public final void refreshBackgroundPlayback() {
        BackgroundPlaybackPanel panel = backgroundAudioHelper;
        if (backgroundPlaybackUiVisible && panel != null) {
            panel.refresh();
        }
    }

    /**
     * Returns from the background panel to the full-screen player: the panel restores its saved
     * orientation, its manager stops receiving player callbacks, and rotation tracking starts
     * again.
     */
    public final void hideBackgroundPlaybackUi() {
        backgroundPlaybackUiVisible = false;
        View backgroundView = backgroundPlaybackContainer;
        if (backgroundView != null) {
            backgroundView.setVisibility(View.GONE);
        }
        View fullscreenView = fullscreenPlaybackView;
        if (fullscreenView != null) {
            fullscreenView.setVisibility(View.VISIBLE);
        }
        BackgroundPlaybackPanel panel = backgroundAudioHelper;
        if (panel != null) {
            panel.visible = false;
            panel.restoreOrientation();
            BackgroundAudioManager audioManager = panel.backgroundManager;
            if (audioManager != null) {
                Logger2 managerLog = BackgroundAudioManager.LOG;
                VideoPlayerController controller = audioManager.controller;
                if (controller == null) {
                    managerLog.error("unregisterCallback: Controller is null", null);
                } else {
                    controller.removePlaybackLifecycleCallback(audioManager);
                    audioManager.controller.removeUIPageCallback(audioManager);
                    managerLog.info("unregisterCallback: Callbacks removed from Controller");
                }
            }
        }
        OrientationEventListener listener = orientationListener;
        if (listener != null) {
            listener.enable();
            LOG.info("enableOrientationListener: Orientation listener enabled");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1002: on return, the current item (or 0 without a controller) plays again and
        // the third-party flag is cleared.
        if (requestCode == 1002) {
            returnFromOtherPlayer = true;
            VideoPlayManager manager = videoPlayManager;
            if (manager != null) {
                VideoPlayerController controller = manager.controller;
                playVideo(controller != null ? controller.currentIndex : 0);
            }
            playingWith3rd = false;
            return;
        }
        // Request 1003 comes from openToolbarActivity, which paused playback; resumeFromPause
        // restarts it unless the user paused.
        if (requestCode == 1003) {
            resumeFromPause();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Re-lays out every open part of the player UI for the new configuration: speed and playlist
     * popups, each stacked subtitle sheet, the bookmark, sleep timer and equalizer sheets, the
     * menu, the bottom bars and the remote panel. It then places the action bar, subtitles and AB
     * loop for the new orientation and undoes any zoom or pan of the video view.
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FullScreenVideoController c = widgets;
        if (c != null) {
            Logger2 widgetsLog = FullScreenVideoController.logger;
            VideoActionBarView actionBar = c.actionBar;
            SubtitleTextView subtitleView = c.subtitleView;
            Context context = c.context;
            PlaySpeedPopupView speedPopup = c.playSpeedPopup;
            // A showing speed popup is shown again with the same selection and list so it takes
            // the new size.
            if (speedPopup != null && speedPopup.showing) {
                List<PlaySpeed> speeds = speedPopup.playSpeeds;
                speedPopup.show(speedPopup.selectedIndex, speeds);
            }
            PlaylistPopupView playlistPopup = c.playlistView;
            if (playlistPopup != null) {
                if (playlistPopup.playlistAdapter == null) {
                    PlaylistPopupView.LOG.error("mPlaylistAdapter is null, cannot adjust layout", null);
                } else {
                    playlistPopup.updateBackground();
                    int currentIndex = playlistPopup.currentIndex;
                    // Scrolls back to the current item only when its index lies inside the
                    // playlist.
                    if (currentIndex >= 0 && currentIndex < playlistPopup.playlistAdapter.videos.getCount()) {
                        playlistPopup.playlistRecycler.scrollToPosition(playlistPopup.currentIndex);
                    }
                }
            }

            // Walks the stack of subtitle sheets; each sheet type is checked for its own content
            // first, and a sheet that is not ready is logged and skipped.
            Iterator<SubtitleSheetManager.SheetEntry> iterator = SubtitleSheetManager.getInstance(context).sheetStack.iterator();
            while (iterator.hasNext()) {
                FrameLayout container = iterator.next().view;
                if (container instanceof SubtitleSheetView) {
                    SubtitleSheetView subtitleSheetView = (SubtitleSheetView) container;
                    if (subtitleSheetView.adapter == null) {
                        SubtitleSheetView.LOG.error("mAdapter is null, cannot adjust layout", null);
                        continue;
                    }
                    subtitleSheetView.applyLayout();
                    continue;
                }
                if (container instanceof SubtitleFileBrowserSheetView) {
                    SubtitleFileBrowserSheetView subtitleFileBrowserSheetView = (SubtitleFileBrowserSheetView) container;
                    if (subtitleFileBrowserSheetView.selectionCallback == null) {
                        SubtitleFileBrowserSheetView.log.error("mAdapter is null, cannot adjust layout", null);
                        continue;
                    }
                    subtitleFileBrowserSheetView.updateLayout();
                    continue;
                }
                if (container instanceof SubtitleStyleSheetView) {
                    SubtitleStyleSheetView subtitleStyleSheetView = (SubtitleStyleSheetView) container;
                    if (subtitleStyleSheetView.contentView == null) {
                        SubtitleStyleSheetView.LOG.error("mStyleContentView is null, cannot adjust layout", null);
                        continue;
                    }
                    subtitleStyleSheetView.updateLayout();
                    continue;
                }
                if (container instanceof OnlineSearchSheetView) {
                    OnlineSearchSheetView onlineSearchSheetView = (OnlineSearchSheetView) container;
                    if (onlineSearchSheetView.contentView == null) {
                        OnlineSearchSheetView.LOGGER.error("mContentView is null, cannot adjust layout", null);
                        continue;
                    }
                    // The keyboard listener is removed before the layout changes and added again
                    // only in portrait, attached to the activity's content view.
                    onlineSearchSheetView.removeKeyboardListener();
                    onlineSearchSheetView.updateLayout();
                    if (onlineSearchSheetView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                            && onlineSearchSheetView.getContext() instanceof Activity) {
                        Activity activity = (Activity) onlineSearchSheetView.getContext();
                        if (activity != null && (onlineSearchSheetView.rootView = activity.getWindow().getDecorView()
                                .findViewById(android.R.id.content)) != null) {
                            onlineSearchSheetView.addKeyboardListener();
                        }
                    }
                    continue;
                }
                if (container instanceof SubtitleLanguageSelectSheetView) {
                    SubtitleLanguageSelectSheetView subtitleLanguageSelectSheetView = (SubtitleLanguageSelectSheetView) container;
                    if (subtitleLanguageSelectSheetView.languageSelectionCallback == null) {
                        SubtitleLanguageSelectSheetView.log.error("mAdapter is null, cannot adjust layout", null);
                        continue;
                    }
                    subtitleLanguageSelectSheetView.updateLayout();
                    continue;
                }
                if (container instanceof SubtitleSearchResultSheetView) {
                    SubtitleSearchResultSheetView subtitleSearchResultSheetView = (SubtitleSearchResultSheetView) container;
                    if (subtitleSearchResultSheetView.resultAdapter == null) {
                        SubtitleSearchResultSheetView.LOGGER.error("mAdapter is null, cannot adjust layout", null);
                        continue;
                    }
                    subtitleSearchResultSheetView.updateLayout();
                }
            }

            BookmarkSheetView bookmarkSheetView = c.bookmarkSheet;
            if (bookmarkSheetView != null) {
                bookmarkSheetView.updateLayoutForOrientation();
            }
            SleepTimerSheet sleepTimerSheetView = c.sleepTimerSheet;
            if (sleepTimerSheetView != null) {
                sleepTimerSheetView.updateLayout();
            }
            EqualizerSheetView equalizerSheetView = c.bottomSheet;
            if (equalizerSheetView != null) {
                equalizerSheetView.applyLayout();
            }
            MoreMenu menuView = c.moreMenu;
            if (menuView != null) {
                menuView.requestLayout();
            }
            if (c.bottomBar != null) {
                c.bottomBar.updateLayout();
                c.forEachBottomBar(new BottomBarUpdateConsumer());
            }
            RemotePlaybackPanel remotePlay = c.controllerLayout;
            if (remotePlay != null) {
                PlayerTopBarHelper topWidgets = remotePlay.remoteViews;
                if (topWidgets != null) {
                    VideoRemotePlayView remoteView = topWidgets.remotePlayView;
                    if (remoteView != null) {
                        remoteView.updateLayoutForOrientation();
                    }
                    VideoBottomBarView remoteBar = topWidgets.bottomBarView;
                    if (remoteBar != null) {
                        remoteBar.updateLayout();
                    }
                }
            }

            boolean isLandscape = AppUtils.getScreenOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
            float dpWidth = AppUtils.getScreenWidthDp(context);
            // The action bar is hidden in landscape and on screens at least 800 dp wide. For
            // example, a 411 dp portrait phone shows it when the controls are visible, while an
            // 820 dp portrait tablet hides it.
            boolean hideActionBar = isLandscape || dpWidth >= 800.0F;
            if (actionBar != null) {
                if (hideActionBar) {
                    actionBar.setVisibility(View.GONE);
                } else if (c.controlsVisible) {
                    actionBar.setVisibility(View.VISIBLE);
                    c.updateActionBar();
                } else {
                    actionBar.setVisibility(View.GONE);
                }
            }
            if (subtitleView != null) {
                subtitleView.handleOrientationChange();
                widgetsLog.info("Adjusted subtitle position on orientation changed");
            }
            c.updateAbLoopViewLayout();
            AbLoopView abLoopView = c.abLoopView;
            if (abLoopView != null) {
                // nightMode on the AB loop view holds whether it was last laid out for landscape;
                // layout and labels are redone only when that changes.
                boolean wasLandscape = abLoopView.nightMode;
                boolean nowLandscape = AppUtils.getScreenOrientation(abLoopView.getContext()) == Configuration.ORIENTATION_LANDSCAPE;
                abLoopView.nightMode = nowLandscape;
                if (wasLandscape != nowLandscape) {
                    abLoopView.updateLayout();
                    abLoopView.updateLabels();
                }
                // While the AB loop view is visible, portrait posts an fb_2 task built with the
                // widgets and 3, and landscape sets the subtitle view's AB loop height to 0.
                boolean isPortrait = AppUtils.getScreenOrientation(context) == Configuration.ORIENTATION_PORTRAIT;
                if (subtitleView != null && c.abLoopView.getVisibility() == View.VISIBLE) {
                    if (isPortrait) {
                        c.abLoopView.post(new fb_2(c, 3));
                    } else {
                        subtitleView.setABLoopViewHeight(0);
                        widgetsLog.info("Orientation changed to landscape, set ABLoopView height to 0");
                    }
                }
            }

            VideoCoverView coverView = c.coverView;
            View targetView = c.getVideoView();
            if (targetView == null) {
                return;
            }
            // Undoes any zoom or drag: the view returns to its layout position with scale 1 and a
            // centered pivot, and the zoom and drag flags on the widgets and cover are cleared.
            // The bottom bars and the action bar then receive the reset view.
            targetView.setX(targetView.getLeft());
            targetView.setY(targetView.getTop());
            targetView.setPivotX(0.0F);
            targetView.setPivotY(0.0F);
            targetView.setScaleX(1.0F);
            targetView.setScaleY(1.0F);
            targetView.setPivotX(targetView.getWidth() / 2.0F);
            targetView.setPivotY(targetView.getHeight() / 2.0F);
            targetView.setScaleX(1.0F);
            targetView.setScaleY(1.0F);
            c.zoomApplied = false;
            coverView.setMSetPivot(false);
            coverView.pivotOffsetX = 0.0F;
            coverView.pivotOffsetY = 0.0F;
            c.dragApplied = false;
            c.forEachBottomBar(new BottomBarViewConsumer(targetView));
            if (actionBar != null) {
                actionBar.updateFillIcon(targetView);
            }
        }
    }

    /**
     * Keeps the screen on (window flag 128, FLAG_KEEP_SCREEN_ON) for the activity window, and
     * registers the result launcher here because registration must happen before the fragment is
     * started.
     */
    @Override
    @SuppressLint("ObsoleteSdkInt")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireActivity().getWindow().addFlags(128);
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new PermissionCallback(this));
    }

    /**
     * Reads the arguments, then the saved state, then inflates. Saved values are applied after the
     * arguments, so they win for the index and the other fields both set.
     */
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // A list argument wins; a single UriData is used only when the list is missing or
            // empty.
            ArrayList dataList = args.getParcelableArrayList("argument_key_uri_data_list");
            uriDataList = dataList;
            if (dataList == null || dataList.isEmpty()) {
                UriData uriData = (UriData) args.getParcelable("argument_key_uri_data");
                if (uriData != null) {
                    uriDataList = new ArrayList<>(Collections.singletonList(uriData));
                }
            }
            isSecure = args.getBoolean("argument_key_is_secure");
            useExoPlayer = args.getBoolean("argument_use_exo_player", true);
            hidePlaylist = args.getBoolean("argument_key_hide_playlist");
            skipGuide = args.getBoolean("argument_key_skip_guide");
            showControllerWhenOpen = args.getBoolean("argument_show_controller_when_open");
            showCastDetection = args.getBoolean("argument_show_cast_detection_when_open");
            initialVideoIndex = args.getInt("argument_key_initial_video_index", -1);
            args.getLong("argument_key_current_id", -1L);
            openAsBackground = args.getBoolean("argument_open_as_background", false);
            intentExtrasBundle = args.getBundle("argument_intent_extras_bundle");
        }
        if (savedInstanceState != null) {
            String lastPlayStateName = savedInstanceState.getString("video_state_before_refresh_data", "");
            // An empty string maps to Unknown; any other value must be an exact PlaybackState
            // name, or valueOf throws IllegalArgumentException.
            lastPlayState = TextUtils.isEmpty(lastPlayStateName) ? PlaybackState.Unknown : PlaybackState.valueOf(lastPlayStateName);
            phoneRotation = savedInstanceState.getInt("phone_rotation");
            // A missing key reads as 0 here, not -1, because this getInt has no default.
            initialVideoIndex = savedInstanceState.getInt("current_index");
            savedInstanceState.getLong("current_id");
            playingWith3rd = savedInstanceState.getBoolean("playing_with_3rd");
            returnFromOtherPlayer = savedInstanceState.getBoolean("return_from_other_player");
            cannotOpen = savedInstanceState.getBoolean("cannot_open");
            viewLocked = savedInstanceState.getBoolean("is_view_locked");
            extraBundle = savedInstanceState.getBundle("extra_bundle");
            backgroundPlaybackUiVisible = savedInstanceState.getBoolean("background_playback_ui_visible", false);
        }
        // Inflated without attaching; the fragment system adds the returned view to its container.
        rootView = inflater.inflate(R.layout.th_fragment_video_view, container, false);
        titleBar = (TitleBar) rootView.findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);
        bottomContainer = (FrameLayout) rootView.findViewById(R.id.bottom_container);
        fullscreenPlaybackView = rootView.findViewById(R.id.rl_playback_fullscreen);
        // The background panel is built only when the layout has its container; otherwise
        // showBackgroundPlaybackUi logs an error and does nothing.
        if ((backgroundPlaybackContainer = (FrameLayout) rootView.findViewById(R.id.fl_background_playback)) != null) {
            backgroundAudioHelper = new BackgroundPlaybackPanel(this, backgroundPlaybackContainer);
        }
        return rootView;
    }

    /**
     * Tears down in one of two ways. With background audio on, the controller and its player
     * survive: the audio info event is posted (falling back to a widget refresh) and rotation
     * tracking stops. Otherwise cast detection, the subtitle worker thread, the native ad, the
     * remote panel and the bottom bar receiver are released, and the controller is skipped if
     * transferred, parked in the holder if in background, or else paused, destroyed and cleared
     * from the holder.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        VideoPlayManager manager = videoPlayManager;
        VideoPlayerController controller;
        if (manager != null) {
            controller = manager.controller;
        } else {
            controller = null;
        }
        if (controller != null && controller.inBackground) {
            LOG.info("onDestroy: Background audio enabled, refreshing play info");
            if (widgets != null) {
                LOG.info("onDestroy: Notifying player bar update");
                try {
                    VideoPlayerController.postAudioInfoEvent();
                } catch (Exception e) {
                    LOG.error("onDestroy: Error notifying player bar update", e);
                    try {
                        widgets.refreshPlayerState();
                    } catch (Exception refreshError) {
                        LOG.error("onDestroy: Error refreshing view", refreshError);
                    }
                }
            } else {
                LOG.error("onDestroy: mWidgetController is null!", null);
            }
            LOG.info("onDestroy: After updating play info, title=" + controller.currentName + ", duration=" + controller.lastDuration);
            controller.inBackground = true;
            OrientationEventListener listener = orientationListener;
            if (listener != null) {
                listener.disable();
            }
        } else {
            if (manager != null) {
                Logger2 managerLog = VideoPlayManager.LOG;
                CastDeviceDetectManager detectManager = manager.castDeviceDetectManager;
                if (detectManager != null) {
                    detectManager.stopDetect();
                    detectManager.callback = null;
                    detectManager.context = null;
                    manager.castDeviceDetectManager = null;
                }
                SubtitleController subtitleController = manager.subtitleController;
                if (subtitleController != null) {
                    SubtitleRenderer renderer = subtitleController.renderer;
                    if (renderer != null) {
                        renderer.stopUpdating();
                        Logger2 rendererLog = SubtitleRenderer.LOG;
                        Handler workHandler = renderer.handler;
                        if (workHandler != null) {
                            workHandler.removeCallbacksAndMessages(null);
                            renderer.handler = null;
                        }
                        HandlerThread workThread = renderer.workThread;
                        if (workThread != null) {
                            // quitSafely lets queued subtitle work finish, and the join waits at
                            // most 1000 ms so destroy cannot hang on it; an interrupt is only
                            // logged.
                            workThread.quitSafely();
                            try {
                                renderer.workThread.join(1000L);
                            } catch (InterruptedException e) {
                                rendererLog.error("Interrupted while waiting for work thread to quit", e);
                            }
                            renderer.workThread = null;
                        }
                        rendererLog.debug("Subtitle update work thread stopped");
                        renderer.videoPlayer = null;
                        rendererLog.debug("VideoPlayer unbound from SubtitleRenderer");
                        renderer.removeSubtitle();
                        rendererLog.debug("SubtitleRenderer released");
                    }
                }
                FullScreenVideoController managerWidgets = (FullScreenVideoController) manager.widgetController;
                AdManager.LoadedAd loadedAd = PlayerAdHolder.INSTANCE.loadedAd;
                if (loadedAd != null) {
                    NativeAdLoader.NativeAdHandle nativeAd = loadedAd.nativeAd;
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                }
                RemotePlaybackPanel remotePanel = managerWidgets.controllerLayout;
                if (remotePanel != null) {
                    remotePanel.release();
                    managerWidgets.controllerLayout = null;
                }
                VideoBottomBarView bottomBar = managerWidgets.bottomBar;
                if (bottomBar != null) {
                    // The receiver is unregistered from the same context the bottom bar registered
                    // it with.
                    bottomBar.context.unregisterReceiver(bottomBar.receiver);
                }
                VideoPlayerController managerController = manager.controller;
                if (managerController != null) {
                    if (manager.controllerTransferred) {
                        managerLog.info("destroy: Controller transferred to another Manager, skip destroy");
                    } else if (managerController.inBackground) {
                        managerController.removePlaybackLifecycleCallback(manager);
                        manager.controller.removeUIPageCallback(manager);
                        AppConfigProvider holder = AppConfigProvider.getInstance();
                        if ((holder.controller = manager.controller) == null) {
                            holder.activityClass = null;
                        }
                        managerLog.info("destroy: Background play enabled, unregister only (Controller put into Holder)");
                    } else {
                        try {
                            managerController.pausePlayback(true, false);
                        } catch (Exception e) {
                            managerLog.error("destroy: Error pausing controller", e);
                        }
                        manager.controller.destroy();
                        AppConfigProvider.getInstance().clear();
                        managerLog.info("destroy: Background play not enabled, Controller destroyed and taken from Holder");
                    }
                    // The manager drops its controller in each case, so it cannot act on it after
                    // this point.
                    manager.controller = null;
                }
            }
            OrientationEventListener listener = orientationListener;
            if (listener != null) {
                listener.disable();
            }
        }
    }

    /**
     * Releases the view-bound parts before the view goes. The background panel leaves EventBus,
     * drops its manager and empties its container, so the next show inflates again. The remote
     * panel is released, and the view references are cleared before super runs.
     */
    @Override
    public final void onDestroyView() {
        BackgroundPlaybackPanel panel = backgroundAudioHelper;
        if (panel != null) {
            if (EventBus.getDefault().isRegistered(panel)) {
                EventBus.getDefault().unregister(panel);
            }
            // Only a background session switches the local player to audio-only; the manager's
            // controller and widgets references are then cleared in either case.
            BackgroundAudioManager audioManager = panel.backgroundManager;
            if (audioManager != null) {
                VideoPlayerController controller = audioManager.controller;
                if (controller != null && controller.inBackground) {
                    BackgroundAudioManager.LOG.info("onFragmentDestroyView: Setting LocalPlayer to background (audio-only)");
                    audioManager.controller.applyBackgroundState(true);
                }
            }
            BackgroundAudioManager releasingManager = panel.backgroundManager;
            if (releasingManager != null) {
                VideoPlayerController playerController = releasingManager.controller;
                boolean targetBackground = playerController != null && playerController.inBackground;
                if (playerController != null) {
                    releasingManager.controller = null;
                }
                releasingManager.widgets = null;
                BackgroundPlaybackPanel.LOG.info("onHostDestroyView: Manager destroyed (background play "
                        + (targetBackground ? "enabled" : "not enabled") + ")");
                panel.backgroundManager = null;
            }
            panel.titleHelper = null;
            panel.container.removeAllViews();
            panel.panelView = null;
            panel.inflated = false;
            panel.visible = false;
            backgroundAudioHelper = null;
        }
        RemotePlaybackPanel remotePanel = remotePlaybackWidget;
        if (remotePanel != null) {
            remotePanel.release();
            remotePlaybackWidget = null;
        }
        FullScreenVideoController currentWidgets = widgets;
        if (currentWidgets != null) {
            currentWidgets.controllerLayout = null;
        }
        fullscreenPlaybackView = null;
        backgroundPlaybackContainer = null;
        super.onDestroyView();
        LOG.info("fragment destroyed");
    }

    /**
     * When hidden, rotation tracking stops. When shown again, it resumes, and the manager syncs
     * state, registers callbacks, extracts the path, saves the AB loop and shows the controls.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            OrientationEventListener listener = orientationListener;
            if (listener != null) {
                listener.disable();
                LOG.info("disableOrientationListener: Orientation listener disabled");
            }
        } else {
            OrientationEventListener listener = orientationListener;
            if (listener != null) {
                listener.enable();
                LOG.info("enableOrientationListener: Orientation listener enabled");
            }
            VideoPlayManager manager = videoPlayManager;
            if (manager != null) {
                manager.syncCurrentVideoState();
                videoPlayManager.registerCallback();
                videoPlayManager.extractVideoPath();
                videoPlayManager.saveAbLoop();
                ((FullScreenVideoController) videoPlayManager.widgetController).showControllerView();
            }
        }
    }

    @Override
    public final void onPause() {
        // Before super runs, a background session puts the local player into audio-only mode, and
        // a visible panel gives back the orientation it had taken over.
        BackgroundPlaybackPanel panel = backgroundAudioHelper;
        if (panel != null) {
            BackgroundAudioManager audioManager = panel.backgroundManager;
            if (audioManager != null) {
                VideoPlayerController controller = audioManager.controller;
                if (controller != null && controller.inBackground) {
                    BackgroundAudioManager.LOG.info("onFragmentPause: Setting LocalPlayer to background (audio-only)");
                    audioManager.controller.applyBackgroundState(true);
                }
            }
            if (panel.visible) {
                panel.restoreOrientation();
            }
        }
        super.onPause();
        VideoPlayManager manager = videoPlayManager;
        VideoPlayerController controller;
        if (manager != null) {
            controller = manager.controller;
        } else {
            controller = null;
        }
        // In background mode playback continues, so nothing is paused and the floating handoff
        // flag is just cleared.
        if (controller != null && controller.inBackground) {
            floatingWindowShown = false;
            return;
        }
        pauseIfPlayingLocal();
    }

    /**
     * A visible background panel takes portrait again, stops rotation tracking and refreshes. The
     * full-screen player re-syncs only when the fragment is not hidden and the panel is not up,
     * and a pause the user did not make is resumed.
     */
    @Override
    public final void onResume() {
        super.onResume();
        BackgroundPlaybackPanel panel = backgroundAudioHelper;
        if (panel != null) {
            VideoViewFragment host = panel.fragment;
            if (panel.visible) {
                FragmentActivity activity = host.getActivity();
                panel.setPortraitOrientation();
                if (activity != null) {
                    AppUtils.setWindowSystemBarDefaults(activity);
                }
                OrientationEventListener listener = host.orientationListener;
                if (listener != null) {
                    listener.disable();
                    LOG.info("disableOrientationListener: Orientation listener disabled");
                }
                panel.refresh();
                BackgroundAudioManager audioManager = panel.backgroundManager;
                if (audioManager != null) {
                    audioManager.updatePlayState();
                    panel.backgroundManager.updateProgress();
                }
            }
        }
        if (videoPlayManager != null && !isHidden() && !backgroundPlaybackUiVisible) {
            videoPlayManager.syncCurrentVideoState();
            videoPlayManager.registerCallback();
            videoPlayManager.extractVideoPath();
            videoPlayManager.saveAbLoop();
        }
        if (!backgroundPlaybackUiVisible) {
            VideoPlayManager manager = videoPlayManager;
            if (manager != null) {
                VideoPlayerController controller = manager.controller;
                PlaybackState state = controller != null ? controller.playbackState : PlaybackState.Unknown;
                if (state == PlaybackState.Pause && (controller == null || !controller.pausedByUser) && controller != null) {
                    controller.startPlayback(false, false);
                }
            }
        }
        View root = rootView;
        if (root != null) {
            root.post(() -> root.requestApplyInsets());
        }
    }

    /**
     * The keys match those read in onCreateView; current_index comes from getCurrentIndex, so it
     * is -1 when the player was never built.
     */
    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        PlaybackState state = lastPlayState;
        outState.putString("video_state_before_refresh_data", state == null ? "" : state.name());
        outState.putInt("current_index", getCurrentIndex());
        outState.putLong("current_id", getCurrentId());
        outState.putInt("phone_rotation", phoneRotation);
        outState.putBoolean("playing_with_3rd", playingWith3rd);
        outState.putBoolean("return_from_other_player", returnFromOtherPlayer);
        outState.putBoolean("cannot_open", cannotOpen);
        outState.putBoolean("is_view_locked", viewLocked);
        outState.putBundle("extra_bundle", extraBundle);
        outState.putBoolean("background_playback_ui_visible", backgroundPlaybackUiVisible);
    }

    /**
     * Registers the background panel with EventBus while the fragment is started, and onStop
     * unregisters it; the check prevents a second registration, which EventBus rejects with an
     * exception.
     */
    @Override
    public final void onStart() {
        super.onStart();
        BackgroundPlaybackPanel panel = backgroundAudioHelper;
        if (panel != null) {
            if (!EventBus.getDefault().isRegistered(panel)) {
                EventBus.getDefault().register(panel);
            }
            if (panel.visible) {
                panel.setPortraitOrientation();
            }
            panel.refresh();
        }
        VideoPlayManager manager = videoPlayManager;
        if (manager != null) {
            // Each start has the manager extract the video path again.
            manager.extractVideoPath();
        }
    }

    @Override
    public final void onStop() {
        BackgroundPlaybackPanel panel = backgroundAudioHelper;
        if (panel != null && EventBus.getDefault().isRegistered(panel)) {
            EventBus.getDefault().unregister(panel);
        }
        super.onStop();
    }

    /**
     * Setup runs in order: any old floating window is destroyed, the guide shows once, secure mode
     * and the handler are set, rotation and back handling are installed, and the permission
     * requester is made. The video loads only after all of that, so the sleep timer restore below
     * finds a manager.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FloatingWindowView floatingViewHolder = FloatingWindowHolder.instance;
        if (floatingViewHolder != null) {
            floatingViewHolder.destroy();
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (!skipGuide) {
                Context context = getContext();
                KeyValueStore sharedPreferences = PlayerConfigStore.configPrefs;
                // The guide opens only while the stored flag is false, and the flag is set right
                // after starting it.
                if (!sharedPreferences.getBoolean(context, "has_shown_video_guide", false)) {
                    startActivity(new Intent(getContext(), GuideActivity.class));
                    sharedPreferences.setBoolean(getContext(), "has_shown_video_guide", true);
                }
            }
            if (isSecure) {
                activity.getWindow().setFlags(8192, 8192);
            }
            handler = new Handler();
            orientationListener = new OrientationEventListener(getContext()) {
                @Override
                @SuppressLint("SourceLockedOrientationActivity")
                public final void onOrientationChanged(int newPhoneRotation) {
                    // Rotation is tracked only while the view is not locked. Readings under 15
                    // degrees, and the -1 unknown reading, are ignored; other readings round to
                    // the nearest quadrant: 100 gives (145/90)%4 = 1, 280 gives 3, and 350 gives
                    // (395/90)%4 = 0.
                    if (!VideoViewFragment.this.viewLocked) {
                        if (Math.abs(newPhoneRotation) >= 15) {
                            newPhoneRotation = (newPhoneRotation + 45) / 90 % 4;
                            if (VideoViewFragment.this.phoneRotation != newPhoneRotation) {
                                int orientation = VideoViewFragment.this.getResources().getConfiguration().orientation;
                                int requestedOrientation = activity.getRequestedOrientation();
                                int systemRotateSetting = Settings.System.getInt(VideoViewFragment.this.requireContext().getContentResolver(), "accelerometer_rotation", 0);
                                int systemUserRotateSetting = Settings.System.getInt(VideoViewFragment.this.requireContext().getContentResolver(), "user_rotation", 0);
                                VideoViewFragment.LOG.info("old phone rotation:" + VideoViewFragment.this.phoneRotation + ", new phone rotation:" + newPhoneRotation + ", request orientation:" + requestedOrientation + ", activity orientation:" + orientation + ", system rotate setting:" + systemRotateSetting + ", user rotate setting:" + systemUserRotateSetting);
                                VideoViewFragment.this.phoneRotation = newPhoneRotation;
                                // Orientation follows the sensor only when system auto-rotate
                                // (accelerometer_rotation) is 1. Quadrant 1 requests reverse
                                // landscape (8), quadrant 3 requests sensor landscape (6), and any
                                // other quadrant requests sensor portrait (7).
                                if (systemRotateSetting == 1) {
                                    if (newPhoneRotation == 1) {
                                        VideoViewFragment.LOG.info("Changed to landscape");
                                        activity.setRequestedOrientation(8);
                                    } else if (newPhoneRotation == 3) {
                                        activity.setRequestedOrientation(6);
                                    } else {
                                        VideoViewFragment.LOG.info("Changed to portrait");
                                        activity.setRequestedOrientation(7);
                                    }
                                }
                            }
                        }
                    }
                }
            };
            orientationListener.enable();
            activity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                @Override
                public final void handleOnBackPressed() {
                    // Outside background mode, back closes the top layer first: the more menu,
                    // then the top subtitle sheet, then the playlist. If the manager has started,
                    // a DelayedRunnable(manager, 2) is posted after 200 ms instead of finishing.
                    // With none of these, and in background mode, the activity finishes.
                    VideoPlayManager manager = VideoViewFragment.this.videoPlayManager;
                    VideoPlayerController controller;
                    if (manager != null) {
                        controller = manager.controller;
                    } else {
                        controller = null;
                    }
                    if (controller == null || !controller.inBackground) {
                        if (manager != null) {
                            VideoWidget widgetController = manager.widgetController;
                            if (widgetController != null) {
                                FullScreenVideoController fullWidgets = (FullScreenVideoController) widgetController;
                                View menuView = fullWidgets.moreMenu;
                                if (menuView != null && menuView.getVisibility() == View.VISIBLE) {
                                    fullWidgets.moreMenu.dismiss();
                                    return;
                                }
                            }
                            Context managerContext = manager.appContext;
                            if (managerContext != null) {
                                SubtitleSheetManager sheetManager = SubtitleSheetManager.getInstance(managerContext);
                                if (sheetManager != null && sheetManager.dismissTopSheet()) {
                                    return;
                                }
                            }
                            if (((FullScreenVideoController) manager.widgetController).playlistView != null && ((FullScreenVideoController) manager.widgetController).playlistView.getVisibility() == View.VISIBLE) {
                                ((FullScreenVideoController) manager.widgetController).hidePlaylist();
                                return;
                            }
                            if (manager.started) {
                                new Handler().postDelayed(new DelayedRunnable(manager, 2), 200L);
                                return;
                            }
                        }
                        activity.finish();
                        return;
                    }
                    Activity hostActivity = VideoViewFragment.this.getActivity();
                    if (hostActivity != null) {
                        hostActivity.finish();
                    }
                }
            });
            // The requester's prompts use the video_screenshot string, and it is set up before
            // anything here can ask for permission.
            permissionHelper = new PermissionRequester(requireActivity(), R.string.video_screenshot);
            permissionHelper.init();
            PlaybackArgs args = new PlaybackArgs();
            args.intentExtras = intentExtrasBundle;
            args.extraBundle = extraBundle;
            args.index = initialVideoIndex;
            loadVideoFromArguments(args);
            // Restores the sleep timer from the intent extras, only when one of the three keys is
            // present and a manager was built. Without an explicit enabled flag, it is derived: a
            // trigger above 0 or a duration of 0 or more means enabled, while trigger -1 with
            // duration -1 resets the timer.
            if (intentExtrasBundle != null && (intentExtrasBundle.containsKey("sleep_timer_trigger_at") || intentExtrasBundle.containsKey("sleep_timer_duration") || intentExtrasBundle.containsKey("sleep_timer_enabled")) && videoPlayManager != null) {
                boolean timerEnabled = intentExtrasBundle.getBoolean("sleep_timer_enabled", intentExtrasBundle.getLong("sleep_timer_trigger_at", -1L) > 0L || intentExtrasBundle.getInt("sleep_timer_duration", -1) >= 0);
                if (!timerEnabled) {
                    VideoPlayerController videoPlayerController = videoPlayManager.controller;
                    if (videoPlayerController != null) {
                        videoPlayerController.resetSleepTimer();
                    }
                    LOG.info("restoreSleepTimerFromIntentExtras: disabled");
                } else {
                    int durationMinutes = intentExtrasBundle.getInt("sleep_timer_duration", -1);
                    long triggerAtMillis = intentExtrasBundle.getLong("sleep_timer_trigger_at", -1L);
                    VideoPlayManager manager = videoPlayManager;
                    VideoPlayerController vc = manager.controller;
                    if (vc != null) {
                        vc.setSleepTimerDuration(durationMinutes);
                        manager.controller.setSleepTimerTriggerAtMillis(triggerAtMillis);
                    }
                    LOG.info("restoreSleepTimerFromIntentExtras: enabled, duration=" + durationMinutes + ", triggerAt=" + triggerAtMillis);
                }
            }
            // A background panel that was visible before recreation leads to IndexedRunnable(this,
            // 3) being posted for a later main-loop turn, after the loading above has run.
            if (backgroundPlaybackUiVisible) {
                new Handler(Looper.getMainLooper()).post(new IndexedRunnable(this, 3));
            }
        }
    }

    /**
     * Pauses playback and opens the custom toolbar screen with request 1003, whose result resumes
     * playback. The favorite action is suppressed when the current item's extras mark it as online
     * through either flag.
     */
    public final void openToolbarActivity() {
        ComponentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        VideoPlayManager manager = videoPlayManager;
        boolean hideAddToFavorite = false;
        if (manager != null) {
            manager.setPaused(false);
        }
        VideoPlayManager currentManager = videoPlayManager;
        if (currentManager != null) {
            VideoPlayerController controller = currentManager.controller;
            if (controller != null) {
                MediaList adapter = controller.videoAdapter;
                int index = controller.currentIndex;
                if (adapter != null && index >= 0) {
                    BaseBundle extras = VideoPlayerUtils.createVideoItem(adapter, index).extras;
                    if (extras != null
                            && (extras.getBoolean("th_vp_online_playback", false) || extras.getBoolean("is_online", false))) {
                        hideAddToFavorite = true;
                    }
                }
            }
        }
        Intent intent = new Intent(activity, CustomToolbarActivity.class);
        intent.putExtra("suppress_favorite_in_custom_toolbar", hideAddToFavorite);
        startActivityForResult(intent, 1003);
    }

    /**
     * The callback object the manager receives; each method acts on this fragment's activity and
     * does nothing once there is no activity.
     */
    public final class PlayerActions {
        public final VideoViewFragment fragment = VideoViewFragment.this;

        public final void setRepeatMode(RepeatMode repeatMode) {
            Context context = VideoViewFragment.this.getActivity();
            if (context != null) {
                Context appContext = context.getApplicationContext();
                // The mode's numeric value is stored under video_play_repeat_mode in the app
                // context. A toast names list repeat, single repeat and random; any other mode is
                // saved without a toast.
                PlayerConfigStore.configPrefs.setInt(appContext, repeatMode.value, "video_play_repeat_mode");
                String msg;
                if (repeatMode == RepeatMode.RepeatList) {
                    msg = context.getString(R.string.msg_repeat_list);
                } else if (repeatMode == RepeatMode.RepeatSingle) {
                    msg = context.getString(R.string.msg_repeat_single);
                } else if (repeatMode == RepeatMode.RANDOM) {
                    msg = context.getString(R.string.msg_random);
                } else {
                    msg = null;
                }
                if (msg != null) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Requests sensor portrait (7) whatever the last rotation was; phoneRotation is only
         * logged.
         */
        @SuppressLint("SourceLockedOrientationActivity")
        public final void cancelForceLandscape() {
            VideoViewFragment fragment = VideoViewFragment.this;
            Activity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            LOG.info("onCancelForceLandscapeMode, , phone rotation:" + fragment.phoneRotation);
            activity.setRequestedOrientation(7);
        }

        /** The player was stopped on the way out: the screen closes. */
        public final void onFinished() {
            Activity activity = VideoViewFragment.this.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * List adapter for key/value rows built from string pairs; a null list shows no rows. Every
     * item id is 0, and rows are recycled through the holder kept in each row's tag.
     */
    public static final class DetailInfoAdapter extends BaseAdapter {
        public final ArrayList<Pair<String, String>> items;
        public final int layoutResId;
        public final LayoutInflater inflater;

        public DetailInfoAdapter(CloudVideoViewActivity context, ArrayList<Pair<String, String>> detailItems) {
            this.items = detailItems;
            this.layoutResId = R.layout.list_item_cloud_view_detail_info;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getCount() {
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public final Object getItem(int position) {
            return this.items == null ? null : this.items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return 0L;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                // Inflated with a null parent, so the row gets the list's default layout
                // parameters instead of those in its XML root.
                convertView = this.inflater.inflate(this.layoutResId, null);
                viewHolder = new ViewHolder();
                viewHolder.keyText = (TextView) convertView.findViewById(R.id.tv_key);
                viewHolder.valueText = (TextView) convertView.findViewById(R.id.tv_value);
                convertView.setTag(viewHolder);
            }
            // Relies on the list asking only for positions below getCount.
            Pair<String, String> item = this.items.get(position);
            viewHolder.keyText.setText((CharSequence) item.first);
            viewHolder.valueText.setText((CharSequence) item.second);
            return convertView;
        }

        /**
         * Keeps the two text views so recycled rows skip findViewById.
         */
        public static final class ViewHolder {
            public TextView keyText;
            public TextView valueText;
        }
    }
}
