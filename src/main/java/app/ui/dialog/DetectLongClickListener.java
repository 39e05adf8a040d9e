/*
 * Long-press handler for the detecting dialog that makes the host activity's bottom sheet fully
 * opaque and touchable again.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.drasavik.main.ui.activity.DetectActivity;

public final class DetectLongClickListener implements View.OnLongClickListener {
    public final DetectingDialog fragment;
    public DetectLongClickListener(DetectingDialog fragment){
        this.fragment = fragment;
    }
    @Override
    public final boolean onLongClick(View v) {
        Fragment f = fragment;
        // Does nothing when the dialog is hosted by any other activity or when the bottom sheet
        // view is null.
        if (f.getActivity() instanceof DetectActivity) {
            DetectActivity activity = (DetectActivity) f.getActivity();
                if(activity.bottomSheetView != null)
                {
                    activity.bottomSheetView.setAlpha(1);
                    activity.bottomSheetView.setCanTouch(true);
                }
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
