/*
 * Shows a full-screen, transparent, non-modal overlay for shifting subtitle timing in 0.1 steps
 * between -10 and +10. Taps on the decrease and increase buttons change the offset once, long
 * presses repeat the change on a main-thread Handler, and touch-up stops the repeat. Each change
 * goes to the SubtitleController at once and is also kept in pendingOffset behind a debounced
 * runnable. On dismiss, a pending value is saved through the controller and an analytics event
 * records the direction. Rotation re-inflates the layout inside the same dialog window, keeping
 * the offset and controller.
 */
package app.player.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.adapters.EventTracker;

import com.adjust.sdk.v0_2;
import com.ironsource.rh_2;

import app.log.Logger2;

import analytics.AnalyticsTracker;

import app.subtitle2.SubtitleController;

import app.videoplayer.PresenterHolder;

import app.util.AppUtils;

import pellanor.BookmarkSeekListener;
import pellanor.LoopSeekListener;

import java.util.Locale;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class SubtitleSyncDialog extends DialogFragment {

    public static final Logger2 logger = new Logger2("SubtitleSyncDialog");

    /**
     * adjustOffset clamps the offset to this range.
     */
    private static final float MAX_OFFSET = 10.0f;
    private static final float MIN_OFFSET = -10.0f;

    /**
     * Size of one step; the listeners' multiplier (-1 or 1) scales it.
     */
    private static final float STEP = 0.1f;

    /**
     * Delay in milliseconds between posts of the repeat runnable during a long press.
     */
    private static final int REPEAT_INTERVAL = 100;

    /**
     * Milliseconds after the latest scheduleAutoHide call before the hide runnable runs.
     */
    private static final int AUTO_HIDE_DELAY = 8000;

    /**
     * Milliseconds the offset must stay unchanged before the debounced apply runnable runs; each
     * new change restarts the wait.
     */
    private static final int APPLY_DEBOUNCE_DELAY = 300;

    /**
     * The offset shown and sent to the controller; it stays within MIN_OFFSET..MAX_OFFSET when
     * changed through adjustOffset.
     */
    public float syncOffset = 0.0f;
    /**
     * Baseline that onDismiss compares the final offset against to pick the analytics result.
     */
    public float initialOffset = 0.0f;
    public TextView offsetText;

    public SubtitleController subtitleController;
    public PresenterHolder playerHolder;

    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created once by startRepeat and reused; only onDestroyView clears it.
     */
    public com.applovin.adview.a_2 offsetRunnable;
    public v0_2 hideRunnable;
    public rh_2 applyRunnable;
    /**
     * True while a long-press repeat is active; tap steps are ignored during that time.
     */
    public boolean repeating = false;
    public int repeatStep = 0;

    /**
     * NaN means no change is waiting. Otherwise it holds the latest offset from adjustOffset until
     * onDismiss saves it.
     */
    public float pendingOffset = Float.NaN;


    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame and a translucent theme, so only the popup layout is visible over the player.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);

            // The window covers the whole screen; onStart places the visible card through its
            // layout params.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                           WindowManager.LayoutParams.MATCH_PARENT);

            WindowManager.LayoutParams params = window.getAttributes();
            // No dimming, so the video stays fully visible behind the overlay.
            params.dimAmount = 0.0f;

            // FLAG_WATCH_OUTSIDE_TOUCH delivers ACTION_OUTSIDE for touches outside the window, and
            // FLAG_NOT_TOUCH_MODAL lets such touches reach windows behind it.
            params.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

            window.setAttributes(params);
        }

        return dialog;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Builds a configuration whose orientation comes from AppUtils.getScreenOrientation rather
        // than the stored one, so orientation-qualified resources resolve for that value. The
        // ContextThemeWrapper keeps the activity theme.
        Configuration correctConfig = new Configuration(requireContext().getResources().getConfiguration());
        correctConfig.orientation = AppUtils.getScreenOrientation(requireContext());

        Context themedContext = new ContextThemeWrapper(
            requireContext().createConfigurationContext(correctConfig),
            requireContext().getTheme()
        );
        LayoutInflater themedInflater = LayoutInflater.from(themedContext);

        View root = themedInflater.inflate(R.layout.th_view_subtitle_sync_popup, container, false);
        // Passing false makes bindViews request the sync offset from a controller on first
        // creation.
        bindViews(root, false);
        return root;
    }

    /**
     * Finds the views, fills in the offset text, wires the buttons, and restarts the hide timer.
     * With preserveState set to true, as after rotation, attachController is skipped because the
     * fields were already restored.
     */
    public final void bindViews(View root, boolean preserveState) {

        ImageButton btnDecrease = root.findViewById(R.id.btn_decrease);
        ImageButton btnIncrease = root.findViewById(R.id.btn_increase);
        ImageView btnClose = root.findViewById(R.id.btn_close);
        offsetText = root.findViewById(R.id.tv_sync_value);

        if (!preserveState) {
            attachController();
        }

        // offsetText must be assigned before this call, since updateOffsetText writes to it.
        updateOffsetText();

        // Each button gets three listeners that share the dialog's state: a tap for one step, a
        // long press to start repeating, and a touch listener that ends the repeat on release.
        btnDecrease.setOnClickListener(new OffsetStepClickListener(this, -1));
        btnDecrease.setOnLongClickListener(new OffsetStepLongClickListener(this, -1));
        btnDecrease.setOnTouchListener(new OffsetTouchListener(this));

        btnIncrease.setOnClickListener(new OffsetStepClickListener(this, 1));
        btnIncrease.setOnLongClickListener(new OffsetStepLongClickListener(this, 1));
        btnIncrease.setOnTouchListener(new OffsetTouchListener(this));

        // Action 0 of ActionClickListener restarts the hide timer and dismisses this dialog.
        btnClose.setOnClickListener(new ActionClickListener(this, 0));

        scheduleAutoHide();
    }

    /**
     * Asks a controller for the current sync offset, passing a listener that holds this dialog.
     * The stored subtitleController takes priority; otherwise playerHolder is used if it
     * implements SubtitleControllerProvider. With neither, nothing is requested. This method does
     * not store the provider's controller in subtitleController.
     */
    public final void attachController() {
        if (subtitleController != null) {

            subtitleController.requestSyncOffset(new BookmarkSeekListener(this));
            return;
        }

        if (playerHolder != null && (Object) playerHolder instanceof SubtitleControllerProvider) {
            SubtitleController controller = ((SubtitleControllerProvider) (Object) playerHolder).getSubtitleController();
            if (controller != null) {

                controller.requestSyncOffset(new LoopSeekListener(this));
            }
        }
    }

    /**
     * Adds delta to the offset and clamps the result. Only on an actual change does it update the
     * text, restart the hide timer, apply the value to the controller and restart the debounce.
     * For example, 9.95 + 0.1 = 10.05 clamps to 10.0; a further +0.1 clamps to 10.0 again, equals
     * syncOffset, and does nothing.
     */
    public final void adjustOffset(float delta) {
        float newOffset = syncOffset + delta;
        newOffset = Math.max(MIN_OFFSET, Math.min(MAX_OFFSET, newOffset));
        if (newOffset != syncOffset) {
            syncOffset = newOffset;
            updateOffsetText();
            scheduleAutoHide();

            if (subtitleController != null) {
                // Applied at once, without waiting for the debounce.
                subtitleController.setSyncOffset(syncOffset);
            } else {
                logger.warnWithException("Cannot apply sync offset: SubtitleController is null", null);
            }

            float currentOffset = syncOffset;
            // Cancels the previous debounce so only one apply runnable stays queued; pendingOffset
            // carries the latest value.
            if (applyRunnable != null) {
                handler.removeCallbacks(applyRunnable);
            }

            pendingOffset = currentOffset;
            applyRunnable = new rh_2(SubtitleSyncDialog.this, 3);
            handler.postDelayed(applyRunnable, APPLY_DEBOUNCE_DELAY);
        }
    }

    public final void updateOffsetText() {
        // Repeated 0.1f additions drift, so any value under 0.05 in size shows as 0.0. Positive
        // values get a + prefix, and negative values carry their sign from the format. For
        // example, 1.2 gives +1.2, -0.3 gives -0.3, and 0.04 gives 0.0. The default locale may use
        // a comma as the decimal separator.
        String sign = syncOffset >= 0 ? "+" : "";
        String text = Math.abs(syncOffset) < 0.05f ? "0.0"
                : sign + String.format(Locale.getDefault(), "%.1f", syncOffset);
        offsetText.setText(text);
    }

    /**
     * One tick of the long-press repeat: applies repeatStep × STEP, then posts the repeat runnable
     * 100 ms later. Returns without action once repeating is cleared or repeatStep is 0.
     */
    public final void startRepeat() {
        if (repeatStep == 0 || !repeating) return;
        adjustOffset(repeatStep * STEP);

        // The runnable is created lazily and then reused, so OffsetTouchListener and onDestroyView
        // can remove it through this same field.
        if (offsetRunnable == null) {

            offsetRunnable = new com.applovin.adview.a_2(this, 6);
        }
        handler.postDelayed(offsetRunnable, REPEAT_INTERVAL);
    }

    /**
     * Cancels the pending hide runnable and posts a fresh one, so the 8-second countdown starts
     * from the most recent call.
     */
    public final void scheduleAutoHide() {
        if (hideRunnable != null) handler.removeCallbacks(hideRunnable);

        hideRunnable = new v0_2(this, 3);
        handler.postDelayed(hideRunnable, AUTO_HIDE_DELAY);
    }

    @Override
    public final void onStart() {
        super.onStart();

        View dialogView = getView();
        // Returns early when there is no view or the root has no children, leaving placement
        // untouched.
        if (dialogView == null) return;

        ViewGroup rootView = (ViewGroup) dialogView;
        if (rootView.getChildCount() == 0) return;

        View contentView = rootView.getChildAt(0);
        if (contentView == null) return;

        // Places the card, the root's first child. Landscape puts it at the end edge, vertically
        // centred, with a 12 dp right margin (36 px at density 3.0); otherwise it is centred with
        // no margins. The child's params must be FrameLayout.LayoutParams, since they are cast
        // without a check.
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        if (frameParams != null) {
            int orientation = AppUtils.getScreenOrientation(requireContext());

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

                frameParams.gravity = android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL;

                frameParams.rightMargin = (int) (12 * getResources().getDisplayMetrics().density);
                frameParams.leftMargin = 0;
            } else {

                frameParams.gravity = android.view.Gravity.CENTER;

                frameParams.leftMargin = 0;
                frameParams.rightMargin = 0;
            }
            frameParams.topMargin = 0;
            frameParams.bottomMargin = 0;
            contentView.setLayoutParams(frameParams);
            String gravityDesc = orientation == Configuration.ORIENTATION_LANDSCAPE ?
                "END|CENTER_VERTICAL" : "CENTER";
            logger.debug("Updated dialog content position in updateDialogContentPosition: " + gravityDesc);
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        logger.debug("onConfigurationChanged called, orientation=" + newConfig.orientation +
                    ", isAdded=" + isAdded());

        // Re-inflates only while the fragment is attached with a context; otherwise the change is
        // logged and skipped.
        if (!isAdded() || getContext() == null) {
            logger.warnWithException("Fragment not added or context is null, skip re-inflate", null);
            return;
        }

        // Offset, holder and controller are copied before the views are replaced and written back
        // after inflation.
        float savedOffset = syncOffset;
        PresenterHolder savedPlayerHolder = playerHolder;
        SubtitleController savedController = subtitleController;

        // The queued repeat runnable is removed and repeatStep cleared before the layout swap;
        // repeating is reset further down.
        if (offsetRunnable != null) {
            handler.removeCallbacks(offsetRunnable);
        }
        repeatStep = 0;
        scheduleAutoHide();

        Dialog dialog = getDialog();
        if (dialog == null) {
            logger.warnWithException("Dialog or window is null, cannot re-inflate layout", null);
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            logger.warnWithException("Window is null, cannot re-inflate layout", null);
            return;
        }

        ViewGroup decorView = (ViewGroup) window.getDecorView();
        ViewGroup contentView = decorView.findViewById(android.R.id.content);
        if (contentView == null) {
            logger.warnWithException("Content view is null, cannot re-inflate layout", null);
            return;
        }

        // Removes the old children of the window's content view and inflates a fresh layout for
        // the current orientation, keeping the same dialog and window.
        contentView.removeAllViews();

        Configuration correctConfig = new Configuration(requireContext().getResources().getConfiguration());
        correctConfig.orientation = AppUtils.getScreenOrientation(requireContext());
        Context themedContext = new ContextThemeWrapper(
            requireContext().createConfigurationContext(correctConfig),
            requireContext().getTheme()
        );
        LayoutInflater themedInflater = LayoutInflater.from(themedContext);

        View root = themedInflater.inflate(R.layout.th_view_subtitle_sync_popup, contentView, false);

        syncOffset = savedOffset;
        playerHolder = savedPlayerHolder;
        subtitleController = savedController;
        repeating = false;

        // Passing true skips attachController, since the controller was just restored.
        bindViews(root, true);

        // Re-applies the kept offset to the controller after the rebuild.
        if (subtitleController != null && !Float.isNaN(savedOffset)) {
            subtitleController.setSyncOffset(savedOffset);

            logger.debug("Applied saved sync offset to renderer on orientation change: " + savedOffset);
        }

        // The new root is attached only after binding. Its card is then positioned by the same
        // rules as in onStart.
        contentView.addView(root);

        if (root instanceof ViewGroup && ((ViewGroup) root).getChildCount() > 0) {
            View dialogContentView = ((ViewGroup) root).getChildAt(0);
            if (dialogContentView != null) {
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) dialogContentView.getLayoutParams();
                if (frameParams != null) {
                    int orientation = AppUtils.getScreenOrientation(requireContext());

                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

                        frameParams.gravity = android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL;

                        frameParams.rightMargin = (int) (12 * getResources().getDisplayMetrics().density);
                        frameParams.leftMargin = 0;
                    } else {

                        frameParams.gravity = android.view.Gravity.CENTER;

                        frameParams.leftMargin = 0;
                        frameParams.rightMargin = 0;
                    }
                    frameParams.topMargin = 0;
                    frameParams.bottomMargin = 0;
                    dialogContentView.setLayoutParams(frameParams);
                    String gravityDesc = orientation == Configuration.ORIENTATION_LANDSCAPE ?
                        "END|CENTER_VERTICAL" : "CENTER";
                    logger.debug("Set layout_gravity and margin in onConfigurationChanged: " + gravityDesc);
                }
            }
        }

        logger.debug("Re-inflated dialog layout on orientation change, offset=" + savedOffset);

    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // A pending value takes priority over syncOffset. Its debounce is cancelled and the value
        // is saved directly through saveSyncOffset, so a change made less than 300 ms before
        // closing is still saved. pendingOffset is then reset to NaN.
        float finalOffset = syncOffset;
        if (!Float.isNaN(pendingOffset)) {

            if (applyRunnable != null) {
                handler.removeCallbacks(applyRunnable);
            }

            finalOffset = pendingOffset;

            SubtitleController controller = subtitleController;
            if (controller != null) {

                controller.saveSyncOffset(finalOffset);
                logger.debug("Save pending sync offset on dismiss: " + finalOffset);
            } else {
                logger.warnWithException("Cannot save pending sync offset on dismiss: SubtitleController is null", null);
            }
            pendingOffset = Float.NaN;
        }

        // Differences of 0.05 or less count as no change. Otherwise a higher final offset is
        // reported as delay and a lower one as advance. For example, with initialOffset 0, a final
        // 0.3 reports delay and a final -0.3 reports advance.
        if (Math.abs(finalOffset - initialOffset) > 0.05f) {
            EventTracker.trackEvent("result", finalOffset > initialOffset ? "delay" : "advance", AnalyticsTracker.getInstance(), "subtitle_sync_complete");
        } else {
            EventTracker.trackEvent("result", "null", AnalyticsTracker.getInstance(), "subtitle_sync_complete");
        }

        // Clears the owner's optionsSheet reference, reached through playerHolder's presenter.
        if (playerHolder != null) {
            playerHolder.presenter.owner.optionsSheet = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Requests the offset again on each resume and restarts the hide countdown that onPause
        // cancelled.
        attachController();

        scheduleAutoHide();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Stops the hide countdown while the fragment is paused.
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // All three queued runnables are removed, their fields nulled and the repeat state reset,
        // so nothing posted on the handler runs after the views are gone.
        if (offsetRunnable != null) {
            handler.removeCallbacks(offsetRunnable);
        }
        repeatStep = 0;
        offsetRunnable = null;

        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
            hideRunnable = null;
        }

        if (applyRunnable != null) {
            handler.removeCallbacks(applyRunnable);
            applyRunnable = null;
        }

        repeating = false;
    }

    /**
     * Lets playerHolder supply a controller when subtitleController is unset; attachController
     * checks for it with instanceof.
     */
    public interface SubtitleControllerProvider {
        SubtitleController getSubtitleController();
    }
}
