/*
 * Lists the cloud entries offered as move destinations in a RecyclerView. Folders bind at full
 * opacity with a child-count line and a MoveFolderClickListener, which stores the folder as
 * selectedFolderId and selectedFolderName and asks the activity's presenter to load that folder's
 * entries. Every other entry is shown dimmed, takes no click, and gets a Glide thumbnail and an
 * optional duration. getItemCount, isEmpty (for the EmptyChecker interface) and binding all read
 * the same folders list, and the selection starts at the top folder, id 0.
 */
package app.norritro.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.drasavik.main.ui.activity.cloud.ChooseMoveEntryActivity;
import com.drasavik.main.ui.activity.cloud.ChooseMoveEntryActivity.FolderListener;
import cloud.alvania.CloudEntry;
import app.log.Logger2;
import app.util.CloudFileUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class CloudMoveFolderAdapter extends RecyclerView.Adapter implements ThinkRecyclerView.EmptyChecker {
    public static final Logger2 LOGGER = new Logger2("CloudMoveFolderAdapter");
    public final MoveFolderListener listener;
    public final ChooseMoveEntryActivity activity;
    /**
     * Id of the last tapped folder, written by MoveFolderClickListener; it holds 0 for the top
     * folder until a folder is tapped.
     */
    public long selectedFolderId;
    public List<CloudEntry> folders;
    public String selectedFolderName;

    public CloudMoveFolderAdapter(ChooseMoveEntryActivity activity, FolderListener listener) {
        long j = -1;
        this.selectedFolderId = j;
        this.selectedFolderName = "";
        this.folders = new ArrayList();
        this.activity = activity;
        this.listener = listener;
        // The constructor ends with the top folder selected: id 0 and its localized name replace
        // the values set just above.
        this.selectedFolderId = 0;
        this.selectedFolderName = activity.getString(R.string.cloud_top_folder);
    }

    @Override
    public final int getItemCount() {
        return this.folders.size();
    }

    @Override
    public final boolean isEmpty() {
        return this.folders.isEmpty();
    }

    public interface MoveFolderListener {
        void onSelected(CloudEntry selectedFolder);
    }

    public static final class FolderViewHolder extends RecyclerView.ViewHolder {
        public final TextView countView;
        public final TextView titleView;
        public final ImageView iconView;
        public final ImageView fileIconView;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_folder_name);
            iconView = itemView.findViewById(R.id.iv_folder);
            fileIconView = itemView.findViewById(R.id.iv_file);
            countView = itemView.findViewById(R.id.tv_folder_count);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        CloudEntry cloudEntry = this.folders.get(position);
        ((TextView) folderViewHolder.titleView).setText(cloudEntry.name);
        TextView textView = folderViewHolder.countView;
        // The count or duration line starts hidden on every bind because holders are reused, and
        // each branch shows it again only when it has text.
        textView.setVisibility(8);

        if (cloudEntry.isFolder()) {
            TextView titleView = folderViewHolder.titleView;
            // Full opacity is restored here since a reused holder may still carry the 0.35 alpha
            // of the non-folder path.
            titleView.setAlpha(1.0f);

            ImageView iconView = folderViewHolder.iconView;
            iconView.setVisibility(0);
            ImageView fileIconView = folderViewHolder.fileIconView;
            fileIconView.setVisibility(8);
            titleView.setVisibility(0);

            int fileCount = cloudEntry.fileCount;
            int dirCount = cloudEntry.dirCount;
            // Both counts at zero leave the line hidden. With dirCount 3 and fileCount 0 the
            // folders string gets 3; with 0 and 5 the files string gets 5; with 2 and 4 the
            // combined string gets the folders first, then the files.
            if (fileCount > 0 || dirCount > 0) {
                String str;
                if (fileCount <= 0 || dirCount <= 0) {
                    str = dirCount > 0 ? this.activity.getString(R.string.children_folders_count, dirCount) : this.activity.getString(R.string.children_files_count, fileCount);
                } else {
                    str = this.activity.getString(R.string.children_folders_and_files_count, dirCount, fileCount);
                }
                textView.setText(str);
                textView.setVisibility(0);
            }
            // The listener captures this bind position and reads the entry at that index when
            // tapped.
            folderViewHolder.itemView.setOnClickListener(new MoveFolderClickListener(this, position));
            return;
        }

        // Rows that are not folders take no clicks here, and the file icon replaces the folder
        // icon.
        folderViewHolder.itemView.setClickable(false);
        folderViewHolder.iconView.setVisibility(8);
        folderViewHolder.fileIconView.setVisibility(0);
        try {
            // getDuration can throw JSONException; the error is then logged and the line stays
            // hidden.
            String duration = cloudEntry.getDuration();
            if (!TextUtils.isEmpty(duration)) {
                textView.setVisibility(0);
                textView.setText(duration);
            }
        } catch (JSONException e) {
            LOGGER.error("get file duration failed", null);
        }

        if (!cloudEntry.isFolder()) {
            // Image mime types get the picture placeholder and everything else gets the video one;
            // Glide shows it while loading and again on error.
            int placeholderRes = CloudFileUtils.isImageMimeType(cloudEntry.mimeType)
                    ? R.drawable.ic_cloud_default_picture
                    : R.drawable.ic_cloud_default_video_without_border;
            com.bumptech.glide.Glide.with((Context) activity)
                    .load(cloudEntry)
                    .centerCrop()
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                    .into(folderViewHolder.fileIconView);
        }

        // The 0.35 alpha dims file rows; the folder branch resets the title alpha for reused
        // holders.
        folderViewHolder.fileIconView.setAlpha(0.35f);
        folderViewHolder.titleView.setAlpha(0.35f);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_choose_folder, parent, false));
    }
}
