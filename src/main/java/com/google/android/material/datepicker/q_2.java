// The app's own merged class under the material datepicker package: a date picker that switches
// between the calendar (n = 0) and typing the date (n = 1) with its toggle button y; A is the
// confirm button, enabled while the selection is complete.
package com.google.android.material.datepicker;

import android.view.View;
import android.widget.Button;

import com.google.android.material.internal.CheckableImageButton;

public class q_2 {
    public Button A;
    public CheckableImageButton y;
    /**
     * Y3 reads only 0 and 1: any other value hides both parts.
     */
    public int n;
    public Selection selection;
    public View calendarView;
    public View textInputView;

    /** The dates chosen so far. */
    public final Selection V3() {
        // Returns the field itself, which is null until a selection is set.
        return this.selection;
    }

    /** Describes the toggle by the mode it switches to. */
    public final void Z3(CheckableImageButton toggle) {
        // The description is set only here, so it follows the checked state only if this runs
        // again after each toggle.
        toggle.setContentDescription(toggle.isChecked() ? "Switch to calendar input mode" : "Switch to text input mode");
    }

    /** Shows the part of the picker for the current mode. */
    public final void Y3() {
        // Either part may be missing; a null one is skipped while the other is still updated.
        if (this.calendarView != null) {
            this.calendarView.setVisibility(this.n == 0 ? View.VISIBLE : View.GONE);
        }
        if (this.textInputView != null) {
            this.textInputView.setVisibility(this.n == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /** The picker's selection. */
    public interface Selection {
        /** Whether the selection is complete. */
        boolean A();
    }
}
