/*
 * Decides when to ask for a rating and shows a star-rating sheet from a dialog-fragment host
 * activity. shouldShowRateDialog reads stored preferences: a developer override, a never-show
 * flag, the last show time and a refusal count. The more often the user has cancelled, the longer
 * it waits before allowing the prompt again. startRateStarsDialogIfNeeded saves the show time,
 * then uses the in-app review flow when an activity is found and a review is due. Otherwise it
 * starts this activity after a short delay. RateStarsDialogFragment tracks the chosen star, adds a
 * refusal on cancel and finishes the host when dismissed.
 */
package com.drasavik.main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ironsource.wi_2;

import analytics.AnalyticsTracker;

import logging.LogHelper;

import app.log.Logger2;
import app.review.InAppReviewHelper;

import app.support.ConfigPrefs;

import app.ui.dialog.RateClickListener;

import app.ui.listeners2.RateStarsReviewCallback;
import app.ui.listeners2.StarClickListener;

import app.util.StringUtils;

import feedback.listener.ActionClickListener;

import java.text.SimpleDateFormat;
import java.util.Locale;

import display.ScreenUtils;

import app.ui.base.BaseFragment;
import app.mvp.Presenter;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class RateStartsActivity extends VDBaseDialogFragmentActivity {

    public static final Logger2 LOG = new Logger2("RateStartsActivity");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unless preferences allow screenshots, FLAG_SECURE keeps this window out of screenshots
        // and screen recordings.
        if (!ConfigPrefs.isScreenshotAllowed(this)) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
            );
        }
    }


    @Override
    public final boolean shouldUseBottomSheet() {
        // Phones get a bottom sheet; on tablets this returns false.
        return !ScreenUtils.isTablet(this);
    }

    @Override
    public final void showBottomSheetDialog() {
        // Showing can throw IllegalStateException, for example once the activity state has been
        // saved; the exception is logged and no sheet appears.
        try {
            RateStarsDialogFragment fragment = new RateStarsDialogFragment();
            fragment.showActivity(RateStartsActivity.this, "RateStarsBottomSheetDialogFragment");
        } catch (IllegalStateException e) {
            LOG.error(null, e);
        }
    }

    public static boolean shouldShowRateDialog(Context context) {
        // The developer flag bypasses every other check, including never-show and the back-off.
        boolean developerRateUsePlayInAppReview = ConfigPrefs.prefs.getBoolean(context, "developer_rate_use_play_in_app_review", false);
        if (developerRateUsePlayInAppReview) {
            return true;
        }

        boolean neverShow = ConfigPrefs.prefs.getBoolean(context, "rate_never_show", false);
        if (neverShow) {
            return false;
        }

        long lastShowRateStarDialogTime = ConfigPrefs.prefs.getLong(context, "last_show_rate_star_dialog_time", 0L);
        LOG.debug("lastShowRateStarDialogTime: " + new SimpleDateFormat("", Locale.getDefault()).format(lastShowRateStarDialogTime));

        int refuseToRateTimes = ConfigPrefs.prefs.getInt(context, 0, "refuse_to_rate_times");
        LogHelper.logValue("refuseToRateTimes: ", refuseToRateTimes, LOG);
        // Back-off applies only after at least one recorded show and at least one refusal;
        // otherwise the prompt is allowed.
        if (lastShowRateStarDialogTime > 0 && refuseToRateTimes > 0) {

            long skipShowInterval;
            // Refusal counts map to waits: 1 gives 5 minutes, 2 or 3 give one hour, 4 to 6 give
            // one day, and 7 or more give one week.
            if (refuseToRateTimes == 1) {
                skipShowInterval = 5 * DateUtils.MINUTE_IN_MILLIS;
            } else if (refuseToRateTimes <= 3) {
                skipShowInterval = DateUtils.HOUR_IN_MILLIS;
            } else if (refuseToRateTimes <= 6) {
                // 1 天后再弹
                skipShowInterval = DateUtils.DAY_IN_MILLIS;
            } else {
                skipShowInterval = DateUtils.WEEK_IN_MILLIS;
            }

            long currentShowInterval = System.currentTimeMillis() - lastShowRateStarDialogTime;
            LOG.debug("skipShowInterval: " + StringUtils.formatDurationMs(skipShowInterval) + ", current interval:" + StringUtils.formatDurationMs(currentShowInterval));
            // A negative interval means the stored time is later than now, and that also allows
            // showing. For example, with 2 refusals and a last show 90 minutes ago, 90 minutes
            // exceeds the one-hour wait, so the result is true.
            return currentShowInterval < 0 || currentShowInterval > skipShowInterval;
        }

        return true;
    }

    /**
     * A null context is ignored. The intent is handed, with the context, to a task posted 500 ms
     * later on a Handler bound to the calling thread's looper.
     */
    public static void startRateStarsActivity(Context context) {
        if (context == null) {
            return;
        }

        Intent starter = new Intent(context, RateStartsActivity.class);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        new Handler().postDelayed(new wi_2(2, context, starter), 500L);

        // The transition override is applied right away, before the delayed task runs.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Returns true whenever a prompt was attempted by either route. Returns false for a null
     * context or when shouldShowRateDialog declines.
     */
    public static boolean startRateStarsDialogIfNeeded(Context context) {
        LOG.debug("startRateStartsDialogIfNeeded");

        if (context == null) {
            return false;
        }

        if (!shouldShowRateDialog(context)) {
            LOG.debug("Should not show rate");
            return false;
        }

        LOG.debug("Should show rate");
        // The show time is saved before either route runs, so later back-off checks measure from
        // this moment.
        ConfigPrefs.prefs.putLong(context, "last_show_rate_star_dialog_time", System.currentTimeMillis());
        Activity activity = InAppReviewHelper.findActivity(context);
        // With no activity found, or no review due, the rate-stars activity is started instead of
        // the in-app review flow.
        if (activity != null && InAppReviewHelper.isReviewDue(context)) {
            InAppReviewHelper.requestReview(activity, new RateStarsReviewCallback(activity, context));
        } else {
            startRateStarsActivity(context);
        }
        return true;
    }

    /**
     * selectedIndex -1 means no star is chosen yet. Values 0 to 3 select the image stars, and 4
     * selects the animated fifth star.
     */
    public static final class RateStarsDialogFragment extends BaseFragment<Presenter> {

        public LottieAnimationView animationView;
        /**
         * rateImageViews, rateImageIds, selectedDrawableIds and unselectedDrawableIds are parallel
         * arrays indexed by star positions 0 to 3.
         */
        public final ImageView[] rateImageViews = new ImageView[4];
        public Button feedbackButton;
        public TextView resultMessageView;
        public int selectedIndex = -1;

        public final int[] rateImageIds = {
                R.id.img_rate_one,
                R.id.img_rate_two,
                R.id.img_rate_three,
                R.id.img_rate_four
        };

        public final int[] selectedDrawableIds = {
                R.drawable.pic_rate_one_select,
                R.drawable.pic_rate_two_select,
                R.drawable.pic_rate_three_select,
                R.drawable.pic_rate_four_select
        };

        public final int[] unselectedDrawableIds = {
                R.drawable.pic_rate_one_unselect,
                R.drawable.pic_rate_two_unselect,
                R.drawable.pic_rate_three_unselect,
                R.drawable.pic_rate_four_unselect
        };

        /**
         * Indexed by selectedIndex 0 to 4: the first four positions map to the feedback message
         * and the fifth to the excellent message.
         */
        public final int[] rateTextIds = {
                R.string.rate_text_feedback,
                R.string.rate_text_feedback,
                R.string.rate_text_feedback,
                R.string.rate_text_feedback,
                R.string.rate_text_excellent
        };

        /**
         * Does nothing while selectedIndex is negative. For index 4, it plays the fifth-star
         * animation from the fiveStarUnSelect assets and returns. For 0 to 3, it sets the matching
         * image view to its unselect drawable, checking both array lengths first.
         */
        public final void updateRateImages() {
            int selectedIndex = this.selectedIndex;
            if (selectedIndex >= 0) {
                if (selectedIndex == 4) {
                    animationView.setImageAssetsFolder("fiveStarUnSelect/");
                    animationView.setAnimation(R.raw.five_star_unselect);
                    animationView.playAnimation();
                    return;
                }
                ImageView[] imageViews = rateImageViews;
                if (selectedIndex < imageViews.length) {
                    ImageView imageView = imageViews[selectedIndex];
                    if (imageView != null) {
                        if (selectedIndex < unselectedDrawableIds.length) {
                            imageView.setImageResource(unselectedDrawableIds[selectedIndex]);
                        }
                    }
                }
            }
        }

        /**
         * selectedIndex must be 0 to 4, because it indexes rateTextIds directly. The method
         * re-enables the button that onViewCreated greyed out, then labels it for the Play Store
         * on the fifth star and for feedback otherwise.
         */
        public final void updateFeedbackButton() {
            int currentIndex = this.selectedIndex;
            feedbackButton.setClickable(true);
            feedbackButton.setBackground(requireContext().getDrawable(R.drawable.shape_bg_button_primary));
            if (currentIndex == 4) {
                feedbackButton.setText(getResources().getString(R.string.rate_on_play_store));
            } else {
                feedbackButton.setText(getResources().getString(R.string.feedback));
            }
            resultMessageView.setText(requireContext().getString(rateTextIds[currentIndex]));
        }

        @Override
        public final void onCancel(@NonNull DialogInterface dialog) {
            super.onCancel(dialog);
            Context context = requireContext();

            Context context2 = requireContext();
            // Each cancel adds one refusal, which lengthens the wait in shouldShowRateDialog. For
            // example, a count of 3 still waits one hour, and a fourth cancel moves it to one day.
            int refuseToRateTimes = ConfigPrefs.prefs.getInt(context2, 0, "refuse_to_rate_times") + 1;
            ConfigPrefs.prefs.putInt(context, refuseToRateTimes, "refuse_to_rate_times");
        }

        @Override
        public final void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            AnalyticsTracker.getInstance().trackScreen("RateStarsBottomSheetDialogFragment");
        }

        @Override
        @Nullable
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_dialog_rate_stars, container);
            // Each image star gets a StarClickListener that carries its position. The loop is
            // bounded by both arrays, so a shorter id array would leave later slots null.
            for (int i = 0; i < rateImageViews.length; i++) {
                int[] ids = this.rateImageIds;
                if (i < ids.length) {
                    rateImageViews[i] = (ImageView) view.findViewById(ids[i]);
                    rateImageViews[i].setOnClickListener(new StarClickListener(this, i));
                }
            }
            animationView = view.findViewById(R.id.img_rate_five);
            feedbackButton = view.findViewById(R.id.btn_feedback);
            resultMessageView = view.findViewById(R.id.tv_rate_result_message);

            animationView.setOnClickListener(new ActionClickListener(this, 4));
            feedbackButton.setOnClickListener(new RateClickListener(this, 2));
            return view;
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            // Dismissing the sheet finishes the host activity, so the host closes together with
            // its dialog.
            if (getActivity() != null) {
                requireActivity().finish();
            }
        }

        @Override
        public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The button starts grey and unclickable until updateFeedbackButton enables it.
            feedbackButton.setClickable(false);
            feedbackButton.setBackground(requireContext().getDrawable(R.drawable.shape_bg_button_grey));
        }
    }
}
