/*
 * Shows a confirm dialog built from the action item an ActionHandler returns, with HTML title and
 * message and a positive button that opens it through OpenUrlDialogClickListener. Cancelling the
 * dialog runs perform on a new ActionHandler. With no item, a blank dialog is still returned and
 * the fragment is dismissed on a later turn of the looper.
 */
package app.download.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ironsource.adqualitysdk.sdk.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.support.ActionHandler;
import app.task.DialogClickListener;

public class ConfirmDialogFragment extends ThinkDialogFragment {

    @Override
    public final void onCancel(@NonNull DialogInterface dialog) {
        // Cancelling by back or an outside touch runs perform on a new handler built from the
        // hosting activity, not on the one used to build the dialog.
        final FragmentActivity activity = this.getActivity();
        ActionHandler jobExecutor = new ActionHandler(activity);
        jobExecutor.perform();
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = this.getContext();

        // get item
        ActionHandler jobExecutor = new ActionHandler(context);
        ActionHandler.ActionItem item = jobExecutor.getItem();

        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());

        if (item != null) {
            // set content
            builder.title = Html.fromHtml(item.title);
            builder.message = Html.fromHtml(item.message);

            // set positive/negative text
            String textOk = TextUtils.isEmpty(item.positiveText) ? getString(R.string.ok) : item.positiveText;
            // An empty or missing button text falls back to the ok and cancel string resources.
            String textCancel = TextUtils.isEmpty(item.negativeText) ? getString(R.string.cancel) : item.negativeText;

            // listener
            DialogInterface.OnClickListener onOk = new OpenUrlDialogClickListener(this, item);
            builder.positiveButtonText = textOk;
            builder.positiveButtonListener = onOk;
            builder.hasPositiveButton = true;

            // The negative button is configured through its text and listener only;
            // hasPositiveButton is set for the positive one.
            DialogInterface.OnClickListener onCancel = new DialogClickListener(this, 1);
            builder.negativeButtonText = textCancel;
            builder.negativeButtonListener = onCancel;

        } else {
            // Posting dismiss lets onCreateDialog return a dialog first; the fragment is then
            // dismissed on a later turn of the current thread's looper.
            new Handler().post(this::dismiss);

        }

        return builder.create();
    }
}
