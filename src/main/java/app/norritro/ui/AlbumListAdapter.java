/*
 * A RecyclerView adapter for the album picker. It lists the given albums, optionally after a
 * header row for the default album, and puts a check on the chosen entry. getItemViewType returns
 * 1 for the header and 2 for album rows, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills the row and attaches listeners that report the choice through the
 * listener field. An album row is matched by id when albumId is positive, and by name when albumId
 * is 0.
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.main.model.Album;
import com.drasavik.main.model.AlbumWithCoverTask;

import java.util.ArrayList;

import res.DrawableHelper;
import app.support.ThumbnailHelper;
import app.ui.dialog.PresenterHolder;
import wdownloader.webpage.picture.saver.video.downloader.R;

public final class AlbumListAdapter extends RecyclerView.Adapter {
    /**
     * Id of the chosen album. With 0 the header is checked, plus any album whose name equals
     * title. A negative value checks no row at all.
     */
    public final long albumId;
    /**
     * Filled with addAll in the constructor, so later additions or removals in the caller's list
     * do not reach the adapter.
     */
    public final ArrayList<AlbumWithCoverTask> albums = new ArrayList<>();
    public final Context context;
    /**
     * Assigned after construction. While it is null, row taps and the rename button do nothing.
     */
    public PresenterHolder listener;
    /**
     * When true, position 0 is the default-album header and album i sits at position i + 1.
     */
    public final boolean showHeader;
    /**
     * Name of the default album. It is shown on the header and compared with album names when
     * albumId is 0.
     */
    public String title;

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final ImageView checkedView;
        public final TextView countView;
        public final ImageView newTag;
        public final ImageView thumbnail;
        public final TextView titleView;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            this.newTag = (ImageView) itemView.findViewById(R.id.img_new_tag);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.checkedView = (ImageView) itemView.findViewById(R.id.img_checked);
            this.countView = (TextView) itemView.findViewById(R.id.tv_child_file_count);
        }
    }

    /**
     * Holder for the header row. It adds the rename button to the fields that AlbumViewHolder
     * already sets.
     */
    public static final class DefaultAlbumViewHolder extends AlbumViewHolder {
        public final TextView renameView;

        public DefaultAlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            ImageView newTag = (ImageView) itemView.findViewById(R.id.img_new_tag);
            ImageView thumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
            TextView titleView = (TextView) itemView.findViewById(R.id.tv_title);
            ImageView checkedView = (ImageView) itemView.findViewById(R.id.img_checked);
            this.renameView = (TextView) itemView.findViewById(R.id.tv_rename);
            TextView countView = (TextView) itemView.findViewById(R.id.tv_child_file_count);
        }
    }

    public AlbumListAdapter(Context context, ArrayList<AlbumWithCoverTask> albums, long selectedId, @Nullable String selectedTitle, boolean showDefault) {
        this.context = context;
        this.albums.addAll(albums);
        this.albumId = selectedId;
        this.title = selectedTitle;
        this.showHeader = showDefault;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Example: three albums with the header shown give a count of 4.
        return this.showHeader ? this.albums.size() + 1 : this.albums.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1 gets the album-row layout and a plain AlbumViewHolder.
        if (viewType != 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_select_album_item, parent, false);
            return new AlbumViewHolder(itemView);
        }
        View itemView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_select_album_default_item, parent, false);
        return new DefaultAlbumViewHolder(itemView2);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        // Example: with the header shown, position 0 gives 1 and position 1 gives 2. Without the
        // header, every position gives 2.
        return (position == 0 && this.showHeader) ? 1 : 2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        long albumId = this.albumId;
        boolean showDefault = this.showHeader;
        // With the header shown, position 0 is the default album entry
        if (position != 0 || !showDefault) {
            // Skips the header slot. Example: with the header shown, position 3 reads
            // albums.get(2).
            AlbumWithCoverTask task = showDefault ? this.albums.get(position - 1) : this.albums.get(position);
            AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
            ImageView newTag = albumViewHolder.newTag;
            ImageView checkedView = albumViewHolder.checkedView;
            TextView countView = albumViewHolder.countView;
            // 8 is View.GONE and 0 is View.VISIBLE. The new tag is hidden on album rows and shown
            // on the header.
            newTag.setVisibility(8);
            Album album = task.album;
            ThumbnailHelper.loadThumbnail(this.context, albumViewHolder.thumbnail, task.coverThumbnailLocalPath, task.coverThumbnailUrl, album.coverTaskId, task.coverMimeType, task.coverBeginTime, R.drawable.ic_vector_album_list_thumbnail);
            // Example: albumId 5 checks only the album with id 5. albumId 0 with title Camera
            // checks every album named Camera, so equal names give several checked rows.
            if ((albumId > 0 && album.id == albumId) || (albumId == 0 && !TextUtils.isEmpty(this.title) && album.name.equals(this.title))) {
                checkedView.setVisibility(0);
            } else {
                checkedView.setVisibility(8);
            }
            countView.setVisibility(0);
            int childFileCount = album.childFileCount;
            countView.setBackground(DrawableHelper.getDrawable(R.drawable.bg_album_cover_count, albumViewHolder.itemView.getContext()));
            countView.setText(String.valueOf(childFileCount));
            albumViewHolder.titleView.setText(album.name);
            // A fresh listener is made on each bind because holders are recycled and must carry
            // the task they now show.
            albumViewHolder.itemView.setOnClickListener(new AlbumClickListener(this, task));
            return;
        }
        AlbumViewHolder defaultAlbumViewHolder = (AlbumViewHolder) holder;
        ImageView thumbnailView = defaultAlbumViewHolder.thumbnail;
        ImageView selectedView = defaultAlbumViewHolder.checkedView;
        thumbnailView.setImageResource(R.drawable.ic_vector_album_list_thumbnail);
        defaultAlbumViewHolder.titleView.setText(this.title);
        defaultAlbumViewHolder.newTag.setVisibility(0);
        defaultAlbumViewHolder.countView.setVisibility(8);
        // The header is checked only for albumId 0, independent of any album row matched by title.
        if (albumId == 0) {
            selectedView.setVisibility(0);
        } else {
            selectedView.setVisibility(8);
        }
        // Kind 0 of ActionClickListener reports id 0 with the dialog's default album name.
        defaultAlbumViewHolder.itemView.setOnClickListener(new ActionClickListener(this, 0));
        // Only holders made for view type 1 have a rename button, so the type check guards the
        // cast.
        if (defaultAlbumViewHolder instanceof DefaultAlbumViewHolder) {
            ((DefaultAlbumViewHolder) defaultAlbumViewHolder).renameView.setOnClickListener(new RenameClickListener(this, 0));
        }
    }
}
