/*
 * Moves the floating window by rewriting its WindowManager.LayoutParams. onInterceptTouchEvent
 * records the down point and takes over once the finger passes the touch slop, onTouchEvent moves
 * the window, and on release settleAfterDrag either docks it or keeps and reports the position.
 * Docking and undocking each run as ValueAnimator phases whose per-frame work is handed to the
 * app.player.ui animator classes. dockEdge is the shared state: refreshViews, applyDockLayout,
 * updateEdgeState and savePosition all read it, so it must be set before they run.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.log.Logger2;
import app.player.ui.FloatingEndAnimationListener;
import app.player.ui.FloatingFadeAnimator;
import app.player.ui.FloatingGravityAnimator;
import app.player.ui.FloatingLayoutEntryAnimator;
import app.player.ui.FloatingSlideAnimator;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Root of the floating in-app audio window, added to the activity's window manager. It can be
 * dragged; let go near a side it docks there as a small handle (dockEdge 1 left, 2 right), and a
 * tap on the handle brings the expanded window back. Each settled position is reported to the
 * state listener.
 */
public class BackgroundAudioInAppFloatingRootLayout extends FrameLayout {
    public static final Logger2 LOG = new Logger2("BackgroundAudioInAppFloatingRootLayout");
    /** The animators' mode: the window is moved through its layout params. */
    public static int ANIMATION_MODE = 1;
    public static final int DOCK_NONE = 0;
    public static final int DOCK_LEFT = 1;
    public static final int DOCK_RIGHT = 2;
    /**
     * Each phase lasts this long, so docking, which is a fade followed by a slide, takes 360 ms.
     */
    public static final long ANIMATION_DURATION_MS = 180L;

    /** Told where the window settled, so it can be put back there next time. */
    public interface OnFloatingLayoutStateChangeListener {
        void onFloatingLayoutStateChanged(int gravity, int x, int y, int dockEdge);
    }

    /**
     * While this is null, drags are ignored and touches go to the default FrameLayout handling.
     */
    public WindowManager windowManager;
    public View expandedContent;
    public View dockedContainer;
    public ImageView dockArrowImage;
    /** The expanded window (faded while it slides) and the handle shown when docked. */
    public View contentView;
    public View handleView;
    public View expandedView;
    public View collapsedView;
    public int dockEdge = DOCK_NONE;
    /**
     * Gap from the screen side at which the expanded window comes back after undocking.
     */
    public int defaultExpandedEdgeMarginPx;
    public OnFloatingLayoutStateChangeListener stateChangeListener;

    public final int touchSlop;
    public float downRawX;
    public float downRawY;
    /**
     * Window position at the down event, already converted to a left-based x, so each move sets an
     * absolute offset from it.
     */
    public int downX;
    public int downY;
    public boolean dragging;

    public BackgroundAudioInAppFloatingRootLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any of these may be missing from the inflated layout; each place that uses them checks
        // for null.
        expandedContent = findViewById(R.id.ll_background_audio_floating_content);
        dockedContainer = findViewById(R.id.fl_background_audio_floating_docked);
        dockArrowImage = findViewById(R.id.iv_background_audio_floating_dock_arrow);
        // The four aliases name the same two views: contentView and expandedView are the expanded
        // content, and handleView and collapsedView are the docked container.
        contentView = expandedContent;
        expandedView = expandedContent;
        handleView = dockedContainer;
        collapsedView = dockedContainer;
        if (dockedContainer != null) {
            dockedContainer.setOnClickListener(new app.cast.ActionClickListener(this, 2));
        }
    }

    public void setWindowManagerForDrag(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    public void setDefaultExpandedEdgeMarginPx(int marginPx) {
        defaultExpandedEdgeMarginPx = marginPx;
    }

    public void setOnFloatingLayoutStateChangeListener(OnFloatingLayoutStateChangeListener listener) {
        stateChangeListener = listener;
    }

    @Nullable
    public final WindowManager.LayoutParams windowParams() {
        // Null until the layout is added to a window with window params; every touch and
        // positioning path gives up on null.
        return getLayoutParams() instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) getLayoutParams() : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        WindowManager.LayoutParams params = windowParams();
        if (windowManager == null || params == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // The position is made left-based before it is recorded, so positive finger deltas
                // move the window right however it was placed.
                adjustLayoutParams(params);
                downX = params.x;
                downY = params.y;
                dragging = false;
                // A down is never intercepted, so taps still reach the children's buttons.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Movement past the slop on either axis starts a drag, and the rest of the gesture
                // then comes to onTouchEvent. With a slop of 8, a 10 px move sideways is enough.
                if (Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop) {
                    dragging = true;
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WindowManager.LayoutParams params = windowParams();
        if (windowManager == null || params == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming a down that no child took makes the following moves arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // Offsets count from the down point rather than adding up per move, so rounding
                // errors do not build up: downX 100 and a 35.6 px move give x 136.
                params.x = downX + Math.round(event.getRawX() - downRawX);
                params.y = downY + Math.round(event.getRawY() - downRawY);
                constrainPosition(params);
                windowManager.updateViewLayout(this, params);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release without movement neither settles the window nor reports its position.
                if (dragging) {
                    dragging = false;
                    settleAfterDrag(params);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Let go past a side, the window docks there; otherwise it stays where it was dropped. */
    public final void settleAfterDrag(WindowManager.LayoutParams params) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int right = params.x + getWidth();
        // Only an undocked window docks, and only when it is clamped against a side: on a 1080 px
        // screen, a 300 px window at x 780 has its right edge at 1080 and docks right.
        if (dockEdge == DOCK_NONE && params.x <= 0) {
            dock(params, DOCK_LEFT);
        } else if (dockEdge == DOCK_NONE && right >= screenWidth) {
            dock(params, DOCK_RIGHT);
        } else {
            // A docked handle that is dragged is only clamped, shown and reported again.
            refreshViews();
            updatePosition(params, true);
            savePosition(params);
        }
    }

    /** Fades the expanded window out while it slides to the side, then shows the handle there. */
    public final void dock(WindowManager.LayoutParams params, int edge) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int startX = params.x;
        // The end x keeps the whole window on screen at the chosen side.
        int endX = edge == DOCK_RIGHT ? screenWidth - getWidth() : 0;
        ValueAnimator fade = ValueAnimator.ofFloat(0.0f, 1.0f);
        fade.setDuration(ANIMATION_DURATION_MS);
        fade.addUpdateListener(new FloatingFadeAnimator(this, params, startX, endX));
        fade.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (dockArrowImage != null && dockedContainer != null) {
                    dockedContainer.setBackgroundResource(edge == DOCK_RIGHT
                            ? R.drawable.th_background_audio_in_app_floating_dock_bg_right
                            : R.drawable.th_background_audio_in_app_floating_dock_bg_left);
                    dockArrowImage.setImageResource(edge == DOCK_RIGHT
                            ? R.drawable.ic_vector_background_audio_in_app_floating_dock_arrow_left
                            : R.drawable.ic_vector_background_audio_in_app_floating_dock_arrow_right);
                }
                // Order matters here: prepareDocking sets the handle's alpha to 1, and only after
                // that is the handle made visible at alpha 0. setDockEdge must also come before
                // applyDockLayout, which reads dockEdge for the handle's gravity.
                prepareDocking();
                if (expandedContent != null) {
                    expandedContent.setVisibility(GONE);
                }
                setDockEdge(edge);
                applyDockLayout();
                if (dockedContainer != null) {
                    dockedContainer.setVisibility(VISIBLE);
                    dockedContainer.setAlpha(0.0f);
                }
                ValueAnimator slide = ValueAnimator.ofFloat(0.0f, 1.0f);
                slide.setDuration(ANIMATION_DURATION_MS);
                // The slide phase gets the y the window has when the fade ends.
                slide.addUpdateListener(new FloatingSlideAnimator(BackgroundAudioInAppFloatingRootLayout.this, params, 0, 0, params.y));
                slide.addListener(new FloatingEndAnimationListener(BackgroundAudioInAppFloatingRootLayout.this, edge, params, 0, 0, params.y));
                slide.start();
            }
        });
        fade.start();
    }

    /** A tap on the docked handle: the handle fades and the expanded window comes back in. */
    public static void handleClick(BackgroundAudioInAppFloatingRootLayout layout) {
        WindowManager.LayoutParams params = layout.windowParams();
        // Does nothing unless the window is docked and attached with window params.
        if (layout.dockEdge == DOCK_NONE || params == null || layout.windowManager == null) {
            return;
        }
        int edge = layout.dockEdge;
        // A docked handle can be END-based with x 0; converting gives a left-based x, such as 1080
        // - 0 - 60 = 1020 for a 60 px handle.
        layout.adjustLayoutParams(params);
        int screenWidth = layout.getResources().getDisplayMetrics().widthPixels;
        ValueAnimator hide = ValueAnimator.ofFloat(0.0f, 1.0f);
        hide.setDuration(ANIMATION_DURATION_MS);
        hide.addUpdateListener(new FloatingGravityAnimator(layout, params, params.x, params.x, params.y));
        int expandedWidth = layout.expandedContent != null ? layout.expandedContent.getWidth() : 0;
        // Coming back from the right, the window stops a margin's width from the side: 1080 - 600
        // - 24 = 456, and a window wider than that lands at 0. From the left, x is the margin
        // itself.
        int targetX = edge == DOCK_RIGHT
                ? Math.max(0, screenWidth - expandedWidth - layout.defaultExpandedEdgeMarginPx)
                : layout.defaultExpandedEdgeMarginPx;
        // dockEdge is cleared before the animation starts, so a second tap during the animation
        // returns at the check above.
        layout.dockEdge = DOCK_NONE;
        hide.addListener(new FloatingLayoutEntryAnimator(layout, params, targetX, params.y, edge,
                screenWidth, layout.getResources().getDisplayMetrics().heightPixels,
                layout.defaultExpandedEdgeMarginPx, new DecelerateInterpolator()));
        hide.start();
    }

    /** Puts the window back inside the screen where it is now. */
    public static void updatePosition(BackgroundAudioInAppFloatingRootLayout layout) {
        WindowManager.LayoutParams params = layout.windowParams();
        // Runs only while attached: the window manager is set, params exist and there is a parent.
        if (params == null || layout.windowManager == null || layout.getParent() == null) {
            return;
        }
        layout.adjustLayoutParams(params);
        layout.constrainPosition(params);
        layout.windowManager.updateViewLayout(layout, params);
        layout.refreshViews();
        // This path reports DOCK_NONE as the edge, since the one-argument savePosition passes
        // docked as false.
        layout.savePosition(params);
    }

    /** Turns an end-gravity position into a start (left) one, so x counts from the left. */
    public void adjustLayoutParams(WindowManager.LayoutParams params) {
        // Only END gravity without START is converted, because then x counts from the right: 20
        // from the right on a 1080 px screen for a 300 px window becomes 760, and never less than
        // 0.
        if ((params.gravity & Gravity.END) == Gravity.END && (params.gravity & Gravity.START) != Gravity.START) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            params.x = Math.max(0, screenWidth - params.x - getWidth());
        }
        // Gravity is set to top-start in every case, so later values of x and y always count from
        // the top left.
        params.gravity = Gravity.TOP | Gravity.START;
    }

    public void constrainPosition(WindowManager.LayoutParams params) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The inner max keeps the upper bound at 0 or more, so a window wider than the screen is
        // pinned to 0 instead of going negative.
        params.x = Math.max(0, Math.min(params.x, Math.max(0, screenWidth - getWidth())));
        params.y = Math.max(0, Math.min(params.y, Math.max(0, screenHeight - getHeight())));
    }

    public void updatePosition(WindowManager.LayoutParams params, boolean update) {
        constrainPosition(params);
        // The params are always clamped; the window manager is told only when asked to update and
        // when attached.
        if (update && windowManager != null && getParent() != null) {
            windowManager.updateViewLayout(this, params);
        }
    }

    public void savePosition(WindowManager.LayoutParams params) {
        savePosition(params, false);
    }

    /** docked tells that the position is the docked handle's. */
    public void savePosition(WindowManager.LayoutParams params, boolean docked) {
        OnFloatingLayoutStateChangeListener listener = stateChangeListener;
        if (listener != null) {
            // The edge is reported only when docked is true; otherwise DOCK_NONE goes out with the
            // position.
            listener.onFloatingLayoutStateChanged(params.gravity, params.x, params.y, docked ? dockEdge : DOCK_NONE);
        }
    }

    /** Shows the expanded window or the handle after dockEdge, fully opaque. */
    public void updateViewState() {
        refreshViews();
    }

    public void refreshViews() {
        if (expandedContent != null) {
            // Both views are set from dockEdge alone and made fully opaque, which ends any fade
            // left over from an animation.
            expandedContent.setVisibility(dockEdge == DOCK_NONE ? VISIBLE : GONE);
            expandedContent.setAlpha(1.0f);
        }
        if (dockedContainer != null) {
            dockedContainer.setVisibility(dockEdge == DOCK_NONE ? GONE : VISIBLE);
            dockedContainer.setAlpha(1.0f);
        }
    }

    /** A docked handle sits flush with its side. */
    public void updateEdgeState(WindowManager.LayoutParams params) {
        if (dockEdge != DOCK_NONE) {
            // With END gravity, x counts from the right, so 0 puts the handle flush with whichever
            // side it docked to.
            params.x = 0;
            params.gravity = Gravity.TOP | (dockEdge == DOCK_RIGHT ? Gravity.END : Gravity.START);
            if (windowManager != null && getParent() != null) {
                windowManager.updateViewLayout(this, params);
            }
        }
    }

    public void prepareExpandedView() {
        if (expandedContent != null) {
            expandedContent.setAlpha(1.0f);
        }
    }

    public void prepareDocking() {
        // clearAnimation stops only a view Animation on this layout; the ValueAnimators are not
        // affected.
        clearAnimation();
        if (dockedContainer != null) {
            dockedContainer.setAlpha(1.0f);
        }
    }

    public void setDockEdge(int edge) {
        dockEdge = edge;
    }

    /** The handle's arrow points back into the screen from the docked side. */
    public void applyDockLayout() {
        if (dockedContainer != null && dockedContainer.getLayoutParams() instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) dockedContainer.getLayoutParams();
            // The handle keeps to the docked side of the root and is centred vertically.
            lp.gravity = Gravity.CENTER_VERTICAL | (dockEdge == DOCK_RIGHT ? Gravity.END : Gravity.START);
            dockedContainer.setLayoutParams(lp);
        }
        requestLayout();
    }
}
