/*
 * Shows the current folder path as a row of titles, root first. The folders list holds that path:
 * the constructor seeds it with the top folder at id 0, setFolders replaces it, and
 * getCurrentFolderId and getPosition read it. Each item but the last is enabled, shows an arrow
 * and gets an IndexClickListener for its position. The last item is the current folder, drawn bold
 * without an arrow and disabled.
 */
package app.norritro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CollectionUtils2;
import cloud.alvania.CloudEntry;

import java.util.LinkedList;
import java.util.List;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class FolderTitleAdapter extends RecyclerView.Adapter {
    public final FolderSelectListener folderSelectListener;
    public final LinkedList<FolderItem> folders;
    public final Context context;

    public FolderTitleAdapter(Context context, FolderSelectListener listener) {
        LinkedList<FolderItem> linkedList = new LinkedList<>();
        this.folders = linkedList;
        this.context = context;
        this.folderSelectListener = listener;
        FolderItem folderItem = new FolderItem();
        folderItem.id = 0L;
        folderItem.name = context.getString(R.string.cloud_top_folder);
        linkedList.clear();
        linkedList.add(folderItem);
    }

    /**
     * Returns the last item's id only when the path has two or more items; the root alone, or an
     * empty path, gives 0. A path with ids 0, 42, 97 gives 97.
     */
    public final long getCurrentFolderId() {
        LinkedList<FolderItem> linkedList = this.folders;
        if (!CollectionUtils2.isNullOrEmpty(linkedList) && linkedList.size() > 1) {
            return linkedList.get(linkedList.size() - 1).id;
        }
        return 0L;
    }

    /**
     * Index of the path item with the entry's id, or -1 when the entry is not on the path.
     */
    public final int getPosition(CloudEntry entry) {
        // Linear scan on ids alone; the first match wins and names are ignored.
        for (int i = 0; i < folders.size(); i++) {
            if (folders.get(i).id == entry.id) {
                return i;
            }
        }
        return -1;
    }

    public interface FolderSelectListener {
        void onFolderSelected(int position);
    }

    public static final class FolderItem {
        public long id;
        public String name;
    }

    public static final class FolderTitleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView arrowView;
        public final TextView titleView;

        public FolderTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.folder_title);
            arrowView = itemView.findViewById(R.id.img_folder_arrow);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setFolders(List<FolderItem> list) {
        LinkedList<FolderItem> linkedList = this.folders;
        linkedList.clear();
        if (!CollectionUtils2.isNullOrEmpty(list)) {
            linkedList.addAll(list);
        }
        // A full redraw is used because the former last item changes its style and enabled state
        // too.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        LinkedList<FolderItem> linkedList = this.folders;
        if (CollectionUtils2.isNullOrEmpty(linkedList)) {
            return 0;
        }
        return linkedList.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FolderTitleViewHolder folderTitleViewHolder = (FolderTitleViewHolder) holder;
        View itemView = folderTitleViewHolder.itemView;
        ImageView arrowView = folderTitleViewHolder.arrowView;
        TextView titleView = folderTitleViewHolder.titleView;
        itemView.setVisibility(0);
        LinkedList<FolderItem> linkedList = this.folders;
        // Only the last item, the current folder, is disabled; earlier items each get a listener
        // bound to their position.
        if (position >= linkedList.size() - 1) {
            folderTitleViewHolder.itemView.setEnabled(false);
        } else {
            folderTitleViewHolder.itemView.setEnabled(true);
            folderTitleViewHolder.itemView.setOnClickListener(new IndexClickListener(this, position));
        }
        titleView.setText(linkedList.get(position).name);
        titleView.setTextColor(context.getColor(R.color.text_common_color_second));
        arrowView.setVisibility(0);
        // At position size-1 the current-folder style applies: no arrow, the first text color and
        // typeface style 1, bold. The early return skips the reset below.
        if (position == linkedList.size() - 1) {
            arrowView.setVisibility(8);
            titleView.setTextColor(context.getColor(R.color.text_common_color_first));
            titleView.setTypeface(null, 1);
            return;
        }
        // Reused holders may have been bold from a former last position, so normal style 0 and the
        // second color are set again.
        arrowView.setVisibility(0);
        titleView.setTextColor(context.getColor(R.color.text_common_color_second));
        titleView.setTypeface(null, 0);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_folder_title, parent, false);
        return new FolderTitleViewHolder(inflate);
    }
}
