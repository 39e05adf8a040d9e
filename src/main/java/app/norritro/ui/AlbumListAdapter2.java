/*
 * Shows albums with their covers in a recycler list that also holds native ads. The
 * SelectionAdapter base asks this class for content counts, view types and holders. Each entry of
 * albums is an AlbumWithCoverTask. Binding gives ids -2, -3 and -4 a built-in cover and loads a
 * thumbnail for positive ids, then attaches listeners that pass row taps and more-button taps to
 * the holder in the fragment field. displayMode selects one of four layouts, and AlbumDiffCallback
 * compares two album lists for RecyclerView updates.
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

import com.drasavik.main.model.Album;
import com.drasavik.main.model.AlbumWithCoverTask;

import app.ads.recycler.SelectionAdapter;
import app.download.ui.ProviderHolder;
import res.DrawableHelper;
import app.util.DimenUtils;
import app.util.AppUtils;
import app.support.ThumbnailHelper;
import text.StringFormat;

import java.util.ArrayList;
import java.util.List;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class AlbumListAdapter2 extends SelectionAdapter {
    /**
     * Raw list whose elements must be AlbumWithCoverTask. Null is allowed and counts as zero items
     * in getContentCount.
     */
    public ArrayList albums;
    public final Context context;
    /**
     * Assigned from outside after construction. Both click listeners read it at click time and do
     * nothing while it is null.
     */
    public ProviderHolder fragment;
    /**
     * Passed through v_2.a before the switch. Only results 0 to 3 of that call are accepted; any
     * other result throws in getContentViewType.
     */
    public int displayMode;
    /** The padding of an album's cover, in pixels, as the list's layout gave it. */
    public int imagePadding;

    /**
     * Shared by every album layout. Each inflated layout must contain all five ids, because
     * findViewById leaves a missing view's field null and binding would then fail on it.
     */
    public static class AlbumViewHolder extends ContentViewHolder {
        public final ImageView moreButton;
        public final TextView fileCount;
        public final TextView title;
        public final ImageView thumbnail;
        public final View redDot;

        public AlbumViewHolder(@NonNull View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.img_thumbnail);
            this.fileCount = (TextView) view.findViewById(R.id.tv_file_count);
            this.title = (TextView) view.findViewById(R.id.tv_title);
            this.moreButton = (ImageView) view.findViewById(R.id.img_more);
            this.redDot = view.findViewById(R.id.img_red_dot);
        }
    }

    /**
     * Matches albums by id, and compares what a row shows to decide whether its content changed.
     * The 18 given to the base is the same value the adapter constructor passes to configureAds.
     */
    public static final class AlbumDiffCallback extends AdAwareDiffCallback {
        public final List<AlbumWithCoverTask> newItems;
        public final List<AlbumWithCoverTask> oldItems;

        public AlbumDiffCallback(@NonNull ArrayList oldItems, @NonNull ArrayList newItems) {
            super(18);
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public final Object getContentPayload(int oldContentPos, int newContentPos) {
            // A null payload means a changed album is rebound in full rather than patched.
            return null;
        }

        @Override
        public final int getNewContentCount() {
            return this.newItems.size();
        }

        @Override
        public final int getOldContentCount() {
            return this.oldItems.size();
        }

        @Override
        public final boolean isEqualContentItem(int oldPosition, int newPosition) {
            AlbumWithCoverTask album1 = this.oldItems.get(oldPosition);
            AlbumWithCoverTask album2 = this.newItems.get(newPosition);
            // Only the ids are compared, so an album that was renamed or changed size still counts
            // as the same entry.
            return album1.album.id == album2.album.id;
        }

        @Override
        public final boolean isSameContentItem(int oldPosition, int newPosition) {
            AlbumWithCoverTask album1 = this.oldItems.get(oldPosition);
            AlbumWithCoverTask album2 = this.newItems.get(newPosition);
            Album oldAlbum = album1.album;
            Album newAlbum = album2.album;
            // All six fields must match for the row to count as unchanged. displayModeGroup is
            // compared with equals, so the old album's value must not be null.
            return TextUtils.equals(oldAlbum.name, newAlbum.name) && oldAlbum.childFileCount == newAlbum.childFileCount && oldAlbum.coverTaskId == newAlbum.coverTaskId && oldAlbum.highlight == newAlbum.highlight && oldAlbum.sortType == newAlbum.sortType && oldAlbum.displayModeGroup.equals(newAlbum.displayModeGroup);
        }
    }

    /**
     * Grid and list holders differ only in their class; createContentViewHolder uses the grid one
     * for view types 1 and 2.
     */
    public static final class AlbumGridViewHolder extends AlbumViewHolder {
        public AlbumGridViewHolder(View view) {
            super(view);
        }
    }

    public static final class AlbumListViewHolder extends AlbumViewHolder {
        public AlbumListViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public final int getContentCount() {
        List arrayList = this.albums;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final int getContentViewType(int position) {
        // The mapped mode 0 to 3 becomes view type 1 to 4. For example, a mapped value of 2 gives
        // type 3, the list layout.
        switch (androidx.datastore.preferences.protobuf.v_2.a(this.displayMode)) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                throw new IllegalArgumentException("Unknown display mode: "
                        + androidx.datastore.preferences.protobuf.v_2.a(this.displayMode));
        }
    }

    @Override
    @NonNull
    public final List<Long> getAllIdentities() {
        // Each call returns a new empty list, and getIdentity returns 0 for every position.
        return new ArrayList();
    }

    @Override
    public final Object getIdentity(int position) {
        return 0L;
    }

    @Override
    public final void bindContentViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The position counts content rows only, so albums must hold at least position + 1
        // entries.
        AlbumWithCoverTask task = (AlbumWithCoverTask) this.albums.get(position);
        if (viewHolder instanceof AlbumViewHolder) {
            Album album = task.album;
            AlbumViewHolder albumViewHolder = (AlbumViewHolder) viewHolder;
            TextView textView = albumViewHolder.fileCount;
            ImageView imageView = albumViewHolder.moreButton;
            ImageView imageView2 = albumViewHolder.thumbnail;
            albumViewHolder.title.setText(album.name);
            textView.setText(String.valueOf(task.album.childFileCount));
            textView.setBackground(DrawableHelper.getDrawable(R.drawable.bg_album_cover_count, viewHolder.itemView.getContext()));
            // The special ids get fixed covers and hide the more button (8 is GONE). Positive ids
            // show the button (0 is VISIBLE) and load the cover thumbnail, with the list icon as
            // fallback. Any other id, such as 0 or -1, gets the default cover and leaves the
            // button's visibility as the recycled view had it.
            long id = album.id;
            if (id == -2) {
                imageView2.setImageResource(R.drawable.ic_vector_favorite_cover);
                imageView.setVisibility(8);
            } else if (id == -4) {
                imageView2.setImageResource(R.drawable.ic_vector_recent_download_cover);
                imageView.setVisibility(8);
            } else if (id == -3) {
                imageView2.setImageResource(R.drawable.ic_vector_recent_play_cover);
                imageView.setVisibility(8);
            } else if (id > 0) {
                imageView.setVisibility(0);
                ThumbnailHelper.loadThumbnail(this.context, albumViewHolder.thumbnail, task.coverThumbnailLocalPath, task.coverThumbnailUrl, task.album.coverTaskId, task.coverMimeType, task.coverBeginTime, R.drawable.ic_vector_album_list_thumbnail);
            } else {
                imageView2.setImageResource(R.drawable.ic_vector_album_list_thumbnail);
            }
            // New listeners are created on every bind, so each one holds the task for the row's
            // current position.
            imageView.setOnClickListener(new AlbumMoreClickListener(this, position, task));
            // A highlighted album shows the red dot; any other album hides it.
            int i2 = album.highlight ? 0 : 8;
            albumViewHolder.redDot.setVisibility(i2);
        }
        // The row listener is set even when the holder is not an AlbumViewHolder.
        viewHolder.itemView.setOnClickListener(new AlbumClickListener2(this, position, task));
    }

    @Override
    public final SelectionAdapter.ContentViewHolder createContentViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_downloaded_album_grid, viewGroup, false);
            return new AlbumGridViewHolder(view);

        } else if (viewType == 2) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_downloaded_album_grid_large, viewGroup, false);
            return new AlbumGridViewHolder(view);

        } else if (viewType == 3) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_downloaded_album_list, viewGroup, false);
            return new AlbumListViewHolder(view);

        } else if (viewType == 4) {
            // View type 4 inflates the small grid layout but still uses the list holder class.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_downloaded_album_small_grid, viewGroup, false);
            return new AlbumListViewHolder(view);
        } else {
            // Types outside 1 to 4 throw, matching the only values getContentViewType returns.
            throw new IllegalArgumentException(StringFormat.concat(viewType, "Unknown view type: "));
        }
    }

    @Override
    public final SelectionAdapter.AdViewHolder createAdViewHolder(@NonNull ViewGroup viewGroup) {
        View nativeAdLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_native_ad_container_on_top_of_download_list, viewGroup, false);

        // dpToPx converts 4 dp to pixels, so the ad's margin on each side scales with screen
        // density.
        int margin = DimenUtils.dpToPx(4.0F);
        AppUtils.setViewMargins(nativeAdLayout, margin, margin, margin, margin);
        return new DownloadListAdapter2.NativeAdHolder(nativeAdLayout);
    }

    public AlbumListAdapter2(int displayMode, Context context) {
        // Ads are set up with the same 18 that AlbumDiffCallback passes to its base, under the
        // placement name N_DownloadListInside.
        configureAds(0, 18, "N_DownloadListInside");
        this.displayMode = displayMode;
        this.context = context;
    }
}
