/*
 * Shows a full-screen guide with a Lottie animation, an optional app icon and two text fields, all
 * filled from intent extras in onCreate. Both the enter transition and, through the finish
 * override, the exit transition are turned off. The got-it button only finishes the activity, and
 * onDestroy cancels the animation that onCreate started.
 */
package com.welvelix.common.permissionguide.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class CommonAnimGuideEnableDialogActivity extends ThemedBaseActivity {
    /**
     * Kept in a field so onDestroy can cancel the animation. It is null-checked there in case
     * creation stopped before the field was assigned.
     */
    public LottieAnimationView lottieView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView so the activity opens with no
        // transition.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_anim_guide_enable);
        lottieView = findViewById(R.id.lottie_animation);
        // Defaults to false, so the icon stays hidden unless the caller asks for it.
        boolean shouldShowAppIcon = getIntent().getBooleanExtra("ShouldShowAppIcon", false);
        String message = getIntent().getStringExtra("Message");
        String guideDesc2 = getIntent().getStringExtra("TapOneWord");

        findViewById(R.id.btn_got_it).setOnClickListener(v -> finish());

        ImageView ivIcon = findViewById(R.id.iv_icon);
        TextView tvDesc = findViewById(R.id.tv_desc);
        TextView tvGuideDesc2 = findViewById(R.id.tv_tap_two);

        if (shouldShowAppIcon) {
            ivIcon.setVisibility(View.VISIBLE);
            // The icon is loaded from this app's own application info.
            ivIcon.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        // The message is parsed as HTML. When it is missing or empty, tv_desc keeps whatever text
        // the layout gives it.
        if (!TextUtils.isEmpty(message)) {
            tvDesc.setText(Html.fromHtml(message));
        }
        // This is set with no check, so a missing "TapOneWord" extra passes null to setText.
        tvGuideDesc2.setText(guideDesc2);
        lottieView.playAnimation();
    }

    @Override
    public final void onDestroy() {
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
        super.onDestroy();
    }

    // 禁用返回动画
    @Override
    public final void finish() {
        super.finish();
        // Calling this after super.finish replaces the exit animation with none.
        overridePendingTransition(0, 0);
    }
}
