/*
 * Lists media files for casting, one row per CastFileModel in files. Each row shows a thumbnail or
 * type icon, the display name and an optional duration, and the row at selectedPosition also shows
 * a mask and a casting animation. Rows get stable ids from the hash of the path, and
 * CastFileDiffCallback compares an old and a new file list by path and type so a caller can
 * compute the smallest set of updates. Clicks go to an ActionClickListener2 built from the holder,
 * which also carries the owning adapter. Changing files or selectedPosition notifies nothing here,
 * so the caller must do that.
 */
package app.subtitle3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.airbnb.lottie.LottieAnimationView;

import app.cast.model.CastFileModel;
import app.ui.dialog.ActionClickListener2;
import app.util.StringUtils;
import app.cast.CastFileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class CastFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public final CastFileItem listener;
    /**
     * May be null, in which case getItemCount reports 0 rows.
     */
    public List<CastFileModel> files;
    /**
     * Defaults to 0, so the first row shows the mask and casting animation until the owner changes
     * this.
     */
    public int selectedPosition = 0;

    public CastFileAdapter(@NonNull CastFileItem listener) {
        this.listener = listener;
        files = new ArrayList<>();
        // Stable ids tell RecyclerView that getItemId identifies a row across data changes. This
        // has to be set before an observer is registered, which is why it happens in the
        // constructor.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public long getItemId(int position) {
        // Two files with the same path get the same id, which matches the diff callback treating
        // equal paths as the same item.
        return files.get(position).path.hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored, so a partial change still rebinds the whole row.
        onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cast_file, parent, false);
        return new CastFileHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        CastFileHolder holder = (CastFileHolder) viewHolder;
        // Returns early when the list is empty or null at bind time.
        if (files == null || files.isEmpty()) {
            return;
        }
        // The file is looked up by the holder's current binding position, while the selection
        // check below uses the position argument.
        CastFileModel file = files.get(viewHolder.getBindingAdapterPosition());

        ImageView iconView = holder.iconView;
        Context context = iconView.getContext();
        if (context != null) {
            // Lower-casing first makes the extension checks case-insensitive, so "Clip.MKV"
            // becomes "clip.mkv" and takes the thumbnail branch.
            String lower = file.path.toLowerCase();
            //视频文件加载缩略图，其他文件显示类型图标
            if (lower.endsWith(".mp4") || lower.endsWith(".avi") ||
                    lower.endsWith(".mkv") || lower.endsWith(".mov") ||
                    lower.endsWith(".flv") || lower.endsWith(".wmv")) {
                com.bumptech.glide.Glide.with(context)
                        .load(file.path)
                        .centerCrop()
                        .into(iconView);
            } else {
                // Starts as the unknown-file icon and is replaced only for the audio extensions,
                // so a file such as "a.srt" keeps it.
                int resId = R.drawable.ic_vector_unknown;
                if (lower.endsWith(".mp3") || lower.endsWith(".wav") ||
                        lower.endsWith(".flac") || lower.endsWith(".aac") || lower.endsWith(".m4a")) {
                    resId = R.drawable.ic_vector_casting_list_audio;
                }
                // The resource icon also goes through Glide, so a thumbnail request still pending
                // on this recycled view is replaced instead of finishing later on top of the icon.
                com.bumptech.glide.Glide.with(context).load(resId).into(iconView);
            }
        }
        //设置文件名
        holder.nameView.setText(file.getDisplayName());
        // Both branches set the mask and the animation because a recycled row keeps the visibility
        // it had for its previous file.
        if (position == selectedPosition) {
            holder.maskView.setVisibility(View.VISIBLE);
            holder.castingView.setVisibility(View.VISIBLE);
        } else {
            holder.maskView.setVisibility(View.GONE);
            holder.castingView.setVisibility(View.GONE);
        }
        //展示duration
        if (file.duration > 0) {
            holder.durationView.setVisibility(View.VISIBLE);
            // The value is divided by 1000 before formatting, so a duration of 125000 is passed as
            // 125.
            String time = StringUtils.formatHms(file.duration / 1000);
            holder.durationView.setText(time);
        } else {
            holder.durationView.setVisibility(View.GONE);
        }
        //item点击事件
        viewHolder.itemView.setOnClickListener(new ActionClickListener2(holder, 1));
    }

    public final class CastFileHolder extends RecyclerView.ViewHolder {
        /**
         * Gives code that receives the holder, such as the click listener, a reference back to the
         * adapter that created it.
         */
        public final CastFileAdapter adapter = CastFileAdapter.this;
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView durationView;
        public final LottieAnimationView castingView;
        public final View maskView;

        public CastFileHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            durationView = itemView.findViewById(R.id.tv_duration);
            castingView = itemView.findViewById(R.id.lav_casting);
            maskView = itemView.findViewById(R.id.v_mask);
        }
    }

    /**
     * Compares two file lists for DiffUtil. Items are matched by path, and contents are compared
     * by the directory flag, the type and, for directories, the length of a local file.
     */
    public static final class CastFileDiffCallback extends DiffUtil.Callback {
        public final List<CastFileModel> oldList;
        public final List<CastFileModel> newList;

        public CastFileDiffCallback(List<CastFileModel> oldList, List<CastFileModel> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            // A null list counts as empty, so diffing against null reports every row of the other
            // list as inserted or removed.
            return oldList == null ? 0 : oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList == null ? 0 : newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).path.equals(
                    newList.get(newItemPosition).path);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            CastFileModel oldFile = oldList.get(oldItemPosition);
            CastFileModel newFile = newList.get(newItemPosition);

            // A row that switched between directory and file is always reported as changed.
            if (oldFile.isDirectory() != newFile.isDirectory()) {
                return false;
            }

            if (newFile.isDirectory()) {
                if (oldFile.getType() != newFile.getType()) {
                    return false;
                }

                // A length is only counted when the model is local and its file exists as a
                // regular file. Remote entries, missing files and anything else count as length 0.
                File oldChildFile = oldFile.remote || oldFile.file == null || !oldFile.file.isFile()
                        ? null
                        : oldFile.file;
                File newChildFile = newFile.remote || newFile.file == null || !newFile.file.isFile()
                        ? null
                        : newFile.file;

                long oldLength = oldChildFile != null ? oldChildFile.length() : 0;
                long newLength = newChildFile != null ? newChildFile.length() : 0;

                // For example, two remote directory entries of equal type both get length 0 and so
                // compare equal, while a local one that grew from 10 to 20 bytes compares as
                // changed.
                return oldLength == newLength;
            } else {
                // Non-directory rows are judged by type alone, so fields such as duration do not
                // take part.
                return oldFile.getType() == newFile.getType();
            }
        }
    }

}
