/*
 * Single View.OnClickListener whose kind code, fixed at construction, decides how the stored
 * target is cast and which click handler runs.
 */
package app.task;

import android.view.View;

import app.player.dialogs.UnsavedChangesToolbarFragment;
import com.inmobi.media.C3;
import com.inmobi.media.dh_2;
import com.mbridge.msdk.config.dynamic.baseview.ComponentListView;
import kotlin.jvm.functions.Function1;

public final class ClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1, and any kind other than 2, forward the clicked view to static helpers.
        // Kind 2 handles the discard action of an unsaved-changes fragment.
        switch (this.kind) {
            case 0: C3.a((C3)this.target, view); return;
            case 1: dh_2.a((Function1)this.target, view); return;
            case 2:
                UnsavedChangesToolbarFragment fragment = (UnsavedChangesToolbarFragment)this.target;
                // The fragment is dismissed before its listener is read, so onDiscard fires after
                // the dismiss. With a null listener the click only dismisses.
                fragment.dismiss();
                UnsavedChangesToolbarFragment.UnsavedChangesListener listener = fragment.listener;
                if (listener != null) {
                    listener.onDiscard();
                }
                return;
            default: ComponentListView.a((ComponentListView)this.target, view); return;
        }
    }
}
