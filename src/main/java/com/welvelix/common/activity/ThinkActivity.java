/*
 * The base activity builds its dialog tracker before the superclass onCreate and turns off
 * system-window fitting after it; each content change then pads the root view. Pause and resume
 * flip isUiSuspended, resume may recreate the screen, and actions queued while not resumed run in
 * queue order on the next resume. Several methods are aliases chained into one another, so
 * overriding whichever one a subclass uses changes what the others return.
 */
package com.welvelix.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import helper.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's activities: draws edge to edge and pads its root view by the system bars on
 * the sides its flags name (1 left, 2 top, 4 right, 8 bottom), and tracks the dialogs it shows.
 */
public class ThinkActivity extends AppCompatActivity {
    public static final int INSET_LEFT = 1;
    public static final int INSET_TOP = 2;
    public static final int INSET_RIGHT = 4;
    public static final int INSET_BOTTOM = 8;

    /**
     * Created in onCreate and null before then, so showing or dismissing a dialog earlier throws
     * NullPointerException.
     */
    public ProgressDialogHelper dialogTracker;
    /** True from onPause until the next onResume: the screen then shows no dialogs. */
    public boolean isUiSuspended;
    /** Set while paused when the screen must be recreated; onResume then recreates it. */
    public boolean recreatePending;
    /**
     * Actions waiting for the next onResume, kept in the order they were queued.
     */
    private final List<Runnable> pendingResumeActions = new ArrayList<>();

    /**
     * The view padded by the system bars. Subclasses name this getRootContentView or getRootView.
     */
    @Nullable
    public View V3() {
        ViewGroup content = findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        // With no child, the content frame itself is padded; otherwise its first child is.
        return content.getChildCount() == 0 ? content : content.getChildAt(0);
    }

    @Nullable
    public View getRootContentView() {
        return V3();
    }

    /**
     * getRootView calls getRootContentView, which calls V3, so overriding any of the three changes
     * the view that applyContentInsets pads.
     */
    @Nullable
    public View getRootView() {
        return getRootContentView();
    }

    /**
     * The sides padded by the system bars. Subclasses name this getContentInsetsFlags or
     * getThemeMode.
     */
    public int W3() {
        // All four flags together: 1|2|4|8 = 15, so by default every side is padded.
        return INSET_LEFT | INSET_TOP | INSET_RIGHT | INSET_BOTTOM;
    }

    public int getContentInsetsFlags() {
        return W3();
    }

    /**
     * applyContentInsets reads getThemeMode, which goes through getContentInsetsFlags to W3, so
     * overriding any link changes the padded sides.
     */
    public int getThemeMode() {
        return getContentInsetsFlags();
    }

    public void showDialog(DialogFragment dialogFragment, String tag) {
        dialogTracker.showDialog(dialogFragment, tag);
    }

    public void showDialogFragment(DialogFragment dialogFragment, String tag) {
        showDialog(dialogFragment, tag);
    }

    /**
     * Another alias of showDialog, with the same tracker and tag.
     */
    public void X3(DialogFragment dialogFragment, String tag) {
        showDialog(dialogFragment, tag);
    }

    public void dismissDialog(String tag) {
        dialogTracker.dismissDialog(tag);
    }

    public void dismissDialogFragment(String tag) {
        dismissDialog(tag);
    }

    /**
     * Runs the action now when the screen is resumed, else when it next resumes.
     */
    public void runWhenResumed(Runnable action) {
        // isAtLeast(RESUMED) holds only in the resumed state, so a created, started or paused
        // screen queues the action instead.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            action.run();
        } else {
            // A queued action waits for the next onResume; if the activity is destroyed first it
            // never runs.
            pendingResumeActions.add(action);
        }
    }

    public void runAfterResume(Runnable action) {
        runWhenResumed(action);
    }

    @Override
    public void onResume() {
        super.onResume();
        isUiSuspended = false;
        if (recreatePending) {
            // The flag is cleared before recreate, so a later onResume on this instance does not
            // recreate it again.
            recreatePending = false;
            recreate();
        }
        // The queue is copied and cleared before running, so an action queued during the loop goes
        // into the emptied list rather than the one being iterated, and no
        // ConcurrentModificationException arises. The actions still run here even when recreate
        // was just requested.
        List<Runnable> actions = new ArrayList<>(pendingResumeActions);
        pendingResumeActions.clear();
        for (Runnable action : actions) {
            action.run();
        }
    }

    @Override
    public void onPause() {
        // Set before super.onPause, so code run during the superclass pause already sees the
        // screen as suspended.
        isUiSuspended = true;
        super.onPause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The tracker exists before super.onCreate, so anything that call triggers can already
        // show dialogs.
        dialogTracker = new ProgressDialogHelper(getSupportFragmentManager(), this, this);
        super.onCreate(savedInstanceState);
        // Turning off fitting lets content draw under the system bars; applyContentInsets then
        // pads the root so it stays clear of them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // onContentChanged runs after each setContentView, so a new root view gets its own insets
        // listener.
        applyContentInsets();
    }

    private void applyContentInsets() {
        View root = getRootView();
        if (root == null) {
            return;
        }
        // The flags and the current padding are captured once, so each insets pass adds bar sizes
        // to the original padding: a top padding of 16 with a 24 px status bar gives 40 on every
        // pass, never 64.
        final int flags = getThemeMode();
        final int left = root.getPaddingLeft();
        final int top = root.getPaddingTop();
        final int right = root.getPaddingRight();
        final int bottom = root.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, windowInsets) -> {
            // Bars and display cutout are asked for together, giving the larger inset per side; a
            // notch taller than the status bar sets the top value.
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            view.setPadding(
                    left + ((flags & INSET_LEFT) != 0 ? bars.left : 0),
                    top + ((flags & INSET_TOP) != 0 ? bars.top : 0),
                    right + ((flags & INSET_RIGHT) != 0 ? bars.right : 0),
                    bottom + ((flags & INSET_BOTTOM) != 0 ? bars.bottom : 0));
            // The insets are returned unconsumed, so child views still receive them.
            return windowInsets;
        });
        // A fresh insets pass is requested so the listener runs even if insets were dispatched
        // before it was set.
        ViewCompat.requestApplyInsets(root);
    }

}
