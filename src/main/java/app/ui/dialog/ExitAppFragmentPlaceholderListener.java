/*
 * Placeholder callback holding an ExitAppFragment. When called, it adds the small native
 * placeholder layout to that fragment's ad container at full width and content height. It does not
 * clear the container or check the screen width first.
 */
package app.ui.dialog;

import android.view.View;
import android.view.ViewGroup;

import ads5.AdManager.PlaceholderCallback;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ExitAppFragmentPlaceholderListener
        implements PlaceholderCallback {
    public final ExitAppFragment dialog;

    public ExitAppFragmentPlaceholderListener(ExitAppFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void showPlaceholder() {
        ExitAppFragment dialog = this.dialog;
        View child = View.inflate(
                dialog.getContext(),
                R.layout.view_ads_native_1_placeholder, null);
        dialog.adContainer.addView(child,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
