/*
 * Builds the "more" bottom menu for one downloaded task. It inflates the menu layout, adjusts the
 * folder row and the open-website row to fit the task, and gives each row its own click listener,
 * built with this fragment. The task must come through the one-argument constructor or the field
 * before the view is created. With no task, all rows are shown but none has a listener.
 */
package app.download.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import accelerate.AccelerateDialogClickListener;
import accelerate.ActionClickListener;
import app.log.Logger2;
import com.drasavik.main.business.download.model.DownloadTaskData;
import app.ui.base.BaseFragment;
import app.mvp.Presenter;
import wdownloader.webpage.picture.saver.video.downloader.R;

public class MoreBatchBottomMenuFragment extends BaseFragment<Presenter> {

    public static final Logger2 LOG = new Logger2
            ("MoreBatchBottomMenuFragment");
    public DownloadTaskData downloadTask;

    public MoreBatchBottomMenuFragment() {
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {

        // The two-argument inflate attaches the layout to container when container is non-null,
        // and then returns that root, so the lookups below search it.
        View view = inflater.inflate(
                R.layout.fragment_dialog_downloaded_bottom_bar_more, container);

        LinearLayout uploadToCloud = view.findViewById(R.id.ll_upload_to_cloud);
        LinearLayout rename = view.findViewById(R.id.ll_rename);
        LinearLayout folder = view.findViewById(R.id.ll_folder);
        LinearLayout openWith = view.findViewById(R.id.ll_open_with);
        LinearLayout copyText = view.findViewById(R.id.ll_copy_text);
        LinearLayout openWebsite = view.findViewById(R.id.ll_open_website);
        LinearLayout changeStoragePosition = view.findViewById(R.id.ll_change_storage_position);
        ImageView addToFolderImg = view.findViewById(R.id.img_folder);
        TextView addToFolderTv = view.findViewById(R.id.tv_folder);
        LinearLayout downloadDetail = view.findViewById(R.id.ll_download_detail);

        final DownloadTaskData downloadTaskData = downloadTask;
        if (downloadTaskData == null) {
            return view;
        }
        // A positive pauseTime switches the folder row to the change-folder icon and text; zero or
        // a negative value shows add-to-folder instead.
        if (downloadTaskData.pauseTime > 0) {
            addToFolderImg.setImageResource(R.drawable.ic_vector_change_album);
            addToFolderTv.setText(R.string.change_folder);
        } else {
            addToFolderImg.setImageResource(R.drawable.ic_vector_add_to_folder);
            addToFolderTv.setText(R.string.add_to_folder);
        }

        uploadToCloud.setOnClickListener(new AccelerateDialogClickListener(this, 1));
        rename.setOnClickListener(new ActionClickListener(this, 1));
        folder.setOnClickListener(new DeleteTaskClickListener(this));
        openWith.setOnClickListener(new DownloadTaskActionClickListener(this, 0));

        // The open-website row is hidden when directory is null or empty, or is the bundled guide
        // page. Its listener is still attached, but a GONE view receives no clicks.
        if (TextUtils.isEmpty(downloadTaskData.directory) ||
                "file:///android_asset/guide/index.html".equals(downloadTaskData.directory)) {
            openWebsite.setVisibility(View.GONE);
        }
        openWebsite.setOnClickListener(new DialogActionClickListener2(this, 1));

        copyText.setOnClickListener(new DeleteTaskClickListener2(this));
        changeStoragePosition.setOnClickListener(new ChooseLocationClickListener2(this));
        downloadDetail.setOnClickListener(new MultiActionClickListener22(this, 0));

        return view;
    }

    /**
     * The task passed here is the one onCreateView reads to set up the rows.
     */
    public MoreBatchBottomMenuFragment(DownloadTaskData downloadTask) {
        this.downloadTask = downloadTask;
    }

}
