/*
 * Runs the downloaded-video player under Robolectric, where a shadowed MediaPlayer reports 95 s
 * for every source. Each player test starts from openDownloadedVideo. It clears singletons left by
 * an earlier test, inserts two download tasks through the download DAO, launches the activity with
 * the downloaded list's extras, and waits until the bottom bar reports Playing. The static player
 * controller lets tests pause or recreate that activity later. play(seconds) advances the main
 * looper and also sleeps in real time, because the progress timer ticks on real seconds.
 * Assertions read times from the bottom bar's text and states from AppConfigProvider's shared
 * controller; two tests check PlayQueue and SubtitleParser on their own.
 */
package com.drasavik.main.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cast.DetectCastDevicesFragment;
import app.cast.VideoViewFragment;
import cast2.ThinkCastController;

import com.drasavik.application.HostTestRunner;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;
import com.welvelix.thvideoplayer.ui.activity.CastGuideActivity;
import com.welvelix.thvideoplayer.ui.activity.CastSolutionActivity;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWifiInfo;

import androidx.recyclerview.widget.RecyclerView;

import app.download3.DownloadManager2;
import app.model.SubtitleCue;
import app.player.model.RepeatMode;
import app.subtitle2.SubtitleParser;
import app.videoplayer.BackgroundAudioFloatingManager;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.PlayQueue;
import app.videoplayer.MediaSessionCallback;
import app.player.model.PlaybackState;
import app.player.settings.AppConfigProvider;
import app.player.settings.VideoPlayerController;
import app.player.ui.FloatingWindowView;
import evtanex.FloatingWindowHolder;
import subtitle.SubtitleSheetManager;
import wdownloader.webpage.picture.saver.video.downloader.R;

/** A downloaded video opens from the downloaded list's intent, plays, shows its time, pauses and resumes, and loops from B to A. */
@RunWith(HostTestRunner.class)
public class VideoPlayerTest {

    @Test
    public void downloadedVideoPlaysPausesAndResumes() throws Exception {
        DownloadTaskVideoPlayerActivity activity = openDownloadedVideo();
        VideoBottomBarView bar = activity.findViewById(R.id.view_video_bottom_bar);
        assertEquals("clip.mp4", ((TextView) activity.getTitleBarView().findViewById(R.id.th_tv_title)).getText().toString());
        // After 3 s the shown time is 00:02 or 00:03, depending on how the real-time ticks fall,
        // hence the regex below.
        play(3);
        assertEquals(PlaybackState.Playing, AppConfigProvider.getInstance().controller.playbackState);
        // The 95_000 ms from the media info provider is 1 min 35 s, shown as "01:35".
        assertEquals("01:35", bar.durationText.getText().toString());
        assertTrue(bar.currentTimeText.getText().toString(), bar.currentTimeText.getText().toString().matches("00:0[23]"));

        bar.pauseButton.performClick();
        // One more second lets the pause settle before its time is read. The next 3 s must leave
        // that text unchanged.
        play(1);
        assertEquals(VideoBottomBarView.LoadState.Paused, bar.loadState);
        assertEquals(PlaybackState.Pause, AppConfigProvider.getInstance().controller.playbackState);
        String pausedAt = bar.currentTimeText.getText().toString();
        play(3);
        assertEquals(pausedAt, bar.currentTimeText.getText().toString());

        bar.playButton.performClick();
        play(3);
        assertEquals(VideoBottomBarView.LoadState.Playing, bar.loadState);
        // Equal-length "mm:ss" strings compare lexicographically in time order, e.g. "00:05" after
        // "00:02", so compareTo works as a time check below an hour.
        assertTrue(bar.currentTimeText.getText().toString().compareTo(pausedAt) > 0);
    }

    @Test
    public void abLoopJumpsBackToPointAAndPlaysOn() throws Exception {
        DownloadTaskVideoPlayerActivity activity = openDownloadedVideo();
        VideoBottomBarView bar = activity.findViewById(R.id.view_video_bottom_bar);
        // Turns on A-B loop mode, marks A about 3 s in, then marks B about 3 s later.
        activity.findViewById(R.id.btn_ab_loop).performClick();
        play(3);
        activity.findViewById(R.id.btn_point_a).performClick();
        String pointA = bar.currentTimeText.getText().toString();
        play(3);
        activity.findViewById(R.id.btn_point_b).performClick();
        play(1);
        // Once B is marked, playback goes back to A, so a second later the shown time equals A's.
        assertEquals(pointA, bar.currentTimeText.getText().toString());
        play(2);
        assertEquals(PlaybackState.Playing, AppConfigProvider.getInstance().controller.playbackState);
        // After the jump the video keeps playing on from A rather than stopping.
        assertTrue(bar.currentTimeText.getText().toString().compareTo(pointA) > 0);
    }

    @Test
    public void leavingWhileLockedUnlocksThePlayerAndItsCover() throws Exception {
        DownloadTaskVideoPlayerActivity activity = openDownloadedVideo();
        FullScreenVideoController controls = ((VideoViewFragment) activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT")).getFullScreenController();
        controls.lockView.performClick();   // the lock button
        assertTrue(controls.isLocked && controls.coverView.mIsLocked);
        // player.pause() runs the activity's onPause.
        player.pause();   // the user leaves the app while locked, which pauses the video
        assertEquals(PlaybackState.Pause, AppConfigProvider.getInstance().controller.playbackState);
        assertFalse("player still locked", controls.isLocked);
        // Both the controller's lock and its cover's own flag must be cleared by the pause.
        assertFalse("cover still locked", controls.coverView.mIsLocked);
    }

    @Test
    public void favoriteButtonTogglesItsState() throws Exception {
        VideoActionBarView actions = openDownloadedVideo().findViewById(R.id.view_video_action_button);
        actions.favButton.performClick();
        assertTrue(actions.isFavoriteClicked);
        actions.favButton.performClick();
        assertFalse(actions.isFavoriteClicked);
    }

    @Test
    public void nextAndPreviousChangeTheVideo() throws Exception {
        DownloadTaskVideoPlayerActivity activity = openDownloadedVideo();
        VideoBottomBarView bar = activity.findViewById(R.id.view_video_bottom_bar);
        TextView title = activity.getTitleBarView().findViewById(R.id.th_tv_title);
        // openDownloadedVideo inserts other.mp4 before clip.mp4, so previous from clip gives
        // other.mp4 and next returns to clip.mp4.
        bar.prevButton.performClick();
        play(1);
        assertEquals("other.mp4", title.getText().toString());
        bar.nextButton.performClick();
        play(1);
        assertEquals("clip.mp4", title.getText().toString());
    }

    @Test
    public void titleBarCastButtonDetectsDevicesAndItsGuideLinksToTheSolutionsPage() throws Exception {
        // true gives the shadowed Wi-Fi a loopback address before the cast button is tapped.
        DetectCastDevicesFragment detect = openCastDetection(openDownloadedVideo(), true);
        assertEquals(View.VISIBLE, detect.detectingText.getVisibility());
        // The detection fragment is a child of the VideoViewFragment, whose manager holds the
        // detecting flag.
        assertTrue(((VideoViewFragment) detect.getParentFragment()).videoPlayManager.castDeviceDetectManager.detecting);
        detect.castToBrowserView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The browser-cast option starts the guide; its recorded intent is built into a real
        // activity to go on.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CastGuideActivity guide = Robolectric.buildActivity(CastGuideActivity.class, started).setup().get();
        Spanned link = (Spanned) ((TextView) guide.findViewById(R.id.tv_solutions)).getText();
        // A click on the TextView would not reach the span, so the link's ClickableSpan is invoked
        // directly on that view.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(guide.findViewById(R.id.tv_solutions));
        started = shadowOf(guide).getNextStartedActivity();
        assertEquals(CastSolutionActivity.class.getName(), started.getComponent().getClassName());
        CastSolutionActivity solution = Robolectric.buildActivity(CastSolutionActivity.class, started).setup().get();
        solution.solutionView.performClick();
        ClipboardManager clipboard = (ClipboardManager) solution.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the solution copies R.string.flag_solution to the clipboard as the first item of
        // the primary clip.
        assertEquals(solution.getString(R.string.flag_solution), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void castButtonWithoutWifiShowsTheNoWifiState() throws Exception {
        // With no Wi-Fi connection set, the error view shows the no-Wi-Fi title and the detecting
        // text stays gone.
        DetectCastDevicesFragment detect = openCastDetection(openDownloadedVideo(), false);
        assertEquals(View.VISIBLE, detect.errorView.getVisibility());
        assertEquals(detect.getString(R.string.no_wifi), detect.errorView.errorTitle.getText().toString());
        assertEquals(View.GONE, detect.detectingText.getVisibility());
    }

    @Test
    public void subtitleFoundOnlineShowsAtItsTime() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "subtitle-search");   // the search stand-in's folder
        folder.mkdirs();
        // The name joins the video's name "clip" with "en". The cue spans 1 s to 30 s, so it shows
        // at any time in that range.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "clip.en.srt"))) {
            out.write("1\n00:00:01,000 --> 00:00:30,000\nHello subtitle\n\n".getBytes());
        }
        DownloadTaskVideoPlayerActivity activity = openDownloadedVideo();
        ((VideoActionBarView) activity.findViewById(R.id.view_video_action_button)).subtitleButton.performClick();
        play(1);
        RecyclerView menu = SubtitleSheetManager.getInstance(activity).getTopSheetView().findViewById(R.id.rv_subtitle_menu);
        menu.getChildAt(1).performClick();   // "Subtitle online"
        // A query with no match opens a results sheet with its empty view shown.
        View results = search(activity, "nothing");
        assertEquals(View.VISIBLE, results.findViewById(R.id.empty_view).getVisibility());
        SubtitleSheetManager.getInstance(activity).dismissTopSheet();   // back to the search
        // A second lets the dismissed sheet leave the content view. search() takes the last child
        // of that view, which must be the search sheet again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        results = search(activity, "clip");
        ((RecyclerView) results.findViewById(R.id.rv_search_result)).getChildAt(0).performClick();
        results.findViewById(R.id.btn_download).performClick();
        play(3);
        assertEquals("Hello subtitle", ((TextView) activity.findViewById(R.id.tv_subtitle_first_line)).getText().toString());
    }

    @Test
    public void subtitleMenuOpensAgainAfterThePlayerIsRecreated() throws Exception {
        // The activity is read through player.get(), because recreate() replaces the instance
        // returned here.
        openDownloadedVideo();
        ((VideoActionBarView) player.get().findViewById(R.id.view_video_action_button)).subtitleButton.performClick();
        play(1);
        player.recreate();   // turned with its subtitle menu open
        play(1);
        DownloadTaskVideoPlayerActivity activity = player.get();
        ((VideoActionBarView) activity.findViewById(R.id.view_video_action_button)).subtitleButton.performClick();
        play(1);
        // The sheet must be attached to the new activity's content view, not to the destroyed one.
        assertEquals(activity.findViewById(android.R.id.content), SubtitleSheetManager.getInstance(activity).getTopSheetView().getParent());
    }

    @Test
    public void vttCueInItalicsKeepsItsText() throws Exception {
        File vtt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.vtt");
        try (FileOutputStream out = new FileOutputStream(vtt)) {
            out.write("WEBVTT\n\n00:00:01.000 --> 00:00:30.000\n<i>Hello subtitle</i>\n\n".getBytes());
        }
        // The italic tags are dropped and only the cue's words remain.
        assertEquals("Hello subtitle", ((SubtitleCue) SubtitleParser.parse(vtt.getPath()).get(0)).text);
    }

    @Test
    public void shufflePlaysVideosAddedToTheList() {
        // The queue starts with two videos at index 0 and then grows to three. Three next() calls
        // in RANDOM mode must return 0, 1 and 2 once each, so the added video joins the shuffle.
        PlayQueue queue = new PlayQueue(RepeatMode.RANDOM);
        queue.setCount(2);
        queue.currentIndex = 0;
        queue.setCount(3);   // a third video joins the list
        Set<Integer> played = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            played.add(queue.next());
        }
        assertEquals(Set.of(0, 1, 2), played);
    }

    @Test
    public void backgroundPlayStartsItsServiceAndKeepsPlaying() throws Exception {
        DownloadTaskVideoPlayerActivity activity = openDownloadedVideo();
        ((VideoActionBarView) activity.findViewById(R.id.view_video_action_button)).backgroundAudioButton.performClick();
        play(1);
        Intent started;
        // Other services may start first, so recorded starts are drained until the background play
        // service turns up.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(VideoBackgroundPlayService.class.getName()));
        // Creates the service and delivers its start command, with flags 0 and start id 1, as the
        // system would after startService.
        VideoBackgroundPlayService service = Robolectric.buildService(VideoBackgroundPlayService.class, started).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The foreground notification is titled with the video's name.
        assertEquals("clip.mp4", String.valueOf(shadowOf(service).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TITLE)));
        // The position must rise over 2 s while in the background, which shows audio goes on.
        long position = AppConfigProvider.getInstance().controller.lastKnownPosition;
        play(2);
        assertEquals(PlaybackState.Playing, AppConfigProvider.getInstance().controller.playbackState);
        assertTrue(AppConfigProvider.getInstance().controller.lastKnownPosition > position);

        // Stopping from the media session pauses playback and leaves background mode.
        new MediaSessionCallback(service).onStop();   // the notification's stop, as the media session hands it on
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlaybackState.Pause, AppConfigProvider.getInstance().controller.playbackState);
        assertFalse(AppConfigProvider.getInstance().controller.inBackground);
    }

    @Test
    public void backgroundPanelLeavesAnActivityThatIsFinishing() throws Exception {
        DownloadTaskVideoPlayerActivity activity = openDownloadedVideo();
        ((VideoActionBarView) activity.findViewById(R.id.view_video_action_button)).backgroundAudioButton.performClick();
        play(1);
        // The player is finishing yet only paused, as when backing out.
        activity.finish();   // the user backs out of the player while its audio plays on
        player.pause();
        // Any new activity in front serves as the next host for the audio panel.
        ActivityController<CastGuideActivity> next = Robolectric.buildActivity(CastGuideActivity.class).setup();
        // Posting the audio info event makes the floating manager place its panel again.
        VideoPlayerController.postAudioInfoEvent();
        shadowOf(Looper.getMainLooper()).idle();
        BackgroundAudioFloatingManager panels = BackgroundAudioFloatingManager.instance;
        View panel = panels.floatingLayout;
        // The panel moves to the live activity, not the finishing player.
        assertEquals(next.get(), panels.attachedActivity);
        assertTrue(panel.isAttachedToWindow());
        next.get().finish();   // and then backs out of that one
        VideoPlayerController.postAudioInfoEvent();
        shadowOf(Looper.getMainLooper()).idle();
        // Once that activity finishes too, no host is left and the panel is detached.
        assertFalse("panel still shown", panel.isAttachedToWindow());
        AppConfigProvider.getInstance().controller.pausePlayback(true, false);   // the notification's pause: no audio left for the next test
    }

    @Test
    public void floatingWindowFollowsASlowDrag() throws Exception {
        DownloadTaskVideoPlayerActivity activity = openDownloadedVideo();
        // Overlay permission is granted so the mini player can open its window.
        ShadowSettings.setCanDrawOverlays(true);
        ((VideoActionBarView) activity.findViewById(R.id.view_video_action_button)).miniPlayerButton.performClick();
        FloatingWindowView window = FloatingWindowHolder.instance;
        // Waits up to 100 rounds of 50 ms until the window has its play manager.
        for (int i = 0; i < 100 && window.mVideoPlayManager == null; i++) {
            Thread.sleep(50);   // its play list is read on a worker thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        View cover = window.findViewById(R.id.touch_view);
        int y = window.mLayoutParams.y;   // dragged down: across, the window already fills this narrow screen
        cover.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Four moves of 2 px each, from y 100 to 108.
        for (int moveY = 102; moveY <= 108; moveY += 2) {   // a slow drag down, 2 px a step
            cover.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, moveY, 0));
        }
        cover.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 108, 0));
        // The up event lands 8 px below the down, so the window must have moved the full 8 px
        // despite the small steps.
        assertEquals(y + 8, window.mLayoutParams.y);
        // Kept before the close, to check the same controller afterwards.
        VideoPlayerController controller = AppConfigProvider.getInstance().controller;
        window.findViewById(R.id.fw_btn_close).performClick();   // the user closes it: no window or audio left for the next test
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.isAttachedToWindow());
        assertEquals(PlaybackState.Pause, controller.playbackState);
    }

    /** Types the query into the online search sheet on top, searches and returns the results sheet. */
    private static View search(DownloadTaskVideoPlayerActivity activity, String query) throws InterruptedException {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Sheets are added as the last child of the content view, so the top sheet is the search
        // sheet.
        View sheet = content.getChildAt(content.getChildCount() - 1);
        ((TextView) sheet.findViewById(R.id.et_search)).setText(query);
        sheet.findViewById(R.id.btn_search).performClick();
        play(1);
        // After a second the results sheet is on top and is returned.
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** Taps the player's cast button on a phone on Wi-Fi or not; detection runs until the test ends. */
    private static DetectCastDevicesFragment openCastDetection(DownloadTaskVideoPlayerActivity activity, boolean onWifi) throws Exception {
        if (onWifi) {
            WifiInfo wifi = ShadowWifiInfo.newInstance();
            wifi.setInetAddress(InetAddress.getLoopbackAddress());   // detection needs a Wi-Fi address
            shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        }
        VideoViewFragment fragment = (VideoViewFragment) activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        // The cast button is an item of the title bar; clickTitleButton finds the view whose
        // listener is bound to it, and the assertion fails when no view matches.
        assertTrue(clickTitleButton(activity.getTitleBarView(), fragment.getFullScreenController().castButton));
        shadowOf(Looper.getMainLooper()).idle();
        // DLNA is stopped once the tap has opened the fragment. Callers still find it in its
        // detecting state afterwards.
        ThinkCastController.getInstance().stopDlna();
        return (DetectCastDevicesFragment) fragment.getChildFragmentManager().findFragmentByTag("DetectCastDevicesFragment");
    }

    /** Clicks the title bar's button for the given item, as a user's tap reaches it. */
    private static boolean clickTitleButton(View view, Object item) {
        // Depth first: a view matches only when its listener is a ButtonClickListener whose info
        // is this very item (identity, not equals). Otherwise its children are searched in order.
        // false means no view in the tree matched.
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        if (listener instanceof titlebar.ButtonClickListener && ((titlebar.ButtonClickListener) listener).info == item) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickTitleButton(((ViewGroup) view).getChildAt(i), item)) return true;
            }
        }
        return false;
    }

    private static ActivityController<DownloadTaskVideoPlayerActivity> player;

    /** Opens a finished download as the downloaded list does (another one beside it), and waits until it plays. */
    private static DownloadTaskVideoPlayerActivity openDownloadedVideo() throws Exception {
        // Every data source reports 95,000 ms of media and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(95_000, 0));
        // The player's action bar lays itself out again after every layout; frames 1 ms apart make that slow.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
        AppConfigProvider.getInstance().controller = null;   // a new app start: no player kept from the last test
        SubtitleSheetManager.instance = null;   // nor its subtitle sheets
        // other.mp4 is inserted first, so it comes before clip.mp4 in the play list.
        addDownload("other.mp4");
        long taskId = addDownload("clip.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadTaskVideoPlayerActivity.class);
        intent.putExtra("only_unread", false);
        // The row id returned by the DAO's insert selects which task the player opens.
        intent.putExtra("task_id", taskId);
        intent.putExtra("album_id", -1L);
        intent.putExtra("is_locked", false);
        intent.putExtra("skip_slide_tip_show", true);
        player = Robolectric.buildActivity(DownloadTaskVideoPlayerActivity.class, intent).setup();
        DownloadTaskVideoPlayerActivity activity = player.get();
        VideoBottomBarView bar = activity.findViewById(R.id.view_video_bottom_bar);
        // Up to 200 real 50 ms sleeps, about 10 s, each followed by an idle to deliver the
        // worker's results.
        for (int i = 0; i < 200 && bar.loadState != VideoBottomBarView.LoadState.Playing; i++) {
            Thread.sleep(50);   // the play list is read on a worker thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(VideoBottomBarView.LoadState.Playing, bar.loadState);
        return activity;
    }

    /**
     * Writes a 16-byte file and inserts a task pointing at it, returning the new row id. The
     * duration comes from the shadowed MediaPlayer, not from the file.
     */
    private static long addDownload(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        DownloadTaskData task = new DownloadTaskData();
        task.pageTitle = "https://example.com/" + name;
        task.url = "video/mp4";
        task.videoName = name;
        task.filePath = file.getAbsolutePath();
        task.version = 13;
        return DownloadManager2.getInstance().taskDao.insert(task);
    }

    /** Lets the player run for the given seconds; its progress timer ticks once a real second. */
    private static void play(int seconds) throws InterruptedException {
        // Runs the main-looper tasks due within the given seconds. The real 1.5 s sleep lets the
        // real-time progress timer tick, and the last idle delivers what it posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
