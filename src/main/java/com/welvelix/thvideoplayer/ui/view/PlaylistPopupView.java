/*
 * Shows the current media list as an overlay on the hosting Activity's content view, as a bottom
 * panel in portrait and a right-side panel in landscape. showPlaylist removes and re-adds the
 * view, builds a fresh PlaylistAdapter, slides it in and marks the current item; hidePlaylist
 * slides it out, removes it when the animation ends and tells the PlaylistCallback. The mask and
 * mode button pass their clicks to listeners created with this view. The context must be an
 * Activity, because both show and hide cast it to reach the content view.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.DismissClickListener;
import app.ui.dialog.ViewActionListener;

import app.log.Logger2;

import app.playlist.MediaList;
import app.player.model.RepeatMode;

import app.subtitle3.PlaylistAdapter;


import app.util.DimenUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * A popup view of video list in playing.
 */
public final class PlaylistPopupView extends FrameLayout {

    public static final Logger2 LOG = new Logger2("PlaylistPopupView");

    public final Context context;
    /**
     * Inflated with this view as its parent, so rootView is the view the slide animations run on.
     */
    public final View rootView;
    /**
     * Panel whose size, position and background updateBackground changes by orientation.
     */
    public final View listContainer; // 整个列表容器
    public final RecyclerView playlistRecycler;
    public final TextView currentPageText;
    public final TextView totalPageText;
    public final ImageButton modeButton;

    /**
     * Replaced on every showPlaylist; it stays null until the first call, which setCurrentIndex
     * checks for.
     */
    public PlaylistAdapter playlistAdapter;
    public int currentIndex;
    public PlaylistCallback callback;
    /**
     * Mode drawn by updateModeIcon, starting as RepeatList.
     */
    public RepeatMode repeatMode = RepeatMode.RepeatList;

    public PlaylistPopupView(Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.th_view_playlist_popup, this);
        listContainer = rootView.findViewById(R.id.ll_playlist_view); // 获取容器
        playlistRecycler = rootView.findViewById(R.id.playlist_content);
        playlistRecycler.setLayoutManager(new LinearLayoutManager(context));

        // Taps on the mask area are passed to DismissClickListener together with this view.
        rootView.findViewById(R.id.playlist_mask).setOnClickListener(new DismissClickListener(this, 1));

        currentPageText = rootView.findViewById(R.id.playlist_curr_page);
        totalPageText = rootView.findViewById(R.id.playlist_total_page);
        modeButton = rootView.findViewById(R.id.playlist_mode);
        modeButton.setOnClickListener(new ViewActionListener(this, 2));
        this.context = context;
    }

    /**
     * Reads the orientation from the current resource configuration. Portrait gives a full-width
     * 400 dp tall panel with a drawable background; landscape gives a 400 dp wide, full-height
     * panel in black at alpha E6, which is 230 out of 255, about 90%.
     */
    public final void updateBackground() {
        if (listContainer == null || getContext() == null) {
            return;
        }

        int orientation = getContext().getResources().getConfiguration().orientation;
        RelativeLayout.LayoutParams params;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏：底部 400dp
            params = new RelativeLayout.LayoutParams(-1, DimenUtils.dpToPx(400));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            listContainer.setBackgroundResource(R.drawable.bg_playlist);
        } else {
            // 横屏：右侧 400dp
            params = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(400), -1);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            int backgroundColor = Color.parseColor("#E6000000");
            listContainer.setBackgroundColor(backgroundColor);
        }

        listContainer.setLayoutParams(params);
    }

    /**
     * The callback is notified immediately, while the view is removed from the content view only
     * when the slide-out ends. If no animation loads, the view stays attached. setPlaylistCallback
     * must have been called first, because the callback is used without a null check.
     */
    public final void hidePlaylist() {
        if (getContext() == null) {
            return;
        }

        int orientation = getContext().getResources().getConfiguration().orientation;
        Animation animation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            animation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        } else {
            animation = AnimationUtils.loadAnimation(context, R.anim.slide_right);
        }

        // Cancels a slide-in that may still be running before starting the slide-out.
        rootView.clearAnimation();
        if (animation != null) {
            rootView.startAnimation(animation);
            // The listener is attached just after startAnimation; its end callback still fires,
            // because the end of an animation is reported while it is being drawn.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (getContext() == null) return;
                    ViewGroup viewGroup = (ViewGroup) ((Activity) getContext()).getWindow().findViewById(android.R.id.content);
                    viewGroup.removeView(PlaylistPopupView.this);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        callback.onPlaylistDismissed();
    }

    /**
     * Any mode other than RepeatList, RepeatSingle or InOrder, including null, shows the shuffle
     * icon.
     */
    public void updateModeIcon() {
        RepeatMode repeatMode = this.repeatMode;
        if (repeatMode == RepeatMode.RepeatList) {
            modeButton.setImageResource(R.drawable.ic_vector_action_play_mode_loop_all);
        } else if (repeatMode == RepeatMode.RepeatSingle) {
            modeButton.setImageResource(R.drawable.ic_vector_action_play_mode_repeat_one);
        } else if (repeatMode == RepeatMode.InOrder) {
            modeButton.setImageResource(R.drawable.ic_vector_action_play_mode_in_order);
        } else {
            modeButton.setImageResource(R.drawable.ic_vector_action_play_mode_shuffle);
        }
    }

    /**
     * Can be called again while the view is showing: it removes itself, rebuilds the adapter and
     * re-adds itself, so there is never a double add. The repeat mode and the current index are
     * applied after the view is attached, and setCurrentIndex relies on the new adapter.
     */
    public final void showPlaylist(MediaList mediaList, int currentIndex, RepeatMode repeatMode) {
        ViewGroup viewGroup = (ViewGroup) ((Activity) getContext()).getWindow().findViewById(android.R.id.content);
        viewGroup.removeView(this);

        updateBackground();

        int initialIndex = currentIndex;
        // The adapter is given the starting index directly, so its selectedPosition already
        // matches before setCurrentIndex runs.
        PlaylistAdapter adapter = new PlaylistAdapter(context, mediaList, initialIndex);
        this.playlistAdapter = adapter;

        // Selections made in the list are passed back through this listener, which wraps this
        // popup.
        com.welvelix.thvideoplayer.ui.view.PlaylistCallback listener = new com.welvelix.thvideoplayer.ui.view.PlaylistCallback(this);
        adapter.selectionListener = listener;
        playlistRecycler.setAdapter(adapter);
        // Brings the current item into view before the panel slides in.
        playlistRecycler.scrollToPosition(currentIndex);

        viewGroup.addView(this);

        int orientation = getContext().getResources().getConfiguration().orientation;

        Animation animation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            animation = AnimationUtils.loadAnimation(context, com.ironsource.adqualitysdk.sdk.R.anim.slide_up);
        } else {
            animation = AnimationUtils.loadAnimation(context, R.anim.slide_left);
        }


        rootView.clearAnimation();
        if (animation != null) {
            rootView.startAnimation(animation);
        }

        this.repeatMode = repeatMode;
        updateModeIcon();
        setCurrentIndex(currentIndex);
    }

    /**
     * Consuming every touch keeps taps on the overlay from reaching the player underneath.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Logs and returns when no adapter exists yet, so this only works after showPlaylist. The
     * total count comes from the adapter's media list.
     */
    public void setCurrentIndex(int currentIndex) {
        PlaylistAdapter adapter = playlistAdapter;
        if (adapter == null) {
            LOG.error("mPlaylistAdapter is null", null);
            return;
        }

        this.currentIndex = currentIndex;

        // The page label is built from the adapter's selectedPosition, which is 0-based, so adding
        // 1 makes it 1-based; it is read here, before the update below.
        int selectedPos = adapter.selectedPosition + 1;
        String currentPage = String.valueOf(selectedPos);
        currentPageText.setText(currentPage);

        int videoCount = adapter.videos.getCount();
        String totalPage = String.valueOf(videoCount);
        totalPageText.setText(totalPage);

        // 只通知相关项刷新
        int oldPosition = adapter.selectedPosition;
        // Only the old and new rows are rebound, rather than the whole list. For example, moving
        // from 2 to 5 refreshes rows 2 and 5; when both are the same, that one row is notified
        // twice.
        adapter.selectedPosition = currentIndex; // 先更新 position
        adapter.notifyItemChanged(oldPosition); // 刷新旧选中项
        adapter.notifyItemChanged(currentIndex); // 刷新新选中项
    }

    /**
     * Must be set before hidePlaylist runs, since that method calls the callback without a null
     * check.
     */
    public void setPlaylistCallback(PlaylistCallback callback) {
        this.callback = callback;
    }

    /**
     * Stores the mode only; the icon changes when updateModeIcon is called next.
     */
    public void setVideoPlayRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    /**
     * Events the popup reports to its owner: it was dismissed, an item was selected, or the
     * repeat-mode button was pressed.
     */
    public interface PlaylistCallback {
        void onPlaylistDismissed();

        void onItemSelected(int index);

        void onRepeatModeChanged();
    }
}
