/*
 * Asks the user to turn on notifications and reports the answer to the parent fragment manager on
 * dismiss. OK sets notificationEnabled before dismissing, so its result carries true; any other
 * way of closing reports false.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.dialog.BaseDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class RequestNotificationDialog extends BaseDialogFragment {
    /**
     * Starts false and is set true only by the OK click.
     */
    public boolean notificationEnabled = false;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_request_notification, container);

        view.findViewById(R.id.btn_ok).setOnClickListener(new DismissClickListener(this, 0));

        return view;
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);

        Bundle bundle = new Bundle();
        bundle.putBoolean("turn_on", notificationEnabled);
        // Sent from onDismiss, so every way of closing produces a result under this key.
        getParentFragmentManager().setFragmentResult("requestNotification://request_key", bundle);
    }
}
