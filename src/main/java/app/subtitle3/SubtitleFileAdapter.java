/*
 * Lists subtitle files and folders for a browser sheet and puts a check mark on the entry whose
 * path equals selectedPath. setFiles replaces the whole list, and setSelectedPath moves the mark
 * and refreshes only the rows it changed. Both write each entry's selected flag, which binding
 * then reads. Taps go to PlaylistItemClickListener, which hands the entry to the sheet.
 */
package app.subtitle3;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.TargetHolder;
import app.model.SubtitleFileEntry;
import app.util.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class SubtitleFileAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter. setFiles copies entries into it instead of keeping the caller's list,
     * but the entries themselves are shared and have their selected flag written.
     */
    public final ArrayList<SubtitleFileEntry> files = new ArrayList<>();
    public final TargetHolder listener;
    public String selectedPath;

    public SubtitleFileAdapter(TargetHolder listener) {
        this.listener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setFiles(List<SubtitleFileEntry> files) {
        this.files.clear();
        // A null or empty argument leaves the adapter empty.
        if (!CollectionUtils2.isNullOrEmpty(files)) {
            this.files.addAll(files);
            // With no selected path, the incoming selected flags are kept as given. Otherwise
            // every entry whose path equals it is marked and all others are unmarked.
            if (this.selectedPath != null) {
                for (SubtitleFileEntry file : this.files) {
                    file.selected = this.selectedPath.equals(file.path);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectedPath(String path) {
        String oldPath = this.selectedPath;
        this.selectedPath = path;
        int i;
        // The old entry is unmarked only when the path really changed. Setting the same path again
        // skips this step and just re-marks and refreshes that row.
        if (oldPath != null && !oldPath.equals(this.selectedPath)) {
            i = 0;
            while (i < this.files.size()) {
                // Only the first entry with the old path is unmarked and refreshed.
                SubtitleFileEntry file = (SubtitleFileEntry) this.files.get(i);
                if (oldPath.equals(file.path)) {
                    file.selected = false;
                    int i2 = this.files.indexOf(file);
                    if (i2 >= 0) {
                        notifyItemChanged(i2);
                    }
                    break;
                } else {
                    i++;
                }
            }
        }
        // A null path clears the old mark above and marks nothing. For example, moving from
        // "a.srt" at row 2 to "b.srt" at row 5 refreshes only rows 2 and 5.
        if (this.selectedPath != null) {
            i = 0;
            while (i < this.files.size()) {
                SubtitleFileEntry file = (SubtitleFileEntry) this.files.get(i);
                if (this.selectedPath.equals(file.path)) {
                    file.selected = true;
                    i = this.files.indexOf(file);
                    if (i >= 0) {
                        notifyItemChanged(i);
                    }
                    break;
                } else {
                    i++;
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubtitleFileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.th_list_item_subtitle_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SubtitleFileHolder holder = (SubtitleFileHolder) viewHolder;
        SubtitleFileEntry file = (SubtitleFileEntry) this.files.get(position);
        holder.nameView.setText(file.name);
        if (file.isDirectory) {
            // 8 is View.GONE and 0 is View.VISIBLE: folders hide the selection indicator, and
            // files show it checked or unchecked according to their flag.
            holder.selectView.setVisibility(8);
        } else {
            holder.selectView.setVisibility(0);
            holder.selectView.setImageResource(file.selected ? R.drawable.ic_vector_choose_h : R.drawable.ic_vector_choose);
        }
        if (file.isDirectory) {
            holder.iconView.setImageResource(R.drawable.th_ic_vector_folder);
        } else {
            holder.iconView.setImageResource(R.drawable.ic_vector_subtitle_file);
        }
        // A new listener is made on each bind, so a tap always delivers the entry now shown in
        // this row.
        holder.itemView.setOnClickListener(new PlaylistItemClickListener(this, file));
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    public static final class SubtitleFileHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final ImageView selectView;

        public SubtitleFileHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_file_name);
            this.selectView = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }
}
