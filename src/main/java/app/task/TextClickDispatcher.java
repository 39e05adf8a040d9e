/*
 * Routes a click by kind. Kind 0 passes the stored function and the clicked view to dh_2.d. Kind 1
 * passes a component text view and the clicked view to a static helper. Any other kind dismisses
 * an equalizer sheet.
 */
package app.task;

import android.view.View;

import com.inmobi.media.dh_2;
import com.mbridge.msdk.config.dynamic.baseview.ComponentTextView;

import app.player.ui.EqualizerSheetView;
import kotlin.jvm.functions.Function1;

public final class TextClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TextClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                dh_2.d((Function1) this.target, view);
                return;
            case 1:
                ComponentTextView.a((ComponentTextView) this.target, view);
                return;
            default:
                ((EqualizerSheetView) this.target).dismiss();
                return;
        }
    }
}
