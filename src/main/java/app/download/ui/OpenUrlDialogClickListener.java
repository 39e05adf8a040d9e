/*
 * Dialog button handler that runs the action handler built from the confirm dialog's context. If
 * the item is an open-URL action with a non-null URL, it then opens that URL in an external viewer
 * through the fragment's activity.
 */
package app.download.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.support.ActionHandler;

public final class OpenUrlDialogClickListener implements DialogInterface.OnClickListener {

    public final ConfirmDialogFragment fragment;
    public final ActionHandler.ActionItem item;

    public OpenUrlDialogClickListener(ConfirmDialogFragment fragment,
                                      ActionHandler.ActionItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = fragment.getContext();
        final ActionHandler actionHandler = new ActionHandler(context);
        // perform runs for every item type, before the URL check and regardless of its outcome.
        actionHandler.perform();
        final Activity activity = fragment.getActivity();
        ActionHandler.ActionItem actionItem = item;
        if (actionItem.type == ActionHandler.ActionType.OpenUrl) {
            final String url = actionItem.url;
            if (url != null) {
                // ACTION_VIEW with the parsed URI lets the system choose an app that handles it.
                // If none can, startActivity throws ActivityNotFoundException.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(i);
            }
        }
    }
}
