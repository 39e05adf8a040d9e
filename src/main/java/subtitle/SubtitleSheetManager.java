/*
 * Keeps a stack of sheet views shown over an activity's content view. Showing a sheet hides the
 * previous top sheet and pushes the new one. dismissTopSheet, which a back-key release also
 * triggers, pops the top sheet, hides and dismisses it, then resumes the sheet below. One shared
 * instance is created lazily from the first context passed in; the content view comes from that
 * context when it is an Activity, or else later from the first shown sheet's context. When that
 * activity is destroyed, a lifecycle callback clears the stack and the content view and drops the
 * shared instance, so the next getInstance builds a new manager.
 */
package subtitle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import callbacks.SheetDismissHandler;

import app.log.Logger2;



import java.util.Stack;

/**
 * A lightweight, stack-based manager for controlling the lifecycle of subtitle sheets.
 */
public final class SubtitleSheetManager {
  /**
   * Implementations must also be FrameLayout subclasses: SheetEntry casts each sheet to
   * FrameLayout, and the manager casts it back to this interface.
   */
  public interface SubtitleSheetView {

    void show();

    void dismiss();

    void setOnDismissListener(SheetDismissListener listener);

    void setOnKeyListener(View.OnKeyListener listener);

    /** Called when this sheet becomes the top sheet again. */
    void resume();

    void hide();
  }

  public static final class SheetEntry {
    public final FrameLayout view;

    public SheetEntry(SubtitleSheetView view) {
      // A sheet that is not a FrameLayout throws ClassCastException here, when it is pushed.
      this.view = (FrameLayout) view;
    }
  }

  // ================= Inner Types =================

  /** Callback interface for sheet dismiss events. */
  public interface SheetDismissListener {
    /** Called when a sheet has been dismissed. */
    void onDismiss();
  }

  // ================= Singleton =================
  public static final Logger2 LOG = new Logger2("SubtitleSheetViewManager");
  /**
   * Reset to null when the owning activity is destroyed, so a later getInstance can bind to a new
   * activity.
   */
  public static SubtitleSheetManager instance;

  // ================= Fields =================
  public final Stack<SheetEntry> sheetStack = new Stack<>();
  /**
   * Stays null for a manager built from a non-Activity context until a sheet supplies an activity;
   * while it is null, showSheet only logs a warning.
   */
  public ViewGroup contentTopLayer;

  /**
   * The context is used only when the instance is first created; later calls return the existing
   * instance whatever context they pass.
   */
  public static synchronized SubtitleSheetManager getInstance(Context context) {
    SubtitleSheetManager sheetManager;
    synchronized (SubtitleSheetManager.class) {
      if (instance == null) {
        instance = new SubtitleSheetManager(context);
      }

      sheetManager = instance;
    }

    return sheetManager;
  }

  public SubtitleSheetManager(Context context) {
    if (context instanceof Activity) {
      this.contentTopLayer = (ViewGroup) ((Activity) context).getWindow().findViewById(16908290);
      // Ties cleanup to the destruction of this particular activity.
      releaseOnDestroy((Activity) context);
    }
  }

  private void releaseOnDestroy(final Activity activity) {
    activity.getApplication().registerActivityLifecycleCallbacks(
        new Application.ActivityLifecycleCallbacks() {
          @Override
          public void onActivityCreated(Activity a, Bundle state) {}

          @Override
          public void onActivityStarted(Activity a) {}

          @Override
          public void onActivityResumed(Activity a) {}

          @Override
          public void onActivityPaused(Activity a) {}

          @Override
          public void onActivityStopped(Activity a) {}

          @Override
          public void onActivitySaveInstanceState(Activity a, Bundle state) {}

          @Override
          public void onActivityDestroyed(Activity a) {
            // The application reports every activity to this callback, so all activities except
            // the one it was registered for are ignored.
            if (a != activity) {
              return;
            }
            // Unregisters first so that the application no longer holds a reference to this
            // manager once the activity is gone.
            a.getApplication().unregisterActivityLifecycleCallbacks(this);
            contentTopLayer = null;
            sheetStack.clear();
            synchronized (SubtitleSheetManager.class) {
              // The shared instance is dropped only if it is still this manager, so a newer
              // instance is left in place.
              if (instance == SubtitleSheetManager.this) {
                instance = null;
              }
            }
          }
        });
  }

  // ================= Public API =================
  /** Dismisses the top sheet when the back key is released. */
  public final View.OnKeyListener keyListener =
      new View.OnKeyListener() {
        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
          if (keyCode == 4 && event.getAction() == 1) {
            // Returns whether a sheet was dismissed, so the back event is consumed only when the
            // stack was not empty.
            return SubtitleSheetManager.this.dismissTopSheet();
          }

          return false;
        }
      };

  /**
   * Shows a sheet on top of the stack, hiding the sheet that was on top before.
   */
  public final void showSheet(SubtitleSheetView sheetView) {
    if (this.contentTopLayer == null) {
      // Retries finding the content view through the sheet's own context when the manager was
      // built without an activity.
      ensureContentTopLayerFromSheet(sheetView);
    }
    if (this.contentTopLayer == null) {
      LOG.warnWithException(
          "showSheetView: mContentTopLayer is null, skip (instance may have been created with"
              + " non-Activity context)",
          null);
    } else {
      // The previous top sheet is hidden rather than dismissed, so dismissTopSheet can resume it
      // later.
      if (!this.sheetStack.isEmpty()) {
        ((SubtitleSheetView) this.sheetStack.peek().view).hide();
      }

      this.sheetStack.push(new SheetEntry(sheetView));
      sheetView.setOnDismissListener(new SheetDismissHandler(this, sheetView));

      sheetView.show();
      // The key listener is attached after show and sends a back-key release to dismissTopSheet.
      sheetView.setOnKeyListener(this.keyListener);
    }
  }

  /**
   * Returns false on an empty stack. Otherwise it pops, hides and dismisses the top sheet, resumes
   * the new top if there is one, and returns true. Example: with the stack [A, B], B is dismissed
   * and A is resumed.
   */
  public final boolean dismissTopSheet() {
    if (sheetStack.isEmpty()) {
      return false;
    }

    sheetStack.size();
    FrameLayout sheet = sheetStack.pop().view;
    ((SubtitleSheetView) sheet).hide();
    ((SubtitleSheetView) sheet).dismiss();
    if (!sheetStack.isEmpty()) {
      ((SubtitleSheetView) sheetStack.peek().view).resume();
    }

    return true;
  }

  private void ensureContentTopLayerFromSheet(SubtitleSheetView sheetView) {
    // The sheet is cast to View to reach its context. Only an Activity context gives a content
    // view, and on success cleanup is registered for that activity.
    Context ctx = ((View) sheetView).getContext();
    if (ctx instanceof Activity) {
      ViewGroup group = (ViewGroup) ((Activity) ctx).getWindow().findViewById(16908290);
      if (group != null) {
        contentTopLayer = group;
        releaseOnDestroy((Activity) ctx);
        LOG.debug("ensureContentTopLayerFromSheet: resolved from sheet context");
      }
    }
  }

  /** Returns the topmost subtitle list sheet in the stack, or null if there is none. */
  @Nullable
  public final app.player.ui.SubtitleSheetView getTopSheetView() {
    FrameLayout sheet;
    // Scans from the top of the stack down and skips other sheet types, so it returns the nearest
    // list sheet even when another kind of sheet is above it.
    for (int i = this.sheetStack.size() - 1; i >= 0; --i) {
      sheet = this.sheetStack.get(i).view;
      if (sheet instanceof app.player.ui.SubtitleSheetView) {
        return (app.player.ui.SubtitleSheetView) sheet;
      }
    }

    return null;
  }
}
