/*
 * Shows the crash feedback dialog. onCreateView only inflates its layout, and onViewCreated, after
 * the base class setup, attaches an ActionClickListener3 with code 0 to the send-now button.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.dialog.BaseDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class CrashFeedbackDialogFragment extends BaseDialogFragment {
    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_crash_feedback, container);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Calling the base first keeps its handling ahead of the button wiring.
        super.onViewCreated(view, savedInstanceState);
        ((Button) view.findViewById(R.id.btn_send_now)).setOnClickListener(new ActionClickListener3(this, 0));
    }
}
