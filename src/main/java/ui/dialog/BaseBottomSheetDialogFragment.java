package ui.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.util.DimenUtils;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Base bottom sheet that opens fully expanded and skips the collapsed state. On start, it caps the
 * window width on wide screens and sets the peek height to the screen height minus a top margin.
 * That margin comes from the subclass override, then a dimension resource, then the theme's action
 * bar size. Once the view exists, it colours the navigation bar and clears the sheet's own
 * background.
 */
public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog =
                (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Expanded with skipCollapsed set, so a downward drag hides the sheet instead of stopping
        // at the peek height.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.getBehavior().setSkipCollapsed(true);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog =
                (BottomSheetDialog) getDialog();
        Window window = dialog.getWindow();
        Configuration configuration = getResources().getConfiguration();

        // Max width
        int maxWidth = getResources().getDimensionPixelSize(R.dimen.th_bottom_sheet_dialog_max_width);
        if (maxWidth > 0) {
            // Compares the screen width, converted from dp by DimenUtils.dpToPx, with the cap. For
            // example, a cap of 1200 px on a screen converting to 1440 px gives a window 1200 px
            // wide and full height. A narrower screen keeps the default layout.
            if (DimenUtils.dpToPx(configuration.screenWidthDp) > maxWidth) {
                window.setLayout(maxWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        // Top margin: the subclass value first, then the dimension resource.
        int topMargin = getTopMarginPx();
        if (topMargin <= 0) {
            topMargin = getResources().getDimensionPixelSize(R.dimen.th_bottom_sheet_dialog_top_margin);
        }

        // Fallback to the default action bar size.
        if (topMargin <= 0) {
            TypedValue tv = new TypedValue();
            // resolveAttribute with true follows references, so tv.data holds a complex dimension
            // that is then turned into pixels for this display.
            if (requireContext().getTheme().resolveAttribute(
                    com.ironsource.adqualitysdk.sdk.R.attr.actionBarSize, tv, true)) {
                topMargin = TypedValue.complexToDimensionPixelSize(
                        tv.data, getResources().getDisplayMetrics());
            }
        }

        // If every source gave zero or less, the peek height is left at the behavior's default.
        if (topMargin > 0) {
            FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                // Screen height minus the top margin goes to the sheet's behavior.
                BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(bottomSheet);
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // Example: heightPixels 2400 and a 168 px margin give a peek height of 2232 px.
                behavior.setPeekHeight(dm.heightPixels - topMargin);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setNavigationBarColor(dialog.getContext().getColor(R.color.th_bottom_sheet_navigation_bar));
                // A transparent container lets the content's own background and shape show. The
                // contrast call exists only from Android Q, hence the version check.
                window.findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    window.setNavigationBarContrastEnforced(false);
                }
            }
        }
    }

    /** Returns the top margin in pixels; zero or less means no override. */
    public int getTopMarginPx() {
        return 0;
    }
    
}
