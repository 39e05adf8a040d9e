/*
 * Handles a click by its fixed type: type 0 dismisses an ErrorMessageDialogFragment, and any other
 * type casts the target to d_2 and passes it to that class's static a.
 */
package app.ui.dialog;

import android.view.View;

public final class DismissClickListener4 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DismissClickListener4(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        // A target that does not match its type throws ClassCastException at the cast.
        switch (type) {
            case 0:
                ((ErrorMessageDialogFragment) target).dismiss();
                return;
            default:
                com.google.android.exoplayer2.ui.d_2.a((com.google.android.exoplayer2.ui.d_2) target);
        }
    }
}
