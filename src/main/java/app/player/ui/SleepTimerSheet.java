/*
 * A sleep timer sheet overlaid on the host activity's content view. show attaches the sheet, lays
 * the panel out for the current orientation, reflects the controller's timer setting in the grid
 * or the end-of-track switch, and starts a countdown that updates once a second. dismiss stops
 * that countdown, plays an exit slide, hides the view and notifies the dismiss listener and then
 * the timer callback. The controller must be set before show, or no countdown or selection is
 * shown. hide and resume only change visibility and leave any running countdown alone.
 */
package app.player.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.LayoutParamsFactory;
import app.download.ui.MainCallbacks;
import app.download.ui.MenuClickListener;
import app.player.settings.VideoPlayerController;
import app.player.dialogs.PlaybackProgress;
import app.subtitle3.TimerAdapter;
import app.util.AppUtils;
import app.util.DimenUtils;
import app.util.StringUtils;
import subtitle.SubtitleSheetManager;

import java.util.Arrays;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class SleepTimerSheet extends FrameLayout implements SubtitleSheetManager.SubtitleSheetView {

    public TextView countdownText;
    public View rootView;
    public View sheetView;
    public SwitchCompat endOfTrackSwitch;
    public RecyclerView timerList;
    public TimerAdapter timerAdapter;
    @Nullable
    public VideoPlayerController sleepTimerController;
    @Nullable
    public PlaybackProgress videoPlayerInfoProvider;
    public SubtitleSheetManager.SheetDismissListener dismissListener;

    public Handler handler;
    public final FragmentActivity activity;

    public boolean endOfTrackChecked = false;
    @Nullable
    public TimerSheetCallback timerSheetCallback;

    /**
     * One tick of the countdown, run on the sheet's handler. It shows the remaining time,
     * formatted by formatHms from whole seconds, and reposts itself one second later while time
     * remains.
     */
    public final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Without a controller the tick ends without reposting, so the countdown stops for
            // good until show posts it again.
            if (sleepTimerController == null) {
                return;
            }

            // A duration of 0 means the timer stops at the end of the current track
            if (sleepTimerController.sleepTimerDuration == 0) {
                if (videoPlayerInfoProvider != null) {
                    long totalDuration = videoPlayerInfoProvider.getDuration();
                    long currentPosition = videoPlayerInfoProvider.getCurrentPosition();

                    // While the duration or position is not known yet, the tick just waits and
                    // tries again a second later.
                    if (totalDuration > 0 && currentPosition >= 0) {
                        long remaining = totalDuration - currentPosition;

                        if (remaining > 0) {
                            // In end-of-track mode the trigger time is moved on every tick to now
                            // plus the playback still left. For example, a 600000 ms video at
                            // 540000 ms sets the trigger 60000 ms ahead and shows one minute.
                            sleepTimerController.setSleepTimerTriggerAtMillis(System.currentTimeMillis() + remaining);
                            // Integer division drops the partial second, so 59999 ms is shown as
                            // 59 seconds.
                            countdownText.setText(StringUtils.formatHms(remaining / 1000));
                            handler.postDelayed(this, 1000);
                        } else {
                            // Once playback is at or past its end, the countdown text is hidden
                            // and no further tick is posted.
                            countdownText.setVisibility(GONE);
                            handler.removeCallbacks(this);
                        }
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                } else {
                    handler.postDelayed(this, 1000);
                }
            } else {
                // With a fixed duration, the remaining time is measured against the stored trigger
                // time, and ticking stops once that time is reached.
                long remaining = sleepTimerController.sleepTimerTriggerMillis - System.currentTimeMillis();

                if (remaining > 0) {
                    countdownText.setText(StringUtils.formatHms(remaining / 1000));
                    handler.postDelayed(this, 1000);
                } else {
                    handler.removeCallbacks(this);
                }
            }
        }
    };

    public SleepTimerSheet(FragmentActivity context) {
        super(context);
        activity = context;
        initViews();
    }

    private void initViews() {
        // Because this sheet is passed as the root, the inflated layout is attached as the sheet's
        // children, and rootView refers to the sheet itself.
        rootView = LayoutInflater.from(activity).inflate(R.layout.th_view_timer_sheet, this);

        rootView.findViewById(R.id.timer_mask).setOnClickListener(new MenuClickListener(this, 1));

        sheetView = rootView.findViewById(R.id.timer_content);

        // Falls back to the whole inflated view when the layout has no separate content view, so
        // the animations and layout changes always have a target.
        if (sheetView == null) {
            sheetView = rootView;
        }

        countdownText = (TextView) rootView.findViewById(R.id.tv_count_down);
        endOfTrackSwitch = (SwitchCompat) rootView.findViewById(R.id.sw_end_of_track);
        timerList = (RecyclerView) rootView.findViewById(R.id.rv_timer);

        // The no-argument Handler binds to the looper of the thread that builds the sheet. The
        // countdown therefore posts to that thread, which must be the UI thread for the view
        // updates.
        handler = new Handler();
        endOfTrackSwitch.setOnCheckedChangeListener(new SleepTimerCheckListener(this));
        timerAdapter = new TimerAdapter(activity);
        timerAdapter.callback = new MainCallbacks(this);
        // A five-column grid; show only ever selects positions 0 to 4.
        timerList.setLayoutManager(new GridLayoutManager(activity, 5));
        timerList.setAdapter(timerAdapter);
        timerAdapter.items = Arrays.asList(timerAdapter.durations);
        timerAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        if (getContext() == null) return;

        // The countdown is stopped first, so no tick updates the text after the sheet is
        // dismissed.
        handler.removeCallbacks(countdownRunnable);

        Animation exitAnimation;

        // The exit slide goes down in portrait and right in landscape, matching where updateLayout
        // docks the panel.
        if (AppUtils.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            exitAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
        } else {
            exitAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_right);
        }

        if (sheetView != null && exitAnimation != null) {
            sheetView.clearAnimation();
            sheetView.startAnimation(exitAnimation);
        }

        setVisibility(GONE);

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

        if (timerSheetCallback != null) {
            timerSheetCallback.onDismissed();
        }
    }

    /**
     * Only hides the view. Unlike dismiss, it leaves the countdown posting and tells no listener.
     */
    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void resume() {
        setVisibility(VISIBLE);
    }

    @Override
    public void setOnDismissListener(SubtitleSheetManager.SheetDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        super.setOnKeyListener(listener);
    }

    public void setSleepTimerController(@Nullable VideoPlayerController controller) {
        sleepTimerController = controller;
    }

    public void setTimerSheetCallback(@Nullable TimerSheetCallback callback) {
        timerSheetCallback = callback;
    }

    public void setVideoPlayerInfoProvider(@Nullable PlaybackProgress provider) {
        videoPlayerInfoProvider = provider;
    }

    @Override
    public void show() {
        // Only an Activity context has a window to attach to; with any other context, show does
        // nothing.
        if (getContext() instanceof Activity) {
            Activity hostActivity = (Activity) getContext();
            ViewGroup decorView = (ViewGroup) hostActivity.getWindow().findViewById(android.R.id.content);

            if (decorView != null) {
                // The sheet is added to the content view once and reused by later show calls.
                if (getParent() == null) {
                    decorView.addView(this);
                }

                updateLayout();

                if (sleepTimerController != null) {
                    // The countdown text is shown only while the stored trigger time is still
                    // ahead. Removing the callback before posting keeps a single chain of ticks
                    // even when show runs twice.
                    long remaining = sleepTimerController.sleepTimerTriggerMillis - System.currentTimeMillis();

                    if (remaining > 0) {
                        countdownText.setVisibility(VISIBLE);
                        handler.removeCallbacks(countdownRunnable);
                        handler.post(countdownRunnable);
                    } else {
                        countdownText.setVisibility(GONE);
                    }

                    // A duration of -1 selects grid position 0 and hides the text. A duration of 0
                    // means end of track. Any other value selects the matching grid cell.
                    int duration = sleepTimerController.sleepTimerDuration;

                    if (duration == -1) {
                        timerAdapter.selectedPosition = 0;
                        timerAdapter.notifyDataSetChanged();
                        countdownText.setVisibility(GONE);
                    } else if (duration == 0) {
                        // The flag is set before setChecked, and only when the switch is unchecked,
                        // because setChecked fires the switch's change listener only when the state changes.
                        endOfTrackChecked = !endOfTrackSwitch.isChecked();
                        endOfTrackSwitch.setChecked(true);
                        countdownText.setVisibility(VISIBLE);
                    } else {
                        // 15 selects position 1, 30 selects 2, 45 selects 3 and 60 selects 4; any
                        // other value falls back to 0.
                        timerAdapter.selectedPosition = duration == 15 ? 1 : duration == 30 ? 2 : duration == 45 ? 3 : duration == 60 ? 4 : 0;
                        timerAdapter.notifyDataSetChanged();
                        countdownText.setVisibility(VISIBLE);
                    }
                }

                setVisibility(VISIBLE);

                Animation slideAnimation;

                // The entry animation is chosen by orientation in the same way as the exit
                // animation in dismiss.
                if (AppUtils.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                    slideAnimation = AnimationUtils.loadAnimation(activity, com.ironsource.adqualitysdk.sdk.R.anim.slide_up);
                } else {
                    slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_left);
                }

                if (sheetView != null && slideAnimation != null) {
                    sheetView.clearAnimation();
                    sheetView.startAnimation(slideAnimation);
                }
            }
        }
    }

    /**
     * In portrait the panel is docked to the bottom at full width, with the bottom-sheet
     * background and 56 dp of bottom padding. In landscape it is a 400 dp wide, full-height column
     * at the end edge, with 24 dp of bottom padding. Runs each time show is called, so a rotation
     * between shows is picked up.
     */
    public void updateLayout() {
        if (sheetView == null || getContext() == null) return;

        RelativeLayout.LayoutParams params;
        int orientation = AppUtils.getScreenOrientation(getContext());

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            params = LayoutParamsFactory.createRelativeParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_BOTTOM);
            sheetView.setLayoutParams(params);
            sheetView.setBackgroundResource(R.drawable.th_video_player_shape_bg_bottom_sheet);
            // Only the bottom padding is changed; the other three sides keep their current values.
            sheetView.setPadding(sheetView.getPaddingLeft(), sheetView.getPaddingTop(), sheetView.getPaddingRight(), DimenUtils.dpToPx(56.0F));
        } else {
            params = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(400.0F), LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            sheetView.setLayoutParams(params);
            // An alpha byte of 0xCC is 204 of 255, which makes the black about 80 percent opaque.
            sheetView.setBackgroundColor(0xCC000000);
            sheetView.setPadding(sheetView.getPaddingLeft(), sheetView.getPaddingTop(), sheetView.getPaddingRight(), DimenUtils.dpToPx(24.0F));
        }
    }

    /**
     * Lets the owner learn that the sheet was dismissed; dismiss calls onDismissed after the
     * dismiss listener.
     */
    public interface TimerSheetCallback {
        void onDismissed();
    }
}
