/*
 * Finds the title bar in the fragment's view after creation and restyles it. The title gets the
 * medium sans typeface, the title and right-hand buttons get 6dp margins, the background becomes
 * transparent and the elevation drops to zero. Subclasses receive the configured bar through
 * onTitleBarReady, which runs only when the view contains a title_bar.
 */
package ui.titlebar;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ironsource.adqualitysdk.sdk.R;
import com.welvelix.common.ui.view.TitleBar;

import app.mvp.Presenter;

import base.BasePresenter;

import app.util.DimenUtils;

import browser.BrowserConfig;

public abstract class TitleBarFragment<P extends Presenter> extends BasePresenter<P> {
    public TitleBar mTitleBar;

    public void onTitleBarReady(@NonNull TitleBar titleBar) {}

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        mTitleBar = (TitleBar) view.findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            View titleModeView = (RelativeLayout) mTitleBar.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.mode_view);
            TextView tvTitle = (TextView) titleModeView.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.th_tv_title);
            tvTitle.setTypeface(BrowserConfig.TypefaceHolder.sansMedium);
            View rightButtonContainer = (LinearLayout) titleModeView.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.ll_right_button_container);
            // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so the title wraps its width and fills
            // the bar's height, with a 6dp start margin.
            ViewGroup.MarginLayoutParams titleLayoutParams = new LinearLayout.LayoutParams(-2, -1);
            titleLayoutParams.setMarginStart(DimenUtils.dpToPx(6.0f));
            tvTitle.setLayoutParams(titleLayoutParams);
            // The right button container is pinned to the parent's end with a 6dp end margin.
            RelativeLayout.LayoutParams rightButtonLayoutParams = new RelativeLayout.LayoutParams(-2, -1);
            rightButtonLayoutParams.setMarginEnd(DimenUtils.dpToPx(getContext(), 6.0f));
            rightButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            rightButtonContainer.setLayoutParams(rightButtonLayoutParams);
            mTitleBar.setTitleBackgroundColor(getContext().getColor(wdownloader.webpage.picture.saver.video.downloader.R.color.transparent));
            // mTitleBar is replaced by the titleBar from getConfigure() once its elevation is
            // zeroed and the title mode applied, so the field and the hook both see that object.
            TitleBar titleBar = mTitleBar.getConfigure().titleBar;
            titleBar.elevation = 0.0f;
            titleBar.applyTitleMode();
            mTitleBar = titleBar;
            onTitleBarReady(titleBar);
        }
    }
}
