/*
 * Placeholder callback passed with the exit dialog's ad show call. When called, it adds the small
 * native placeholder layout to the dialog's ad container at full width and content height. It does
 * not clear the container or check the screen width first.
 */
package app.ui.dialog;

import android.view.View;
import android.view.ViewGroup;

import ads5.AdManager.PlaceholderCallback;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ExitAppDialogPlaceholderListener
        implements PlaceholderCallback {
    public final ExitAppDialogBase dialog;

    public ExitAppDialogPlaceholderListener(ExitAppDialogBase dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void showPlaceholder() {
        ExitAppDialogBase dialog = this.dialog;
        View child = View.inflate(
                dialog.getContext(),
                R.layout.view_ads_native_1_placeholder, null);
        dialog.adContainer.addView(child,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
