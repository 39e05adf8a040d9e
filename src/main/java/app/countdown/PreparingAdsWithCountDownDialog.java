/*
 * A count-down dialog shown before an interstitial ad, with an optional action button.
 * onCreateDialog inflates the layout, keeps the CountDownView for the base class, and stores the
 * interstitial controller's adConfig listener in purchaseInfo. When that listener is present, the
 * button is shown and wired to a ClickHandler of kind 0, and the background and button text color
 * are set; otherwise the button is hidden. The base onResume then runs the count-down and calls
 * shouldSkipAd, which dismisses the dialog when a pro license is held.
 */
package app.countdown;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.dialog.c_2;
import com.welvelix.common.ui.view.CountDownView;

import ads.interstitial.InterstitialAdController;

import app.ads3.AppContextHolder;

import licensing.LicenseManager;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class PreparingAdsWithCountDownDialog extends BaseCountDownDialogFragment {
    public static final int STYLE_INDEX = 0;
    public CountDownView countDownView;
    /**
     * Null when the interstitial controller has no adConfig. Both the button setup and
     * shouldSkipAd depend on it.
     */
    public InterstitialAdController.InterstitialAdListener purchaseInfo;

    @Override
    public final CountDownView getCountDownView() {
        return this.countDownView;
    }

    @Override
    public final boolean shouldSkipAd() {
        // Without purchaseInfo the ad is never skipped, even when a pro license is held.
        if (this.purchaseInfo != null) {
            requireActivity();
            ((AppContextHolder) this.purchaseInfo).getClass();
            if (LicenseManager.getInstance().hasProLicense()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(1, R.style.PreparingAdsDialog);
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle bundle) {
        View inflate = View.inflate(requireActivity(), R.layout.dialog_preparing_ads_with_count_down, null);
        this.countDownView = (CountDownView) inflate.findViewById(R.id.count_down_view);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_title);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_message);
        Button button = (Button) inflate.findViewById(R.id.btn_action_button);
        InterstitialAdController.InterstitialAdListener interstitialAdListener = InterstitialAdController.getInstance().adConfig;
        this.purchaseInfo = interstitialAdListener;
        if (interstitialAdListener != null) {
            // 0 is View.VISIBLE and the 8 below is View.GONE, so a hidden button takes up no
            // space.
            button.setVisibility(0);
            button.setOnClickListener(new ClickHandler(this, 0));
            requireActivity();
            this.purchaseInfo.getClass();
            if (!TextUtils.isEmpty(null)) {
                button.setText((CharSequence) null);
            }
            requireActivity();
            this.purchaseInfo.getClass();
            if (!TextUtils.isEmpty(null)) {
                textView.setText((CharSequence) null);
            }
            requireActivity();
            this.purchaseInfo.getClass();
            if (!TextUtils.isEmpty(null)) {
                textView2.setText((CharSequence) null);
            }
            Context context = requireActivity();
            ((AppContextHolder) this.purchaseInfo).getClass();
            // If the drawable is null, the layout keeps its own background.
            Drawable drawable = context.getDrawable(R.drawable.shape_bg_bottom_tips_dialog);
            if (drawable != null) {
                inflate.setBackground(drawable);
            }
            button.setTextColor(((AppContextHolder) this.purchaseInfo).application.getColor(R.color.text_common_color_first));
        } else {
            button.setVisibility(8);
        }
        // The dialog is built by c_2.a_2 with the inflated view assigned to its q field.
        c_2.a_2 builder = new c_2.a_2(requireActivity());
        builder.q = inflate;
        return builder.a();
    }
}
