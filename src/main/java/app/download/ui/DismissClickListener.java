/*
 * Dismisses its FileDetailsDialogFragment on click; the clicked view is ignored, so the same
 * listener fits any close control.
 */
package app.download.ui;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final /* synthetic */ FileDetailsDialogFragment f$0;

    public /* synthetic */ DismissClickListener(FileDetailsDialogFragment fileDetailsDialogFragment) {
        this.f$0 = fileDetailsDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.f$0.dismiss();
    }
}
