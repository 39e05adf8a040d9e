/*
 * Shows a local-file dialog with a view button and an OK button from its own layout. It declares a
 * callback interface with one method per button and a public field to hold it, and it builds both
 * click listeners from this dialog and an action number.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.dialog.CommonDialogFragment;
import ui.listener.ViewClickListener;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class CloudViewLocalFileDialog extends CommonDialogFragment {
    public interface CloudViewLocalFileCallback {
        void onViewClicked();

        void onOkClicked();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cloud_view_local_file, container);

        view.findViewById(R.id.btn_view).setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 1));

        view.findViewById(R.id.btn_ok).setOnClickListener(new ViewClickListener(this, 1));
        return view;
    }

    /**
     * Set by the caller; it stays null if never assigned.
     */
    public CloudViewLocalFileCallback callback;
}
