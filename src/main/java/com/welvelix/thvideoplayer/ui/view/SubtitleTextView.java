/*
 * Displays a subtitle as one or two centred text lines and moves it up and down only by changing
 * its RelativeLayout top margin inside its parent. New text arrives through setSubtitleText, which
 * splits bilingual text, shows the view and calls layoutAtPosition; that either places the view at
 * the bottom when nothing is saved yet, or pulls it up when taller text would run past the
 * parent's bottom. startDrag, prepareDragStart and beginDragging open a drag, and stopDrag either
 * snaps a short drag back or stores the result for the current orientation. setUIVisible moves the
 * subtitle clear of the player bars while they show and restores the saved position once they
 * hide. The margin fields are shared by nearly every method, and -1 in the saved fields means no
 * position has been stored yet.
 */
package com.welvelix.thvideoplayer.ui.view;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import pangle.ads.CallbackDispatcher;
import app.clouddownload.CloudFileLister;
import app.download.ui.FragmentCallbacks2;
import app.log.Logger2;
import app.player.ui.SubtitleDragTouchListener;
import app.player.ui.SubtitleMarginAnimatorListener;
import app.player.settings.AppConfigProvider;
import app.player.settings.VideoPlayerController;
import app.subtitle2.DragStateListener;
import app.task.ServiceTask;
import app.util.DimenUtils;
import app.videoplayer.FullScreenVideoController;

import com.applovin.impl.ia_2;
import com.applovin.impl.na_2;
import com.applovin.impl.oa_2;
import com.applovin.impl.qa_2;
import com.applovin.impl.sdk.p0_2;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.model.SubtitleStyle;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class SubtitleTextView extends LinearLayout {
    public static final Logger2 LOG = new Logger2("SubtitleTextView");

    /**
     * Upper line: holds the whole text, or only the first half when the text is bilingual; 16sp
     * until a style is applied.
     */
    public final AppCompatTextView firstLineView;

    /**
     * Lower line for the second half of bilingual text; stays GONE in every other case.
     */
    public final AppCompatTextView secondLineView;
    /**
     * Starts as a default instance until setStyle replaces it.
     */
    public SubtitleStyle style = new SubtitleStyle();
    public float lastTouchY;
    /**
     * True from startDrag until stopDrag; while set, setUIVisible and setABLoopViewHeight skip
     * automatic repositioning.
     */
    public boolean dragging = false;
    /**
     * Margin at the moment a drag began; stopDrag measures the drag distance from it and snaps
     * back to it on short drags.
     */
    public int dragStartTopMargin = 0;
    /**
     * Margin last written with updateBase=true (the bottom placement); a saved margin within 10px
     * of it is treated as not moved by the user.
     */
    public int baseTopMargin = 0;
    /**
     * Cached top margin in pixels, kept in step by applyTopMargin, the animation end callback and
     * getEffectiveTopMargin.
     */
    public int currentTopMargin = 0;
    /**
     * Position the subtitle returns to; -1 until moveToBottom or a drag stores one, and while it
     * is negative the layout code places the view at the bottom.
     */
    public int savedTopMargin = -1;


    /**
     * Saved position for portrait, written by stopDrag in portrait or copied by
     * handleOrientationChange; setUIVisible(false) prefers it over savedTopMargin.
     */
    public int portraitSavedTopMargin = -1;

    /**
     * Landscape counterpart of portraitSavedTopMargin, used the same way.
     */
    public int landscapeSavedTopMargin = -1;

    /**
     * Subtracted from the top of the bottom bars in avoidOverlayUi, in portrait only.
     */
    public int abLoopViewHeight = 0; // A-B循环视图高度（竖屏模式）

    /**
     * Non-null only while a margin animation runs, since both the end and cancel callbacks clear
     * it; while it runs, getEffectiveTopMargin trusts the cached margin.
     */
    public ValueAnimator positionAnimator;
    /**
     * These three views are checked by avoidOverlayUi; a null view counts as hidden.
     */
    public VideoActionBarView actionBarView;
    public VideoBottomBarView bottomBarView;
    public TitleBar titleBar;
    /**
     * Whether the player controls are showing, switched only through setUIVisible.
     */
    public boolean uiVisible = false;
    /**
     * Updated only when a positive measured height is found, so an earlier value survives a failed
     * measurement.
     */
    public int titleBarHeight = 0; // TitleBar高度，用于判断字幕是否被遮挡

    /**
     * Text height at the last placement; onTextHeightChanged returns early when the height is
     * unchanged, and clearing the text resets it to 0.
     */
    public int lastTextHeight = 0;

    /**
     * Set while setSubtitleText has a layout attempt outstanding, so later texts do not start
     * another.
     */
    public boolean layoutPending = false;

    /**
     * True when avoidOverlayUi moved the view without saving the new margin; applying a saved
     * margin or finishing a drag clears it.
     */
    public boolean autoAdjusted = false;

    public SubtitleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);


        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
        setClickable(true);
        setFocusable(true);


        // With attachToRoot=true the layout's children are added to this view, so the lookups
        // below find them among its children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.th_view_subtitle_text, this, true);

        firstLineView = rootView.findViewById(R.id.tv_subtitle_first_line);
        secondLineView = rootView.findViewById(R.id.tv_subtitle_second_line);

        if (firstLineView != null) {
            firstLineView.setGravity(android.view.Gravity.CENTER);

            firstLineView.setTextColor(Color.WHITE);
            firstLineView.setTextSize(16f);
            firstLineView.setShadowLayer(4f, 0f, 2f, Color.BLACK);
        }
        if (secondLineView != null) {
            secondLineView.setGravity(android.view.Gravity.CENTER);

            secondLineView.setTextColor(Color.WHITE);
            secondLineView.setTextSize(12f);
            secondLineView.setShadowLayer(4f, 0f, 2f, Color.BLACK);

            // Hidden until setSubtitleText finds bilingual text.
            secondLineView.setVisibility(GONE);
        }

        // Touch handling is delegated; drags reach this class through startDrag and stopDrag.
        setOnTouchListener(new SubtitleDragTouchListener(this));

    }

    @NonNull
    public SubtitleStyle getStyle() {
        return style;
    }

    /**
     * Applies colour and size to both lines; the second line is 4sp smaller with an 8sp floor, so
     * size 18 gives 14 and size 10 gives 8 rather than 6.
     */
    public void setStyle(@NonNull SubtitleStyle style) {
        this.style = style;
        firstLineView.setTextColor(style.textColor);

        firstLineView.setTextSize(style.textSize);
        secondLineView.setTextColor(style.textColor);

        float secondLineSize = Math.max(8, style.textSize - 4); // 确保最小8sp
        secondLineView.setTextSize(secondLineSize);
        LOG.debug("Subtitle style applied: firstLineSize=" + style.textSize + "sp, secondLineSize=" + secondLineSize + "sp");
    }

    /**
     * Repositions only when the height actually changes while the UI is shown and no drag is
     * running, by posting the same task that setUIVisible(true) posts.
     */
    public void setABLoopViewHeight(int height) {
        int oldHeight = abLoopViewHeight;
        abLoopViewHeight = height;
        if (oldHeight != height && uiVisible && !dragging) {
            post(new ia_2(this, 3));
        }
    }

    /**
     * When the player UI is showing, the drag start is stored in pendingRunnable and the
     * controller is asked to hide its controls; setUIVisible(false) runs that runnable after
     * restoring the position. The listener must be a FragmentCallbacks2 whose owner is a
     * FullScreenVideoController, or the cast throws.
     */
    public final void prepareDragStart() {
        if (uiVisible && uiHideRequestListener != null) {
            // Dragging begins once the player UI has been hidden
            pendingRunnable = new com.vungle.ads.internal.d_2(this, 1);
            // The listener must be a FragmentCallbacks2 whose owner is a
            // FullScreenVideoController; any other type throws ClassCastException.
            FullScreenVideoController controller =
                    (FullScreenVideoController) ((FragmentCallbacks2) uiHideRequestListener).owner;
            // If the controls are already hidden on the controller, nothing is hidden here and the
            // stored runnable waits for the next setUIVisible(false).
            if (controller.controlsVisible) {
                controller.hideControllers(true);
            }
        } else {
            // With no UI to hide, the margin is synced first so the drag starts from where the
            // view is actually drawn.
            fixPositionBeforeDrag();
            beginDragging();
        }
    }

    /**
     * Deferred drag start set by prepareDragStart; setUIVisible(false) runs it once and then
     * clears it.
     */
    public com.vungle.ads.internal.d_2 pendingRunnable;

    public final void beginDragging() {
        // getEffectiveTopMargin can return 0 before layout; in that case a nonzero params margin
        // is used and copied into the cache.
        int actualTopMargin = getEffectiveTopMargin();
        if (actualTopMargin == 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

            if (params != null && params.topMargin != 0) {
                actualTopMargin = params.topMargin;
                currentTopMargin = actualTopMargin;
            }
        }
        dragStartTopMargin = actualTopMargin;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        // The start margin is written back into the params so the drag and the drawn position
        // agree.
        if (params != null && params.topMargin != dragStartTopMargin) {
            params.topMargin = dragStartTopMargin;

            setLayoutParams(params);
        }
        LOG.debug(
                "Start dragging subtitle, start position: " + dragStartTopMargin + ", mSavedTopMargin: " + savedTopMargin);
        // Highlight background during the drag; stopDrag sets it back to transparent.
        setBackgroundColor(getContext().getColor(R.color.bg_subtitle_layout));
        // Tells the listener a drag began; the listener must implement DragStateListener for this
        // cast to succeed.
        if (subtitleUpdatePauseListener != null) {
            ((DragStateListener) subtitleUpdatePauseListener).onDraggingChanged(true);
        }
    }

    /**
     * Copies the resolved margin into the layout params when they differ; a negative result leaves
     * the params untouched.
     */
    public final void fixPositionBeforeDrag() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        if (params != null) {
            int actualTopMargin = getEffectiveTopMargin();
            if (actualTopMargin < 0) {
                return;
            }
            if (params.topMargin != actualTopMargin) {
                params.topMargin = actualTopMargin;
                currentTopMargin = actualTopMargin;
                setLayoutParams(params);
                CloudFileLister.logMessage("Fixed position before dragging: ", actualTopMargin, LOG);
            }
        }
    }

    /**
     * Resolves the real top margin in this order: the cache if it is positive and within 5px of
     * the params (cache 400 with params 403 gives 400), then a nonzero params margin, then the
     * cache while an animation runs, and finally the window-coordinate offset from the parent.
     * Each branch that uses a fresher value also rewrites currentTopMargin.
     */
    private int getEffectiveTopMargin() {
        ViewGroup parent = (ViewGroup) getParent();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        RelativeLayout.LayoutParams params = layoutParams instanceof RelativeLayout.LayoutParams
                ? (RelativeLayout.LayoutParams) layoutParams : null;
        if (params == null || parent == null) {
            return currentTopMargin;
        }
        if (currentTopMargin > 0) {
            int diff = Math.abs(currentTopMargin - params.topMargin);
            if (diff <= 5) {
                return currentTopMargin;
            }
        }
        // A nonzero params margin wins and refreshes the cache.
        if (params.topMargin != 0) {
            currentTopMargin = params.topMargin;
            return currentTopMargin;
        }
        // Reached only with a zero params margin; during an animation the cache is returned
        // instead of a window measurement.
        if (positionAnimator != null && positionAnimator.isRunning()) {
            return currentTopMargin;
        }
        // 否则计算实际位置
        int[] subtitleLocation = new int[2];
        getLocationInWindow(subtitleLocation);
        int[] parentLocation = new int[2];
        parent.getLocationInWindow(parentLocation);
        // Offset between this view's and the parent's window y; a negative offset is ignored and
        // the cache kept.
        int actualTopMargin = subtitleLocation[1] - parentLocation[1];
        if (actualTopMargin >= 0) {
            currentTopMargin = actualTopMargin;
            return actualTopMargin;
        }
        return currentTopMargin;
    }

    /**
     * beginDragging and stopDrag cast this listener to DragStateListener before calling it.
     */
    public void setOnSubtitleUpdatePauseListener(SubtitleUpdatePauseListener listener) {
        this.subtitleUpdatePauseListener = listener;
    }

    /**
     * Keeps the subtitle inside the parent when its text height changes: with parentHeight 1000,
     * 2dp as 4px, margin 900 and new height 120, the bottom 1020 passes 996 by 24, so the margin
     * becomes 876. The new margin is applied with updateBase=false, so the saved position stays as
     * it was.
     */
    public final void onTextHeightChanged(int newHeight, int parentHeight) {
        // With no saved position the view is simply placed at the bottom, which also stores the
        // margin and height.
        if (savedTopMargin < 0) {
            moveToBottom();
            return;
        }
        if (lastTextHeight == newHeight) {
            return;
        }
        // A saved margin more than 10px away from the bottom placement is treated as one the user
        // dragged.
        boolean isUserDragged = Math.abs(savedTopMargin - baseTopMargin) > 10;
        int currentTopMargin = getEffectiveTopMargin();
        int viewBottom = currentTopMargin + newHeight;
        int maxBottom = parentHeight - DimenUtils.dpToPx(2);
        // Fits inside the parent: only the height is recorded.
        if (viewBottom <= maxBottom) {
            lastTextHeight = newHeight;
            return;
        }
        int overflow = viewBottom - maxBottom;
        // Clamped at 0, so text taller than the parent stays pinned to the top.
        int newTopMargin = Math.max(0, currentTopMargin - overflow);
        if (newTopMargin != currentTopMargin) {
            applyTopMargin(newTopMargin, false);
            String message = "Adjusted position for height change: ";
            LOG.debug(message + newTopMargin + " (overflow=" + overflow + ", textHeight=" + newHeight + ", lastHeight=" + lastTextHeight + ", userDragged=" + isUserDragged + ")");
            // Overlay avoidance is re-run only for positions the user did not drag, so a dragged
            // position is only moved for overflow.
            if (uiVisible && !isUserDragged) {
                avoidOverlayUi();
            }
        }
        // Recorded even when the margin did not change, so the same height does not trigger
        // another check.
        lastTextHeight = newHeight;
    }

    /**
     * Showing the UI posts a reposition task unless dragging; hiding it restores the saved
     * position and then runs any deferred drag start.
     */
    public void setUIVisible(boolean visible) {
        if (uiVisible != visible) {
            uiVisible = visible;
            if (visible) {
                if (!dragging) {

                    post(new ia_2(this, 3));
                }
            } else {
                if (!dragging) {
                    if (dragging) {
                        LOG.debug("Restore position skipped: dragging");
                    } else {
                        // Leaving the overlay position, so the auto-adjust flag no longer applies.
                        autoAdjusted = false;
                        ViewGroup parent = (ViewGroup) getParent();
                        if (parent != null) {
                            int savedMarginToRestore;

                            int savedTopMargin = this.savedTopMargin;
                            boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                            // The orientation-specific position is tried first, and savedTopMargin
                            // is the fallback.
                            if (isPortrait) {
                                savedMarginToRestore = portraitSavedTopMargin;
                            } else {
                                savedMarginToRestore = landscapeSavedTopMargin;
                            }
                            if (savedMarginToRestore < 0) {
                                int fallbackMargin = savedTopMargin;
                                if (fallbackMargin >= 0) {
                                    savedMarginToRestore = fallbackMargin;
                                    LOG.debug("Restore position: no orientation-specific position, using mSavedTopMargin: " + savedMarginToRestore + " (isPortrait=" + isPortrait + ")");
                                } else {
                                    LOG.debug("Restore position: no saved position, initializing to bottom (isPortrait=" + isPortrait + ")");
                                    // No position at all: bottom placement, then the deferred drag
                                    // start, then return so the block at the end of this method
                                    // does not run.
                                    ensureBottomPosition();

                                    if (pendingRunnable != null) {
                                        com.vungle.ads.internal.d_2 tempRunnable = pendingRunnable;
                                        pendingRunnable = null;
                                        tempRunnable.run();
                                    }
                                    return;
                                }
                            }
                            // Before the first layout the height is 0, so an unconstrained measure
                            // supplies it.
                            int actualHeight = getHeight();
                            if (actualHeight == 0) {
                                measure(0, 0);
                                actualHeight = getMeasuredHeight();
                            }
                            int parentHeight = parent.getHeight();
                            // Largest margin that keeps the bottom 2dp inside the parent: parent
                            // 1000, height 100 and 2dp as 4px give 896.
                            int maxTopMargin = Math.max(0, parentHeight - actualHeight - DimenUtils.dpToPx(2));
                            int halfParentHeight = parentHeight / 2;
                            // A saved margin in the upper half of the parent is not restored;
                            // ensureBottomPosition is called instead, which acts only while
                            // savedTopMargin is negative.
                            if (savedMarginToRestore < halfParentHeight) {
                                LOG.debug("Restore position: saved position looks like top position (" + savedMarginToRestore + " < " + halfParentHeight + "), resetting to bottom (isPortrait=" + isPortrait + ")");
                                ensureBottomPosition();
                            } else {
                                // A saved 950 is clamped to 896 in the example above and animated
                                // there, while the stored value stays 950.
                                int finalMargin = Math.min(savedMarginToRestore, maxTopMargin);
                                int currentTopMargin = getEffectiveTopMargin();
                                if (currentTopMargin != finalMargin) {
                                    animateTopMargin(finalMargin);
                                    if (finalMargin < savedMarginToRestore) {
                                        LOG.debug("Restore position adjusted to prevent overflow: saved=" + savedMarginToRestore + ", actual=" + finalMargin + ", subtitleHeight=" + actualHeight + ", isPortrait=" + isPortrait);
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs after the restore has been started, so a drag begun while the UI was
                // visible starts from the restored position.
                if (pendingRunnable != null) {
                    com.vungle.ads.internal.d_2 tempRunnable = pendingRunnable;
                    pendingRunnable = null;
                    tempRunnable.run();
                }
            }
        }
    }

    /**
     * Returns the view's vertical offset from this view's parent in window coordinates, 0 for a
     * null view, and its raw window y when this view has no parent.
     */
    public final int getRelativeTop(ViewGroup view) {
        if (view == null) {
            return 0;
        }
        int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            int[] parentLocation = new int[2];
            parent.getLocationInWindow(parentLocation);
            return viewLocation[1] - parentLocation[1];
        }
        return viewLocation[1];
    }

    /**
     * Moves the subtitle for visible player UI without saving the result, in three passes: up
     * above the topmost bottom bar (minus the A-B loop height in portrait) with an 8dp gap, capped
     * at a third of the parent height and floored at 8dp; down below the title bar with a 24dp
     * gap; and up again so the bottom stays 2dp inside the parent.
     */
    public final void avoidOverlayUi() {
        if (!uiVisible) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        if (parent == null || params == null) {
            return;
        }
        int currentTop = getEffectiveTopMargin();
        int subtitleHeight = getHeight();
        if (subtitleHeight == 0) {
            measure(0, 0);
            subtitleHeight = getMeasuredHeight();
        }
        int subtitleBottom = currentTop + subtitleHeight;
        int parentHeight = parent.getHeight();
        int minBottomPadding = DimenUtils.dpToPx(8);
        int safeBottomPadding = DimenUtils.dpToPx(24);
        boolean needAdjust = false;
        int newTopMargin = currentTop;
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        boolean isBottomBarVisible = bottomBarView != null && bottomBarView.getVisibility() == VISIBLE;
        int bottomBarTop = isBottomBarVisible ? getRelativeTop(bottomBarView) : 0;
        boolean isActionBarVisible = actionBarView != null && actionBarView.getVisibility() == VISIBLE;
        int actionBarTop = isActionBarVisible ? getRelativeTop(actionBarView) : 0;
        int topUIPosition;
        // The higher of the two bars limits the subtitle. Example with 8dp as 24px: bottom bar at
        // 900, action bar at 850, portrait loop height 60, so the limit is 850-60-24=766, and a
        // subtitle spanning 700..800 overlaps by 34 and moves to 666.
        if (isBottomBarVisible) {
            topUIPosition = bottomBarTop;
            if (isActionBarVisible && actionBarTop < topUIPosition) {
                topUIPosition = actionBarTop;
            }
            if (isPortrait && abLoopViewHeight > 0) {
                topUIPosition -= abLoopViewHeight;
            }
            int availableSpaceBeforeBottomUI = topUIPosition - minBottomPadding;
            if (subtitleBottom > availableSpaceBeforeBottomUI) {
                int overlap = subtitleBottom - availableSpaceBeforeBottomUI;
                // The upward move is capped at a third of the parent, so a very large overlap can
                // leave the subtitle partly covered.
                int maxAdjustment = parentHeight / 3;
                int adjustment = Math.min(overlap, maxAdjustment);
                newTopMargin = currentTop - adjustment;
                newTopMargin = Math.max(newTopMargin, DimenUtils.dpToPx(8));
                needAdjust = true;
                LOG.debug("Subtitle is covered by BottomUI (BottomBar+ActionBar" + (isPortrait && abLoopViewHeight > 0 ? "+ABLoopView" : "") + "), moving up by " + adjustment + ", newTopMargin: " + newTopMargin);
            }
        } else if (isActionBarVisible) {
            topUIPosition = actionBarTop;
            if (isPortrait && abLoopViewHeight > 0) {
                topUIPosition -= abLoopViewHeight;
            }
            int availableSpaceBeforeActionBar = topUIPosition - minBottomPadding;
            if (subtitleBottom > availableSpaceBeforeActionBar) {
                int overlap = subtitleBottom - availableSpaceBeforeActionBar;
                int maxAdjustment = parentHeight / 3;
                int adjustment = Math.min(overlap, maxAdjustment);
                newTopMargin = currentTop - adjustment;
                newTopMargin = Math.max(newTopMargin, DimenUtils.dpToPx(8));
                needAdjust = true;
                LOG.debug("Subtitle is covered by ActionBar" + (isPortrait && abLoopViewHeight > 0 ? "+ABLoopView" : "") + ", moving up by " + adjustment + ", newTopMargin: " + newTopMargin);
            }
        }
        // Checked after the bottom pass, so a downward push can override the upward move;
        // titleBarHeight keeps its previous value when the measured height is 0.
        if (titleBar != null && titleBar.getVisibility() == VISIBLE) {
            int actualTitleBarHeight = titleBar.getHeight();
            if (actualTitleBarHeight == 0) {
                titleBar.measure(0, 0);
                actualTitleBarHeight = titleBar.getMeasuredHeight();
            }
            if (actualTitleBarHeight > 0) {
                titleBarHeight = actualTitleBarHeight;
            }
            int titleBarTop = getRelativeTop(titleBar);
            int titleBarBottom = titleBarTop + titleBarHeight;

            int requiredSpacing = safeBottomPadding;
            int minTopWithSpacing = titleBarBottom + requiredSpacing;
            // Example with 24dp as 72px: title bar bottom 150 gives a minimum of 222, so a margin
            // of 200 becomes 222.
            if (newTopMargin < minTopWithSpacing) {

                int adjustment = minTopWithSpacing - newTopMargin;
                int adjustedCurrentTop = newTopMargin;
                newTopMargin = newTopMargin + adjustment;
                needAdjust = true;
                LOG.debug("Subtitle is covered by TitleBar, moving down by " + adjustment + ", newTopMargin: " + newTopMargin + ", titleBarTop: " + titleBarTop + ", titleBarBottom: " + titleBarBottom + ", titleBarHeight: " + titleBarHeight + ", adjustedCurrentTop: " + adjustedCurrentTop);
            }
        }
        int newBottom = newTopMargin + subtitleHeight;
        int maxBottomPadding = DimenUtils.dpToPx(2);
        int safeBottom = parentHeight - maxBottomPadding;
        // This pass runs last, so keeping the bottom inside the parent wins over the title bar
        // gap.
        if (newBottom > safeBottom) {

            int excess = newBottom - safeBottom;
            newTopMargin = newTopMargin - excess;
            needAdjust = true;
            LOG.debug("Subtitle bottom overflow screen, moving up by " + excess + ", newTopMargin: " + newTopMargin + ", viewBottom: " + newBottom + ", maxBottom: " + safeBottom);
        }
        // The margin is animated and cached, but savedTopMargin is left alone, and autoAdjusted
        // records that the position is temporary.
        if (needAdjust) {

            animateTopMargin(newTopMargin);
            currentTopMargin = newTopMargin;
            autoAdjusted = true;
            CallbackDispatcher.logMessage("Adjusted position for UI: ", newTopMargin, " (not saved)", LOG);
        } else {

            currentTopMargin = newTopMargin;
            autoAdjusted = false;
        }
    }

    /**
     * prepareDragStart casts this listener to FragmentCallbacks2 at runtime.
     */
    public void setOnUIHideRequestListener(UIHideRequestListener listener) {
        this.uiHideRequestListener = listener;
    }

    /**
     * Does nothing once a position is saved. If the parent is missing or not laid out yet (height
     * 0), it retries in a posted task; otherwise it places the view at the bottom and, when the UI
     * shows, moves it clear of the bars.
     */
    public final void ensureBottomPosition() {
        if (savedTopMargin >= 0) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            post(new qa_2(this, 2));
            return;
        }
        int parentHeight = parent.getHeight();
        if (parentHeight == 0) {
            post(new qa_2(this, 2));
            return;
        }
        if (savedTopMargin < 0) {
            moveToBottom();
            if (uiVisible) {
                avoidOverlayUi();
            }
        }
    }

    /**
     * Puts the bottom edge on the parent's bottom: parent 1000 and height 80 give a margin of 920.
     * If the height is still 0 after measuring, 16dp is used instead. updateBase=true stores the
     * result as both base and saved position. Without a parent or with a zero parent height
     * nothing changes.
     */
    public final void moveToBottom() {
        ViewGroup parent = (ViewGroup) getParent();
        int finalMargin = -1;
        if (parent != null) {
            int parentHeight = parent.getHeight();
            if (parentHeight != 0) {
                int actualHeight = getHeight();
                if (actualHeight == 0) {
                    measure(0, 0);
                    actualHeight = getMeasuredHeight();
                }
                if (actualHeight == 0) {
                    actualHeight = DimenUtils.dpToPx(16);
                    LOG.debug("Text height is 0, using default min height " + 16.0F + "dp for position calculation");
                }
                finalMargin = Math.max(0, parentHeight - actualHeight);
            }
        }
        if (finalMargin >= 0) {
            applyTopMargin(finalMargin, true);
            int newHeight = getHeight();
            if (newHeight == 0) {
                measure(0, 0);
                newHeight = getMeasuredHeight();
            }
            // Recording the height here keeps the next onTextHeightChanged with the same height
            // from adjusting again.
            lastTextHeight = newHeight;
            CallbackDispatcher.logMessage("Set position to bottom: ", finalMargin, " (updateSaved=true)", LOG);
        }
    }

    /**
     * Returns false when the parent or the measured height is not ready, and setSubtitleText then
     * posts a retry; true means the view was placed or checked.
     */
    public final boolean layoutAtPosition() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null || parent.getHeight() == 0) {
            return false;
        }
        int parentHeight = parent.getHeight();
        if (savedTopMargin < 0) {
            moveToBottom();
            return true;
        }
        requestLayout();
        int parentWidth = parent.getWidth();
        if (parentWidth > 0) {
            // Measures at the parent's exact width so wrapped text reports its real multi-line
            // height.
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            measure(widthMeasureSpec, heightMeasureSpec);
        } else {
            measure(0, 0);
        }
        int newHeight = getMeasuredHeight();
        if (newHeight == 0) {
            return false;
        }

        onTextHeightChanged(newHeight, parentHeight);
        return true;
    }

    /**
     * Negative margins are ignored. With updateBase the margin also becomes the base and saved
     * position, and the auto-adjust flag is cleared.
     */
    public final void applyTopMargin(int topMargin, boolean updateBase) {
        if (topMargin < 0) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        if (params != null) {
            params.topMargin = topMargin;

            currentTopMargin = topMargin;
            setLayoutParams(params);
            if (updateBase) {
                baseTopMargin = topMargin;

                savedTopMargin = topMargin;
                autoAdjusted = false;
            }
        }
    }

    /**
     * Animates from the params margin to the target over 300ms with linear timing, cancelling any
     * running animation first; a target equal to the current params margin does nothing.
     */
    public final void animateTopMargin(int targetTopMargin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        if (params == null) {
            return;
        }
        int currentTopMargin = params.topMargin;
        if (currentTopMargin == targetTopMargin) {
            return;
        }
        if (positionAnimator != null && positionAnimator.isRunning()) {
            positionAnimator.cancel();
        }
        positionAnimator = ValueAnimator.ofInt(currentTopMargin, targetTopMargin);
        positionAnimator.setDuration(300);
        positionAnimator.setInterpolator(new LinearInterpolator());
        positionAnimator.addUpdateListener(new SubtitleMarginAnimatorListener(this, params));
        positionAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationRepeat(@NonNull Animator animation) {
            }

            @Override
            public final void onAnimationStart(@NonNull Animator animation) {
            }

            @Override
            public final void onAnimationCancel(@NonNull Animator animation) {
                // Only the reference is cleared; the end callback writes the final margin.
                positionAnimator = null;
            }

            @Override
            public final void onAnimationEnd(@NonNull Animator animation) {
                // Writes the exact target at the end and syncs the cache, so rounding in per-frame
                // updates cannot leave the view off target.
                params.topMargin = targetTopMargin;
                SubtitleTextView.this.currentTopMargin = targetTopMargin;

                setLayoutParams(params);
                positionAnimator = null;
            }
        });
        positionAnimator.start();
    }

    /**
     * Told when a drag starts and ends; the calls in this class cast it to DragStateListener.
     */
    public interface SubtitleUpdatePauseListener {
        void onDraggingChanged(boolean isDragging);
    }

    public SubtitleUpdatePauseListener subtitleUpdatePauseListener;

    /**
     * Declares no methods; its only use is the cast in prepareDragStart.
     */
    public interface UIHideRequestListener {
    }

    public UIHideRequestListener uiHideRequestListener;


    /**
     * Empty or null text hides the whole view and resets lastTextHeight, so the next text is
     * placed from scratch.
     */
    public final void setSubtitleText(@Nullable String text) {
        if (TextUtils.isEmpty(text)) {

            firstLineView.setText("");
            secondLineView.setText("");
            secondLineView.setVisibility(GONE);
            setVisibility(GONE);
            lastTextHeight = 0;
        } else {

            // CRLF and lone CR become LF before the split.
            String processedText = text.replace("\r\n", "\n").replace("\r", "\n");

            String normalizedText = processedText.replace("\r\n", "\n").replace("\r", "\n");

            boolean isBilingual = false;
            if (normalizedText.contains("\n")) {
                // Splits at the first newline only, so any further lines stay together in the
                // second half.
                String[] parts = normalizedText.split("\n", 2);

                if (parts.length >= 2) {
                    String part1 = parts[0].trim();
                    String part2 = parts[1].trim();

                    if (!part1.isEmpty() && !part2.isEmpty()) {
                        String lang1 = detectLanguage(part1);
                        String lang2 = detectLanguage(part2);

                        // Two lines are shown only when the halves fall into different scripts:
                        // "你好\nHello" gives chinese and latin, while "Hello\nWorld" stays in one
                        // view with its newline.
                        if (!lang1.equals(lang2)) {
                            isBilingual = true;
                        }
                    }
                }
            }

            if (isBilingual) {

                String[] parts = normalizedText.split("\n", 2);
                if (parts.length >= 2) {
                    String firstLine = parts[0].trim();

                    firstLineView.setText(firstLine);

                    String secondLine = parts[1].trim();

                    secondLineView.setText(secondLine);

                    secondLineView.setVisibility(VISIBLE);
                    LOG.debug("Bilingual subtitle detected, using two TextViews");
                } else {

                    firstLineView.setText(normalizedText);

                    secondLineView.setVisibility(GONE);
                }
            } else {

                firstLineView.setText(normalizedText);

                secondLineView.setVisibility(GONE);
            }
            VideoPlayerController playerController = AppConfigProvider.getInstance().controller;
            boolean inBackground = playerController != null && playerController.inBackground;
            // While the player is in the background the text is stored but the view stays hidden
            // and no layout is attempted.
            if (inBackground) {
                setVisibility(GONE);
                return;
            } else {
                if (getVisibility() != VISIBLE) {
                    setVisibility(VISIBLE);
                }
                // The flag stays set after a failed attempt while a retry is posted; it is cleared
                // here only when the layout succeeds.
                if (!layoutPending) {
                    layoutPending = true;
                    if (!layoutAtPosition()) {
                        post(new com.ironsource.lifecycle.c_2(this, 2));
                    } else {
                        layoutPending = false;
                    }
                }
            }
        }
    }

    /**
     * Returns the first script found in a fixed order, so mixed text such as "Hello 世界" is chinese
     * and kanji-only Japanese is also chinese. Latin means ASCII letters only, and text with none
     * of these ranges, such as digits, is unknown.
     */
    public static String detectLanguage(@NonNull String text) {

        boolean hasChinese = text.matches(".*[\\u4E00-\\u9FFF].*");

        boolean hasJapanese = text.matches(".*[\\u3040-\\u30FF\\u31F0-\\u31FF].*");

        boolean hasKorean = text.matches(".*[\\uAC00-\\uD7AF].*");

        boolean hasLatin = text.matches(".*[a-zA-Z].*");

        boolean hasArabic = text.matches(".*[\\u0600-\\u06FF].*");

        boolean hasHindi = text.matches(".*[\\u0900-\\u097F].*");

        boolean hasThai = text.matches(".*[\\u0E00-\\u0E7F].*");

        boolean hasVietnamese = text.matches(".*[\\u1E00-\\u1EFF].*");


        if (hasChinese) {
            return "chinese";
        } else if (hasJapanese) {
            return "japanese";
        } else if (hasKorean) {
            return "korean";
        } else if (hasArabic) {
            return "arabic";
        } else if (hasHindi) {
            return "hindi";
        } else if (hasThai) {
            return "thai";
        } else if (hasVietnamese) {
            return "vietnamese";
        } else if (hasLatin) {
            return "latin";
        } else {
            return "unknown";
        }
    }

    /**
     * Marks the drag and refreshes the cached margin, whose result is discarded. With no saved
     * position, an auto-adjusted view is first placed at the bottom and a follow-up is posted, and
     * a negative cache is handled the same way; otherwise the current margin becomes the saved one
     * before the drag is prepared.
     */
    public static void startDrag(SubtitleTextView subtitleTextView) {
        subtitleTextView.dragging = true;

        subtitleTextView.getEffectiveTopMargin();
        if (subtitleTextView.savedTopMargin < 0) {
            if (subtitleTextView.autoAdjusted) {
                LOG.debug("Start drag while in auto-adjusted position, init to bottom first");
                subtitleTextView.ensureBottomPosition();

                subtitleTextView.post(new na_2(subtitleTextView, 5));
                return;
            }
            int realPosition = subtitleTextView.currentTopMargin;
            if (realPosition < 0) {

                subtitleTextView.ensureBottomPosition();
                subtitleTextView.post(new oa_2(subtitleTextView, 4));
                return;
            }

            subtitleTextView.savedTopMargin = realPosition;
        }
        subtitleTextView.prepareDragStart();
    }

    /**
     * Has no effect unless a drag is running. A drag shorter than 20dp (with 20dp as 60px, a 40px
     * move) animates back to the start and saves nothing. Otherwise the bottom is kept 2dp inside
     * the parent and the margin is saved for the current orientation and as savedTopMargin.
     */
    public static void stopDrag(SubtitleTextView subtitleTextView) {
        if (subtitleTextView.dragging) {
            subtitleTextView.dragging = false;
            subtitleTextView.setBackgroundColor(android.graphics.Color.TRANSPARENT);

            int actualDragDistance = Math.abs(subtitleTextView.currentTopMargin - subtitleTextView.dragStartTopMargin);
            float minDragDistance = DimenUtils.dpToPx(20);
            if (actualDragDistance < minDragDistance) {
                LOG.debug("Drag distance (" + actualDragDistance + "px) is less than minimum (" + minDragDistance + "px), snapping back to original position");
                subtitleTextView.animateTopMargin(subtitleTextView.dragStartTopMargin);
                subtitleTextView.autoAdjusted = false;
                if (subtitleTextView.subtitleUpdatePauseListener != null) {
                    ((DragStateListener) subtitleTextView.subtitleUpdatePauseListener).onDraggingChanged(false);
                    return;
                }
                return;
            }
            int subtitleHeight = subtitleTextView.getHeight();
            if (subtitleHeight == 0) {
                subtitleTextView.measure(0, 0);
                subtitleHeight = subtitleTextView.getMeasuredHeight();
            }
            ViewGroup parent = (ViewGroup) subtitleTextView.getParent();
            if (parent != null && subtitleHeight > 0) {
                int parentHeight = parent.getHeight();
                int maxBottomPadding = DimenUtils.dpToPx(2);
                int safeBottom = parentHeight - maxBottomPadding;
                int subtitleBottom = subtitleTextView.currentTopMargin + subtitleHeight;
                if (subtitleBottom > safeBottom) {
                    int overflow = subtitleBottom - safeBottom;
                    // Example with 2dp as 4px: parent 1000, height 100 and margin 920 give a
                    // bottom of 1020, an overflow of 24 and a margin of 896.
                    int correctedTopMargin = Math.max(0, subtitleTextView.currentTopMargin - overflow);
                    if (correctedTopMargin != subtitleTextView.currentTopMargin) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subtitleTextView.getLayoutParams();
                        if (params != null) {
                            params.topMargin = correctedTopMargin;
                            subtitleTextView.currentTopMargin = correctedTopMargin;
                            subtitleTextView.setLayoutParams(params);
                        }
                    }
                }
            }
            if (subtitleTextView.autoAdjusted) {

                subtitleTextView.autoAdjusted = false;
                LOG.debug("Stop dragging: cleared auto-adjusted flag, will save user dragged position");
            }
            boolean isPortrait = subtitleTextView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            if (isPortrait) {

                subtitleTextView.portraitSavedTopMargin = subtitleTextView.currentTopMargin;
                subtitleTextView.savedTopMargin = subtitleTextView.portraitSavedTopMargin;
            } else {

                subtitleTextView.landscapeSavedTopMargin = subtitleTextView.currentTopMargin;
                subtitleTextView.savedTopMargin = subtitleTextView.landscapeSavedTopMargin;
            }
            if (subtitleTextView.subtitleUpdatePauseListener != null) {
                ((DragStateListener) subtitleTextView.subtitleUpdatePauseListener).onDraggingChanged(false);
            }
            LOG.debug("Stop dragging subtitle, saved position: " + subtitleTextView.savedTopMargin + " (dragDistance=" + actualDragDistance + "px), isPortrait=" + isPortrait);
        }
    }

    /**
     * Without a parent it retries in a posted task. For the orientation the configuration reports,
     * an empty slot takes savedTopMargin only when that value is more than 10px from the base, so
     * an untouched bottom position is not copied. A follow-up task is posted at the end.
     */
    public final void handleOrientationChange() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            post(new ServiceTask(this, 5));
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (portraitSavedTopMargin < 0 && savedTopMargin >= 0) {

                int marginDiff = Math.abs(savedTopMargin - baseTopMargin);
                if (marginDiff > 10) {
                    portraitSavedTopMargin = savedTopMargin;
                    LOG.debug("Orientation changing, saved portrait position from mSavedTopMargin: " + savedTopMargin);
                } else {
                    LOG.debug("Orientation changing, skipped saving portrait position (not user dragged): " + savedTopMargin);
                }
            } else if (portraitSavedTopMargin >= 0) {
                LOG.debug("Orientation changing, portrait position already saved: " + portraitSavedTopMargin);
            }
        } else {

            if (landscapeSavedTopMargin < 0 && savedTopMargin >= 0) {

                int marginDiff = Math.abs(savedTopMargin - baseTopMargin);
                if (marginDiff > 10) {
                    landscapeSavedTopMargin = savedTopMargin;
                    LOG.debug("Orientation changing, saved landscape position from mSavedTopMargin: " + savedTopMargin);
                } else {
                    LOG.debug("Orientation changing, skipped saving landscape position (not user dragged): " + savedTopMargin);
                }
            } else if (landscapeSavedTopMargin >= 0) {
                LOG.debug("Orientation changing, landscape position already saved: " + landscapeSavedTopMargin);
            }
        }
        post(new p0_2(this, 3));
    }

}
