/*
 * Dialog click listener that routes each click by its int code. Code 0 passes the held JsResult,
 * together with the dialog and button index, to Th.a. Any other code runs an ActionHandler built
 * from the held ConfirmDialogFragment's context.
 */
package app.task;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.Th;

import app.download.ui.ConfirmDialogFragment;
import app.support.ActionHandler;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int i;
    public final Object target;
    public DialogClickListener(Object target, int i) {
        this.i = i;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (i) {
            case 0:
                Th.a((JsResult) target, dialog, which);
                return;
            default:
                Context context = ((ConfirmDialogFragment) target).getContext();
                new ActionHandler(context).perform();
                return;
        }
    }
}
