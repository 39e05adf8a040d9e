/*
 * Shows download tasks from a DownloadTaskCursor as list rows, large grid cells or small grid
 * cells. It also lets the user select rows, and adds a header entrance and native ad rows through
 * the SelectionAdapter base. swapCursor installs the cursor. The base then asks getContentCount,
 * getContentItemId and getContentViewType about content rows, createContentViewHolder inflates a
 * holder for each view type, and bindContentViewHolder hands each holder to the binder for its
 * style. Every binder, click handler and selection helper moves the one shared cursor, so a read
 * is only meaningful right after a move. Selection is kept by task id in the base. The listener
 * must be set before holders are created, because each holder copies it when it is built.
 */
package app.norritro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.datastore.preferences.protobuf.v_2;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.AllVideosInDeviceActivity;

import ads5.AdManager;
import analytics.AnalyticsTracker;
import browser.BrowserConfig;
import app.clouddownload.CloudFileLister;
import app.download.database.DownloadTaskCursor;
import app.download.ui.DownloadedListFragment;
import app.download.ui.MediaPermissionCallback;
import app.download.ui.ServiceAdapter;
import app.lock.AppLockManager;
import ads.interstitial.AdViewConfig;
import app.log.Logger2;
import logging.LogHelper;
import nativeads.NativeAdFactory;
import permission.PermissionRequester;
import app.ads.recycler.NativeAdRecyclerAdapter;
import app.ads.recycler.SelectionAdapter;
import app.support.ThumbnailHelper;
import text.StringFormat;
import app.util.AppUtils;
import app.util.CloudFileUtils;
import app.util.CollectionUtils2;
import app.util.DimenUtils;
import app.util.StringUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Content positions index cursor rows, while adapter positions also count the header and ad rows.
 * The code converts between them with toAdapterPosition and getContentPosition. notifyItemChanged
 * always gets an adapter position, and the cursor always gets a content position.
 */
public final class DownloadListAdapter2 extends SelectionAdapter {
    /**
     * Shared with the inner holders, which log ignored clicks, and with the list binder's timing
     * messages.
     */
    public static final Logger2 LOG = Logger2.forClass(DownloadListAdapter2.class);

    public final Context context;
    /**
     * Copied into each holder inside createContentViewHolder. Replacing it later does not reach
     * holders that already exist; only holders created afterwards see the new value.
     */
    public ItemActionListener2 listener;
    /**
     * Handed to the header holder when it is created. On a header click, its owner is cast to
     * DownloadedListFragment.
     */
    public ServiceAdapter entranceHost;
    /**
     * Null until swapCursor gives one, so getContentCount reports 0. Binders, click handlers and
     * getContentItemId all move this cursor and leave it on the row they read, so no code here
     * assumes where it points.
     */
    public DownloadTaskCursor cursor;
    /**
     * Passed to v_2.a in getContentViewType to pick the row style. The grid binder also compares
     * the raw value with 2 to pick a 14sp title and to always show the size.
     */
    public int displayMode;
    /** The width of one grid column, in pixels, as the list's layout gave it. */
    public int columnWidth;

    /**
     * When true, a row tap toggles selection instead of reaching the listener, and rows show the
     * select button in place of the more button. setSelectMode is the only method here that
     * changes it, and it clears the selection each time the mode flips.
     */
    public boolean selectMode = false;
    /** The item style the list's layout was set up with (for example 41 for the large grid). */
    public int viewType;
    /** Set when every row must be bound again on the next cursor swap; cleared by the list. */
    public boolean needsRefresh;

    /**
     * Passed to notifyItemChanged by the selection methods. bindContentWithPayloads compares
     * payloads to it by identity (==), and on a match only the select button is redrawn, not the
     * whole row. A new Object per adapter cannot equal any other payload.
     */
    public final Object selectionPayload = new Object();

    /**
     * configureAds runs first, before the fields are set. Stable ids are switched on, so
     * RecyclerView matches rows by item id rather than by position when swapCursor triggers a full
     * refresh.
     */
    public DownloadListAdapter2(Context context, int displayMode) {
        configureAds(1, 5, "N_DownloadListInside");
        this.context = context;
        this.displayMode = displayMode;
        this.setHasStableIds(true);
    }

    /**
     * Copies every cursor row into a DownloadTaskData list, then scans it for the first taskId
     * equal to id. Example: rows with ids 7, 9, 12 and id 9 give content index 1, which is
     * returned as toAdapterPosition(1). With no cursor, an empty cursor or no match, the result is
     * -1. The cursor is left on its last row.
     */
    public final int getPositionById(long id) {
        List<DownloadTaskData> dataList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                dataList.add(cursor.toDownloadTaskData());
            } while (cursor.moveToNext());
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).taskId == id) {
                return toAdapterPosition(i);
            }
        }
        return -1;
    }

    /**
     * Keys in selectedItems are the task ids that getIdentity returns as boxed Longs. They are
     * copied into a Long array and unboxed into a primitive array in the order the collection
     * yields them. An empty selection gives an empty array.
     */
    public final long[] getSelectedIdArray() {
        Long[] array = new Long[0];
        Long[] keysAsIds = (Long[]) selectedItems.toArray(array);
        return CollectionUtils2.toLongArray(keysAsIds);
    }

    /**
     * Reads from the cursor's current row, so the caller must move it to the wanted row first. The
     * thumbnail URL column and the begin-time column (passed as the last-modified value) come
     * straight from the raw cursor. ic_default_unknown is passed as the default drawable.
     */
    public final void loadThumbnail(ImageView view, DownloadTaskCursor curCursor) {
        String path = curCursor.getLocalPath();
        String mimeType = curCursor.getMimeType();
        long id = curCursor.getId();
        Cursor rawCursor = curCursor.cursor;
        String remoteUrl = rawCursor.getString(curCursor.thumbnailUrlColumn);
        long lastModified = rawCursor.getLong(curCursor.beginTimeColumn);
        ThumbnailHelper.loadMediaThumbnail(context, view, path, mimeType, id, remoteUrl, lastModified, R.drawable.ic_default_unknown);
    }

    /**
     * Both ends are inclusive content positions. Example: start 2 and end 4 add positions 2, 3 and
     * 4. A negative end returns at once, and start greater than end runs no iterations. Each added
     * row is refreshed with selectionPayload, so only its select button is redrawn.
     */
    public final void selectRange(int start, int end) {
        boolean validRange = (start >= 0 && end >= 0);
        if (!validRange) {
            return;
        }
        for (int i = start; i <= end; i++) {
            addSelection(i);
            notifyItemChanged(toAdapterPosition(i), selectionPayload);
        }
    }


    /**
     * The old cursor is closed before the argument is checked, so a null argument still closes it.
     * In that case the field is cleared and a refresh is issued. A full refresh is needed
     * because the whole row set may change.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void swapCursor(DownloadTaskCursor cursor) {
        if (this.cursor != null) {
            this.cursor.close();
        }
        if (cursor == null) {
            this.cursor = null;
            notifyDataSetChanged();
            return;
        }
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    /**
     * Returns early when the mode is unchanged, so repeated calls with the same value keep the
     * current selection. A real change clears the selection and redraws every row, since each row
     * swaps its more button and select button.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void setSelectMode(boolean mode) {
        if(selectMode == mode) return;
        selectMode = mode;
        clearSelection();
        notifyDataSetChanged();
    }

    /**
     * Returns without change when either end is -1, the value getPositionById gives for an id it
     * cannot find. Otherwise each content position from startPos to endPos inclusive is removed
     * and refreshed with selectionPayload.
     */
    public final void deselectRange(int startPos, int endPos) {
        if (startPos == -1 || endPos == -1) {
            return;
        }
        for (int i = startPos; i <= endPos; i++) {
            removeSelection(i);
            notifyItemChanged(toAdapterPosition(i), selectionPayload);
        }
    }

    @Override
    public final int getContentCount() {
        // With no cursor there are no content rows, so the base only has its own rows to show.
        if (cursor == null) {
            return 0;
        }
        return cursor.getCount();
    }

    /**
     * The task id of the row becomes the stable item id, the same id that selection keys and
     * isItemSelected use. NO_ID is returned only while there is no cursor. The cursor is left on
     * the requested row.
     */
    @Override
    public final long getContentItemId(int position) {
        if (cursor == null) {
            return RecyclerView.NO_ID;
        }

        cursor.moveToPosition(position);
        return cursor.getId();
    }

    /** The task at a content position, or null when there is no cursor or the position is outside it. */
    public final DownloadTaskData getItemAt(int position) {
        if (cursor == null || position < 0 || position >= cursor.getCount()) {
            return null;
        }
        // The cursor stays on this row afterwards, as with the other readers here.
        cursor.moveToPosition(position);
        return cursor.toDownloadTaskData();
    }

    @Override
    public final int getContentViewType(int position) {
        // view type follows the ordinal of the display mode
        switch (v_2.a(displayMode)) {
            // The position is not used, so every content row shares one view type. Results 0 to 3
            // of v_2.a become view types 1 to 4. createContentViewHolder builds a grid holder for
            // 1 and 2, a list holder for 3 and a small-grid holder for 4. Any other result throws
            // here before a holder is created.
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                throw new IllegalArgumentException("Unknown display mode: " + v_2.a(displayMode));
        }
    }

    @Override
    public final void bindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A holder that is none of the three content types is left unbound.
        if (holder instanceof ListItemHolder) {
            ListItemHolder listItemHolder = (ListItemHolder) holder;
            handlerDownloadedListItem(position, listItemHolder);
        } else if (holder instanceof GridItemHolder) {
            GridItemHolder gridItemHolder = (GridItemHolder) holder;
            handlerDownloadedGridItem(position, gridItemHolder);
        } else if (holder instanceof SmallGridItemHolder) {
            SmallGridItemHolder smallGridItemHolder = (SmallGridItemHolder) holder;
            handlerDownloadedSmallGridItem(position, smallGridItemHolder);
        }
    }

    @Override
    public final void bindContentWithPayloads(@NonNull NativeAdRecyclerAdapter.ContentViewHolder holder, int position, @NonNull List payloads) {
        if (payloads.isEmpty()) {
            // no payloads: full bind
            bindContentViewHolder(holder, position);
            return;
        }

        // Payloads other than selectionPayload are skipped. When several selection payloads are
        // merged into one bind, the same redraw simply repeats.
        for (Object payload : payloads) {
            if (payload == selectionPayload) {
                // Moved so that getId reads this row's id. This assumes a cursor is set, as it
                // must be for the row to exist.
                cursor.moveToPosition(position);
                ImageView selectButton = null;
                if (holder instanceof ListItemHolder) {
                    ListItemHolder listItemHolder = (ListItemHolder) holder;
                    selectButton = listItemHolder.selectButton;
                } else if (holder instanceof GridItemHolder) {
                    GridItemHolder gridItemHolder = (GridItemHolder) holder;
                    selectButton = gridItemHolder.selectButton;
                } else if (holder instanceof SmallGridItemHolder) {
                    SmallGridItemHolder smallGridItemHolder = (SmallGridItemHolder) holder;
                    selectButton = smallGridItemHolder.selectButton;
                }

                // Holders of other types leave this null and get no redraw.
                if (selectButton != null) {
                    if (selectMode) {
                        selectButton.setVisibility(View.VISIBLE);
                        if (isItemSelected(cursor.getId())) {
                            selectButton.setImageResource(R.drawable.ic_vector_round_selected);
                        } else {
                            // Small grid cells use the plain unselected icon, while list and grid
                            // rows use the grey-bordered one. This matches what their full binders
                            // draw, so a partial redraw looks the same as a full bind.
                            if (holder instanceof SmallGridItemHolder) {
                                selectButton.setImageResource(R.drawable.ic_vector_round_unselected);
                            } else {
                                selectButton.setImageResource(R.drawable.ic_vector_round_unselect_grey_border);
                            }
                        }
                    } else {
                        selectButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Fills a list row from the cursor row at the position. If moveToPosition fails, nothing is
     * set and the recycled views keep whatever an earlier bind left.
     */
    private void handlerDownloadedListItem(int position, ListItemHolder holder) {
        ImageView redDotView = holder.redDot;
        ImageView moreButton = holder.moreButton;
        View rlDuration = holder.durationContainer;
        ImageView ivPlayVideo = holder.playIcon;
        TextView tvQuality = holder.qualityText;
        TextView tvVideoTitle = holder.titleText;
        ImageView imgSelect = holder.selectButton;
        TextView tvDuration = holder.durationText;

        CloudFileLister.logMessage("==>moveToPosition start ", position, LOG);
        if (cursor.moveToPosition(position)) {
            CloudFileLister.logMessage("==>moveToPosition end ", position, LOG);
            DownloadTaskData data = cursor.toDownloadTaskData();
            CloudFileLister.logMessage("==>getModel end ", position, LOG);
            // The red dot is hidden for paused tasks and shown for all others.
            if (data.isPaused) {
                redDotView.setVisibility(View.GONE);
            } else {
                redDotView.setVisibility(View.VISIBLE);
            }
            //Title
            tvVideoTitle.setText(!TextUtils.isEmpty(data.videoName) ? data.videoName : new File(data.filePath).getName());
            // The title shown is the cursor's name, falling back to the file name at the end of
            // the local path when the name is null or empty. Example: an empty name with path
            // /x/a.mp4 shows a.mp4.
            tvVideoTitle.setText(!TextUtils.isEmpty(cursor.getName()) ? cursor.getName() : new File(cursor.getLocalPath()).getName());
            tvVideoTitle.setTextColor(context.getResources().getColor(R.color.th_text_primary));

            //size
            String totalLength = StringUtils.formatSize(1, cursor.cursor.getLong(cursor.totalSizeColumn));
            // The total size is read directly from the raw cursor's total-size column and
            // formatted by StringUtils.
            holder.sizeText.setText(totalLength);
            //Quality
            int quality = cursor.getQuality();
            // A positive quality is shown with a P suffix: 720 becomes 720P. Zero or a negative
            // value hides the label.
            if (quality > 0) {
                tvQuality.setVisibility(View.VISIBLE);
                tvQuality.setText(quality + "P");
            } else {
                tvQuality.setVisibility(View.GONE);
            }
            //Duration
            String duration = cursor.getDuration();
            // Precedence: duration text that is not blank wins, is shown trimmed (" 03:15 "
            // becomes "03:15") and hides the play icon. Otherwise a GIF shows the gif label.
            // Otherwise only the play icon shows.
            if (duration != null && !TextUtils.isEmpty(duration.trim())) {
                tvDuration.setText(duration.trim());
                tvDuration.setVisibility(View.VISIBLE);
                ivPlayVideo.setVisibility(View.GONE);
            } else if (CloudFileUtils.isGif(cursor.getMimeType())) {
                tvDuration.setVisibility(View.VISIBLE);
                tvDuration.setText(R.string.gif);
                ivPlayVideo.setVisibility(View.GONE);
            } else {
                tvDuration.setVisibility(View.GONE);
                ivPlayVideo.setVisibility(View.VISIBLE);
            }
            // The container holds the duration text and the play icon. It is hidden unless the
            // file is playable or a GIF, which overrides the branch above for other files.
            if (cursor.isPlayable() || CloudFileUtils.isGif(cursor.getMimeType())) {
                rlDuration.setVisibility(View.VISIBLE);
            } else {
                rlDuration.setVisibility(View.GONE);
            }
            //date
            Date endTime = new Date(cursor.cursor.getLong(cursor.endTimeColumn));
            // The end-time column is read as epoch milliseconds. It is formatted year-month-day
            // with the device's default locale, using a new formatter on each bind.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String date = dateFormat.format(endTime);
            holder.dateText.setText(date);
            //Thumbnail

            LOG.debug("==>getEndTime start ");

            // The cursor is still on this position here, because nothing above moved it after the
            // initial move.
            loadThumbnail(holder.thumbnail, cursor);

            LOG.debug("==>getEndTime end ");

            // Select mode replaces the more button with the select button, showing the selected
            // icon when this row's task id is in the selection.
            if (selectMode) {
                moreButton.setVisibility(View.GONE);
                imgSelect.setVisibility(View.VISIBLE);

                if (isItemSelected(cursor.getId())) {
                    imgSelect.setImageResource(R.drawable.ic_vector_round_selected);
                } else {
                    imgSelect.setImageResource(R.drawable.ic_vector_round_unselect_grey_border);
                }
            } else {
                imgSelect.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
            }
            CloudFileLister.logMessage("==>handlerDownloadedListItem end ", position, LOG);
        }
    }

    /**
     * Same flow as the list binder, for the shared grid holder used by view types 1 and 2. Grid
     * cells have no date, and their title and size rules differ.
     */
    private void handlerDownloadedGridItem(int position, GridItemHolder holder) {
        ImageView redDotView = holder.redDot;
        TextView totalSize = holder.sizeText;
        TextView durationText = holder.durationText;
        ImageView thumbnail = holder.thumbnail;
        TextView videoTitle = holder.fileNameText;
        ImageView playIcon = holder.playIcon;
        ImageView imgSelect = holder.selectButton;
        ImageView moreButton = holder.moreButton;
        TextView qualityText = holder.qualityText;


        if (cursor.moveToPosition(position)) {
            DownloadTaskData data = cursor.toDownloadTaskData();
            if (data.isPaused) {
                redDotView.setVisibility(View.GONE);
            } else {
                redDotView.setVisibility(View.VISIBLE);
            }

            //Title
            videoTitle.setText(!TextUtils.isEmpty(cursor.getName()) ? cursor.getName() : new File(cursor.getLocalPath()).getName());
            // Set on every bind because one holder type serves both grid view types, and a
            // recycled holder may carry the other text size.
            if (displayMode == 2) {
                videoTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                videoTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }

            //Quality
            int quality = cursor.getQuality();
            String duration = cursor.getDuration();
            if (quality > 0) {
                qualityText.setVisibility(View.VISIBLE);
                qualityText.setText(quality + "P");
            } else {
                qualityText.setVisibility(View.GONE);
            }

            //Duration
            playIcon.setVisibility(View.GONE);
            if (duration != null && !TextUtils.isEmpty(duration.trim())) {
                durationText.setText(duration.trim());
                durationText.setVisibility(View.VISIBLE);
            } else if (CloudFileUtils.isGif(cursor.getMimeType())) {
                durationText.setVisibility(View.VISIBLE);
                durationText.setText(R.string.gif);
            } else if (cursor.isPlayable()) {
                    durationText.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
            } else {
                    // Files that are neither timed, GIF nor playable show no duration text and no
                    // play icon.
                    durationText.setVisibility(View.GONE);
            }

            //Thumbnail
            loadThumbnail(thumbnail, cursor);

            // Select mode hides the more button and shows the select button with its selected or
            // grey-bordered state.
            if (selectMode) {
                moreButton.setVisibility(View.GONE);
                imgSelect.setVisibility(View.VISIBLE);
                if (isItemSelected(cursor.getId())) {
                    imgSelect.setImageResource(R.drawable.ic_vector_round_selected);
                } else {
                    imgSelect.setImageResource(R.drawable.ic_vector_round_unselect_grey_border);
                }
            } else {
                imgSelect.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
            }
            boolean mimeTypeCondition = (CloudFileUtils.isVideo(cursor.getMimeType()) && CloudFileUtils.isGif(cursor.getMimeType()));
            // The size is shown in display mode 2 and for any file whose mime type is not video. A
            // video in another mode hides it, unless its mime type also counts as GIF.
            if (displayMode == 2 || mimeTypeCondition || !CloudFileUtils.isVideo(cursor.getMimeType())) {
                totalSize.setVisibility(View.VISIBLE);
                String formatSize = StringUtils.formatSize(1, cursor.cursor.getLong(cursor.totalSizeColumn));
                totalSize.setText(formatSize);
            } else {
                totalSize.setVisibility(View.GONE);
            }

        }
    }

    /**
     * A compact cell with no title and no more button. It shares the red dot, quality, duration
     * and thumbnail rules with the grid binder.
     */
    private void handlerDownloadedSmallGridItem(int position, SmallGridItemHolder holder) {
        ImageView redDotView = holder.redDot;
        TextView totalSize = holder.sizeText;
        TextView durationText = holder.durationText;
        ImageView thumbnail = holder.thumbnail;
        ImageView playIcon = holder.playIcon;
        ImageView imgSelect = holder.selectButton;
        TextView qualityText = holder.qualityText;

        if (cursor.moveToPosition(position)) {
            DownloadTaskData data = cursor.toDownloadTaskData();
            if (data.isPaused) {
                redDotView.setVisibility(View.GONE);
            } else {
                redDotView.setVisibility(View.VISIBLE);
            }

            //Quality
            int quality = cursor.getQuality();
            String duration = cursor.getDuration();
            if (quality > 0) {
                qualityText.setVisibility(View.VISIBLE);
                qualityText.setText(quality + "P");
            } else {
                qualityText.setVisibility(View.GONE);
            }

            //Duration
            playIcon.setVisibility(View.GONE);
            if (duration != null && !TextUtils.isEmpty(duration.trim())) {
                durationText.setText(duration.trim());
                durationText.setVisibility(View.VISIBLE);
            } else if (CloudFileUtils.isGif(cursor.getMimeType())) {
                durationText.setVisibility(View.VISIBLE);
                durationText.setText(R.string.gif);
            } else if (cursor.isPlayable()) {
                durationText.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
            } else {
                durationText.setVisibility(View.GONE);
            }

            //Thumbnail
            loadThumbnail(thumbnail, cursor);

            // Only the select button toggles in select mode, using the plain unselected icon. No
            // more button exists to swap.
            if (selectMode) {
                imgSelect.setVisibility(View.VISIBLE);
                if (isItemSelected(cursor.getId())) {
                    imgSelect.setImageResource(R.drawable.ic_vector_round_selected);
                } else {
                    imgSelect.setImageResource(R.drawable.ic_vector_round_unselected);
                }
            } else {
                imgSelect.setVisibility(View.GONE);
            }

            // The size is always hidden in this style, even though the layout has a size view.
            totalSize.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public final NativeAdRecyclerAdapter.ContentViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:
            case 2: {
                // Both grid view types inflate the same layout. Their difference is applied at
                // bind time through displayMode.
                int layoutResId = (viewType == 1) ? R.layout.item_downloaded_grid : R.layout.item_downloaded_grid;

                view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
                GridItemHolder holder = new GridItemHolder(view);
                holder.redDot = view.findViewById(R.id.img_red_dot);
                holder.qualityText = view.findViewById(R.id.tv_quality);
                holder.thumbnail = view.findViewById(R.id.iv_thumbnail);
                holder.durationText = view.findViewById(R.id.tv_duration);
                holder.playIcon = view.findViewById(R.id.iv_duration);
                holder.fileNameText = view.findViewById(R.id.tv_file_name);
                holder.sizeText = view.findViewById(R.id.tv_size);
                holder.moreButton = view.findViewById(R.id.iv_more_btn);
                holder.selectButton = view.findViewById(R.id.img_select);
                // The holder listens to its own row and buttons, so its onClick tells them apart
                // by comparing the clicked view with its fields. A long press on the select button
                // goes to the same handler as a long press on the row.
                holder.itemView.setOnClickListener(holder);
                holder.itemView.setOnLongClickListener(holder);
                holder.moreButton.setOnClickListener(holder);
                holder.selectButton.setOnClickListener(holder);
                holder.selectButton.setOnLongClickListener(holder);
                // The adapter's current listener is captured here, once per holder.
                holder.listener = listener;
                return holder;
            }
            case 3: {

                // The list layout uses different view ids from the grid layouts, such as
                // img_thumbnail and img_play, and adds a date text and a duration container.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded_list, parent, false);
                ListItemHolder holder = new ListItemHolder(view);
                holder.thumbnail = view.findViewById(R.id.img_thumbnail);
                holder.durationContainer = view.findViewById(R.id.rl_duration);
                holder.durationText = view.findViewById(R.id.tv_duration);
                holder.playIcon = view.findViewById(R.id.img_play);
                holder.dateText = view.findViewById(R.id.tv_download_date);
                holder.qualityText = view.findViewById(R.id.tv_quality);
                holder.titleText = view.findViewById(R.id.tv_title);
                holder.sizeText = view.findViewById(R.id.tv_size);
                holder.moreButton = view.findViewById(R.id.img_more);
                holder.selectButton = view.findViewById(R.id.img_select);
                holder.redDot = view.findViewById(R.id.img_red_dot);
                holder.itemView.setOnClickListener(holder);
                holder.itemView.setOnLongClickListener(holder);
                holder.moreButton.setOnClickListener(holder);
                holder.selectButton.setOnClickListener(holder);
                holder.selectButton.setOnLongClickListener(holder);
                holder.listener = listener;
                return holder;
            }
            case 4: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded_small_grid, parent, false);
                SmallGridItemHolder holder = new SmallGridItemHolder(view);
                // The base holder's itemView field is assigned again; the constructor has already
                // set it to the same view.
                holder.itemView = view;
                holder.redDot = view.findViewById(R.id.img_red_dot);
                holder.qualityText = view.findViewById(R.id.tv_quality);
                holder.thumbnail = view.findViewById(R.id.iv_thumbnail);
                holder.durationText = view.findViewById(R.id.tv_duration);
                holder.sizeText = view.findViewById(R.id.tv_size);
                holder.playIcon = view.findViewById(R.id.iv_duration);
                holder.selectButton = view.findViewById(R.id.img_select);
                holder.itemView.setOnClickListener(holder);
                holder.itemView.setOnLongClickListener(holder);
                holder.selectButton.setOnClickListener(holder);
                holder.selectButton.setOnLongClickListener(holder);
                holder.listener = listener;
                return holder;

            }
            default:
                // Reached for any view type outside 1 to 4, which getContentViewType never
                // returns.
                throw new IllegalArgumentException(StringFormat.concat(viewType, "Unknown view type: "));
        }
    }


    @Override
    public final NativeAdRecyclerAdapter.AdViewHolder createAdViewHolder(@NonNull ViewGroup parent) {
        // The ad row gets a 4dp margin on every side, converted to pixels before it is applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad_container_on_top_of_download_list, parent, false);
        int horizontalMargin = DimenUtils.dpToPx(4f);
        int verticalMargin = DimenUtils.dpToPx(4f);
        AppUtils.setViewMargins(view, horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        return new NativeAdHolder(view);
    }

    @NonNull
    @Override
    public final NativeAdRecyclerAdapter.RegularViewHolder createHeaderViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_local_videos_entrance, parent, false);
        // The header gets entranceHost as it is when the header is created, so a later change to
        // the field does not reach an existing header.
        return new HeaderHolder(view, entranceHost);
    }

    /**
     * Static, so it holds no reference to the adapter; the layout choice depends only on the
     * screen.
     */
    public static final class NativeAdHolder extends NativeAdRecyclerAdapter.AdViewHolder {
        public NativeAdHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final AdViewConfig createAdConfig() {
            float screenWidthDp = AppUtils.getScreenWidthDp(context);
            boolean enabled = BrowserConfig.enabled;
            // Screens wider than 500dp get the large ad layout; 500dp or less gets the small one.
            if (screenWidthDp > 500) {
                return NativeAdFactory.largeLayout();
            } else {
                return NativeAdFactory.smallLayout();
            }
        }
    }

    /**
     * An inner class, so every holder reads the adapter's current cursor, selectMode and selection
     * state rather than copies. Each subclass must still supply onClick.
     */
    public abstract class BaseItemHolder extends NativeAdRecyclerAdapter.ContentViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public View itemView;
        public ItemActionListener2 listener;

        public BaseItemHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        /**
         * In select mode a tap only toggles selection. Otherwise the cursor moves to the row and
         * the listener gets that task's data. With no listener, the tap does nothing.
         */
        public final void handleClick(int position) {
            if (selectMode) {
                toggleSelection(position);
            } else {
                if (listener != null) {
                    cursor.moveToPosition(position);
                    listener.onTaskChanged(cursor.toDownloadTaskData());
                }
            }
        }

        /**
         * Checks the selection by the task id at this row, then adds or removes by content
         * position. The refresh uses this holder's binding adapter position, so only its select
         * button redraws.
         */
        public final void toggleSelection(int position) {
            cursor.moveToPosition(position);
            long id = cursor.getId();
            if (!isItemSelected(id)) {
                addSelection(position);
                notifyItemChanged(getBindingAdapterPosition(), selectionPayload);
            }else{
                removeSelection(position);
                notifyItemChanged(getBindingAdapterPosition(), selectionPayload);
            }
        }

        /**
         * A negative content position, such as a holder whose row no longer maps to content, is
         * logged and ignored. Otherwise the result of listener.canEdit is returned, so true
         * consumes the long press and false leaves it unhandled.
         */
        @Override
        public final boolean onLongClick(View v) {
            int dataPosition = getContentPosition();
            if (dataPosition < 0) {
                LogHelper.log("onClick, dataPosition is ", dataPosition, ", ignore", LOG);
                return false;
            }
            if (listener != null) {
                cursor.moveToPosition(dataPosition);
                ItemActionListener2 actionListener = listener;
                cursor.toDownloadTaskData();
                return actionListener.canEdit(dataPosition);
            }
            return false;
        }
    }

    /**
     * Static, so it reaches the fragment only through the host it was given; with a null host,
     * clicks do nothing.
     */
    public static final class HeaderHolder extends NativeAdRecyclerAdapter.RegularViewHolder implements View.OnClickListener {
        public final ServiceAdapter entranceHost;

        public HeaderHolder(@NonNull View itemView, final ServiceAdapter entranceHost) {
            super(itemView);
            this.entranceHost = entranceHost;
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            ServiceAdapter host = entranceHost;
            if (host != null) {
                // The owner must be a DownloadedListFragment; any other type makes this cast
                // throw.
                DownloadedListFragment fragment = (DownloadedListFragment) host.getOwner();
                Logger2 fragmentLog = DownloadedListFragment.LOG;
                AnalyticsTracker.getInstance().trackEvent("click_video_in_device", null);
                // media permissions differ by Android version
                int sdkInt = Build.VERSION.SDK_INT;
                String[] permissions;
                // API 33 and up ask for the image and video media permissions. API 30 to 32 ask
                // only for read storage, so API 31 gets READ_EXTERNAL_STORAGE alone. Below 30 both
                // read and write storage are requested.
                if (sdkInt >= 33) {
                    permissions = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
                } else if (sdkInt >= 30) {
                    permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                } else {
                    permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"};
                }
                // When any permission is missing, the permission screen is started with a
                // rationale naming the device videos entrance. The callback is stored on the
                // requester, and skipLockOnce and skipNextAppOpenAd are called before returning.
                // In that case the device video screen is not opened by this click.
                if (!fragment.loadingDialog.hasPermissions(permissions)) {
                    AnalyticsTracker.getInstance().trackEvent("request_media", null);
                    PermissionRequester requester = fragment.loadingDialog;
                    MediaPermissionCallback callback = new MediaPermissionCallback(fragment);
                    String title = fragment.getString(R.string.grant_media_access_permission);
                    String message = fragment.getString(R.string.rationale_runtime_permission,
                            fragment.getString(R.string.all_videos_in_device));
                    RuntimePermissionRequestActivity.start(requester.activity, permissions, requester.requestKey, true, true, title, message);
                    requester.callback = callback;
                    AppLockManager appLockManager = AppLockManager.getInstance();
                    Context context = fragment.requireContext();
                    appLockManager.skipLockOnce(context);
                    AdManager.getInstance();
                    AdManager.skipNextAppOpenAd();
                    return;
                }
                // Reached only when every listed permission is already held.
                fragment.startActivity(new Intent(fragment.requireContext(), AllVideosInDeviceActivity.class));
            }
        }
    }

    /**
     * Its view fields are filled by createContentViewHolder, not by the constructor.
     */
    public final class GridItemHolder extends BaseItemHolder {
        public ImageView redDot;
        public ImageView thumbnail;
        public ImageView playIcon;
        public ImageView selectButton;
        public ImageView moreButton;
        public TextView sizeText;

        public TextView qualityText;
        public TextView durationText;
        public TextView fileNameText;


        public GridItemHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Stale clicks on a holder with no content position are ignored. A row tap follows
         * handleClick, and the select button toggles selection directly.
         */
        @Override
        public final void onClick(View v) {
            int dataPosition = getContentPosition();
            if (dataPosition < 0) {
                LogHelper.log("onClick, dataPosition is ", dataPosition, ", ignore", LOG);
                return;
            }
            if (v == itemView) {
                handleClick(dataPosition);
            } else if (v == moreButton) {
                if (listener != null) {
                    cursor.moveToPosition(dataPosition);
                    // The more button passes the shared cursor itself, positioned on this row. The
                    // receiver reads the right row only until something else moves the cursor.
                    listener.onItemSelected(cursor);
                }
            } else if (v == selectButton) {
                toggleSelection(dataPosition);
            }
        }

    }

    /**
     * Holds the list-row views that createContentViewHolder finds by id, including the date text
     * and duration container that grid cells lack.
     */
    public final class ListItemHolder extends BaseItemHolder {
        public ImageView redDot;
        public ImageView thumbnail;
        public ImageView playIcon;
        public ImageView selectButton;
        public ImageView moreButton;

        public TextView durationText;
        public TextView titleText;
        public TextView dateText;
        public TextView sizeText;

        public TextView qualityText;
        public RelativeLayout durationContainer;


        public ListItemHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Same dispatch as the grid holder: row tap, more button or select button, after ignoring
         * stale positions.
         */
        @Override
        public final void onClick(View v) {
            int dataPosition = getContentPosition();
            if (dataPosition < 0) {
                LogHelper.log("onClick, dataPosition is ", dataPosition, ", ignore", LOG);
                return;
            }
            if (v == itemView) {
                handleClick(dataPosition);
            } else if (v == moreButton) {
                if (listener != null) {
                    cursor.moveToPosition(dataPosition);
                    listener.onItemSelected(cursor);
                }
            } else if (v == selectButton) {
                toggleSelection(dataPosition);
            }
        }

    }

    /**
     * Has no more button, so only row taps and the select button are handled.
     */
    public final class SmallGridItemHolder extends BaseItemHolder {
        public ImageView redDot;
        public TextView qualityText;
        public TextView durationText;
        public TextView sizeText;
        public ImageView thumbnail;
        public ImageView playIcon;
        public ImageView selectButton;

        public SmallGridItemHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * A row tap follows handleClick and the select button toggles selection; any other view
         * does nothing.
         */
        @Override
        public final void onClick(View v) {
            int dataPosition = getContentPosition();
            if (dataPosition < 0) {
                LogHelper.log("onClick, dataPosition is ", dataPosition, ", ignore", LOG);
                return;
            }
            if (v == itemView) {
                handleClick(dataPosition);
            } else if (v == selectButton) {
                toggleSelection(dataPosition);
            }
        }
    }

    /**
     * Collects every task id in cursor order. It saves the raw cursor's position first and moves
     * back to it afterwards, so a caller that had positioned the cursor is not disturbed. When the
     * raw cursor is null, position 0 is restored.
     */
    @NonNull
    @Override
    public final List<Long> getAllIdentities() {
        final Cursor cursor = this.cursor.cursor;
        final int position = cursor == null ? 0 : cursor.getPosition();
        final List<Long> ids = new ArrayList<>();
        if (this.cursor.moveToFirst()) {
            do {
                ids.add(this.cursor.getId());
            } while (this.cursor.moveToNext());
        }
        this.cursor.moveToPosition(position);
        return ids;
    }

    @Override
    public final Object getIdentity(final int contentPosition) {
        final Cursor cursor = this.cursor.cursor;
        final int position = cursor == null ? 0 : cursor.getPosition();
        this.cursor.moveToPosition(contentPosition);
        final long id = this.cursor.getId();
        this.cursor.moveToPosition(position);
        return id;
    }

    @Override
    public final boolean isPositionSelected(final int contentPosition) {
        final Cursor cursor = this.cursor.cursor;
        final int position = cursor == null ? 0 : cursor.getPosition();
        this.cursor.moveToPosition(contentPosition);
        final long id = this.cursor.getId();
        this.cursor.moveToPosition(position);
        return isItemSelected(id);
    }
}
