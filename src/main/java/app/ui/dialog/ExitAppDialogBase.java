/*
 * Abstract bottom-sheet exit confirmation with two clear-data check boxes, an exit button and a
 * native ad slot; subclasses decide what exitApp does. onCreateView binds the views and starts the
 * first ad load. A configuration change reloads the ad for the new width, and onDestroy releases
 * the latest load handle. The slot first shows a placeholder sized to the width, which
 * ExitAdLoadedListener later swaps for the ad.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import ads5.AdManager;
import ads5.AdManager.AdLoadHandle;
import app.download.ui.ActionBarClickListener;
import app.download.ui.VideoActionClickListener;
import app.mvp.Presenter;
import app.ui.base.BaseFragment;
import app.util.AppUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

public abstract class ExitAppDialogBase extends BaseFragment<Presenter> {
    /**
     * Read by the exit button's ActionListener at click time; the value becomes the first argument
     * to exitApp.
     */
    public CheckBox clearHistoryCheck;
    public CheckBox clearAllTabsCheck;

    public ViewGroup adContainer;
    /**
     * Handle of the latest ad request. It is null until the first load and is destroyed before
     * each reload and in onDestroy.
     */
    public AdLoadHandle adLoader;

    /**
     * Needs adContainer from onCreateView and an attached fragment, because requireContext throws
     * otherwise.
     */
    public final void reloadNativeAd() {
        AdLoadHandle loader = adLoader;
        if (loader != null) {
            // The previous request is destroyed before it is replaced, so only the newest handle
            // is kept.
            loader.destroy();
        }
        adContainer.removeAllViews();

        // Widths above 700 dp count as wide. For example, an 800 dp screen gets the native_5
        // placeholder and a large ad, while a 411 dp phone gets native_1 and a small ad.
        boolean isWideScreen = AppUtils.getScreenWidthDp(requireContext()) > 700;
        if (isWideScreen) {
            View child = View.inflate(getContext(),
                    R.layout.view_ads_native_5_placeholder,
                    null);
            adContainer.addView(child, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            View child = View.inflate(getContext(),
                    R.layout.view_ads_native_1_placeholder,
                    null);
            adContainer.addView(child, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        adLoader = AdManager.getInstance().loadNativeAd(new ExitAdLoadedListener(this, isWideScreen));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation can move the width across the 700 dp threshold, so the ad is rebuilt for the
        // new size.
        reloadNativeAd();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet opens fully expanded and skips the collapsed state, so dragging down dismisses
        // it instead of stopping at half height. The cast assumes the parent creates a
        // BottomSheetDialog.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.getBehavior().setSkipCollapsed(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_exit_app_confirm, null);
        adContainer = view.findViewById(R.id.ll_ads);
        clearHistoryCheck = view.findViewById(R.id.cb_clear_history);
        clearAllTabsCheck = view.findViewById(R.id.cb_clear_all_tabs);
        RelativeLayout clearHistoryLayout = view.findViewById(R.id.clear_history_layout);
        RelativeLayout clearAllTabsLayout = view.findViewById(R.id.close_all_layout);
        clearHistoryLayout.setOnClickListener(new VideoActionClickListener(this,1));
        clearAllTabsLayout.setOnClickListener(new ActionBarClickListener(this,1));

        View btnExitApp = view.findViewById(R.id.btn_exit_app);
        btnExitApp.setOnClickListener(new ActionListener(this, 0));

        // Shows the placeholder at once, before any ad arrives.
        reloadNativeAd();

        return view;
    }

    @Override
    public void onDestroy() {
        AdLoadHandle loader = adLoader;
        if (loader != null) {
            loader.destroy();
        }
        super.onDestroy();
    }

    public abstract void exitApp(boolean clearHistory, boolean clearTabs);

    @Override
    public void onResume() {
        super.onResume();
        Dialog bottomDialog = getDialog();
        if (bottomDialog == null || bottomDialog.getWindow() == null) {
            return;
        }
        View bottomSheet = bottomDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        // The material bottom-sheet container is made transparent so the layout's own background
        // and shape show through. The code assumes the window holds that id.
        bottomSheet.setBackgroundResource(R.color.transparent);
    }
}
