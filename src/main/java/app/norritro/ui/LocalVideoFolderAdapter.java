/*
 * Shows local video folders in a RecyclerView using the same base adapter as the downloaded-video
 * list, in a list, a grid and a compact grid holder. Each holder is filled from the
 * LocalVideoFolder at its content position with the folder name, its video count and a thumbnail
 * from the cover path. Stable ids come from the folder's bucketId, while identities for selection
 * come from the inherited identities list, so that list and folders must be kept in the same order
 * and length by whoever sets them.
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

import app.ads.recycler.NativeAdRecyclerAdapter;
import app.downloads.DownloadListAdapter;
import app.log.Logger2;
import app.util.DimenUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import app.model.LocalVideoFolder;

import java.util.List;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class LocalVideoFolderAdapter extends DownloadListAdapter {

    /**
     * Logs taps that arrive without a valid content position, in all three holders.
     */
    public static final Logger2 LOG2 = Logger2.forClass(LocalVideoFolderAdapter.class);
    /**
     * Folders indexed by content position; must be set before the adapter is queried, since
     * readers do not check for null.
     */
    public List<LocalVideoFolder> folders;

    /**
     * Builds the grid holder; its constructor, not this method, takes the adapter's itemListener.
     */
    @Override
    public final NativeAdRecyclerAdapter.ContentViewHolder createContentHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_video_folder_gird, parent, false);
        return new FolderGridHolder(itemView);
    }

    /**
     * Builds the list holder, which also takes itemListener in its constructor.
     */
    @Override
    public final NativeAdRecyclerAdapter.ContentViewHolder createAdHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_video_folder_list, parent, false);
        return new FolderListHolder(itemView);
    }

    /**
     * Reuses the downloaded-video compact layout for folders; here the listener is set after
     * construction, unlike the other two holders.
     */
    @Override
    public final NativeAdRecyclerAdapter.ContentViewHolder createNativeHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded_small_grid, parent, false);
        FolderSmallGridHolder holder = new FolderSmallGridHolder(itemView);
        holder.clickListener = this.itemListener;
        return holder;
    }

    @Override
    public final int getSpacing(int viewType) {
        // The layout type is mapped to its ordinal before choosing the spacing
        switch (androidx.datastore.preferences.protobuf.v_2.a(viewType)) {
            // Ordinals 0 and 1 share an 8dp gap, ordinal 2 gets 16dp, ordinal 3 gets 2dp and any
            // other ordinal gets 0, each converted by dpToPx.
            case 0:
            case 1:
                return DimenUtils.dpToPx(8.0f);
            case 2:
                return DimenUtils.dpToPx(16.0f);
            case 3:
                return DimenUtils.dpToPx(2.0f);
            default:
                return 0;
        }
    }

    /**
     * Returns the drawable resource id of the default folder image.
     */
    @Override
    public final int getImageSize() {
        return R.drawable.ic_vector_folder_default_thumbnail;
    }

    @Override
    public final int getContentCount() {
        return this.folders.size();
    }

    /**
     * The folder's bucketId serves as the stable item id; with no range check a stale position
     * throws IndexOutOfBoundsException.
     */
    @Override
    public final long getContentItemId(int contentPosition) {
        return this.folders.get(contentPosition).bucketId;
    }

    /**
     * Picks the branch by holder class; an out-of-range position leaves the views untouched.
     */
    @Override
    public final void bindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int dataPosition) {
        if (holder instanceof FolderListHolder) {
            FolderListHolder folderListHolder = (FolderListHolder) holder;
            if (dataPosition >= 0 && dataPosition < this.folders.size()) {
                LocalVideoFolder folder = this.folders.get(dataPosition);
                // A null or empty name shows as an empty string; the count is shown as a plain
                // number, so a folder of 12 videos shows 12.
                folderListHolder.title.setText(TextUtils.isEmpty(folder.name) ? "" : folder.name);
                folderListHolder.fileCount.setText(String.valueOf(folder.count));
                loadThumbnail(folderListHolder.thumbnail, folder.coverPath);
                return;
            }
            return;
        }
        if (holder instanceof FolderGridHolder) {
            FolderGridHolder folderGridHolder = (FolderGridHolder) holder;
            if (dataPosition >= 0 && dataPosition < this.folders.size()) {
                LocalVideoFolder folder2 = this.folders.get(dataPosition);
                // The grid's more button is hidden on every bind even though onClick still handles
                // it.
                folderGridHolder.moreButton.setVisibility(8);
                folderGridHolder.title.setText(TextUtils.isEmpty(folder2.name) ? "" : folder2.name);
                folderGridHolder.fileCount.setText(String.valueOf(folder2.count));
                loadThumbnail(folderGridHolder.thumbnail, folder2.coverPath);
                return;
            }
            return;
        }
        if (holder instanceof FolderSmallGridHolder) {
            FolderSmallGridHolder folderSmallGridHolder = (FolderSmallGridHolder) holder;
            if (dataPosition >= 0 && dataPosition < this.folders.size()) {
                LocalVideoFolder folder3 = this.folders.get(dataPosition);
                folderSmallGridHolder.redDot.setVisibility(8);
                folderSmallGridHolder.quality.setVisibility(8);
                // The compact layout has no count field, so the duration label is kept visible and
                // carries the folder's video count; select icon, size, quality and red dot are
                // hidden.
                folderSmallGridHolder.duration.setVisibility(0);
                folderSmallGridHolder.durationIcon.setVisibility(8);
                folderSmallGridHolder.selectIcon.setVisibility(8);
                folderSmallGridHolder.size.setVisibility(8);
                folderSmallGridHolder.duration.setText(String.valueOf(folder3.count));
                loadThumbnail(folderSmallGridHolder.thumbnail, folder3.coverPath);
            }
        }
    }

    /**
     * Returns the inherited identities list itself rather than one built from folders, so it is
     * valid only while that list matches folders position by position.
     */
    @Override
    @NonNull
    public final List<String> getAllIdentities() {
        return this.identities;
    }

    /**
     * Indexes the same inherited list with no range check.
     */
    @Override
    public final String getIdentity(int contentPosition) {
        return this.identities.get(contentPosition);
    }

    public LocalVideoFolderAdapter(Context context, int helperType) {
        super(context, helperType);
    }

    /**
     * List-row folder holder; only root taps are handled, and the listener is taken from the
     * adapter at construction time.
     */
    public final class FolderListHolder extends DownloadListAdapter.ItemViewHolder {
        public ImageView thumbnail;
        public TextView fileCount;
        public TextView title;

        FolderListHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
            this.fileCount = (TextView) itemView.findViewById(R.id.tv_file_count);
            this.title = (TextView) itemView.findViewById(R.id.tv_title);
            this.rootView.setOnClickListener(this);
            this.rootView.setOnLongClickListener(this);
            this.clickListener = LocalVideoFolderAdapter.this.itemListener;
        }

        @Override
        public final void onClick(View v) {
            // A negative content position means no folder is bound, so the tap is logged and
            // ignored.
            int dataPosition = getContentPosition();
            if (dataPosition < 0) {
                LocalVideoFolderAdapter.LOG2.i("onClick, dataPosition is " + dataPosition + ", ignore");
                return;
            }
            if (v == this.rootView) {
                onItemClicked(dataPosition);
            }
        }
    }

    /**
     * Grid folder holder with a rounded thumbnail and a more button that forwards to onMoreClick
     * when a listener is set.
     */
    public final class FolderGridHolder extends DownloadListAdapter.ItemViewHolder {
        public RoundedImageView thumbnail;
        public TextView title;
        public TextView fileCount;
        public ImageView moreButton;

        FolderGridHolder(View itemView) {
            super(itemView);
            this.thumbnail = (RoundedImageView) itemView.findViewById(R.id.img_thumbnail);
            this.title = (TextView) itemView.findViewById(R.id.tv_title);
            this.fileCount = (TextView) itemView.findViewById(R.id.tv_file_count);
            this.moreButton = (ImageView) itemView.findViewById(R.id.img_more);
            this.rootView.setOnClickListener(this);
            this.rootView.setOnLongClickListener(this);
            this.moreButton.setOnClickListener(this);
            this.clickListener = LocalVideoFolderAdapter.this.itemListener;
        }

        @Override
        public final void onClick(View v) {
            int dataPosition = getContentPosition();
            if (dataPosition < 0) {
                LocalVideoFolderAdapter.LOG2.i("onClick, dataPosition is " + dataPosition + ", ignore");
                return;
            }
            if (v == this.rootView) {
                onItemClicked(dataPosition);
            } else if (v == this.moreButton && this.clickListener != null) {
                this.clickListener.onMoreClick(dataPosition);
            }
        }
    }

    /**
     * Compact folder holder with the same views as the downloaded-video variant; its select icon
     * toggles selection and notifies a change with selectionPayload, while root taps open the
     * item.
     */
    public final class FolderSmallGridHolder extends DownloadListAdapter.ItemViewHolder {
        public final ImageView redDot;
        public final TextView quality;
        public final ImageView thumbnail;
        public final TextView duration;
        public final TextView size;
        public final ImageView durationIcon;
        public final ImageView selectIcon;

        public FolderSmallGridHolder(@NonNull View itemView) {
            super(itemView);
            // Reassigns rootView to the inflated view before wiring listeners.
            this.rootView = itemView;
            this.redDot = (ImageView) itemView.findViewById(R.id.img_red_dot);
            this.quality = (TextView) itemView.findViewById(R.id.tv_quality);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            this.duration = (TextView) itemView.findViewById(R.id.tv_duration);
            this.size = (TextView) itemView.findViewById(R.id.tv_size);
            this.durationIcon = (ImageView) itemView.findViewById(R.id.iv_duration);
            this.selectIcon = (ImageView) itemView.findViewById(R.id.img_select);
            this.rootView.setOnClickListener(this);
            this.rootView.setOnLongClickListener(this);
            this.selectIcon.setOnClickListener(this);
            this.selectIcon.setOnLongClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            int dataPosition = getContentPosition();
            if (dataPosition < 0) {
                LocalVideoFolderAdapter.LOG2.i("onClick, dataPosition is " + dataPosition + ", ignore");
            } else if (v == this.rootView) {
                onItemClicked(dataPosition);
            } else if (v == this.selectIcon) {
                // Content position goes to toggleSelection, adapter position to notifyItemChanged.
                LocalVideoFolderAdapter.this.toggleSelection(dataPosition);
                LocalVideoFolderAdapter.this.notifyItemChanged(getBindingAdapterPosition(), LocalVideoFolderAdapter.this.selectionPayload);
            }
        }
    }
}
