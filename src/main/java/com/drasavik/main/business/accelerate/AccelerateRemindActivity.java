/*
 * Prompts the user about download acceleration and offers a rewarded-ad route to a trial. start
 * opens the activity only when the app reports being in the foreground. showDialogFragment shows
 * AccelerateDialogFragment in its before state and listens for its request_result result.
 * showAdThenAccelerate polls for a ready rewarded ad for up to four seconds, then shows the ad or
 * runs a fallback runnable. AccelerateCallbackFragment either retries that flow or finishes the
 * activity. The countdown timer is shared state: the tick that finds an ad cancels and nulls it,
 * and onDestroy cancels whatever remains.
 */
package com.drasavik.main.business.accelerate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ads5.AdManager;
import accelerate.AccelerateDialogClickListener;
import accelerate.AccelerateResultHandler;
import accelerate.AccelerateTrialManager;
import accelerate.ActionClickListener;
import accelerate.ActivityCallbacks;

import adtypes.AdType;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.log.ActivityTracker;
import app.log.MainThreadPoster;
import app.mvp.Presenter;
import app.support.BrowserConfig;
import app.ui.dialog.AdLoadFailDialogFragment;
import app.ui.dialog.LoadingProgressDialog;
import app.util.AppUtils;

import com.google.android.material.button.MaterialButton;
import com.drasavik.main.ui.activity.VDBaseDialogFragmentActivity;

import app.ui.base.BaseFragment;
import wdownloader.webpage.picture.saver.video.downloader.R;

public class AccelerateRemindActivity extends VDBaseDialogFragmentActivity {

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }
    
    public CountDownTimer accelerateTimer;
    
    public ActivityResultLauncher<Intent> activityResultLauncher;
    
    /**
     * Does nothing for a null context, or when AppUtils.isAppInForeground(false) returns false.
     */
    public static void start(Context context) {
        if (context != null) {
            ActivityTracker.getInstance();
            if (AppUtils.isAppInForeground(false)) {
                Intent intent = new Intent(context, AccelerateRemindActivity.class);
                if (!(context instanceof Activity)) {
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when
                    // starting an activity from a context that is not an Activity.
                    intent.addFlags(268435456);
                }
                context.startActivity(intent);
                // Zero animation ids switch to this activity without a transition animation.
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            }
        }
    }
    
    @Override
    public final void showDialogFragment() {
        AccelerateDialogFragment accelerateDialogFragment = new AccelerateDialogFragment();
        Bundle args = new Bundle();
        args.putString("bundle_status", "before_accelerate");
        accelerateDialogFragment.setArguments(args);
        accelerateDialogFragment.showSafely(this, "AccelerateDialogFragment");
        
        // Registered with this activity as lifecycle owner, so results stop arriving once it is
        // destroyed. AccelerateResultHandler handles results sent under request_result.
        getSupportFragmentManager().setFragmentResultListener("request_result", this, new AccelerateResultHandler(this));
    }
    
    public static class AccelerateDialogFragment extends BaseFragment<Presenter> {
        
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            
            View rootView = inflater.inflate(R.layout.fragment_dialog_accelerate, container);
            
            // Init UI
            LinearLayout vip = rootView.findViewById(R.id.btn_upgrade_to_pro);
            MaterialButton adBtn = rootView.findViewById(R.id.accelerate_for_free_btn);
            AppCompatTextView titleTv = rootView.findViewById(R.id.title_tv);
            AppCompatTextView accelerateTv = rootView.findViewById(R.id.accelerate_prompt_tv);

            // Linear gradient
            int[] colors = new int[]{
                    requireContext().getColor(R.color.pro_gradient_start_dark),
                    requireContext().getColor(R.color.pro_gradient_end_dark)
            };
            float[] positions = new float[]{0, 1};
            // The plain color is set first, but once the shader is on the paint, the text is drawn
            // with the gradient instead.
            accelerateTv.setTextColor(getResources().getColor(R.color.accelerate_gradient_progress_start));
            // The gradient spans x from 0 to the measured width of the current text, and y from 0
            // to the text size. The width is measured only once here, and MIRROR reflects the
            // colors past those bounds.
            Shader textShader = new LinearGradient(0, 0,
                    accelerateTv.getPaint().measureText(accelerateTv.getText().toString()),
                    accelerateTv.getTextSize(), colors, positions, Shader.TileMode.MIRROR);
            accelerateTv.getPaint().setShader(textShader);
            accelerateTv.invalidate();

            String status;
            // Missing arguments or a missing key both fall back to before_accelerate. Any other
            // status value keeps the title from the layout.
            if (getArguments() != null) {
                status = getArguments().getString("bundle_status", "before_accelerate");
            } else {
                status = "before_accelerate";
            }
            if (status.equals("before_accelerate")) {
                titleTv.setText(R.string.slow_download_try_pro_acceleration);
            } else if (status.equals("after_accelerate")) {
                titleTv.setText(R.string.slow_download_try_pro_acceleration_after);
            }
            vip.setOnClickListener(new AccelerateDialogClickListener(this, 0));
            adBtn.setOnClickListener(new ActionClickListener(this, 0));
            
            // When enabled, the ad icon and ad tag are removed but the button stays visible.
            if (BrowserConfig.isSetAsDefaultBrowserBenefitsEnabled()) {
                adBtn.setIcon(null);
                rootView.findViewById(R.id.tv_ad_tag).setVisibility(View.GONE);
            }
            
            // Checked after the branch above, so if a rewarded ad should not be shown, the button
            // and tag are hidden whatever the browser setting.
            if (!AdManager.getInstance().shouldShowAd(AdType.Rewarded, "R_Accelerate")) {
                adBtn.setVisibility(View.GONE);
                rootView.findViewById(R.id.tv_ad_tag).setVisibility(View.GONE);
            }
            return rootView;
        }
        
        @Override
        public void onCancel(@NonNull DialogInterface dialog) {
            super.onCancel(dialog);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }
    
    /**
     * Shows the loading dialog, then checks every 200 ms for up to 4000 ms, about 20 checks,
     * whether a rewarded ad is ready. The first ready check shows the ad. If no ad is ready in
     * time, onFinish runs the fallback, and a failed show runs the same fallback.
     */
    public final void showAdThenAccelerate() {
        
        final LoadingProgressDialog loadingDialog = LoadingProgressDialog.newInstance(MainThreadPoster.context.getString(R.string.loading_ads));
        loadingDialog.showSafely(this, "LoadingProgressDialogFragment");
        
        final Runnable accelerateRunnable = new com.unity3d.services.banners.view.a_2(this, 1);
        
        accelerateTimer = new CountDownTimer(4000, 200) {
            @Override
            public void onTick(long l) {
                
                if (AdManager.getInstance().isRewardedAdReady()) {
                    // Cancelling here stops further ticks and keeps onFinish from running, so the
                    // fallback does not fire after the ad is shown. Nulling the field lets
                    // onDestroy skip it.
                    if (accelerateTimer != null) {
                        accelerateTimer.cancel();
                        accelerateTimer = null;
                    }
                    // Dismissed only while still added, since the loading dialog may already be
                    // gone.
                    if (loadingDialog.isAdded()) {
                        loadingDialog.dismissSafely(AccelerateRemindActivity.this);
                    }
                    
                    AdManager.getInstance().showRewardedAd(AccelerateRemindActivity.this, "R_Accelerate", new AdManager.AdRewardListener() {
                        
                        @SuppressLint("NotifyDataSetChanged")
                        @Override
                        public void onUserEarnedReward() {
                            // Only an earned reward starts the trial; onAdClosed finishes the
                            // activity whether or not a reward came first.
                            AccelerateTrialManager.getInstance().startTrial();
                        }
                        
                        @Override
                        public void onAdClosed() {
                            AccelerateRemindActivity.this.finish();
                        }
                        
                        @Override
                        public void onAdFailedToShow() {
                            accelerateRunnable.run();
                        }
                    });
                }
            }
            
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onFinish() {
                // Reached only if no tick found a ready ad, because that tick cancels the timer.
                loadingDialog.dismissSafely(AccelerateRemindActivity.this);
                accelerateRunnable.run();
            }
        };
        accelerateTimer.start();
    }

    public static class AccelerateCallbackFragment extends AdLoadFailDialogFragment {

        @Override
        public void onRetry() {
            AccelerateRemindActivity activity = (AccelerateRemindActivity) getActivity();
            if (activity != null) {
                int state = AccelerateRemindActivity.DEFAULT_STATE;
                activity.showAdThenAccelerate();
            }
        }

        @Override
        public void onDialogDismissed(boolean isPositiveAction) {
            // Any dismissal other than the positive action finishes the activity.
            if (!isPositiveAction && getActivity() != null) {
                getActivity().finish();
            }
        }
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Result launchers must be registered before the activity is started, which is why this
        // happens in onCreate. ActivityCallbacks receives the results.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityCallbacks(this));
    }
    
    @Override
    public final void onDestroy() {
        // Stops pending ticks so they cannot show an ad or run the fallback for a destroyed
        // activity. The field is already null when a tick has cancelled it.
        if (accelerateTimer != null) {
            accelerateTimer.cancel();
        }
        super.onDestroy();
    }
}
