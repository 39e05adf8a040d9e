/*
 * Routes a view click to one of three handlers picked by kind: a stored callback function, an
 * unsaved-changes fragment, or a component layout, with the clicked view passed where the handler
 * takes one.
 */
package app.task;

import android.view.View;

import com.inmobi.media.dh_2;
import com.mbridge.msdk.config.dynamic.baseview.ComponentRelativeLayout;

import app.player.dialogs.UnsavedChangesToolbarFragment;
import kotlin.jvm.functions.Function1;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                dh_2.b((Function1) this.target, view);
                return;
            case 1:
                // The fragment is dismissed before its listener is told to save, so onSave runs
                // with the dialog already closing. With no listener set, the click only dismisses.
                UnsavedChangesToolbarFragment unsavedChangesToolbarFragment = (UnsavedChangesToolbarFragment) this.target;
                unsavedChangesToolbarFragment.dismiss();
                UnsavedChangesToolbarFragment.UnsavedChangesListener unsavedChangesListener = unsavedChangesToolbarFragment.listener;
                if (unsavedChangesListener != null) {
                    unsavedChangesListener.onSave();
                    return;
                }
                return;
            default:
                ComponentRelativeLayout.a((ComponentRelativeLayout) this.target, view);
                return;
        }
    }
}
