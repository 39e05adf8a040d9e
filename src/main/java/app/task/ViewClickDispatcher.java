/*
 * Routes a click by kind: kind 0 passes the O3 target and the clicked view to O3.a. Any other kind
 * notifies an expandable group view's check-change callback.
 */
package app.task;

import android.view.View;

import com.inmobi.media.O3;

import com.drasavik.main.ui.view.CheckChangeListener;
import app.ui2.ExpandableGroupView;

public final class ViewClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                O3.a((O3) this.target, view);
                return;
            default:
                ExpandableGroupView expandableGroupView = (ExpandableGroupView) this.target;
                CheckChangeListener checkChangeListener = expandableGroupView.callback;
                // A group view with no callback set ignores the click. The callback gets no
                // arguments, not even the clicked view.
                if (checkChangeListener != null) {
                    checkChangeListener.onCheckChanged();
                }
                return;
        }
    }
}
