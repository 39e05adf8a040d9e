/*
 * A click listener serving four unrelated screens, choosing its behavior from an action code and
 * casting the stored target to the matching type. Code 0 selects the over-1000 row of a
 * FileSizeFilterPopup, 1 calls one of three presenter methods on a CastImageActivity, 2 finishes a
 * SetSecurityActivity, and any other code finishes a ChooseMoveEntryActivity with a cancelled
 * result. A target whose type does not fit its code throws ClassCastException on click.
 */
package app.ui2;

import android.view.View;

import app.log.Logger2;

import com.welvelix.thvideoplayer.ui.activity.CastImageActivity;
import com.drasavik.main.ui.activity.SetSecurityActivity;
import com.drasavik.main.ui.activity.cloud.ChooseMoveEntryActivity;

public final class MultiClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public MultiClickListener(final Object target, final int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void onClick(final View view) {
        final int actionType = this.actionType;
        final Object target = this.target;
        switch (actionType) {
            case 0: {
                final FileSizeFilterPopup fileSizeFilterPopup = (FileSizeFilterPopup) target;
                fileSizeFilterPopup.resetColors();
                final String string = fileSizeFilterPopup.tvSizeOver1000.getText().toString();
                fileSizeFilterPopup.selectOption(fileSizeFilterPopup.tvSizeOver1000, fileSizeFilterPopup.tickTwo);
                // Code 11 is the same code the popup constructor maps to this row; the visible
                // label text goes along with it.
                if (fileSizeFilterPopup.listener != null) {
                    fileSizeFilterPopup.listener.applySizeFilter(11, string);
                }
                // Dismissing also runs SizePopupDismissListener, which resets the owner's spinner
                // arrows.
                fileSizeFilterPopup.dismiss();
                return;
            }
            case 1: {
                final CastImageActivity castImageActivity = (CastImageActivity) target;
                final Logger2 logger = CastImageActivity.logger;
                // The activity's playing flag is checked first; only when it is false does the
                // presenter's isPlaying choose between showEmpty and isFinished.
                if (castImageActivity.playing) {
                    castImageActivity.presenterProvider.get().clear();
                }
                else if (castImageActivity.presenterProvider.get().isPlaying()) {
                    castImageActivity.presenterProvider.get().showEmpty();
                }
                else {
                    castImageActivity.presenterProvider.get().isFinished();
                }
                return;
            }
            case 2: {
                final SetSecurityActivity setSecurityActivity = (SetSecurityActivity) target;
                final Logger2 logger = SetSecurityActivity.LOG;
                setSecurityActivity.finish();
                return;
            }
            default: {
                final ChooseMoveEntryActivity chooseMoveEntryActivity = (ChooseMoveEntryActivity) target;
                final Logger2 logger = ChooseMoveEntryActivity.LOG;
                // Result code 0 is Activity.RESULT_CANCELED, so the caller sees no choice made.
                chooseMoveEntryActivity.setResult(0);
                chooseMoveEntryActivity.finish();
                return;
            }
        }
    }
}
