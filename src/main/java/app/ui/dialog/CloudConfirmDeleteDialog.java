/*
 * Builds a view asking the user to confirm deleting a cloud file or folder. The message is picked
 * by isFolder. The delete and cancel buttons get click listeners that receive this dialog, with
 * actions 0 and 1.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.norritro.ui.MultiActionClickListener2;
import app.ui2.BasePresenter;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class CloudConfirmDeleteDialog extends BasePresenter {

    /**
     * Chooses between the folder and the file wording; it is read in onCreateView, so it must be
     * set before the view is created to take effect.
     */
    public boolean isFolder = false;

    public interface ConfirmListener{
        void onConfirm();

        void onCancel();
    }

    /**
     * Holds the receiver of the user's decision; the button listeners are given this dialog rather
     * than this listener.
     */
    public ConfirmListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_cloud_confirm_delete_file_bottom_sheet, container);
        TextView messageTv = rootView.findViewById(R.id.tv_message);
        messageTv.setText(isFolder ? getString(R.string.delete_confirm_message_folder) : getString(R.string.delete_confirm_message_file));
        rootView.findViewById(R.id.btn_delete).setOnClickListener(new ActionClickListener7(this, 0));
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new MultiActionClickListener2(this, 1));
        return rootView;
    }
}
