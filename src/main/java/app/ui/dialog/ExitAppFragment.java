/*
 * Bottom-sheet exit prompt whose content depends on the exitAppMode argument. Modes 1 and 2 show
 * an icon and a plural title built from a download task count. Mode 3 shows a saved page's URL and
 * icon with a visit button. It manages a native ad slot the same way as ExitAppDialogBase: it
 * loads the ad in onCreateView, reloads it on configuration change and releases the handle in
 * onDestroy.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.drasavik.main.model.BrowserUrlData;

import ads5.AdManager;
import ads5.AdManager.AdLoadHandle;
import app.download.ui.NavigationClickListener;
import app.download.ui.PasscodeAbLoopClickListener;
import app.util.AppUtils;
import ui.dialog.BaseDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class ExitAppFragment extends BaseDialogFragment {
    public AppCompatImageView titleImage;
    public LinearLayout linkLayout;
    public AppCompatImageView linkIcon;
    public AppCompatTextView linkText;
    public AppCompatTextView titleText;
    public AppCompatButton positiveButton;
    public AppCompatButton negativeButton;
    public String pageUrl;
    /**
     * Defaults to 1 when the argument is missing. Values other than 1 to 3 leave the layout's
     * default texts and visibility.
     */
    public int exitMode = 1;
    /**
     * Used both to pick the plural form and as the number formatted into it.
     */
    public int taskCount = 0;

    /**
     * Page data from the arguments. Its url fills pageUrl, and the object itself is the model
     * Glide loads the icon from.
     */
    public BrowserUrlData browserUrlData;

    public ViewGroup adContainer;
    public AdLoadHandle adLoader;

    /**
     * Needs adContainer from onCreateView and an attached fragment, because requireContext throws
     * otherwise.
     */
    public final void reloadNativeAd() {
        AdLoadHandle loader = adLoader;
        if (loader != null) {
            // The earlier request is released before a new one replaces it.
            loader.destroy();
        }
        adContainer.removeAllViews();

        // Above 700 dp the large placeholder is used; at or below it, the small one.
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
        // Passes the width flag so the loaded ad uses the same size class as the placeholder.
        adLoader = AdManager.getInstance().loadNativeAd(new AppExitAdLoadedListener(this, isWideScreen));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation can change the width class, so the ad is rebuilt.
        reloadNativeAd();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_exit_app_confirm_ex, null);
        if (getArguments() != null) {
            // The fallbacks match the field defaults, so missing keys give mode 1 with a count of
            // 0.
            exitMode = getArguments().getInt("exitAppMode", 1);
            taskCount = getArguments().getInt("taskCount", 0);
            browserUrlData = getArguments().getParcelable("preBrowserUrlData");
        }
        // Without browser data pageUrl stays null, so mode 3 then shows no link text or icon.
        if (browserUrlData != null) {
            pageUrl = browserUrlData.url;
        }
        titleImage = view.findViewById(R.id.title_img);
        linkLayout = view.findViewById(R.id.link_ll);
        linkIcon = view.findViewById(R.id.link_icon_img);
        linkText = view.findViewById(R.id.link_tv);
        titleText = view.findViewById(R.id.title_tv);
        negativeButton = view.findViewById(R.id.btn_negative);
        positiveButton = view.findViewById(R.id.btn_positive);
        adContainer = view.findViewById(R.id.ll_ads);
        negativeButton.setOnClickListener(new PasscodeAbLoopClickListener(this,2));
        positiveButton.setOnClickListener(new NavigationClickListener(this,1));
        // The placeholder is added before the mode-specific texts are set.
        reloadNativeAd();
        switch (exitMode) {
            case 1:
                linkLayout.setVisibility(View.GONE);
                titleImage.setVisibility(View.VISIBLE);
                // Example: taskCount 1 picks the "one" plural form and formats 1 into it; 3 picks
                // "other" in English.
                titleText.setText(getResources().getQuantityString(R.plurals.exit_dialog_has_downloaded_not_watch, taskCount, taskCount));
                titleImage.setImageResource(R.drawable.ic_vector_icon_download_finish);
                positiveButton.setText(getString(R.string.check));
                break;
            case 2:
                linkLayout.setVisibility(View.GONE);
                titleImage.setVisibility(View.VISIBLE);
                titleText.setText(getResources().getQuantityString(R.plurals.exit_dialog_has_downloading_not_watch, taskCount, taskCount));
                positiveButton.setText(getString(R.string.check));
                titleImage.setImageResource(R.drawable.ic_vector_icon_download_fail);
                break;
            case 3:
                linkLayout.setVisibility(View.VISIBLE);
                titleImage.setVisibility(View.GONE);
                // The link row is shown even when the URL is empty; only its text and icon depend
                // on the URL.
                if (!TextUtils.isEmpty(pageUrl)) {
                    linkText.setText(pageUrl);
                    // Glide.with(this) ties the request to this fragment's lifecycle; the
                    // placeholder drawable shows until the icon arrives.
                    Glide.with(this)
                            .load(browserUrlData)
                            .placeholder(R.drawable.ic_vector_default_web_icon)
                            .priority(Priority.NORMAL)
                            .into(linkIcon);
                }
                titleText.setText(getString(R.string.exit_dialog_has_url_not_watch));
                positiveButton.setText(getString(R.string.visit));
                break;
            default:
                break;
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the last ad request; it is null if no load was started.
        AdLoadHandle loader = adLoader;
        if (loader != null) {
            loader.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog bottomDialog = getDialog();
        if (bottomDialog == null || bottomDialog.getWindow() == null) {
            return;
        }
        View bottomSheet = bottomDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        // Makes the material bottom-sheet container transparent so the layout's own background
        // shows; assumes that id exists in the window.
        bottomSheet.setBackgroundResource(R.color.transparent);
    }
}
