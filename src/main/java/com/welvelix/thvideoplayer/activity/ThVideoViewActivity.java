/*
 * Hosts one full-screen video fragment and relays calls between it and the activity. onCreate
 * copies the launch intent's extras into fragment arguments under different keys and adds the
 * fragment under the VIDEO_FRAGMENT tag. Every other method finds the fragment again by that tag
 * and returns a fallback (null, -1 or nothing) when it is absent. Several fragment callbacks call
 * into the activity, which then reaches the fragment's base implementation through helper methods.
 * createPlayerView, getMenuItems and setVideoInfo are not final, so a subclass can replace them.
 * While casting, the volume keys are sent to the playing cast device.
 */
package com.welvelix.thvideoplayer.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.common.UriData;

import java.util.ArrayList;
import java.util.List;

import cast.CastController;

import constants.AppConstants;

import controller.PlaybackController;
import controller.PlayerController;

import device.CastDevice;

import model.VideoInfo;

import app.mvp.Presenter;

import player.BaseVideoPlayFragment;
import player.FullScreenVideoPlayManagerImpl;
import player.VolumeDownCallback;
import player.VolumeUpCallback;

import playerview.PlayerView;

import utils.WindowUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class ThVideoViewActivity<P extends Presenter> extends ThemedBaseActivity<P> {
    static {
        // Makes sure AppConstants is initialized
        String appTag = AppConstants.APP_TAG;
    }

    @Override
    public final int getThemeId() {
        return 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status and navigation bars are hidden and the window is made black before the layout
        // that holds fragment_container is set.
        WindowUtils.setStatusBarVisible(getWindow(), false);
        WindowUtils.setNavigationBarVisible(getWindow(), false);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        setContentView(R.layout.th_activity_video_view);

        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment with its arguments, so adding one here would give two fragments under the same
        // tag.
        if (savedInstanceState == null) {
            VideoPlayFragment fragment = new VideoPlayFragment();

            Intent intent = getIntent();

            ArrayList<UriData> uriDataList = intent.getParcelableArrayListExtra(URI_DATA_LIST);
            UriData uriData = intent.getParcelableExtra(URI_DATA);
            boolean secure = intent.getBooleanExtra(KEY_SECURE, false);
            boolean useExoPlayer = intent.getBooleanExtra(USE_EXOPLAYER, false);
            boolean skipSlideTipShow = intent.getBooleanExtra(SKIP_SLIDE_TIP_SHOW, false);
            boolean hidePlaylist = intent.getBooleanExtra(HIDE_PLAYLIST, false);
            // Missing extras fall back to -1 for the index and the id and to false for each flag.
            // A missing list or URI stays null and is stored as null.
            int currentVideoIndex = intent.getIntExtra(CURRENT_VIDEO_INDEX, -1);
            long currentId = intent.getLongExtra(CURRENT_ID, -1L);
            boolean showVideoControllerWhenOpen = intent.getBooleanExtra(SHOW_CONTROLLER_WHEN_OPEN, false);
            boolean showCastDetectionWhenOpen = intent.getBooleanExtra(SHOW_CAST_DETECTION_WHEN_OPEN, false);

            // The whole extras bundle is passed along too, so the fragment can read keys that are
            // not copied one by one below.
            Bundle extras = intent.getExtras();

            Bundle args = new Bundle();

            // Argument keys differ from the intent keys. For example, the intent's "current_index"
            // arrives in the fragment as "argument_key_initial_video_index".
            args.putParcelableArrayList("argument_key_uri_data_list", uriDataList);
            args.putParcelable("argument_key_uri_data", uriData);
            args.putBoolean("argument_key_is_secure", secure);
            args.putBoolean("argument_use_exo_player", useExoPlayer);
            args.putBoolean("argument_key_skip_guide", skipSlideTipShow);
            args.putBoolean("argument_key_hide_playlist", hidePlaylist);
            args.putBoolean("argument_show_controller_when_open", showVideoControllerWhenOpen);
            args.putBoolean("argument_show_cast_detection_when_open", showCastDetectionWhenOpen);
            args.putInt("argument_key_initial_video_index", currentVideoIndex);
            args.putLong("argument_key_current_id", currentId);
            args.putBundle("argument_intent_extras_bundle", extras);

            fragment.setArguments(args);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.fragment_container, fragment, VIDEO_FRAGMENT);
            // commit is asynchronous, so findFragmentByTag may not return the fragment until the
            // transaction has run.
            transaction.commit();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Custom key handling applies only while the tagged fragment exists and its play view
        // reports playing. Otherwise the default handling runs.
        BaseVideoPlayFragment fragment = (BaseVideoPlayFragment) getSupportFragmentManager().findFragmentByTag(VIDEO_FRAGMENT);
        if(fragment == null) {
            return super.onKeyDown(keyCode, event);
        }

        VideoPlayView playView = fragment.videoPlayView;
        boolean isPlaying = (playView != null) && playView.isPlaying;
        if (!isPlaying) {
            return super.onKeyDown(keyCode, event);
        }
        // While playing remotely, the volume keys change the volume of the cast device
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // For remote playback, the key is answered by asking the playing cast device for its
            // volume percentage, with a callback bound to the controller. What is done with that
            // percentage is left to VolumeUpCallback.
            FullScreenVideoPlayManagerImpl playManager = fragment.playManager;
            if (playManager != null && playManager.isRemotePlaying()) {
                FullScreenVideoPlayManagerImpl.log.debug("==============> FullScreenVideoPlayManagerImpl > onVolumeUpKeyPressed > up start");
                CastController castController = CastController.getInstance();
                VolumeUpCallback callback = new VolumeUpCallback(castController);
                CastDevice device = castController.playingDevice;
                // Without a playing device there is nothing to query, so the error is logged and
                // the key still counts as handled.
                if (device == null) {
                    CastController.log.error("==============> ThinkCastController > getVolumePercentage > Call setPlayingCastDevice first!",
                            null);
                    return true;
                }
                device.getVolumePercentage(callback);
                return true;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Same flow as volume up, except that VolumeDownCallback receives the percentage.
            FullScreenVideoPlayManagerImpl playManager = fragment.playManager;
            if (playManager != null && playManager.isRemotePlaying()) {
                FullScreenVideoPlayManagerImpl.log.debug("==============> FullScreenVideoPlayManagerImpl > onVolumeDownKeyPressed > down start");
                CastController castController = CastController.getInstance();
                VolumeDownCallback callback = new VolumeDownCallback(castController);
                CastDevice device = castController.playingDevice;
                if (device == null) {
                    CastController.log.error("==============> ThinkCastController > getVolumePercentage > Call setPlayingCastDevice first!",
                            null);
                    return true;
                }
                device.getVolumePercentage(callback);
            }
            return true;
        }else {
            // All other keys go to the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Each callback checks getActivity for null, since it is null when the fragment is detached,
     * and then forwards to the host. Each cast assumes the host is a ThVideoViewActivity.
     */
    public static class VideoPlayFragment extends BaseVideoPlayFragment<Presenter>{
        @Override
        public final void onPlayProgressUpdate(int playbackPosition, int duration) {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if(activity == null){
                return;
            }
            activity.onPlaybackUpdate(playbackPosition, duration);
        }

        @Override
        public final PlayerView onCreatePlayerView(Context context) {
            // Returns null when the fragment is detached, and also when the activity's lookup
            // finds no tagged fragment.
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if(activity == null){
                return null;
            }
            return activity.createPlayerView(context);
        }

        /**
         * The activity answers through getMenuItemList, which calls the base getTitleMenuItems
         * rather than this override. That is what stops the call chain from looping.
         */
        @Override
        public final List<TitleBar.MenuItem> getTitleMenuItems() {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if(activity == null){
                return null;
            }
            return activity.getMenuItems();
        }

        /**
         * Same pattern as the menu items: the call goes to setVideoInfo, which comes back through
         * applyVideoInfo to the base updateVideoInfo.
         */
        @Override
        public final void updateVideoInfo(@NonNull VideoInfo videoInfo) {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if(activity == null){
                return;
            }
            activity.setVideoInfo(videoInfo);
        }

        @Override
        public final void onRequestVideoInfo() {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if(activity == null){
                return;
            }
            int value = ThVideoViewActivity.defaultValue;
            VideoPlayFragment fragment = (VideoPlayFragment) activity.getSupportFragmentManager().findFragmentByTag(VIDEO_FRAGMENT);
        }

        @Override
        public final void onPlaylistCleared() {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if(activity == null){
                return;
            }
            VideoPlayFragment fragment = (VideoPlayFragment) activity.getSupportFragmentManager().findFragmentByTag(VIDEO_FRAGMENT);
        }

        @Override
        public final void onPlaylistVisibilityChanged() {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if(activity == null){
                return;
            }
            VideoPlayFragment fragment = (VideoPlayFragment) activity.getSupportFragmentManager().findFragmentByTag(VIDEO_FRAGMENT);
        }

        @Override
        public final void onCurrentIndexChanged(int index) {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if(activity == null){
                return;
            }
            activity.onPlaylistIndexChanged(index);
        }

        /**
         * Looks up the tagged fragment again rather than using this instance, then runs the base
         * capture handling on it. The string literal equals VIDEO_FRAGMENT.
         */
        @Override
        public final void onVideoFrameCaptured(Bitmap bitmap) {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if(activity == null){
                return;
            }
            VideoPlayFragment videoPlayFragment = (VideoPlayFragment) activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
            if(videoPlayFragment == null) {
                return;
            }
            videoPlayFragment.superOnVideoFrameCaptured(bitmap);
        }

        /**
         * Calls the base getTitleMenuItems, not the override above, which would call back into the
         * activity. The cast requires the base result to be an ArrayList or null.
         */
        public final ArrayList getMenuItemList(){
            return (ArrayList) super.getTitleMenuItems();

        }

        /**
         * Reaches the base updateVideoInfo directly, so the activity can apply info without
         * re-entering the override.
         */
        public final void applyVideoInfo (@NonNull VideoInfo videoInfo){
               super.updateVideoInfo(videoInfo);
        }

        // Runs the base implementation on this fragment instance
        private void superOnVideoFrameCaptured(Bitmap bitmap) {
            super.onVideoFrameCaptured(bitmap);
        }
    }
    /**
     * These are the intent extra keys read in onCreate. The public ones can be referenced by code
     * that launches this activity.
     */
    private static final String URI_DATA_LIST = "url_data_list";
    private static final String URI_DATA = "url_data";
    private static final String KEY_SECURE = "secure";
    private static final String USE_EXOPLAYER = "use_exoplayer";
    public static final String SKIP_SLIDE_TIP_SHOW = "skip_slide_tip_show";
    public static final String HIDE_PLAYLIST = "hide_playlist";
    public static final String CURRENT_VIDEO_INDEX = "current_index";
    public static final String CURRENT_ID = "current_id";
    public static final String SHOW_CONTROLLER_WHEN_OPEN = "show_controller_when_open";
    public static final String SHOW_CAST_DETECTION_WHEN_OPEN = "show_cast_detection_when_open";

    /**
     * Tag under which onCreate adds the play fragment and under which every lookup finds it.
     * Several lookups use the equal string literal instead of this constant.
     */
    private static final String VIDEO_FRAGMENT = "VIDEO_FRAGMENT";


    public void onPlaylistIndexChanged(int index){
        VideoPlayFragment fragment =  (VideoPlayFragment)getSupportFragmentManager().findFragmentByTag(VIDEO_FRAGMENT);
    }

    /**
     * Forwards to the fragment, and does nothing when no fragment is registered under the tag.
     */
    public final void onPlaybackStarted(){
        VideoPlayFragment fragment =  (VideoPlayFragment)getSupportFragmentManager().findFragmentByTag(VIDEO_FRAGMENT);
        if(fragment == null){
            return;
        }
        fragment.handlePlaybackStarted();
    }

    public final void onPlaybackFinished(){
        VideoPlayFragment fragment =  (VideoPlayFragment)getSupportFragmentManager().findFragmentByTag(VIDEO_FRAGMENT);
        if(fragment == null) {
            return;
        }
        fragment.handlePlaybackFinished();
    }
    public void onPlaybackUpdate(int playbackPosition, int duration){
        VideoPlayFragment fragment = (VideoPlayFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if(fragment == null) {
            return;
        }
    }

    /**
     * Creates a plain PlayerView only when the tagged fragment exists, and returns null otherwise.
     */
    public PlayerView createPlayerView(Context context){
        VideoPlayFragment fragment =  (VideoPlayFragment)getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if(fragment == null){
            return null;
        }
        return new PlayerView(context);
    }

    /**
     * Goes through the fragment's play manager, a FullScreenVideoPlayManagerImpl held as a
     * PlayerController. A null at either step yields null.
     */
    public final PlaybackController getPlaybackController(){
        VideoPlayFragment fragment =  (VideoPlayFragment)getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if(fragment == null) {
            return null;
        }
        PlayerController controller = fragment.playManager;
        if(controller==null){
            return null;
        }
        return controller.playbackController;
    }

    /**
     * Returns -1 when there is no fragment, the same value the launch intent falls back to when no
     * index is given.
     */
    public final int getCurrentVideoIndex(){
        VideoPlayFragment fragment =  (VideoPlayFragment)getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if(fragment == null) {
            return -1;
        }
        return fragment.getCurrentIndex();
    }
    public final TitleBar getTitleBar(){
        VideoPlayFragment fragment =  (VideoPlayFragment)getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if(fragment == null) {
            return null;
        }
        return fragment.titleBar;
    }

    /**
     * Called from the fragment's getTitleMenuItems. Returns the base menu items through
     * getMenuItemList, or null when no fragment is found.
     */
    public List<TitleBar.MenuItem> getMenuItems(){
        VideoPlayFragment fragment =  (VideoPlayFragment)getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if(fragment == null) {
            return null;
        }
        return fragment.getMenuItemList();
    }

    /**
     * Called from the fragment's updateVideoInfo; hands the info to the base implementation
     * through applyVideoInfo.
     */
    public void setVideoInfo(@NonNull VideoInfo videoInfo){
        VideoPlayFragment fragment =  (VideoPlayFragment)getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if(fragment == null) {
            return;
        }
        fragment.applyVideoInfo(videoInfo);
    }
    public static final int defaultValue = 0;

    /**
     * Delegates to sendVideoInfo; unlike sendVideoInfo, this method can be overridden.
     */
    public void requestVideoInfo(){
        sendVideoInfo();
    }
    /**
     * Builds a VideoInfo from the fragment's URI list, single URI and current index, refreshes the
     * current video, then passes the info to updateVideoInfo. That call routes through
     * setVideoInfo back to the base implementation. The index is read before updateCurrentVideo
     * runs.
     */
    public final void sendVideoInfo(){
        VideoPlayFragment fragment =  (VideoPlayFragment)getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if(fragment == null) {
            return;
        }
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.uriDataList = fragment.uriDataList;
        videoInfo.uriData = fragment.uriData;

        videoInfo.currentIndex = fragment.getCurrentIndex();
        fragment.updateCurrentVideo();
        fragment.updateVideoInfo(videoInfo);
    }

}
