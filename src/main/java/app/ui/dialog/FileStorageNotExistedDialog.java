/*
 * Shows the file-storage-not-existed layout with one OK button. The view is inflated without
 * attaching, so the dialog adds it itself, and the button gets its listener in onViewCreated once
 * the view exists.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.task.MultiClickDispatcher;
import com.welvelix.common.ui.dialog.CommonDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class FileStorageNotExistedDialog extends CommonDialogFragment {
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_file_storage_not_existed, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button okButton = view.findViewById(R.id.btn_ok);
        // The listener is given this dialog and action number 3.
        okButton.setOnClickListener(new MultiClickDispatcher(this, 3));
    }
}
