/*
 * When the shown ad is hidden, takes the progress dialog's ad container out of view.
 */
package app.ui.dialog;

import ads5.AdManager;
import com.drasavik.main.ui.fragment.dialogfragment.VDProgressDialogFragment;

public final class AdVisibilityListener implements AdManager.AdHiddenListener {
    public final VDProgressDialogFragment fragment;

    public AdVisibilityListener(VDProgressDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdHidden() {
        // 8 is View.GONE, so the empty container also gives up its layout space.
        fragment.adContainer.setVisibility(8);
    }
}
