// Stand-in for Pangle: what its stand-in ads are: they load at once for a slot id (and fail for
// an empty one) and show as a plain placeholder screen over the activity.
package com.bytedance.sdk.openadsdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public final class PAGPlaceholder {
    /** Pangle's code for a request it cannot serve (here: no slot id). */
    public static final int ERROR_INVALID_REQUEST = 40006;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PAGPlaceholder() {
    }

    public interface Events {
        void onShowed();

        void onClicked();

        void onDismissed();

        void onShowFailed(@NonNull PAGErrorModel error);
    }

    /** Runs onLoaded on the main thread for a slot id, onFailed with a code and message otherwise. */
    public static void load(@Nullable String slotId, @NonNull Runnable onLoaded,
                            @NonNull java.util.function.BiConsumer<Integer, String> onFailed) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                onFailed.accept(ERROR_INVALID_REQUEST, "slot id is empty");
            } else {
                onLoaded.run();
            }
        });
    }

    public static void show(@Nullable Activity activity, @NonNull String slotId, @Nullable Events events) {
        if (activity == null || activity.isFinishing()) {
            if (events != null) {
                events.onShowFailed(new PAGErrorModel(ERROR_INVALID_REQUEST, "no activity to show the ad in"));
            }
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        TextView label = new TextView(activity);
        label.setText("Ad\n" + slotId);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(v -> {
            if (events != null) {
                events.onClicked();
            }
        });
        root.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        Button close = new Button(activity);
        close.setText("\u2715");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setOnShowListener(d -> {
            if (events != null) {
                events.onShowed();
            }
        });
        dialog.setOnDismissListener(d -> {
            if (events != null) {
                events.onDismissed();
            }
        });
        dialog.show();
    }
}
