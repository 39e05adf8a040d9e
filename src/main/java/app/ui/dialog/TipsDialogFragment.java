/*
 * Concrete bottom tips dialog. The positive button just closes it. The negative button first posts
 * ARGUMENTS_NEGATIVE_CLICK=true under REQUEST_KEY to the parent FragmentManager, then closes it.
 */
package app.ui.dialog;

import android.os.Bundle;

public class TipsDialogFragment extends BottomTipsDialogFragment {

    private static final String REQUEST_KEY = "REQUEST_KEY";
    private static final String ARGUMENTS_NEGATIVE_CLICK = "ARGUMENTS_NEGATIVE_CLICK";

    @Override
    public final void onPositiveClicked() {
        dismiss();
    }

    @Override
    public final void onNegativeClicked() {
        Bundle resultBundle = new Bundle();
        resultBundle.putBoolean(ARGUMENTS_NEGATIVE_CLICK, true);
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, resultBundle);
        dismiss();
    }

}
