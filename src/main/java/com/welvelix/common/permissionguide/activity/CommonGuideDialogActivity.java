/*
 * Shows a bottom guide panel as its own activity, with a fade-in and no exit animation.
 * startDelayed launches it 500 ms later from another activity, with a "SayWhat" code and no layout
 * resource. onCreate reads "Message" and an optional layout resource id. If the message is empty
 * it finishes at once; otherwise it inflates the optional layout and passes it, with the message,
 * to CommonGuideBottomDialogView. The primary button and the back key both finish the activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

import app.mvp.Presenter;
import app.permission.InstanceHolder;
import com.welvelix.common.permissionguide.view.CommonGuideBottomDialogView;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class CommonGuideDialogActivity extends ThemedBaseActivity<Presenter> {
    public static void startDelayed(PermissionRequestAutoCloseActivity activity, int sayWhat) {
        Intent intent = new Intent(activity, CommonGuideDialogActivity.class);
        intent.putExtra("SayWhat", sayWhat);
        // -1 means no layout; onCreate only inflates when the id is not -1.
        intent.putExtra("LayoutResId", -1);

        // The launch runs 500 ms later on the main thread, and the passed activity is held by the
        // lambda until then.
        new Handler(Looper.getMainLooper()).postDelayed(() -> activity.startActivity(intent), 500L);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 进入动画
        overridePendingTransition(R.anim.guide_dialog_fade_in, 0);

        setContentView(R.layout.activity_common_guide_dialog);
        CommonGuideBottomDialogView guideDialogView = findViewById(R.id.v_common_guide_bottom_dialog);

        guideDialogView.setOnPrimaryButtonClicked(() -> {
            finish();
        });

        // Both values default to -1 when their extras are missing.
        int sayWhat = getIntent().getIntExtra("SayWhat", -1);
        int layoutId = getIntent().getIntExtra("LayoutResId", -1);

        if (sayWhat >= 0) {
            InstanceHolder.getInstance();
            InstanceHolder.ensureInitialized();
            throw null;
        }

        String desc = getIntent().getStringExtra("Message");
        // A missing or empty message leaves nothing to show, so the activity finishes. onCreate
        // still carries on, though, and registers the back callback below.
        if (TextUtils.isEmpty(desc)) {
            finish();
        } else {
            int guideViewLayoutId = -1;
            if (layoutId != -1) {
                guideViewLayoutId = layoutId;
            }

            View guideView = null;
            if (guideViewLayoutId != -1) {
                // Inflation failures, such as a bad resource id, are caught and logged, and
                // guideView stays null.
                try {
                    // Inflating with a null parent means layout params from the root XML element
                    // are not applied.
                    guideView = LayoutInflater.from(guideDialogView.getContext()).inflate(guideViewLayoutId, null);
                } catch (Exception e) {
                    CommonGuideBottomDialogView.LOGGER.debug("Fail to inflate guideViewLayout: " + e);
                }
            }

            // This receives null as the view when no layout was given or inflation failed.
            guideDialogView.setGuideContent(guideView, desc);
        }

        // The callback is tied to this activity's lifecycle and enabled from the start, so back
        // finishes the activity instead of running the default handling.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(true));
    }

    // 禁用返回动画
    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Back closes the guide, as its button does.
     */
    private final class BackPressedCallback extends OnBackPressedCallback {
        BackPressedCallback(boolean enabled) {
            super(enabled);
        }

        @Override
        public void handleOnBackPressed() {
            finish();
        }
    }
}
