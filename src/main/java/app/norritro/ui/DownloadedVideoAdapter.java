/*
 * Adapts a list of DownloadItem objects into downloaded-video rows for a RecyclerView, in three
 * holder variants that differ in which fields they show: title, date, size, duration and a more
 * button. The three create methods build the holders and hand them the adapter's itemListener;
 * bindContentViewHolder picks a branch by holder class and fills the views from the item at the
 * content position. Selection state lives in the inherited adapter: a tap on a select icon toggles
 * it and requests a partial update with selectionPayload, which bindContentWithPayloads answers
 * with a full rebind. Items are identified by file path for selection and by id for stable ids.
 */
package app.norritro.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.recycler.NativeAdRecyclerAdapter;
import app.downloads.DownloadListAdapter;
import app.log.Logger2;
import app.util.DimenUtils;
import app.util.StringUtils;
import model.DownloadItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class DownloadedVideoAdapter extends DownloadListAdapter {

    /**
     * Shared by all three holders to log taps that arrive without a valid content position.
     */
    public static final Logger2 LOG3 = Logger2.forClass(DownloadedVideoAdapter.class);
    /**
     * Raw list of DownloadItem entries indexed by content position; it must be assigned before the
     * adapter is asked for counts or binds, since every reader dereferences it without a null
     * check.
     */
    public ArrayList files;

    /**
     * Builds a DownloadedListHolder and passes on the adapter's itemListener so its more button
     * can report onMoreClick; the reference is copied at creation, so a later reassignment of
     * itemListener does not reach holders already built.
     */
    @Override
    public final NativeAdRecyclerAdapter.ContentViewHolder createContentHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded_grid, parent, false);
        DownloadedListHolder holder = new DownloadedListHolder(itemView);
        holder.clickListener = this.itemListener;
        return holder;
    }

    /**
     * Builds a DownloadedGridHolder, the only variant that shows the download date, wired to the
     * same itemListener.
     */
    @Override
    public final NativeAdRecyclerAdapter.ContentViewHolder createAdHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded_list, parent, false);
        DownloadedGridHolder holder = new DownloadedGridHolder(itemView);
        holder.clickListener = this.itemListener;
        return holder;
    }

    /**
     * Builds a DownloadedSmallGridHolder, the compact variant with no title and no more button.
     */
    @Override
    public final NativeAdRecyclerAdapter.ContentViewHolder createNativeHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded_small_grid, parent, false);
        DownloadedSmallGridHolder holder = new DownloadedSmallGridHolder(itemView);
        holder.clickListener = this.itemListener;
        return holder;
    }

    @Override
    public final int getSpacing(int viewType) {
        // The layout type is mapped to its ordinal before choosing the spacing
        switch (androidx.datastore.preferences.protobuf.v_2.a(viewType)) {
            // Ordinals 0, 1 and 2 fall through to a shared 4dp gap, ordinal 3 gets 2dp and any
            // other ordinal gets 0, each converted to pixels by dpToPx.
            case 0:
            case 1:
            case 2:
                return DimenUtils.dpToPx(4.0f);
            case 3:
                return DimenUtils.dpToPx(2.0f);
            default:
                return 0;
        }
    }

    /**
     * Returns a drawable resource id, the default video image, not a pixel size.
     */
    @Override
    public final int getImageSize() {
        return R.drawable.ic_default_video_without_border;
    }

    /**
     * Bounds-checked lookup: with three files, positions 0 to 2 return items and -1 or 3 return
     * null instead of throwing.
     */
    @Nullable
    public final DownloadItem getItem(int position) {
        if (position < 0 || this.files.size() <= position) {
            return null;
        }
        return (DownloadItem) this.files.get(position);
    }

    @Override
    public final int getContentCount() {
        return this.files.size();
    }

    /**
     * Stable id from the item's id field; unlike getItem there is no range check, so a stale
     * position throws IndexOutOfBoundsException.
     */
    @Override
    public final long getContentItemId(int contentPosition) {
        return ((DownloadItem) this.files.get(contentPosition)).id;
    }

    /**
     * Each branch checks the position against files first and returns without touching the views
     * if it is out of range, then resets every optional view before filling it, because recycled
     * holders keep whatever visibility the previous item left. Visibility values are the Android
     * constants 0 for VISIBLE and 8 for GONE.
     */
    @Override
    public final void bindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int dataPosition) {
        if (holder instanceof DownloadedGridHolder) {
            DownloadedGridHolder gridHolder = (DownloadedGridHolder) holder;
            if (dataPosition < 0 || dataPosition >= this.files.size()) {
                return;
            }
            DownloadItem item2 = (DownloadItem) this.files.get(dataPosition);
            gridHolder.redDot.setVisibility(8);
            gridHolder.quality.setVisibility(8);
            gridHolder.rlDuration.setVisibility(0);
            gridHolder.duration.setVisibility(0);
            gridHolder.playIcon.setVisibility(0);
            gridHolder.selectIcon.setVisibility(8);
            // A null or empty title falls back to the file's own name, so a path ending in
            // clip.mp4 shows clip.mp4.
            gridHolder.title.setText(TextUtils.isEmpty(item2.title) ? new File(item2.path).getName() : item2.title);
            gridHolder.title.setTextColor(this.context.getResources().getColor(R.color.th_text_primary));
            // Duration is in milliseconds; integer division drops the fraction and one second is
            // added, so 61500 ms shows as 62 seconds and 60000 ms as 61. Zero or negative hides
            // the label.
            if (item2.duration > 0) {
                gridHolder.duration.setText(StringUtils.formatHms((item2.duration / 1000) + 1));
            } else {
                gridHolder.duration.setVisibility(8);
            }
            // dateAdded is read as epoch milliseconds and formatted year-month-day in the device
            // locale; a new formatter is made on every bind.
            Date date = new Date(item2.dateAdded);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String dateString = sdf.format(date);
            gridHolder.downloadDate.setText(dateString);
            // File.length returns 0 for a missing file, so the label then shows a zero size rather
            // than failing; only an exception from building the file or formatting hides it.
            try {
                String sizeString = StringUtils.formatSize(1, new File(item2.path).length());
                gridHolder.size.setText(sizeString);
            } catch (Exception e) {
                Logger2.printDebug(e);
                gridHolder.size.setVisibility(8);
            }
            loadThumbnail(gridHolder.thumbnail, item2.path);
            // In selection mode the select icon replaces the more button and shows the selected or
            // unselected drawable from isPositionSelected; outside it the more button returns and
            // the icon is hidden.
            if (this.inSelectionMode) {
                gridHolder.selectIcon.setVisibility(0);
                gridHolder.moreButton.setVisibility(8);
                if (isPositionSelected(dataPosition)) {
                    gridHolder.selectIcon.setImageResource(R.drawable.ic_vector_round_selected);
                    return;
                } else {
                    gridHolder.selectIcon.setImageResource(R.drawable.ic_vector_round_unselect_grey_border);
                    return;
                }
            }
            gridHolder.moreButton.setVisibility(0);
            gridHolder.selectIcon.setVisibility(8);
            return;
        }
        // Same flow as the grid branch but with no date row and a separate duration icon that
        // stays hidden.
        if (holder instanceof DownloadedListHolder) {
            DownloadedListHolder listHolder = (DownloadedListHolder) holder;
            if (dataPosition < 0 || dataPosition >= this.files.size()) {
                return;
            }
            DownloadItem item3 = (DownloadItem) this.files.get(dataPosition);
            listHolder.redDot.setVisibility(8);
            listHolder.quality.setVisibility(8);
            listHolder.selectIcon.setVisibility(8);
            listHolder.duration.setVisibility(0);
            listHolder.durationIcon.setVisibility(8);
            listHolder.fileName.setText(TextUtils.isEmpty(item3.title) ? new File(item3.path).getName() : item3.title);
            listHolder.fileName.setTextColor(this.context.getResources().getColor(R.color.th_text_primary));
            if (item3.duration > 0) {
                String duration = StringUtils.formatHms((item3.duration / 1000) + 1);
                listHolder.duration.setText(duration);
            } else {
                listHolder.duration.setVisibility(8);
            }
            try {
                String sizeString2 = StringUtils.formatSize(1, new File(item3.path).length());
                listHolder.size.setText(sizeString2);
            } catch (Exception e2) {
                Logger2.printDebug(e2);
                listHolder.size.setVisibility(8);
            }
            loadThumbnail(listHolder.thumbnail, item3.path);
            if (this.inSelectionMode) {
                listHolder.selectIcon.setVisibility(0);
                listHolder.moreButton.setVisibility(8);
                if (isPositionSelected(dataPosition)) {
                    listHolder.selectIcon.setImageResource(R.drawable.ic_vector_round_selected);
                    return;
                } else {
                    listHolder.selectIcon.setImageResource(R.drawable.ic_vector_round_unselect_grey_border);
                    return;
                }
            }
            listHolder.moreButton.setVisibility(0);
            listHolder.selectIcon.setVisibility(8);
            return;
        }
        // The compact branch shows no title and has no more button, so selection mode only
        // switches the select icon.
        if (holder instanceof DownloadedSmallGridHolder) {
            DownloadedSmallGridHolder smallGridHolder = (DownloadedSmallGridHolder) holder;
            if (dataPosition < 0 || dataPosition >= this.files.size()) {
                return;
            }
            DownloadItem item = (DownloadItem) this.files.get(dataPosition);
            smallGridHolder.redDot.setVisibility(8);
            smallGridHolder.quality.setVisibility(8);
            smallGridHolder.duration.setVisibility(0);
            smallGridHolder.durationIcon.setVisibility(8);
            smallGridHolder.selectIcon.setVisibility(8);
            if (item.duration > 0) {
                String duration2 = StringUtils.formatHms((item.duration / 1000) + 1);
                smallGridHolder.duration.setText(duration2);
            } else {
                smallGridHolder.duration.setVisibility(8);
            }
            try {
                String sizeString3 = StringUtils.formatSize(1, new File(item.path).length());
                smallGridHolder.size.setText(sizeString3);
            } catch (Exception e3) {
                Logger2.printDebug(e3);
                smallGridHolder.size.setVisibility(8);
            }
            loadThumbnail(smallGridHolder.thumbnail, item.path);
            if (this.inSelectionMode) {
                smallGridHolder.selectIcon.setVisibility(0);
                if (isPositionSelected(dataPosition)) {
                    smallGridHolder.selectIcon.setImageResource(R.drawable.ic_vector_round_selected);
                } else {
                    smallGridHolder.selectIcon.setImageResource(R.drawable.ic_vector_round_unselect_grey_border);
                }
            } else {
                smallGridHolder.selectIcon.setVisibility(8);
            }
        }
    }

    /**
     * Empty payloads mean a full bind. Otherwise only payloads identical to selectionPayload,
     * compared by reference, trigger a rebind; any other payload leaves the views as they are.
     */
    @Override
    public final void bindContentWithPayloads(@NonNull NativeAdRecyclerAdapter.ContentViewHolder holder, int dataPosition, List payloads) {
        if (payloads.isEmpty()) {
            bindContentViewHolder(holder, dataPosition);
            return;
        }
        // Each matching payload rebinds, so two selection notifications merged into one pass bind
        // the holder twice with the same result.
        for (Object payload : payloads) {
            if (payload == this.selectionPayload) {
                bindContentViewHolder(holder, dataPosition);
            }
        }
    }

    /**
     * Collects the path of every file that has one, skipping null or empty paths, so the result
     * can be shorter than files and its indices need not match content positions.
     */
    @Override
    @NonNull
    public final List<String> getAllIdentities() {
        ArrayList<String> idList = new ArrayList<>();
        for (int i = 0; i < this.files.size(); i++) {
            DownloadItem downloadItem = (DownloadItem) this.files.get(i);
            String id = downloadItem.path;
            if (!TextUtils.isEmpty(id)) {
                idList.add(id);
            }
        }
        return idList;
    }

    /**
     * Returns the path at that position with no filtering, so it may be null or empty where
     * getAllIdentities would have skipped it.
     */
    @Override
    public final String getIdentity(int contentPosition) {
        return ((DownloadItem) this.files.get(contentPosition)).path;
    }

    public DownloadedVideoAdapter(Context context, int helperType) {
        super(context, helperType);
    }

    /**
     * Holder for the variant that shows date, play icon and duration box; it reacts to taps on its
     * root, more button and select icon.
     */
    public final class DownloadedGridHolder extends DownloadListAdapter.ItemViewHolder {
        public final ImageView thumbnail;
        public final RelativeLayout rlDuration;
        public final TextView duration;
        public final ImageView playIcon;
        public final TextView downloadDate;
        public final TextView quality;
        public final TextView title;
        public final TextView size;
        public final ImageView moreButton;
        public final ImageView selectIcon;
        public final ImageView redDot;

        public DownloadedGridHolder(@NonNull View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
            this.rlDuration = (RelativeLayout) itemView.findViewById(R.id.rl_duration);
            this.duration = (TextView) itemView.findViewById(R.id.tv_duration);
            this.playIcon = (ImageView) itemView.findViewById(R.id.img_play);
            this.downloadDate = (TextView) itemView.findViewById(R.id.tv_download_date);
            this.quality = (TextView) itemView.findViewById(R.id.tv_quality);
            this.title = (TextView) itemView.findViewById(R.id.tv_title);
            this.size = (TextView) itemView.findViewById(R.id.tv_size);
            this.moreButton = (ImageView) itemView.findViewById(R.id.img_more);
            this.selectIcon = (ImageView) itemView.findViewById(R.id.img_select);
            this.redDot = (ImageView) itemView.findViewById(R.id.img_red_dot);
            // The holder itself is the listener for every wired view, and onClick tells them apart
            // by identity; long clicks go to the inherited handler.
            this.rootView.setOnClickListener(this);
            this.rootView.setOnLongClickListener(this);
            this.moreButton.setOnClickListener(this);
            this.selectIcon.setOnClickListener(this);
            this.selectIcon.setOnLongClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // A negative content position means the holder is not bound to a file, so the tap is
            // logged and dropped.
            int dataPosition = getContentPosition();
            if (dataPosition < 0) {
                DownloadedVideoAdapter.LOG3.i("onClick, dataPosition is " + dataPosition + ", ignore");
                return;
            }
            if (v == this.rootView) {
                onItemClicked(dataPosition);
                return;
            }
            if (v == this.moreButton) {
                // Without a listener the more-button tap is ignored silently.
                if (this.clickListener != null) {
                    this.clickListener.onMoreClick(dataPosition);
                }
            } else if (v == this.selectIcon) {
                // toggleSelection takes the content position, while notifyItemChanged takes the
                // adapter's own position from getBindingAdapterPosition; passing selectionPayload
                // routes the update through bindContentWithPayloads.
                DownloadedVideoAdapter.this.toggleSelection(dataPosition);
                DownloadedVideoAdapter.this.notifyItemChanged(getBindingAdapterPosition(), DownloadedVideoAdapter.this.selectionPayload);
            }
        }
    }

    /**
     * Holder for the list-row variant: file name, duration, size and more button, with the same
     * click routing as DownloadedGridHolder.
     */
    public final class DownloadedListHolder extends DownloadListAdapter.ItemViewHolder {
        public final ImageView redDot;
        public final TextView quality;
        public final ImageView thumbnail;
        public final TextView duration;
        public final ImageView durationIcon;
        public final TextView fileName;
        public final TextView size;
        public final ImageView moreButton;
        public final ImageView selectIcon;

        public DownloadedListHolder(@NonNull View itemView) {
            super(itemView);
            this.redDot = (ImageView) itemView.findViewById(R.id.img_red_dot);
            this.quality = (TextView) itemView.findViewById(R.id.tv_quality);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            this.duration = (TextView) itemView.findViewById(R.id.tv_duration);
            this.durationIcon = (ImageView) itemView.findViewById(R.id.iv_duration);
            this.fileName = (TextView) itemView.findViewById(R.id.tv_file_name);
            this.size = (TextView) itemView.findViewById(R.id.tv_size);
            this.moreButton = (ImageView) itemView.findViewById(R.id.iv_more_btn);
            this.selectIcon = (ImageView) itemView.findViewById(R.id.img_select);
            this.rootView.setOnClickListener(this);
            this.rootView.setOnLongClickListener(this);
            this.moreButton.setOnClickListener(this);
            this.selectIcon.setOnClickListener(this);
            this.selectIcon.setOnLongClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            int dataPosition = getContentPosition();
            if (dataPosition < 0) {
                DownloadedVideoAdapter.LOG3.i("onClick, dataPosition is " + dataPosition + ", ignore");
                return;
            }
            if (v == this.rootView) {
                onItemClicked(dataPosition);
                return;
            }
            if (v == this.moreButton) {
                if (this.clickListener != null) {
                    this.clickListener.onMoreClick(dataPosition);
                }
            } else if (v == this.selectIcon) {
                DownloadedVideoAdapter.this.toggleSelection(dataPosition);
                DownloadedVideoAdapter.this.notifyItemChanged(getBindingAdapterPosition(), DownloadedVideoAdapter.this.selectionPayload);
            }
        }
    }

    /**
     * Compact holder with no title or more button; taps go only to the root and the select icon.
     */
    public final class DownloadedSmallGridHolder extends DownloadListAdapter.ItemViewHolder {
        public final ImageView redDot;
        public final TextView quality;
        public final ImageView thumbnail;
        public final TextView duration;
        public final TextView size;
        public final ImageView durationIcon;
        public final ImageView selectIcon;

        public DownloadedSmallGridHolder(@NonNull View itemView) {
            super(itemView);
            // Reassigns rootView to the inflated view before wiring the listeners.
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
            // Same routing as the other holders minus the more-button case.
            int dataPosition = getContentPosition();
            if (dataPosition < 0) {
                DownloadedVideoAdapter.LOG3.i("onClick, dataPosition is " + dataPosition + ", ignore");
            } else if (v == this.rootView) {
                onItemClicked(dataPosition);
            } else if (v == this.selectIcon) {
                DownloadedVideoAdapter.this.toggleSelection(dataPosition);
                DownloadedVideoAdapter.this.notifyItemChanged(getBindingAdapterPosition(), DownloadedVideoAdapter.this.selectionPayload);
            }
        }
    }
}
