/*
 * Prompts the user to set up fingerprint verification and reports back when the prompt closes. The
 * cancel and OK buttons go to listeners built with this dialog. Every dismissal posts an empty
 * result under "request_key" to the parent fragment manager. Creating the view records a
 * preference, so the prompt counts as seen.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.download.ui.MultiActionClickListener4;
import app.download.ui.OnClickDispatcher;
import app.prefs.KeyValueStore;
import app.support.ConfigPrefs;
import ui.dialog.BaseDialogFragment;
import wdownloader.webpage.picture.saver.video.downloader.R;

public class FingerprintVerificationDialog extends BaseDialogFragment {
    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_dialog_set_fingerprint_verification, viewGroup);
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialogInterface) {
        Bundle bundle = new Bundle();
        // The empty bundle only signals that the dialog closed, whichever button or back action
        // closed it, and it is set before super.onDismiss.
        getParentFragmentManager().setFragmentResult("request_key", bundle);
        super.onDismiss(dialogInterface);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickDispatcher(this, 1));
        view.findViewById(R.id.ok_btn).setOnClickListener(new MultiActionClickListener4(this, 1));
        Context requireContext = requireContext();
        KeyValueStore prefs = ConfigPrefs.prefs;
        // Written as soon as the view exists, so the flag is true even if the user closes the
        // dialog without choosing.
        prefs.putBoolean(requireContext, "has_show_set_fingerprint_tip", true);
    }
}
