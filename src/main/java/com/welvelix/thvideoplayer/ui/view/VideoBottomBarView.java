/*
 * The player's bottom bar, built entirely in code as two rows. The first row holds the current
 * time, the seek bar and the total time. The second holds previous, play, pause, a loading
 * spinner, next, and a weighted strip of tool bar buttons. Each tool bar button is tagged with its
 * PlaybackInfo, and findActionView finds buttons by that tag. Highlight setters store their state
 * in a field before touching the button, so setToolbarActions can re-apply the state after
 * rebuilding the buttons. A volume broadcast receiver keeps the mute button's activated state
 * matched to the music stream volume.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.capture.VideoPlayerUtils;
import app.dispatch.MultiActionClickListener;
import app.download.ui.ActionClickListener2;
import app.download.ui.ClickListener;
import app.download.ui.ToolbarClickListener2;
import app.log.Logger2;
import app.player.model.PlaybackInfo;
import app.player.model.RepeatMode;
import app.util.StringUtils;
import playback.ActionBarListenerHolder;

/**
 * The player's bottom bar: seek bar with current and total time, play/pause, previous/next, and
 * the tool bar actions (one button for each PlaybackInfo given by setToolbarActions). Built in
 * code; the page finds it by id.
 */
public class VideoBottomBarView extends LinearLayout {
    public static final Logger2 LOG = new Logger2("VideoBottomBarView");

    public enum LoadState { Loading, Playing, Paused }

    /** Drag events of the seek bar. */
    public interface ProgressCallback {
        void onDragStart(int progress);

        void onDragEnd(int progress);
    }

    public interface AbLoopUpdateCallback {
    }

    public final Context context;
    public final SeekBar seekBar;
    public final TextView currentTimeText;
    public final TextView durationText;
    public final ImageButton playButton;
    public final ImageButton pauseButton;
    public final ProgressBar loadingView;
    public final ImageButton prevButton;
    public final ImageButton nextButton;
    public final LinearLayout actionsLayout;

    /**
     * Starts as Loading, so before any state change only the spinner shows among the play
     * controls.
     */
    public LoadState loadState = LoadState.Loading;
    public ProgressCallback progressCallback;
    public ActionBarListenerHolder actionListener;
    public AbLoopUpdateCallback abLoopUpdateCallback;
    public View videoView;
    /**
     * Holds only the visible PlaybackInfo items that currently have a button, in button order.
     */
    public final ArrayList<PlaybackInfo> toolbarActions = new ArrayList<>();
    public ArrayList bookmarks = new ArrayList<>();
    public long currentPosition;
    public long duration;
    /**
     * -1 in both segment fields means no A-B range is set.
     */
    public long segmentStartMs = -1L;
    public long segmentEndMs = -1L;
    public boolean inRemoteMode;
    public boolean mutedByDragging;
    public boolean favSelected;
    public boolean subtitleHighlighted;
    public boolean abLoopHighlighted;
    public RepeatMode repeatMode;

    /** Registered on the bar's own context; the page unregisters it when it goes away. */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The mute button exists only while MUTE is among the tool bar actions. Otherwise the
            // broadcast is ignored.
            View muteButton = findActionView(PlaybackInfo.MUTE);
            if (muteButton != null) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // The button is activated exactly when the music stream volume is 0. A missing
                // AudioManager counts as not muted.
                muteButton.setActivated(audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0);
            }
        }
    };

    public VideoBottomBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);

        LinearLayout progressRow = new LinearLayout(context);
        progressRow.setGravity(Gravity.CENTER_VERTICAL);
        currentTimeText = new TextView(context);
        seekBar = new SeekBar(context);
        durationText = new TextView(context);
        progressRow.addView(currentTimeText);
        // Width 0 with weight 1 lets the seek bar take all width the two time texts leave free.
        progressRow.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        progressRow.addView(durationText);
        addView(progressRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setGravity(Gravity.CENTER_VERTICAL);
        prevButton = new ImageButton(context);
        playButton = new ImageButton(context);
        pauseButton = new ImageButton(context);
        loadingView = new ProgressBar(context);
        nextButton = new ImageButton(context);
        actionsLayout = new LinearLayout(context);
        buttonRow.addView(prevButton);
        buttonRow.addView(playButton);
        buttonRow.addView(pauseButton);
        buttonRow.addView(loadingView);
        buttonRow.addView(nextButton);
        // The tool bar strip gets the same weighted treatment and takes the rest of the button
        // row.
        buttonRow.addView(actionsLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        addView(buttonRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        seekBar.setOnSeekBarChangeListener(new BottomBarClampedSeekListener(this));
        playButton.setOnClickListener(new ActionClickListener2(this, 3));
        pauseButton.setOnClickListener(new ToolbarClickListener2(this, 3));
        prevButton.setOnClickListener(new MultiActionClickListener(this, 4));
        nextButton.setOnClickListener(new ClickListener(this, 1));
        // The receiver is registered on the context passed in, for the system volume-change
        // action.
        context.registerReceiver(receiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
        // Applies the initial Loading state, so the play and pause buttons start out gone.
        refreshVisibility();
    }

    public void setActionListener(ProgressCallback callback) {
        progressCallback = callback;
    }

    /** Receives the clicks on the tool bar actions. */
    public void setActionButtonListener(ActionBarListenerHolder listener) {
        actionListener = listener;
    }

    public void setAbLoopUpdateCallback(AbLoopUpdateCallback callback) {
        abLoopUpdateCallback = callback;
    }

    /** Shows the play button, the pause button or the loading view after loadState. */
    public void refreshVisibility() {
        // Exactly one of the three views is visible for each LoadState.
        playButton.setVisibility(loadState == LoadState.Paused ? VISIBLE : GONE);
        pauseButton.setVisibility(loadState == LoadState.Playing ? VISIBLE : GONE);
        loadingView.setVisibility(loadState == LoadState.Loading ? VISIBLE : GONE);
    }

    public void setCurrentPosition(long position) {
        currentPosition = position;
        currentTimeText.setText(StringUtils.formatHms(VideoPlayerUtils.millisToSeconds(position)));
        // The seek bar counts in seconds. The progress comes from
        // VideoPlayerUtils.getClampedSeconds, which uses the stored duration.
        seekBar.setProgress(VideoPlayerUtils.getClampedSeconds(position, duration));
    }

    public void setDuration(long duration) {
        this.duration = duration;
        durationText.setText(StringUtils.formatHms(VideoPlayerUtils.millisToSeconds(duration)));
        // The maximum changes here, so the next line recomputes the progress against it.
        seekBar.setMax((int) VideoPlayerUtils.millisToSeconds(duration));
        seekBar.setProgress(VideoPlayerUtils.getClampedSeconds(currentPosition, duration));
    }

    public void updateTime(long position, long duration) {
        // Duration is set first, so the position is clamped against the new duration and not the
        // old one.
        setDuration(duration);
        setCurrentPosition(position);
    }

    /** A negative end clears the A-B range; the seek bar then moves freely. */
    public void setAbLoopRange(long start, long end) {
        segmentStartMs = start;
        segmentEndMs = end;
    }

    public void setBookmarks(ArrayList bookmarks) {
        // A null list becomes an empty list, so the isEmpty check below never sees null.
        this.bookmarks = bookmarks != null ? bookmarks : new ArrayList<>();
        View bookmarkButton = findActionView(PlaybackInfo.BOOKMARK);
        if (bookmarkButton != null) {
            // The bookmark button is activated whenever at least one bookmark exists.
            bookmarkButton.setActivated(!this.bookmarks.isEmpty());
        }
    }

    /** Rebuilds the action buttons in the given order. */
    public void setToolbarActions(ArrayList actions) {
        // Both lists are cleared first, so repeated calls rebuild the buttons instead of appending
        // duplicates.
        toolbarActions.clear();
        actionsLayout.removeAllViews();
        if (actions != null) {
            for (Object action : actions) {
                // Entries that are not PlaybackInfo, or are not visible, are skipped without a
                // button.
                if (action instanceof PlaybackInfo && ((PlaybackInfo) action).visible) {
                    PlaybackInfo item = (PlaybackInfo) action;
                    toolbarActions.add(item);
                    // SPEED gets a TextView instead of an icon button, because updateSpeedText
                    // reads its text.
                    View button = item == PlaybackInfo.SPEED ? new TextView(context) : new ImageButton(context);
                    // The tag is what findActionView matches on, so every lookup depends on this
                    // line.
                    button.setTag(item);
                    button.setOnClickListener(new app.player.ui.VideoBottomBarClickListener(this, item));
                    actionsLayout.addView(button);
                }
            }
        }
        // Rebuilding keeps the current remote-mode hiding.
        actionsLayout.setVisibility(inRemoteMode ? GONE : VISIBLE);
        // New buttons start out not activated, so the stored highlight, favorite and bookmark
        // states are applied again. repeatMode is not re-applied here.
        setSubtitleButtonHighlighted(subtitleHighlighted);
        setAbLoopButtonHighlighted(abLoopHighlighted);
        setFavIconState(favSelected);
        setBookmarks(bookmarks);
    }

    @Nullable
    public View findActionView(PlaybackInfo item) {
        // Returns null when the item has no button in the current tool bar.
        return actionsLayout.findViewWithTag(item);
    }

    public void handleItemClick(PlaybackInfo item) {
        LOG.debug("handleItemClick: " + item);
        ActionBarListenerHolder listener = actionListener;
        // Without a listener, or for a null item, the click is dropped after logging.
        if (listener == null || item == null) {
            return;
        }
        // Only these five items reach the listener. Every other PlaybackInfo falls into default
        // and does nothing here.
        switch (item) {
            case SPEED:
                listener.onPlaySpeedClick();
                break;
            case AB_LOOP:
                listener.onAbRepeatClick();
                break;
            case EQUALIZER:
                listener.onEqualizerClick();
                break;
            case SLEEP_TIMER:
                listener.onSleepTimerClick();
                break;
            case FIT_SCREEN:
                View view = videoView;
                // Passes 0 x 0 when attachView has not supplied a video view.
                listener.onAdaptToScreenClick(view != null ? view.getWidth() : 0, view != null ? view.getHeight() : 0);
                break;
            default:
                break;
        }
    }

    public void updateSpeedText() {
        View speedView = findActionView(PlaybackInfo.SPEED);
        if (speedView instanceof TextView) {
            // The button is activated whenever its text is anything other than exactly "1X", so
            // any speed other than "1X" is shown as highlighted.
            speedView.setActivated(!"1X".contentEquals(((TextView) speedView).getText()));
        }
    }

    public void setSubtitleButtonHighlighted(boolean highlighted) {
        // The state is stored even when there is no button, so a later setToolbarActions can apply
        // it.
        subtitleHighlighted = highlighted;
        View button = findActionView(PlaybackInfo.SUBTITLES);
        if (button != null) {
            button.setActivated(highlighted);
        }
    }

    public void setAbLoopButtonHighlighted(boolean highlighted) {
        abLoopHighlighted = highlighted;
        View button = findActionView(PlaybackInfo.AB_LOOP);
        if (button != null) {
            button.setActivated(highlighted);
        }
    }

    public void setFavIconState(boolean selected) {
        favSelected = selected;
        View button = findActionView(PlaybackInfo.FAVORITE);
        if (button != null) {
            button.setActivated(selected);
        }
    }

    public void setVideoPlayRepeatMode(RepeatMode mode) {
        repeatMode = mode;
        View button = findActionView(PlaybackInfo.PLAY_MODE);
        if (button != null) {
            // Only RepeatSingle and RepeatList light the button. Any other mode, including null,
            // leaves it off.
            button.setActivated(mode == RepeatMode.RepeatSingle || mode == RepeatMode.RepeatList);
        }
    }

    public void setIsMutedByDragging(boolean muted) {
        mutedByDragging = muted;
    }

    /** In remote mode the tool bar actions are hidden; the play controls stay. */
    public void setIsInRemoteMode(boolean remote) {
        inRemoteMode = remote;
        // Only the tool bar strip is hidden. The play, previous and next controls stay visible.
        actionsLayout.setVisibility(remote ? GONE : VISIBLE);
    }

    public void resetButtons() {
        // A copy is passed because setToolbarActions clears toolbarActions before looping. Passing
        // the field itself would rebuild from an empty list.
        setToolbarActions(new ArrayList<>(toolbarActions));
        refreshVisibility();
    }

    public void setButtonEnabled(ImageButton button, boolean enabled) {
        button.setEnabled(enabled);
        // A disabled button is drawn at half opacity, as well as being unclickable.
        button.setAlpha(enabled ? 1.0f : 0.5f);
    }

    /** The video view whose size the fit-screen action works with. */
    public void attachView(View view) {
        videoView = view;
    }

    public void updateLayout() {
        requestLayout();
    }
}
