/*
 * Wraps one target for three roles. A title bar click on a web browser fragment opens settings,
 * window insets are applied to a video bottom bar, and get builds a lazy log message for an
 * unsupported view component type. Each method casts target to its own type.
 */
package app.download.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.SettingActivity;

import app.capture.VideoPlayerUtils;
import app.videoplayer.VideoBottomBar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import io.bidmachine.protobuf.rendering.Rendering;
import logging.LazyMessage;

public final class ViewComponentHandler implements titlebar.TitleBarClickCallback, OnApplyWindowInsetsListener, LazyMessage {
    public final Object target;

    public ViewComponentHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = (WebBrowserFragment) this.target;
        fragment.startActivity(new Intent(fragment.getActivity(), SettingActivity.class));
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets2) {
        VideoBottomBar videoBottomBar = (VideoBottomBar) this.target;
        Context context = view.getContext();
        Insets navigationBarInsets = VideoPlayerUtils.getNavigationBarInsets(windowInsets2, context);
        int i = navigationBarInsets.bottom;
        int i2 = navigationBarInsets.right;
        int i3 = navigationBarInsets.left;
        TitleBar titleBar = videoBottomBar.titleBar;
        // Status bar insets go to the title bar only below API 30, and only when both the title
        // bar and the context exist.
        if (!(titleBar == null || context == null || Build.VERSION.SDK_INT >= 30)) {
            titleBar.applyInsets(VideoPlayerUtils.getStatusBarInsets(windowInsets2, context));
        }
        View view2 = videoBottomBar.bottomBar;
        if (view2 != null) {
            // The bottom bar is padded by the navigation bar's left, right and bottom insets, and
            // the same amounts are consumed from the returned insets. A bottom inset of 48 gives
            // 48 bottom padding, and the children see 48 less.
            view2.setPadding(i3, 0, i2, i);
        }
        return windowInsets2.inset(i3, 0, i2, i);
    }

    @Override
    public final Object get() {
        return "Unsupported ViewComponentType - " + ((Rendering.Phase.ViewComponent.ViewComponentType) this.target).name();
    }
}
