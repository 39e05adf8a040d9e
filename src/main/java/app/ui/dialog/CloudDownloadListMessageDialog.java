/*
 * Tells the user how many files of a cloud download list need no download, using public counts the
 * caller sets before the view is created.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.Logger2;
import com.welvelix.common.ui.dialog.CommonDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class CloudDownloadListMessageDialog extends CommonDialogFragment {
    public static final Logger2 logger = new Logger2("CloudDownloadListMessageDialogFragment");

    /**
     * Both counts default to 0 and must be set before onViewCreated reads them.
     */
    public int totalCount = 0;
    public int noNeedDownloadCount = 0;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_cloud_download_list_message, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView messageTextView = view.findViewById(R.id.tv_message);
        Button okButton = view.findViewById(R.id.btn_ok);

        // Equal counts, including both 0, pick the all-files message. Otherwise the string is
        // formatted with the no-download count first and the total second, as in 2 and 5.
        if (noNeedDownloadCount == totalCount) {
            messageTextView.setText(getString(R.string.all_file_no_need_download));
        } else {
            messageTextView.setText(getString(R.string.some_file_no_need_download, noNeedDownloadCount, totalCount));
        }

        okButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b_2(this, 1));
    }
}
