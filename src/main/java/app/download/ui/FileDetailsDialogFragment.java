/*
 * Shows a downloaded file's details in a dialog built from one DownloadTaskData passed through the
 * arguments. newInstance logs the click and stores the data. onCreateView inflates the layout,
 * fills name, type, size, dimension, duration, date and path with "--" or blank fallbacks, and
 * fills the storage row with used and total space for internal storage or the SD card.
 * Change-location, copy and close clicks go to separate listeners. When pauseTime is positive, the
 * album name is loaded on a background executor.
 */
package app.download.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import analytics.AnalyticsTracker;
import app.log.ThreadPools;
import app.mvp.Presenter;
import app.ui.base.BaseFragment;
import app.network.StorageUtils;
import app.strings.FormatUtils;
import app.util.FileUtils;
import app.util.StringUtils;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Dialog fragment that displays the file name / type / size / location and so on of a downloaded file.
 */
public class FileDetailsDialogFragment extends BaseFragment<Presenter> {
    /**
     * Kept as a field, unlike the other views, because the album text is filled later from a
     * background task.
     */
    public TextView albumView;

    /**
     * Each call records a "click_downloaded_detail_info" event, even if the dialog is never shown.
     */
    public static FileDetailsDialogFragment newInstance(DownloadTaskData downloadTaskData) {
        AnalyticsTracker.getInstance().trackEvent("click_downloaded_detail_info", null);
        FileDetailsDialogFragment fragment = new FileDetailsDialogFragment();

        Bundle args = new Bundle();
        // onCreateView reads the data back under the same "DOWNLOADED_FILE_DATA" key.
        args.putParcelable("DOWNLOADED_FILE_DATA", downloadTaskData);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_file_details, container);

        Bundle args = getArguments();
        // Without arguments, or without data under the key below, the bare layout is returned and
        // no view is filled or wired.
        if (args == null) {
            return view;
        }

        // File name
        TextView tvFileName = view.findViewById(R.id.tv_file_name);

        // File type
        TextView tvFileType = view.findViewById(R.id.tv_file_type);

        // File size
        TextView tvFileSize = view.findViewById(R.id.tv_file_size);

        // File dimension
        TextView tvFileDimension =  view.findViewById(R.id.tv_file_dimension);

        // File duration
        TextView tvFileDuration = view.findViewById(R.id.tv_file_duration);

        // Download Time
        TextView tvDownloadTime = view.findViewById(R.id.tv_download_time);

        // Local path
        TextView tvLocalPath = view.findViewById(R.id.tv_local_path);

        // Album
        TextView tvAlbumTitle = view.findViewById(R.id.tv_album_title);
        albumView = view.findViewById(R.id.tv_album);

        // Copy path
        Button btnCopy = view.findViewById(R.id.btn_copy);

        // Close button
        Button btnPositive = view.findViewById(R.id.btn_positive);

        // Storage
        TextView tvStorage = view.findViewById(R.id.tv_storage_location);
        TextView tvStorageSituation = view.findViewById(R.id.tv_storage_situation);
        ProgressBar storageProgressBar = view.findViewById(R.id.progress_storage);

        Button btnChangeStorage = view.findViewById(R.id.btn_change_storage_location);

        Group localPathGroup = view.findViewById(R.id.local_path_group);

        DownloadTaskData data = (DownloadTaskData) args.get("DOWNLOADED_FILE_DATA");
        if (data == null) {
            return view;
        }

        // File name
        String fileName = FileUtils.getFileName(data.videoName);

        // File type
        String fileType = null;
        // If the file type is recorded, use it directly
        if (!TextUtils.isEmpty(data.url)) {
            fileType = data.url;
        } else if (data.localPath != null) {
            // Otherwise derive it from the local path
            fileType = FileUtils.getMimeType(data.localPath);
            if (fileType == null) {
                // Unable to get, use original name
                fileType = data.videoName;
            }
        } else {
            fileType = data.videoName;
        }

        // File size
        String fileSize = StringUtils.formatSize(1, data.totalSize);

        // Duration
        String fileDuration = data.cookie;

        // local path
        String localPath = String.valueOf(data.localPath);

        // A path under "/storage/emulated/0" counts as internal storage, using the first entry
        // from getStorages; any other path, including a null one, is labelled SD card and uses the
        // second entry.
        if (data.localPath != null && data.localPath.startsWith("/storage/emulated/0")) {
            tvStorage.setText(getString(R.string.internal_storage));
            ArrayList<String> storagePathList = StorageUtils.getStorages(true);
            if (storagePathList.size() > 0) {
                FileUtils.FileInfo internalStorageInfo = FileUtils.getFileInfo(storagePathList.get(0));
                // Total minus free is the used space, so the text reads "(used / total)"; for
                // example, 64 GB total and 16 GB free gives 48 GB used.
                long availableBytes = internalStorageInfo.totalSize - internalStorageInfo.freeSize;
                long totalBytes = internalStorageInfo.totalSize;
                String desc;
                // A zero total skips the text and the bar, which avoids dividing by zero and
                // leaves both views as inflated.
                if (totalBytes != 0) {
                    desc = com.google.android.gms.internal.ads.f_2.d("(").append(StringUtils.formatSize(1, availableBytes)).append(" / ")
                            .append(StringUtils.formatSize(1, totalBytes)).append(")").toString();
                    tvStorageSituation.setText(desc);
                    // In the example above, 48 / 64 = 0.75, so the bar is set to 75 out of 100.
                    float percent = 1.0f * availableBytes / totalBytes;
                    storageProgressBar.setProgress((int) (percent * 100));
                    storageProgressBar.setMax(100);
                    storageProgressBar.invalidate();
                }
            }
        } else {
            tvStorage.setText(getString(R.string.sd_card));
            ArrayList<String> storagePathList = StorageUtils.getStorages(true);
            int index = 1;
            // With one storage entry or fewer, no card is listed, and the storage text and bar
            // stay unset.
            if (storagePathList.size() > index) {
                FileUtils.FileInfo externalTfStorageInfo = FileUtils.getFileInfo(storagePathList.get(index));
                long availableBytes = externalTfStorageInfo.totalSize - externalTfStorageInfo.freeSize;
                long totalBytes = externalTfStorageInfo.totalSize;
                String desc;
                if (totalBytes != 0) {
                    desc = com.google.android.gms.internal.ads.f_2.d("(").append(StringUtils.formatSize(1, availableBytes)).append(" / ")
                            .append(StringUtils.formatSize(1, totalBytes)).append(")").toString();
                    tvStorageSituation.setText(desc);
                    float percent = 1.0f * availableBytes / totalBytes;
                    storageProgressBar.setProgress((int) (percent * 100));
                    storageProgressBar.setMax(100);
                    storageProgressBar.invalidate();
                }
            }
        }

        btnChangeStorage.setOnClickListener(new ChooseLocationClickListener(this, data));

        // Changing the location is offered only inside DownloadedListFragment or
        // DownloadTaskVideoPlayerActivity; everywhere else the button is hidden.
        if (!(getParentFragment() instanceof DownloadedListFragment) && !(getActivity() instanceof DownloadTaskVideoPlayerActivity)) {
            btnChangeStorage.setVisibility(View.GONE);
        }

        // Dimension
        String dimension = null;
        // Video dimension comes from threadCount: 720 gives "720P" and 0 gives an empty string.
        // Images need both priority and pageIndex non-zero: 1080 and 1920 give "1080px*1920px".
        // Otherwise dimension stays null and shows blank.
        int height = data.threadCount;
        int width = data.priority;
        int height_px = data.pageIndex;
        if (data.isVideo()) {
            if (height == 0) {
                dimension = "";
            } else {
                dimension = FormatUtils.concat(height, "P");
            }

            // Image type to display dimension
        } else if (width != 0 && height_px != 0) {
            dimension = width + "px*" + height_px + "px";
        }

        // Downloaded time
        long finishTimestamp = data.finishTime;
        // finishTime is read as epoch milliseconds and formatted in the device's default time zone
        // as year.month.day, for example "2023.05.01"; a zero timestamp shows the epoch date.
        Date date = new Date(finishTimestamp);
        String downloadTime = new SimpleDateFormat("yyyy.MM.dd").format(date);

        // Missing name, type, size or date show "--", while duration and dimension fall back to
        // empty text.
        tvFileName.setText(TextUtils.isEmpty(fileName) ? "--" : fileName);
        tvFileType.setText(TextUtils.isEmpty(fileType) ? "--" : fileType);
        tvFileSize.setText(TextUtils.isEmpty(fileSize) ? "--" : fileSize);
        tvFileDuration.setText(TextUtils.isEmpty(fileDuration) ? "" : fileDuration);
        tvDownloadTime.setText(TextUtils.isEmpty(downloadTime) ? "--" : downloadTime);
        tvLocalPath.setText(!TextUtils.isEmpty(localPath) ? localPath : "--");
        tvFileDimension.setText(!TextUtils.isEmpty(dimension) ? dimension : "");

        btnCopy.setOnClickListener(new CopyPathClickListener(this, localPath));

        btnPositive.setOnClickListener(new DismissClickListener(this));

        // Resumable entries hide the whole local path group, copy button included.
        if (data.isResumable) {
            localPathGroup.setVisibility(View.GONE);
        } else {
            localPathGroup.setVisibility(View.VISIBLE);
        }

        // The album row shows only when pauseTime is positive; the name is looked up off the main
        // thread using the view's context.
        if (data.pauseTime > 0) {
            tvAlbumTitle.setVisibility(View.VISIBLE);
            albumView.setVisibility(View.VISIBLE);

            final Context context = view.getContext();
            ThreadPools.normalPriorityExecutor.execute(new AlbumNameUpdater(this, data, context));
        } else {
            tvAlbumTitle.setVisibility(View.GONE);
            albumView.setVisibility(View.GONE);
        }

        return view;
    }
}
