/*
 * Shows cloud entries in a RecyclerView that also carries native ads, in a list, grid or
 * small-grid layout, and tracks a multi-selection of them. setItems replaces the data,
 * getContentViewType picks a view type from displayMode, createContentViewHolder inflates the
 * matching holder, and bindContentViewHolder fills it, first hiding every optional view and then
 * showing only what the entry has. Holder clicks toggle selection and rebind with selectionPayload
 * in select mode, and otherwise go to the FragmentHolder listener. Selection is checked through
 * SelectionAdapter by entry id, so ids matter both for stable ids and for selection.
 */
package app.norritro.ui;

import android.annotation.SuppressLint;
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
import app.ads.recycler.SelectionAdapter;
import app.download.ui.FragmentHolder;
import app.log.Logger2;
import app.util.AppUtils;
import app.util.CloudFileUtils;
import app.util.CollectionUtils2;
import app.util.DimenUtils;
import app.util.StringUtils;
import cloud.alvania.CloudEntry;
import ads.interstitial.AdViewConfig;
import nativeads.NativeAdFactory;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class CloudFileListAdapter extends SelectionAdapter {

    public static final Logger2 LOG = Logger2.forClass(CloudFileListAdapter.class);

    /**
     * Used for colors, strings and Glide loads during binding.
     */
    public final Context context;
    /**
     * Backing data owned by the adapter; setItems copies entries into it rather than keeping the
     * caller's list.
     */
    public final ArrayList<CloudEntry> items = new ArrayList<>();
    /**
     * Read only through v_2.a(displayMode), both for the content view type and for ad margins.
     */
    public int displayMode;
    /** The item style the list's layout was set up with (for example 41 for the large grid). */
    public int itemViewType;
    /**
     * Copied into each holder when it is created, so it must be assigned before the first holder
     * is built; a later change does not reach holders that already exist.
     */
    public FragmentHolder listener;
    public boolean selectMode = false;

    /**
     * Marker payload compared by identity in bindContentWithPayloads, so only this exact instance
     * triggers a selection rebind.
     */
    public final Object selectionPayload = new Object();

    public CloudFileListAdapter(Context context, int displayMode) {
        configureAds(0, 5, "N_CloudFileListInside");
        this.context = context;
        this.displayMode = displayMode;
        // Ids come from getContentItemId, that is each entry's id, so entries in one list need
        // distinct ids for stable ids to hold.
        setHasStableIds(true);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setItems(List<CloudEntry> entries) {
        // The list is cleared first, so when the check rejects the argument the adapter ends up
        // empty rather than keeping old entries.
        items.clear();
        if (!CollectionUtils2.isNullOrEmpty(entries)) {
            items.addAll(entries);
        }
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setSelectMode(boolean selectMode) {
        // Returning early on an unchanged value keeps the listener from hearing the same mode
        // twice and keeps the current selection.
        if (this.selectMode == selectMode) {
            return;
        }
        // The listener is told before the field changes, so during the callback selectMode still
        // holds the old value; listener must not be null here.
        listener.onSelectModeChanged(selectMode);
        this.selectMode = selectMode;
        // Both entering and leaving select mode start from an empty selection, and the full rebind
        // shows or hides every select icon.
        clearSelection();
        notifyDataSetChanged();
    }

    // ==================== SelectionAdapter ====================

    @Override
    public final int getContentCount() {
        return items.size();
    }

    @Override
    public final long getContentItemId(int position) {
        // Position is a content index (ads excluded) and must be in range.
        return items.get(position).id;
    }

    @Override
    public final int getContentViewType(int position) {
        // Display mode ordinal 0..3 maps to view type 1..4
        switch (androidx.datastore.preferences.protobuf.v_2.a(displayMode)) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                // Any value outside 0..3 is rejected, so displayMode must always map to one of the
                // four cases.
                throw new IllegalArgumentException("Unknown display mode: "
                        + androidx.datastore.preferences.protobuf.v_2.a(displayMode));
        }
    }

    @Override @NonNull
    public final NativeAdRecyclerAdapter.ContentViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        final EntryViewHolder holder;
        final View view;
        // Types 1 and 2 share the grid layout and holder; only type 3 uses the list layout and
        // type 4 the small grid.
        switch (viewType) {
            case 1: // Grid
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_entry_grid, parent, false);
                holder = new GridItemViewHolder(view);
                break;
            case 3: // List
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_entry_list, parent, false);
                holder = new ListItemViewHolder(view);
                break;
            case 4: // Small grid
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_entry_small_grid, parent, false);
                holder = new SmallGridViewHolder(view);
                break;
            default:
                throw new IllegalArgumentException("Unknown view type: " + viewType);
        }
        // The holder keeps its own reference, so click routing uses the listener that was set when
        // the holder was built.
        holder.listener = listener;
        return holder;
    }

    @Override
    public final void bindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the view type, picks the binding path; a holder of any other
        // class is left untouched.
        if (holder instanceof ListItemViewHolder) {
            ListItemViewHolder h = (ListItemViewHolder) holder;
            // An out-of-range position leaves the recycled holder showing its previous content.
            if (position < 0 || position >= items.size()) {
                return;
            }
            CloudEntry entry = items.get(position);

            final ImageView selectIcon = h.selectIcon;
            final ImageView moreButton = h.moreButton;
            final ImageView playIcon = h.playIcon;
            final ImageView redDot = h.redDot;
            final TextView duration = h.duration;
            final TextView quality = h.quality;
            final RelativeLayout durationLayout = h.durationLayout;
            final TextView title = h.title;
            final TextView downloadDate = h.downloadDate;
            final ImageView thumbnail = h.thumbnail;
            final View folderView = h.folderView;
            final TextView fileCount = h.fileCount;
            final TextView size = h.size;

            // Holders are recycled, so every optional view is hidden first; otherwise badges from
            // the previous entry would stay visible on this one.
            redDot.setVisibility(View.GONE);
            quality.setVisibility(View.GONE);
            durationLayout.setVisibility(View.GONE);
            duration.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            downloadDate.setVisibility(View.GONE);
            selectIcon.setVisibility(View.GONE);
            fileCount.setVisibility(View.GONE);

            title.setText(entry.name);
            title.setTextColor(context.getColor(R.color.th_text_primary));
            // Folders show the folder view and a child count instead of a thumbnail and size.
            if (entry.isFolder()) {
                downloadDate.setVisibility(View.GONE);
                thumbnail.setVisibility(View.GONE);
                folderView.setVisibility(View.VISIBLE);
                size.setVisibility(View.GONE);
                fileCount.setVisibility(View.VISIBLE);
                // For example 3 files and 2 folders gives the combined string with arguments (2,
                // 3).
                fileCount.setText(formatItemCount(entry.fileCount, entry.dirCount));
            } else {
                folderView.setVisibility(View.GONE);
                thumbnail.setVisibility(View.VISIBLE);
                loadThumbnail(thumbnail, entry);
                final boolean isImage = CloudFileUtils.isImage(entry.mimeType);
                // Duration, date and quality all come from the JSON in attributes, so with no
                // attributes only the name, thumbnail and size appear.
                if (!TextUtils.isEmpty(entry.attributes)) {
                    // duration
                    String durationStr = null;
                    try {
                        // A parse failure is logged and leaves durationStr null, which keeps the
                        // duration views hidden.
                        durationStr = entry.getDuration();
                    } catch (JSONException e2) {
                        LOG.error("Parse cloud entry data failed.", null);
                    }
                    // Images never show a duration, even when their attributes contain one.
                    if (!TextUtils.isEmpty(durationStr) && !isImage) {
                        durationLayout.setVisibility(View.VISIBLE);
                        duration.setVisibility(View.VISIBLE);
                        playIcon.setVisibility(View.VISIBLE);
                        duration.setText(durationStr);
                    }
                    // download date
                    String lastModifiedTimeStr = null;
                    try {
                        if (!TextUtils.isEmpty(entry.attributes)) {
                            JSONObject jsonObject = new JSONObject(entry.attributes);
                            // optString returns an empty string when the key is missing, which the
                            // check below treats as no date.
                            lastModifiedTimeStr = jsonObject.optString("last_modified_time");
                        }
                    } catch (JSONException e) {
                        LOG.error("Parse cloud entry data failed.", null);
                    }
                    if (!TextUtils.isEmpty(lastModifiedTimeStr)) {
                        downloadDate.setVisibility(View.VISIBLE);
                        // The value is read as epoch milliseconds and shown as a date in the
                        // default locale, for example "0" gives the first day of 1970 in UTC.
                        Date date = new Date(Long.parseLong(lastModifiedTimeStr));
                        DateFormat dateFormat = DateFormat.getDateInstance();
                        downloadDate.setText(dateFormat.format(date));
                    }
                    // quality
                    String dimension = null;
                    try {
                        dimension = entry.getFileDimension();
                    } catch (JSONException e1) {
                        LOG.error("Parse cloud entry data failed.", null);
                    }
                    // Images never show a quality label, only other files.
                    if (!TextUtils.isEmpty(dimension) && !isImage) {
                        quality.setVisibility(View.VISIBLE);
                        quality.setText(dimension);
                    }
                }
                // size
                try {
                    // Any failure while formatting the size hides the size view instead of
                    // breaking the bind.
                    String sizeStr = StringUtils.formatSize(1, entry.size);
                    size.setText(sizeStr);
                    size.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    LOG.e(e);
                    size.setVisibility(View.GONE);
                }
            }
            // In select mode the select icon replaces the more button, and its image shows whether
            // this position is selected.
            if (selectMode) {
                selectIcon.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.GONE);
                if (isPositionSelected(position)) {
                    selectIcon.setImageResource(R.drawable.ic_vector_round_selected);
                } else {
                    selectIcon.setImageResource(R.drawable.ic_vector_round_unselect_grey_border);
                }
            } else {
                moreButton.setVisibility(View.VISIBLE);
                selectIcon.setVisibility(View.GONE);
            }
        } else if (holder instanceof GridItemViewHolder) {
            GridItemViewHolder h = (GridItemViewHolder) holder;
            if (position < 0 || position >= items.size()) {
                return;
            }
            CloudEntry entry = items.get(position);

            final ImageView selectIcon = h.selectIcon;
            final ImageView moreButton = h.moreButton;
            final ImageView redDot = h.redDot;
            final TextView duration = h.duration;
            final TextView quality = h.quality;
            final ImageView durationIcon = h.durationIcon;
            final TextView fileName = h.fileName;
            final ImageView thumbnail = h.thumbnail;
            final TextView size = h.size;
            final View folderView = h.folderView;
            final TextView fileCount = h.fileCount;

            redDot.setVisibility(View.GONE);
            quality.setVisibility(View.GONE);
            selectIcon.setVisibility(View.GONE);
            durationIcon.setVisibility(View.GONE);
            duration.setVisibility(View.GONE);
            fileCount.setVisibility(View.GONE);

            fileName.setText(entry.name);
            fileName.setTextColor(context.getColor(R.color.th_text_primary));
            if (entry.isFolder()) {
                thumbnail.setVisibility(View.GONE);
                folderView.setVisibility(View.VISIBLE);
                size.setVisibility(View.GONE);
                fileCount.setVisibility(View.VISIBLE);
                fileCount.setText(formatItemCount(entry.fileCount, entry.dirCount));
            } else {
                loadThumbnail(thumbnail, entry);

                folderView.setVisibility(View.GONE);
                thumbnail.setVisibility(View.VISIBLE);
                final boolean isImage = CloudFileUtils.isImage(entry.mimeType);
                // Unlike the list layout, the grid reads attributes only for non-images, so images
                // never show the duration icon either.
                if (!TextUtils.isEmpty(entry.attributes) && !isImage) {
                    // duration
                    String durationStr = null;
                    try {
                        durationStr = entry.getDuration();
                    } catch (JSONException e2) {
                        LOG.error("Parse cloud entry data failed.", null);
                    }
                    // A non-image with no readable duration shows the duration icon instead of the
                    // text.
                    if (!TextUtils.isEmpty(durationStr)) {
                        duration.setVisibility(View.VISIBLE);
                        duration.setText(durationStr);
                    } else {
                        durationIcon.setVisibility(View.VISIBLE);
                    }
                    // quality
                    String dimension = null;
                    try {
                        dimension = entry.getFileDimension();
                    } catch (JSONException e1) {
                        LOG.error("Parse cloud entry data failed.", null);
                    }
                    // Quality here needs no separate image check because the enclosing condition
                    // already excludes images.
                    if (!TextUtils.isEmpty(dimension)) {
                        quality.setVisibility(View.VISIBLE);
                        quality.setText(dimension);
                    }
                }

                // Size is shown for every non-folder file; a formatting failure hides it.
                try {
                    String sizeStr = StringUtils.formatSize(1, entry.size);
                    size.setText(sizeStr);
                    size.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    LOG.e(e);
                    size.setVisibility(View.GONE);
                }
            }

            // Same select-mode swap as the list layout: select icon in, more button out.
            if (selectMode) {
                selectIcon.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.GONE);
                if (isPositionSelected(position)) {
                    selectIcon.setImageResource(R.drawable.ic_vector_round_selected);
                } else {
                    selectIcon.setImageResource(R.drawable.ic_vector_round_unselect_grey_border);
                }
            } else {
                moreButton.setVisibility(View.VISIBLE);
                selectIcon.setVisibility(View.GONE);
            }
        } else if (holder instanceof SmallGridViewHolder) {
            SmallGridViewHolder h = (SmallGridViewHolder) holder;
            if (position < 0 || position >= items.size()) {
                return;
            }
            CloudEntry entry = items.get(position);

            final ImageView selectIcon = h.selectIcon;
            final TextView name = h.name;
            final ImageView thumbnail = h.thumbnail;
            final TextView duration = h.duration;
            final TextView fileCount = h.fileCount;
            final ImageView durationIcon = h.durationIcon;
            final View folderView = h.folderView;
            final TextView size = h.size;
            final TextView quality = h.quality;
            final ImageView redDot = h.redDot;

            // This reset also hides size and quality, and the branches below never show them
            // again, so the small grid shows neither.
            redDot.setVisibility(View.GONE);
            durationIcon.setVisibility(View.GONE);
            fileCount.setVisibility(View.GONE);
            quality.setVisibility(View.GONE);
            duration.setVisibility(View.GONE);
            selectIcon.setVisibility(View.GONE);
            size.setVisibility(View.GONE);

            name.setText(entry.name);
            if (entry.isFolder()) {
                thumbnail.setVisibility(View.GONE);
                folderView.setVisibility(View.VISIBLE);
                // fileCount
                fileCount.setVisibility(View.VISIBLE);
                fileCount.setText(formatItemCount(entry.fileCount, entry.dirCount));
            } else {
                folderView.setVisibility(View.GONE);
                thumbnail.setVisibility(View.VISIBLE);
                loadThumbnail(thumbnail, entry);
                // Images keep duration and quality hidden; other files need attributes before any
                // duration view is shown.
                if (CloudFileUtils.isImage(entry.mimeType)) {
                    duration.setVisibility(View.GONE);
                    quality.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(entry.attributes)) {
                    // duration
                    String durationStr = null;
                    try {
                        durationStr = entry.getDuration();
                    } catch (JSONException e2) {
                        LOG.error("Parse cloud entry data failed.", null);
                    }
                    if (!TextUtils.isEmpty(durationStr)) {
                        duration.setVisibility(View.VISIBLE);
                        duration.setText(durationStr);
                    } else {
                        // A non-image with attributes but no readable duration gets the duration
                        // icon instead of the text.
                        durationIcon.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The small grid has no more button, so only the select icon changes with select mode.
            if (selectMode) {
                selectIcon.setVisibility(View.VISIBLE);
                if (isPositionSelected(position)) {
                    selectIcon.setImageResource(R.drawable.ic_vector_round_selected);
                } else {
                    selectIcon.setImageResource(R.drawable.ic_vector_round_unselect_grey_border);
                }
            } else {
                selectIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks one of three strings. Both counts positive gives folders and files; only folders
     * positive gives the folder count; otherwise the file count is used, so 0 and 0 reads as zero
     * files.
     */
    public final String formatItemCount(int fileCount, int dirCount) {
        if (fileCount > 0 && dirCount > 0) {
            return context.getString(R.string.children_folders_and_files_count, dirCount, fileCount);
        } else if (dirCount > 0) {
            return context.getString(R.string.children_folders_count, dirCount);
        } else {
            return context.getString(R.string.children_files_count, fileCount);
        }
    }

    /**
     * Folders return early without touching the ImageView; callers hide the thumbnail for folders
     * instead.
     */
    public final void loadThumbnail(ImageView thumbnail, CloudEntry entry) {
        if (entry.isFolder()) {
            return;
        }
        // Images get the picture drawable and all other files the video drawable, used both while
        // loading and when the load fails.
        final boolean isImage = CloudFileUtils.isImage(entry.mimeType);
        int drawableId;
        if (isImage) {
            drawableId = R.drawable.ic_cloud_default_picture;
        } else {
            drawableId = R.drawable.ic_cloud_default_video_without_border;
        }
        // The CloudEntry itself is passed to Glide as the model to load, and the result is
        // center-cropped into the thumbnail.
        com.bumptech.glide.Glide.with(context)
                .load(entry)
                .centerCrop()
                .placeholder(drawableId)
                .error(drawableId)
                .into(thumbnail);
    }

    // ==================== NativeAdRecyclerAdapter ====================

    @Override
    public final void bindAdHolder(@NonNull NativeAdRecyclerAdapter.AdViewHolder adViewHolder, int position) {
        // The base binding runs first, and the visibility check below reads the ad container after
        // it.
        super.bindAdHolder(adViewHolder, position);

        // Values 0 to 2 of v_2.a(displayMode) get 4 dp side margins, 3 gets 2 dp, and any other
        // value gets none.
        final int marginStart;
        switch (androidx.datastore.preferences.protobuf.v_2.a(displayMode)) {
            case 0:
            case 1:
            case 2:
                marginStart = DimenUtils.dpToPx(4.0f);
                break;
            case 3:
                marginStart = DimenUtils.dpToPx(2.0f);
                break;
            default:
                marginStart = 0;
                break;
        }
        final int marginTop = DimenUtils.dpToPx(4.0f);
        // A visible ad gets equal margins on all four sides; a hidden one keeps only a 1 dp top
        // margin, so it takes almost no space.
        if (adViewHolder.adContainer.getVisibility() == View.VISIBLE) {
            AppUtils.setViewMargins(
                    adViewHolder.itemView,
                    marginStart, marginTop,
                    marginStart, marginTop);
        } else {
            AppUtils.setViewMargins(
                    adViewHolder.itemView,
                    0, DimenUtils.dpToPx(1.0f),
                    0, 0);
        }
    }

    // ==================== ViewHolders ====================

    @SuppressWarnings("WeakerAccess")
    public abstract class EntryViewHolder extends NativeAdRecyclerAdapter.ContentViewHolder implements View.OnClickListener, View.OnLongClickListener {

        /**
         * The holder's whole item view; the subclasses compare clicked views against it to tell a
         * row tap from a button tap.
         */
        public View rootView;
        public FragmentHolder listener;

        public EntryViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;
        }

        /**
         * In select mode a tap toggles selection instead of opening the item; otherwise it goes to
         * the listener if one is set.
         */
        public final void handleItemClick(int position) {
            if (selectMode) {
                toggleSelection(position);
                // toggleSelection takes the content position, but the notification needs the
                // adapter position, which counts ad rows too.
                notifyItemChanged(getBindingAdapterPosition(), selectionPayload);
            } else if (listener != null) {
                listener.onItemClick(position);
            }
        }

        public final void handleMoreClick(int position) {
            if (listener != null) {
                listener.onMoreClick(position);
            }
        }

        @Override
        public final boolean onLongClick(View v) {
            // A negative content position means this holder has no current content item, so the
            // event is dropped.
            final int position = getContentPosition();
            if (position < 0) {
                LOG.i("onClick, dataPosition is " + position + ", ignore");
                // Returning false in both paths leaves the long press unconsumed for the view.
                return false;
            }
            if (listener != null) {
                listener.onItemLongClick(position);
            }
            return false;
        }
    }

    public final class ListItemViewHolder extends EntryViewHolder {

        public final ImageView moreButton;
        public final ImageView playIcon;
        public final ImageView selectIcon;
        public final ImageView redDot;
        public final ImageView thumbnail;
        public final TextView duration;
        public final TextView quality;
        public final RelativeLayout durationLayout;
        public final TextView title;
        public final TextView downloadDate;
        public final View folderView;
        public final TextView fileCount;
        public final TextView size;

        /**
         * Clicks and long clicks are wired on the item view and the select icon, and the more
         * button also gets click handling; all of them go to the handlers in this holder.
         */
        public ListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_thumbnail);
            title = itemView.findViewById(R.id.tv_title);
            folderView = itemView.findViewById(R.id.folder_view);
            fileCount = itemView.findViewById(R.id.tv_file_count);
            durationLayout = itemView.findViewById(R.id.rl_duration);
            duration = itemView.findViewById(R.id.tv_duration);
            playIcon = itemView.findViewById(R.id.img_play);
            downloadDate = itemView.findViewById(R.id.tv_download_date);
            quality = itemView.findViewById(R.id.tv_quality);
            size = itemView.findViewById(R.id.tv_size);
            moreButton = itemView.findViewById(R.id.img_more);
            selectIcon = itemView.findViewById(R.id.img_select);
            redDot = itemView.findViewById(R.id.img_red_dot);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            moreButton.setOnClickListener(this);
            selectIcon.setOnClickListener(this);
            selectIcon.setOnLongClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            final int position = getContentPosition();
            if (position < 0) {
                LOG.i("onClick, dataPosition is " + position + ", ignore");
                return;
            }

            // Views are matched by identity, so a view not wired in the constructor does nothing.
            if (v == rootView) {
                int type = items.get(position).type;
                handleItemClick(position);
            } else if (v == moreButton) {
                handleMoreClick(position);
            } else if (v == selectIcon) {
                // The select icon is visible only in select mode, so it toggles without checking
                // selectMode.
                toggleSelection(position);
                notifyItemChanged(getBindingAdapterPosition(), selectionPayload);
            }
        }
    }

    public final class GridItemViewHolder extends EntryViewHolder {

        public final ImageView moreButton;
        public final ImageView selectIcon;
        public final ImageView redDot;
        public final TextView duration;
        public final TextView quality;
        public final ImageView durationIcon;
        public final TextView fileName;
        public final TextView size;
        public final TextView fileCount;
        public final ImageView thumbnail;
        public final View folderView;

        /**
         * Same wiring as the list holder: item view, more button and select icon, with long clicks
         * on the item view and the select icon.
         */
        public GridItemViewHolder(@NonNull View itemView) {
            super(itemView);
            folderView = itemView.findViewById(R.id.folder_view);
            redDot = itemView.findViewById(R.id.img_red_dot);
            quality = itemView.findViewById(R.id.tv_quality);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            duration = itemView.findViewById(R.id.tv_duration);
            durationIcon = itemView.findViewById(R.id.iv_duration);
            fileName = itemView.findViewById(R.id.tv_file_name);
            size = itemView.findViewById(R.id.tv_size);
            moreButton = itemView.findViewById(R.id.iv_more_btn);
            selectIcon = itemView.findViewById(R.id.img_select);
            fileCount = itemView.findViewById(R.id.tv_file_count);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            moreButton.setOnClickListener(this);
            selectIcon.setOnClickListener(this);
            selectIcon.setOnLongClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            final int position = getContentPosition();
            if (position < 0) {
                LOG.i("onClick, dataPosition is " + position + ", ignore");
                return;
            }

            // Row taps go through handleItemClick and may toggle selection or open the item; the
            // more button always goes to the listener.
            if (v == rootView) {
                int type = items.get(position).type;
                handleItemClick(position);
            } else if (v == moreButton) {
                handleMoreClick(position);
            } else if (v == selectIcon) {
                toggleSelection(position);
                notifyItemChanged(getBindingAdapterPosition(), selectionPayload);
            }
        }
    }

    public final class SmallGridViewHolder extends EntryViewHolder {

        public final TextView name;
        public final TextView duration;
        public final ImageView durationIcon;
        public final ImageView selectIcon;
        public final ImageView redDot;
        public final TextView quality;
        public final TextView fileCount;
        public final View folderView;
        public final ImageView thumbnail;
        public final TextView size;

        /**
         * No more button exists in this layout, so only the item view and the select icon are
         * wired.
         */
        public SmallGridViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;
            folderView = itemView.findViewById(R.id.folder_view);
            redDot = itemView.findViewById(R.id.img_red_dot);
            quality = itemView.findViewById(R.id.tv_quality);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            duration = itemView.findViewById(R.id.tv_duration);
            fileCount = itemView.findViewById(R.id.tv_file_count);
            size = itemView.findViewById(R.id.tv_size);
            durationIcon = itemView.findViewById(R.id.iv_duration);
            selectIcon = itemView.findViewById(R.id.img_select);
            name = itemView.findViewById(R.id.tv_name);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            selectIcon.setOnClickListener(this);
            selectIcon.setOnLongClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            final int position = getContentPosition();
            if (position < 0) {
                LOG.i("onClick, dataPosition is " + position + ", ignore");
                return;
            }

            // Only two clickable views exist here: the row and the select icon.
            if (v == rootView) {
                int type = items.get(position).type;
                handleItemClick(position);
            } else if (v == selectIcon) {
                toggleSelection(position);
                notifyItemChanged(getBindingAdapterPosition(), selectionPayload);
            }
        }
    }

    // ==================== NativeAdRecyclerAdapter(cont.) ====================

    public static final class ListAdViewHolder extends NativeAdRecyclerAdapter.AdViewHolder {

        public ListAdViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public final AdViewConfig createAdConfig() {
            // Every ad row uses this list-layout config, whatever the current display mode.
            return NativeAdFactory.listLayout();
        }
    }

    // ==================== Utils ====================

    @Nullable
    public final CloudEntry getItem(int position) {
        // Unlike getContentItemId and getIdentity, this returns null for an out-of-range position
        // instead of throwing.
        return (position >= 0 && items.size() > position) ?
                items.get(position) :
                null;
    }

    /** The selected entries, in list order. */
    public final ArrayList<CloudEntry> getSelectedEntries() {
        // Built from items in order by checking each id, so entries that share an id are all
        // returned together.
        ArrayList<CloudEntry> selected = new ArrayList<>();
        for (CloudEntry entry : items) {
            if (isItemSelected(entry.id)) {
                selected.add(entry);
            }
        }
        return selected;
    }

    @Override
    public final NativeAdRecyclerAdapter.AdViewHolder createAdViewHolder(@NonNull ViewGroup parent) {
        // One ad layout serves every display mode; bindAdHolder adjusts only the margins.
        return new ListAdViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_native_ad_container_on_top_of_download_list,
                        parent, false)
        );
    }

    // ==================== SelectionAdapter ====================

    @NonNull
    @Override
    public final List<Long> getAllIdentities() {
        // Returns every entry id in list order, which lets the base class select or compare
        // against the whole list.
        ArrayList<Long> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            list.add(items.get(i).id);
        }
        return list;
    }

    @Override
    public final Object getIdentity(int position) {
        // Position must be a valid content index; there is no bounds check here.
        return items.get(position).id;
    }

    @Override
    public final boolean isPositionSelected(int position) {
        // Selection is looked up by the entry's id, so it follows the entry rather than the row
        // after items are replaced.
        return isItemSelected(items.get(position).id);
    }

    @Override
    public final void bindContentWithPayloads(@NonNull NativeAdRecyclerAdapter.ContentViewHolder holder, int position, List payloads) {
        // An empty payload list means a full rebind; otherwise only selectionPayload triggers one,
        // and any other payload is ignored.
        if (payloads.isEmpty()) {
            bindContentViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                if (payload == selectionPayload) {
                    bindContentViewHolder(holder, position);
                }
            }
        }
    }
}
