/*
 * Fills a details view for one cloud entry in one of two layouts. Folders show a name and a size.
 * Files show name, MIME type, size, duration and dimension. With no entry, the inflated layout is
 * returned unfilled. Both paths hide the local path group and give the positive button a click
 * listener, with action 2 for folders and action 1 for files.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import org.json.JSONException;

import app.norritro.ui.ActionClickListener3;
import app.norritro.ui.MenuClickListener;
import app.ui2.BasePresenter;
import app.util.StringUtils;

import cloud.alvania.CloudEntry;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class CloudEntryDetailsDialog extends BasePresenter {
    public final CloudEntry entry;

    /**
     * Leaves entry null, which makes onCreateView return the bare layout.
     */
    public CloudEntryDetailsDialog() {
        this.entry = null;
    }

    public CloudEntryDetailsDialog(CloudEntry entry) {
        this.entry = entry;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_cloud_entry_details, container);
        // Guards the no-argument case; without it, every entry access below would throw.
        if (entry == null) {
            return rootView;
        }
        // Folders get retitled name and info rows and lose the file type, duration and dimension
        // rows. This branch returns early, so the file setup below never runs for a folder.
        if (entry.isFolder()) {
            TextView tvNameTitle = rootView.findViewById(R.id.tv_name_title);
            tvNameTitle.setText(R.string.folder_name);
            TextView tvName = rootView.findViewById(R.id.tv_name);
            tvName.setText(entry.name);
            TextView tvFileTypeTitle = rootView.findViewById(R.id.tv_file_type_title);
            tvFileTypeTitle.setVisibility(View.GONE);
            TextView tvFileType = rootView.findViewById(R.id.tv_file_type);
            tvFileType.setVisibility(View.GONE);
            TextView tvInfoTitle = rootView.findViewById(R.id.tv_info_title);
            tvInfoTitle.setText(R.string.folder_size);
            TextView tvSize = rootView.findViewById(R.id.tv_size);
            // formatSize gets 1 here and in the file branch, so folder and file sizes are
            // formatted the same way.
            tvSize.setText(StringUtils.formatSize(1, entry.size));
            TextView tvFileDuration = rootView.findViewById(R.id.tv_file_duration);
            tvFileDuration.setVisibility(View.GONE);
            TextView tvFileDimension = rootView.findViewById(R.id.tv_file_dimension);
            tvFileDimension.setVisibility(View.GONE);
            Group localFileGroup = rootView.findViewById(R.id.local_path_group);
            localFileGroup.setVisibility(View.GONE);

            Button copyBtn = rootView.findViewById(R.id.btn_positive);
            copyBtn.setOnClickListener(new MenuClickListener(this, 2));
            return rootView;
        }

        TextView tvName = rootView.findViewById(R.id.tv_name);
        TextView tvFileType = rootView.findViewById(R.id.tv_file_type);
        TextView tvSize = rootView.findViewById(R.id.tv_size);
        TextView tvFileDimension = rootView.findViewById(R.id.tv_file_dimension);
        TextView tvFileDuration = rootView.findViewById(R.id.tv_file_duration);
        TextView tvLocalPath = rootView.findViewById(R.id.tv_local_path);
        Button copyLocalPathBtn = rootView.findViewById(R.id.btn_copy);
        Button openBtn = rootView.findViewById(R.id.btn_positive);
        Group localFileGroup = rootView.findViewById(R.id.local_path_group);


        String name = entry.name;
        String mimeType = entry.mimeType;
        String size = StringUtils.formatSize(1, entry.size);

        String durationStr;
        String dimension;
        // Duration and dimension come from the entry's JSON data. A JSONException is rethrown
        // unchecked, so malformed data makes view creation fail instead of leaving these rows
        // blank.
        try {
            durationStr = entry.getDuration();
            dimension = entry.getFileDimension();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        localFileGroup.setVisibility(View.GONE);

        // A missing name, type or size shows as "--", while a missing duration or dimension shows
        // as empty text.
        tvName.setText(TextUtils.isEmpty(name) ? "--" : name);
        tvFileType.setText(TextUtils.isEmpty(mimeType) ? "--" : mimeType);
        tvSize.setText(TextUtils.isEmpty(size) ? "--" : size);
        tvFileDuration.setText(TextUtils.isEmpty(durationStr) ? "" : durationStr);
        tvFileDimension.setText(TextUtils.isEmpty(dimension) ? "" : dimension);

        // For files, the positive button uses action 1, while folders use action 2 on the same
        // button.
        openBtn.setOnClickListener(new ActionClickListener3(this, 1));
        return rootView;
    }
}
