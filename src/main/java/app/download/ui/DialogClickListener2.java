/*
 * One click listener class serves several views. The int given at construction picks the branch in
 * onClick, and target must have the type that branch casts to, or the cast throws
 * ClassCastException.
 */
package app.download.ui;

import android.view.View;

import com.drasavik.main.ui.view.CheckChangeListener;

import app.ui2.ExpandableGroupView;

/**
 * A merged click listener; kind selects the action and the target's type. Only the kinds its
 * callers use are here.
 */
public final class DialogClickListener2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                // The video group's select-all box: the flag follows the box and the group's
                // callback hears of it.
                ExpandableGroupView group = (ExpandableGroupView) target;
                // The click arrives after the box has already toggled, so its new state is read
                // rather than flipped here.
                boolean checked = group.selectCheckBox.isChecked();
                group.allChecked = checked;
                CheckChangeListener callback = group.callback;
                // A group with no callback still keeps its flag.
                if (callback != null) {
                    callback.onSelectAllChanged(checked);
                }
                break;
            }
            // Any other kind does nothing.
            default:
                break;
        }
    }
}
