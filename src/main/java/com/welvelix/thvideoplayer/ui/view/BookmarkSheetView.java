/*
 * Hosts a bookmark panel that slides in from the bottom in portrait or from the right in
 * landscape, over the hosting Activity's content view. show adds the view to the content view
 * once, lays it out for the current orientation and animates animatedView in; dismiss animates it
 * out, hides the view and tells the owning FullScreenVideoController that the sheet is gone.
 * Bookmarks enter through setBookmarks, which sorts them into BookmarkAdapter's list;
 * refreshSeekBars then hands that list to both seek bars. Playback state enters through
 * setTotalDuration and setCurrentPosition, and getCurrentSeekBar picks which bar gets the
 * progress.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.LayoutParamsFactory;

import com.ironsource.ph_2;

import app.log.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.videoplayer.FullScreenVideoController;
import app.videoplayer.SubtitleTimeListener;

import wdownloader.webpage.picture.saver.video.downloader.R;

import app.player.ui.DurationClickListener;
import app.player.ui.BookmarkDeleteClickListener;
import app.player.ui.BookmarkMarkPositionComparator;
import app.ui.PopupActionListener;

import app.util.AppUtils;
import app.util.DimenUtils;
import app.util.StringUtils;

import app.capture.VideoPlayerUtils;

import subtitle.SubtitleSheetManager;

import app.player.model.Bookmark;

/**
 * 书签列表面板
 * - 横屏：右侧浮层面板
 * - 竖屏：底部浮层面板
 */
public final class BookmarkSheetView extends FrameLayout implements SubtitleSheetManager.SubtitleSheetView {

    static {
        String key = Logger2.xorKey;
    }

    /**
     * Context used to load the slide animations in show and dismiss; the constructor never sets
     * it, so it must be assigned before either is called.
     */
    public Context context;
    public View dimView; // 竖屏背景遮罩
    public View dragHandle;
    public View sheetView; // 实际显示的子布局
    public TextView currentTimeText;
    public TextView totalTimeText;
    public SubtitleSheetManager.SheetDismissListener dismissListener;
    public ImageView playPauseButton;
    public BookmarkSheetCallback callback;
    public long totalDuration;

    public RecyclerView bookmarkList;
    public BookmarkAdapter bookmarkAdapter;
    public BookmarkSeekBar bookmarkSeekBar;
    public AbLoopSeekBar abLoopSeekBar;
    /**
     * Start and end of the A-B loop; a negative value in either one means no loop is set.
     */
    public long loopStart;
    public long loopEnd;
    /**
     * Last playback position in milliseconds, kept so that setTotalDuration can apply it once a
     * duration is known.
     */
    public long currentPosition;
    /**
     * View that the slide-in and slide-out animations run on, which can differ from this overlay
     * itself.
     */
    public View animatedView;
    public static final int DEFAULT_OFFSET = 0;

    public BookmarkSheetView(Context context) {
        super(context);
    }

    /**
     * Picks the same bar that updateSeekBarVisibility shows. The A-B bar is used only when both
     * loop points are non-negative and it exists, so loopStart = -1 or a null abLoopSeekBar falls
     * back to bookmarkSeekBar.
     */
    private AppCompatSeekBar getCurrentSeekBar() {
        boolean hasABLoop = loopStart >= 0 && loopEnd >= 0;
        return (hasABLoop && abLoopSeekBar != null) ? abLoopSeekBar : bookmarkSeekBar;
    }

    @Override
    public final void resume() {
        setVisibility(VISIBLE);
    }

    /**
     * Rebuilds the sheet's layout params, list sizing, background and padding each time it is
     * called. Portrait gives a bottom panel whose height is clamped after layout, and landscape
     * gives a fixed-width side panel. bookmarkList must already be attached inside a LinearLayout,
     * because its params are cast to LinearLayout.LayoutParams.
     */
    public final void updateLayoutForOrientation() {
        if (sheetView == null || getContext() == null) return;
        if (AppUtils.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏布局：底部弹出面板
            RelativeLayout.LayoutParams params = LayoutParamsFactory.create(-1, -2, 12);
            // Width -1 and height -2 are the framework's MATCH_PARENT and WRAP_CONTENT values; the
            // height clamp below only acts while the height is still WRAP_CONTENT.
            sheetView.setLayoutParams(params);

            // 设置列表高度和权重
            LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) bookmarkList.getLayoutParams();
            // A fixed list height with zero weight lets the wrap-content panel size itself around
            // the list instead of stretching it.
            listParams.height = DimenUtils.dpToPx(200);
            listParams.weight = 0;
            bookmarkList.setLayoutParams(listParams);

            // 设置背景
            sheetView.setBackgroundResource(R.drawable.bg_subtitle_bottom_sheet);
            Drawable background = sheetView.getBackground();
            if (background != null) {
                // mutate() gives this view its own drawable state, so the alpha of 204 out of 255
                // does not change other views that share the same resource.
                background = background.mutate();
                background.setAlpha(204); // 80% 透明度
                sheetView.setBackground(background);
            }

            // 设置背景遮罩
            if (dimView != null) {
                dimView.setVisibility(VISIBLE);
                dimView.post(new ph_2(this, 3));
            }

            // 设置底部内边距
            int basePadding = DimenUtils.dpToPx(16);
            // Keeps the last rows above the system navigation bar. For example, a 48 px bar on a
            // 2x-density screen gives 48 + 32 = 80 px of bottom padding.
            int bottomBarHeight = AppUtils.getNavigationBarHeight(getContext()) + basePadding;
            sheetView.setPadding(
                    sheetView.getPaddingLeft(),
                    sheetView.getPaddingTop(),
                    sheetView.getPaddingRight(),
                    bottomBarHeight
            );

            // 延迟判断并限制高度
            sheetView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first so that it runs only once; the
                            // setLayoutParams calls below cause another layout pass, which would
                            // otherwise call it again.
                            sheetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            if (sheetView == null || getContext() == null) return;

                            final int MAX_PANEL_HEIGHT_DP = 500;
                            final int MIN_PANEL_HEIGHT_DP = 240;
                            int maxHeightPx = DimenUtils.dpToPx(MAX_PANEL_HEIGHT_DP);
                            int minHeightPx = DimenUtils.dpToPx(MIN_PANEL_HEIGHT_DP);

                            ViewGroup.LayoutParams layoutParams = sheetView.getLayoutParams();
                            // Clamps the measured height to between 240 dp and 500 dp. At 2x
                            // density, a 1200 px panel becomes 1000 px and a 300 px panel becomes
                            // 480 px, while anything in between keeps WRAP_CONTENT.
                            if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                                int measuredHeight = sheetView.getHeight();
                                if (measuredHeight > maxHeightPx) {
                                    layoutParams.height = maxHeightPx;
                                    sheetView.setLayoutParams(layoutParams);
                                } else if (measuredHeight < minHeightPx) {
                                    layoutParams.height = minHeightPx;
                                    sheetView.setLayoutParams(layoutParams);
                                }
                            }
                        }
                    }
            );
        } else {
            // Landscape uses a fixed 400 dp width and the full parent height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(400), -1);
            params.addRule(21);
            sheetView.setLayoutParams(params);
            LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) bookmarkList.getLayoutParams();
            // Zero height with weight 1 makes the list fill whatever height the header and seek
            // bar leave in the full-height side panel.
            listParams.height = 0;  // 使用权重，而不是固定高度
            listParams.weight = 1.0f;
            bookmarkList.setLayoutParams(listParams);

            // An alpha of CC, which is 204, matches the 80% opacity used for the portrait
            // background.
            sheetView.setBackgroundColor(Color.parseColor("#CC000000"));
            if (dimView != null) dimView.setVisibility(GONE);

            // Landscape pads only a fixed 24 dp, with no navigation-bar term.
            int sheetBottomPadding = DimenUtils.dpToPx(24);
            sheetView.setPadding(sheetView.getPaddingLeft(), sheetView.getPaddingTop(), sheetView.getPaddingRight(), sheetBottomPadding);
        }
    }

    /**
     * Pushes totalDuration, the loop points and the adapter's bookmark list to whichever bars
     * exist; bookmarkAdapter must be non-null before this runs. The A-B points are written
     * straight to fields, so invalidate() is what makes the bar redraw them.
     */
    public final void refreshSeekBars() {
        if (bookmarkSeekBar != null) {
            bookmarkSeekBar.setTotalDuration(totalDuration);
            bookmarkSeekBar.setBookmarks(bookmarkAdapter.bookmarks);
        }

        if (abLoopSeekBar != null) {
            abLoopSeekBar.setTotalMillis(totalDuration);

            // 直接设置AB点
            abLoopSeekBar.pointA = loopStart;
            abLoopSeekBar.pointB = loopEnd;
            abLoopSeekBar.invalidate();

            abLoopSeekBar.setBookmarks(bookmarkAdapter.bookmarks);
        }
    }


    /**
     * Uses the same condition as getCurrentSeekBar, so the visible bar is the one that receives
     * progress updates; bookmarkSeekBar must exist here.
     */
    public final void updateSeekBarVisibility() {
        boolean hasABLoop = loopStart >= 0 && loopEnd >= 0;

        if (hasABLoop && abLoopSeekBar != null) {
            bookmarkSeekBar.setVisibility(GONE);
            abLoopSeekBar.setVisibility(VISIBLE);
        } else {
            bookmarkSeekBar.setVisibility(VISIBLE);
            if (abLoopSeekBar != null) {
                abLoopSeekBar.setVisibility(GONE);
            }
        }
    }


    /**
     * Starts the orientation-matched slide-out, hides the view, then notifies the dismiss listener
     * and the controller. callback must be a SubtitleTimeListener, because it is cast to reach its
     * owning controller.
     */
    @Override
    public final void dismiss() {
        if (getContext() == null) return;

        Logger2 logger = VideoPlayerUtils.LOG;

        Animation animation;
        if (AppUtils.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            animation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        } else {
            animation = AnimationUtils.loadAnimation(context, R.anim.slide_right);
        }

        // Clearing first cancels any slide-in still running, so the new animation starts from its
        // own first frame.
        animatedView.clearAnimation();
        if (animation != null) animatedView.startAnimation(animation);

        setVisibility(GONE);

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

        // Resets the controller's sheet flag and reference, and brings the player controls back if
        // they were hidden while the sheet was open.
        BookmarkSheetCallback callback = this.callback;
        if (callback != null) {
            SubtitleTimeListener timeListener = (SubtitleTimeListener) callback;
            FullScreenVideoController controller = timeListener.owner;

            controller.bookmarkSheetShown = false;
            if (controller.bookmarkSheet != null) {
                controller.bookmarkSheet = null;
            }

            if (!controller.controlsVisible) {
                controller.showControllerView();
            }
        }
    }

    @Override
    public final void hide() {
        setVisibility(GONE);
    }

    /**
     * Consuming every touch keeps taps on the panel from falling through to the player views
     * beneath it.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setBookmarkSheetCallback(BookmarkSheetCallback callback) {
        this.callback = callback;
    }

    /**
     * A null list clears the adapter. Otherwise a copy is sorted with
     * BookmarkMarkPositionComparator, so the caller's list is never reordered.
     */
    public void setBookmarks(List<Bookmark> bookmarks) {
        ArrayList temp = new ArrayList();
        if (bookmarks != null) {
            temp.addAll(bookmarks);
            temp.sort(new BookmarkMarkPositionComparator());
        }

        // Clear-and-add keeps the same list object that refreshSeekBars hands to the seek bars;
        // the following refresh sends them the new contents.
        BookmarkAdapter myAdapter = bookmarkAdapter;
        ArrayList adapterBookmarks = myAdapter.bookmarks;
        adapterBookmarks.clear();
        adapterBookmarks.addAll(temp);
        myAdapter.notifyDataSetChanged();

        refreshSeekBars();
    }

    /**
     * The position is stored even when no duration is known yet, so a later setTotalDuration can
     * apply it. The time label is updated in every case.
     */
    public void setCurrentPosition(long position) {
        currentPosition = position;
        long duration = totalDuration;
        // With a duration of zero or less there is no range to clamp against, so the bar is left
        // unchanged.
        if (duration > 0) {
            int safePosition = VideoPlayerUtils.getClampedSeconds(position, duration);
            ProgressBar seekBar = getCurrentSeekBar();
            if (seekBar != null) {
                seekBar.setProgress(safePosition);
            }
        }

        if (currentTimeText != null) {
            currentTimeText.setText(StringUtils.formatHms(VideoPlayerUtils.millisToSeconds(position)));
        }
    }

    @Override
    public void setOnDismissListener(SubtitleSheetManager.SheetDismissListener listener) {
        dismissListener = listener;
    }

    public void setPlaying(boolean playing) {
        if (playPauseButton != null) {
            if (playing) {
                playPauseButton.setImageResource(R.drawable.ic_movie_pause);
            } else {
                playPauseButton.setImageResource(R.drawable.ic_movie_play);
            }
        }
    }

    /**
     * Order matters here: the bars receive the new duration first, then the stored position is
     * applied as progress, and only then is the visible bar chosen.
     */
    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
        refreshSeekBars();

        long duration = this.totalDuration;
        if (duration > 0) {
            int safePosition = VideoPlayerUtils.getClampedSeconds(currentPosition, duration);
            ProgressBar seekBar = getCurrentSeekBar();
            if (seekBar != null) {
                seekBar.setProgress(safePosition);
            }
        }

        if (totalTimeText != null) {
            // A duration of zero or less shows "--:--" instead of a formatted time.
            String timeText = totalDuration <= 0 ? "--:--" : StringUtils.formatHms(VideoPlayerUtils.millisToSeconds(totalDuration));
            totalTimeText.setText(timeText);
        }

        updateSeekBarVisibility();
    }

    /**
     * Does nothing unless the context is an Activity with a content view. The layout is rebuilt
     * before the view becomes visible, so the slide-in starts with the right orientation's size
     * and position.
     */
    @Override
    public final void show() {
        if (getContext() instanceof Activity) {
            ViewGroup viewGroup = (ViewGroup) ((Activity) getContext()).getWindow().findViewById(android.R.id.content);
            if (viewGroup != null) {
                // The parent check prevents a second addView, which the framework rejects for a
                // view that already has a parent.
                if (getParent() == null) {
                    viewGroup.addView(this);
                }

                updateLayoutForOrientation();
                setVisibility(VISIBLE);

                Logger2 logger = VideoPlayerUtils.LOG;

                Animation animation;
                if (AppUtils.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                    animation = AnimationUtils.loadAnimation(context, com.ironsource.adqualitysdk.sdk.R.anim.slide_up);
                } else {
                    animation = AnimationUtils.loadAnimation(context, R.anim.slide_left);
                }

                animatedView.clearAnimation();
                if (animation != null) animatedView.startAnimation(animation);
            }
        }
    }

    /**
     * Implemented by the sheet's owner; dismiss additionally requires it to be a
     * SubtitleTimeListener.
     */
    public interface BookmarkSheetCallback {
        void onTimeChanged(long timeMs);
    }

    /**
     * Shows the bookmarks in the order set by setBookmarks. Each row exposes rename, delete and
     * jump actions, handled by listeners that receive the row holder and its Bookmark.
     */
    public final class BookmarkAdapter extends RecyclerView.Adapter {

        public final BookmarkSheetView sheet = BookmarkSheetView.this;
        /**
         * Untyped list of Bookmark objects; onBindViewHolder casts each element back.
         */
        public final ArrayList bookmarks = new ArrayList();

        @Override
        public final int getItemCount() {
            return bookmarks.size();
        }

        /**
         * Converts markPosition from milliseconds to H:M:S. For example, 3,725,000 ms gives 3725
         * s, which is 1 h, 2 min and 5 s and shows as "01:02:05"; 65,000 ms has no hours and shows
         * as "01:05".
         */
        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BookmarkRowHolder rowHolder = (BookmarkRowHolder) holder;

            Bookmark bookmark = (Bookmark) bookmarks.get(position);
            rowHolder.nameText.setText(bookmark.name);

            // 格式化时间显示（毫秒转为 HH:MM:SS 或 MM:SS）
            long t = bookmark.markPosition;
            int i = BookmarkSheetView.DEFAULT_OFFSET;

            long totalSeconds = t / 1000;
            long hours = totalSeconds / 60 / 60;
            long seconds = totalSeconds % 60;
            long minutes = totalSeconds / 60 % 60;

            String timeText = hours > 0 ?
                    String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds) :
                    String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
            rowHolder.timeText.setText(timeText);

            // Listeners are rebuilt on every bind, so a recycled row always acts on the bookmark
            // it currently shows.
            rowHolder.renameButton.setOnClickListener(
                    new PopupActionListener(1, rowHolder, bookmark)
            );

            rowHolder.clearButton.setOnClickListener(
                    new BookmarkDeleteClickListener(rowHolder, bookmark)
            );

            rowHolder.itemView.setOnClickListener(
                    new DurationClickListener(rowHolder, bookmark)
            );
        }

        /**
         * Inflates each row with attachToRoot false, so the RecyclerView attaches it itself.
         */
        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.th_list_item_bookmark, parent, false);
            return new BookmarkRowHolder(view);
        }

        /**
         * Caches the row's views once, so binding does not repeat the lookups.
         */
        public final class BookmarkRowHolder extends RecyclerView.ViewHolder {

            public final BookmarkAdapter adapter = BookmarkAdapter.this;
            public final TextView nameText;
            public final TextView timeText;
            public final ImageView renameButton;
            public final ImageView clearButton;

            public BookmarkRowHolder(@NonNull View view) {
                super(view);
                this.nameText = (TextView) view.findViewById(R.id.tv_bookmark_name);
                this.timeText = (TextView) view.findViewById(R.id.tv_bookmark_time);
                this.renameButton = (ImageView) view.findViewById(R.id.iv_rename);
                this.clearButton = (ImageView) view.findViewById(R.id.iv_clear);
            }
        }
    }
}
