/*
 * Backs the list of downloaded files in ChooseUploadFileActivity. It is a RecyclerView adapter
 * with native ad slots that reads every row from one shared DownloadTaskCursor and lets the user
 * select rows. The display mode picks a single row layout for all content rows: list, grid or
 * small grid. Each layout is filled from the cursor after moving it to the row's content position.
 * Clicks and range calls change the selection through SelectionAdapter and keep selectedCount in
 * step. They notify changed rows with selectionPayload so only the select icon is redrawn, and
 * enable the upload button while anything is selected.
 */
package app.norritro.ui;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.recycler.NativeAdRecyclerAdapter;
import app.ads.recycler.SelectionAdapter;

import ads.interstitial.AdViewConfig;

import nativeads.NativeAdFactory;

import app.download.database.DownloadTaskCursor;

import app.log.Logger2;

import app.support.ThumbnailHelper;

import app.util.AppUtils;
import app.util.CloudFileUtils;
import app.util.DimenUtils;
import app.util.StringUtils;

import browser.BrowserConfig;

import logging.LogHelper;

import text.StringFormat;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.cloud.ChooseUploadFileActivity;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class DownloadListAdapter extends SelectionAdapter {
    public static final Logger2 LOGGER2 = Logger2.forClass(DownloadListAdapter.class);
    /**
     * Shared by every bind, click and lookup, and each of them moves it to the row it needs. With
     * no cursor, getContentCount gives 0 and getContentItemId gives -1, but getAllIdentities,
     * getIdentity and isPositionSelected need it set.
     */
    public DownloadTaskCursor cursor;
    /**
     * Run through v_2.a to choose the view type for every content row. The grid binder also
     * compares the raw value with 2 to pick the file name size.
     */
    public int displayMode;
    /**
     * Its upload button is enabled exactly while selectedCount is above zero, checked after every
     * toggle or range change.
     */
    public ChooseUploadFileActivity uploadActivity;
    /**
     * Values 4 and 5 turn on the size label in the small grid, and for image rows in the grid.
     */
    public int listMode;
    /**
     * Changed by toggleSelection, selectRange and deselectRange. The upload button is enabled while it is above zero.
     */
    public int selectedCount;
    /**
     * Passed with every selection notifyItemChanged. bindContentWithPayloads matches payloads
     * against it by reference, and a match redraws only the select icon instead of the whole row.
     */
    public Object selectionPayload;
    /**
     * Supplies resources for colors, the context for thumbnails, and the uploadAdapter and
     * selectionTouchListener that a long press uses.
     */
    public ChooseUploadFileActivity hostActivity;
    /**
     * Copied into each holder when it is created, so assigning a new listener later does not reach
     * holders already built.
     */
    public ItemListener itemListener;
    /** Set by the upload chooser: whether a long press has put the list in selection mode. */
    public boolean inEditMode;
    public int layoutType;
    public int freeCount;

    /** What the upload chooser does on row clicks and selection changes. */
    public interface ItemListener {
        void updateButtonVisibility();

        void onItemLongClicked(View view, int position);

        void onItemClick(@NonNull View view, int position);

        void updateCheckedItemTitle(int position);
    }

    /**
     * Inner rather than static, so holders read and change the adapter's cursor, selection set and
     * selectedCount directly. Subclasses add their own click routing.
     */
    public abstract class BaseViewHolder extends NativeAdRecyclerAdapter.ContentViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public View rootView;
        public ItemListener listener;

        public BaseViewHolder(@NonNull View view) {
            super(view);
            rootView = view;
        }

        @Override
        public final boolean onLongClick(View view) {
            int contentPosition = getContentPosition();
            if (contentPosition < 0) {
                LogHelper.log("onClick, dataPosition is ", contentPosition, ", ignore", LOGGER2);
                return false;
            }
            if (listener != null) {
                cursor.moveToPosition(contentPosition);
                cursor.toDownloadTaskData();
                ChooseUploadFileActivity outerClass = hostActivity;
                int adapterPosition = outerClass.uploadAdapter.toAdapterPosition(contentPosition);
                boolean positionSelected = outerClass.uploadAdapter.isPositionSelected(contentPosition);
                outerClass.selectionTouchListener.startSelection(adapterPosition, positionSelected);
            }
            return false;
        }

        /**
         * Flips one row by its cursor id: unselected rows are added and counted, selected ones
         * removed and uncounted. For example, with selectedCount at 1, tapping the selected row
         * leaves 0 and disables the upload button. The row is redrawn through the payload path at
         * its binding adapter position.
         */
        public final void toggleSelection(int contentPosition) {
            Object selectionPayload = DownloadListAdapter.this.selectionPayload;
            DownloadListAdapter.this.cursor.moveToPosition(contentPosition);
            if (!DownloadListAdapter.this.isItemSelected(DownloadListAdapter.this.cursor.getId())) {
                DownloadListAdapter.this.addSelection(contentPosition);
                DownloadListAdapter.this.notifyItemChanged(getBindingAdapterPosition(), selectionPayload);
                DownloadListAdapter.this.selectedCount++;
            } else {
                DownloadListAdapter.this.removeSelection(contentPosition);
                DownloadListAdapter.this.notifyItemChanged(getBindingAdapterPosition(), selectionPayload);
                DownloadListAdapter.this.selectedCount--;
            }
            DownloadListAdapter.this.uploadActivity.uploadButton.setEnabled(DownloadListAdapter.this.selectedCount > 0);
        }
    }

    public final class ListViewHolder extends BaseViewHolder {
        public ImageView thumbnail;
        public RelativeLayout durationContainer;
        public TextView durationText;
        public ImageView playIcon;
        public TextView dateText;
        public TextView qualityText;
        public TextView titleText;
        public TextView sizeText;
        public ImageView moreButton;
        public ImageView selectIcon;
        public ImageView redDotView;

        public ListViewHolder(View view) {
            super(view);
        }

        @Override
        public final void onClick(View view) {
            int contentPosition = getContentPosition();
            if (contentPosition < 0) {
                LogHelper.log("onClick, dataPosition is ", contentPosition, ", ignore", LOGGER2);
                return;
            }
            if (view == rootView) {
                toggleSelection(contentPosition);
                return;
            }
            if (view != moreButton && view == selectIcon) {
                toggleSelection(contentPosition);
            }
        }
    }

    public final class GridViewHolder extends BaseViewHolder {
        public ImageView thumbnail;
        public TextView qualityText;
        public TextView durationText;
        public ImageView durationIcon;
        public TextView sizeText;
        public ImageView moreButton;
        public ImageView selectIcon;
        public TextView fileNameText;
        public ImageView redDot;

        public GridViewHolder(View view) {
            super(view);
        }

        @Override
        public final void onClick(View view) {
            int contentPosition = getContentPosition();
            if (contentPosition < 0) {
                LogHelper.log("onClick, dataPosition is ", contentPosition, ", ignore", LOGGER2);
                return;
            }
            if (view == rootView) {
                toggleSelection(contentPosition);
                return;
            }
            if (view != moreButton && view == selectIcon) {
                toggleSelection(contentPosition);
            }
        }
    }

    public final class SmallGridViewHolder extends BaseViewHolder {
        public ImageView thumbnail;
        public ImageView redDot;
        public TextView qualityText;
        public TextView durationText;
        public ImageView durationIcon;
        public ImageView selectIcon;
        public TextView sizeText;

        public SmallGridViewHolder(View view) {
            super(view);
        }

        @Override
        public final void onClick(View view) {
            int contentPosition = getContentPosition();
            if (contentPosition < 0) {
                LogHelper.log("onClick, dataPosition is ", contentPosition, ", ignore", LOGGER2);
                return;
            }
            if (view == rootView) {
                toggleSelection(contentPosition);
                return;
            }
            if (view == selectIcon) {
                toggleSelection(contentPosition);
            }
        }
    }

    @Override
    @NonNull
    public final NativeAdRecyclerAdapter.ContentViewHolder createContentViewHolder(@NonNull ViewGroup viewGroup, int i) {
        switch (i) {
            case 1:
            case 2:
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_downloaded_grid, viewGroup, false);
                GridViewHolder gridViewHolder = new GridViewHolder(inflate);
                gridViewHolder.redDot = (ImageView) inflate.findViewById(R.id.img_red_dot);
                gridViewHolder.qualityText = (TextView) inflate.findViewById(R.id.tv_quality);
                gridViewHolder.thumbnail = (ImageView) inflate.findViewById(R.id.iv_thumbnail);
                gridViewHolder.durationText = (TextView) inflate.findViewById(R.id.tv_duration);
                gridViewHolder.durationIcon = (ImageView) inflate.findViewById(R.id.iv_duration);
                gridViewHolder.fileNameText = (TextView) inflate.findViewById(R.id.tv_file_name);
                gridViewHolder.sizeText = (TextView) inflate.findViewById(R.id.tv_size);
                gridViewHolder.moreButton = (ImageView) inflate.findViewById(R.id.iv_more_btn);
                gridViewHolder.selectIcon = (ImageView) inflate.findViewById(R.id.img_select);
                gridViewHolder.rootView.setOnClickListener(gridViewHolder);
                gridViewHolder.rootView.setOnLongClickListener(gridViewHolder);
                gridViewHolder.moreButton.setOnClickListener(gridViewHolder);
                gridViewHolder.selectIcon.setOnClickListener(gridViewHolder);
                gridViewHolder.selectIcon.setOnLongClickListener(gridViewHolder);
                gridViewHolder.listener = itemListener;
                return gridViewHolder;
            case 3:
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_downloaded_list, viewGroup, false);
                ListViewHolder listViewHolder = new ListViewHolder(inflate2);
                listViewHolder.thumbnail = (ImageView) inflate2.findViewById(R.id.img_thumbnail);
                listViewHolder.durationContainer = (RelativeLayout) inflate2.findViewById(R.id.rl_duration);
                listViewHolder.durationText = (TextView) inflate2.findViewById(R.id.tv_duration);
                listViewHolder.playIcon = (ImageView) inflate2.findViewById(R.id.img_play);
                listViewHolder.dateText = (TextView) inflate2.findViewById(R.id.tv_download_date);
                listViewHolder.qualityText = (TextView) inflate2.findViewById(R.id.tv_quality);
                listViewHolder.titleText = (TextView) inflate2.findViewById(R.id.tv_title);
                listViewHolder.sizeText = (TextView) inflate2.findViewById(R.id.tv_size);
                listViewHolder.moreButton = (ImageView) inflate2.findViewById(R.id.img_more);
                listViewHolder.selectIcon = (ImageView) inflate2.findViewById(R.id.img_select);
                listViewHolder.redDotView = (ImageView) inflate2.findViewById(R.id.img_red_dot);
                listViewHolder.rootView.setOnClickListener(listViewHolder);
                listViewHolder.rootView.setOnLongClickListener(listViewHolder);
                listViewHolder.moreButton.setOnClickListener(listViewHolder);
                listViewHolder.selectIcon.setOnClickListener(listViewHolder);
                listViewHolder.selectIcon.setOnLongClickListener(listViewHolder);
                listViewHolder.listener = itemListener;
                return listViewHolder;
            case 4:
                View inflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_downloaded_small_grid, viewGroup, false);
                SmallGridViewHolder smallGridViewHolder = new SmallGridViewHolder(inflate3);
                smallGridViewHolder.rootView = inflate3;
                smallGridViewHolder.redDot = (ImageView) inflate3.findViewById(R.id.img_red_dot);
                smallGridViewHolder.qualityText = (TextView) inflate3.findViewById(R.id.tv_quality);
                smallGridViewHolder.thumbnail = (ImageView) inflate3.findViewById(R.id.iv_thumbnail);
                smallGridViewHolder.durationText = (TextView) inflate3.findViewById(R.id.tv_duration);
                smallGridViewHolder.sizeText = (TextView) inflate3.findViewById(R.id.tv_size);
                smallGridViewHolder.durationIcon = (ImageView) inflate3.findViewById(R.id.iv_duration);
                smallGridViewHolder.selectIcon = (ImageView) inflate3.findViewById(R.id.img_select);
                smallGridViewHolder.rootView.setOnClickListener(smallGridViewHolder);
                smallGridViewHolder.rootView.setOnLongClickListener(smallGridViewHolder);
                smallGridViewHolder.selectIcon.setOnClickListener(smallGridViewHolder);
                smallGridViewHolder.selectIcon.setOnLongClickListener(smallGridViewHolder);
                smallGridViewHolder.listener = itemListener;
                return smallGridViewHolder;
            default:
                throw new IllegalArgumentException(StringFormat.concat(i, "Unknown view type: "));
        }
    }

    @Override
    public final NativeAdRecyclerAdapter.AdViewHolder createAdViewHolder(@NonNull ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_native_ad_container_on_top_of_download_list, viewGroup, false);
        int horizontal = DimenUtils.dpToPx(4.0f);
        int vertical = DimenUtils.dpToPx(4.0f);
        AppUtils.setViewMargins(inflate, horizontal, vertical, horizontal, vertical);
        return new AdViewHolder(inflate);
    }

    @Override
    public final long getContentItemId(int i) {
        if (cursor == null) {
            return -1;
        }
        cursor.moveToPosition(i);
        return cursor.getId();
    }

    @Override
    public final int getContentViewType(int i) {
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
                throw new IllegalArgumentException("Unknown display mode: " + androidx.datastore.preferences.protobuf.v_2.a(displayMode));
        }
    }

    @Override
    public final void bindContentViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ListViewHolder) {
            ListViewHolder listViewHolder = (ListViewHolder) viewHolder;
            cursor.moveToPosition(i);
            DownloadTaskData downloadTaskData = cursor.toDownloadTaskData();
            ImageView redDotView = listViewHolder.redDotView;
            View durationContainer = listViewHolder.durationContainer;
            ImageView selectIcon = listViewHolder.selectIcon;
            ImageView playIcon = listViewHolder.playIcon;
            TextView qualityText = listViewHolder.qualityText;
            TextView durationText = listViewHolder.durationText;
            redDotView.setVisibility(8);
            TextView titleText = listViewHolder.titleText;
            String videoName;
            if (!TextUtils.isEmpty(downloadTaskData.videoName)) {
                videoName = downloadTaskData.videoName;
            } else {
                videoName = new File(downloadTaskData.filePath).getName();
            }
            titleText.setText(videoName);
            // The title that remains is the cursor name, or the file name of the local path when
            // the name is empty; for example, /x/y/clip.mp4 gives clip.mp4.
            if (TextUtils.isEmpty(cursor.getName())) {
                titleText.setText(new File(cursor.getLocalPath()).getName());
            } else {
                titleText.setText(cursor.getName());
            }
            titleText.setTextColor(hostActivity.getResources().getColor(R.color.th_text_primary));
            // The size is read straight from the raw cursor's total-size column and formatted by
            // StringUtils.formatSize.
            String formatSize = StringUtils.formatSize(1, cursor.cursor.getLong(cursor.totalSizeColumn));
            listViewHolder.sizeText.setText(formatSize);
            // Quality shows as the number plus P, for example 720 gives 720P. Zero or below hides
            // the label.
            if (cursor.getQuality() > 0) {
                qualityText.setVisibility(0);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(cursor.getQuality());
                stringBuilder.append("P");
                qualityText.setText(stringBuilder.toString());
            } else {
                qualityText.setVisibility(8);
            }
            String duration = cursor.getDuration();
            // A null or blank duration counts as missing. When it is missing, GIF rows show the
            // gif string and hide the play icon, and other rows hide the text and show the play
            // icon. When it is present, the trimmed text is shown (" 03:12 " gives 03:12) and the
            // play icon is hidden.
            if (duration == null || TextUtils.isEmpty(duration.trim())) {
                if (CloudFileUtils.isGif(cursor.getMimeType())) {
                    durationText.setVisibility(0);
                    durationText.setText(R.string.gif);
                    playIcon.setVisibility(8);
                } else {
                    durationText.setVisibility(8);
                    playIcon.setVisibility(0);
                }
            } else {
                durationText.setText(duration.trim());
                durationText.setVisibility(0);
                playIcon.setVisibility(8);
            }
            // The duration box is then shown only for playable rows or GIFs, whatever was set
            // inside it.
            if (!cursor.isPlayable() && !CloudFileUtils.isGif(cursor.getMimeType())) {
                durationContainer.setVisibility(8);
            } else {
                durationContainer.setVisibility(0);
            }
            // The end-time column is taken as epoch milliseconds and shown as yyyy-MM-dd in the
            // default locale. A new formatter is built on each bind.
            Date date = new Date(cursor.cursor.getLong(cursor.endTimeColumn));
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            listViewHolder.dateText.setText(simpleDateFormat.format(date));
            bindThumbnail(listViewHolder.thumbnail, cursor);
            // Every list row hides the more button and shows the select icon.
            listViewHolder.moreButton.setVisibility(8);
            selectIcon.setVisibility(View.VISIBLE);
            if (isItemSelected(cursor.getId())) {
                selectIcon.setImageResource(R.drawable.ic_vector_round_selected);
            } else {
                selectIcon.setImageResource(R.drawable.ic_vector_round_unselect_grey_border);
            }
        } else if (viewHolder instanceof GridViewHolder) {
            GridViewHolder gridViewHolder = (GridViewHolder) viewHolder;
            cursor.moveToPosition(i);
            cursor.toDownloadTaskData();
            gridViewHolder.redDot.setVisibility(8);
            // Grid names use the same fallback to the local path's file name as the list title.
            if (TextUtils.isEmpty(cursor.getName())) {
                gridViewHolder.fileNameText.setText(new File(cursor.getLocalPath()).getName());
            } else {
                gridViewHolder.fileNameText.setText(cursor.getName());
            }
            // Raw displayMode 2 gets 14sp file names and any other value 12sp; unit 2 of
            // setTextSize is scaled pixels.
            if (displayMode == 2) {
                gridViewHolder.fileNameText.setTextSize(2, 14.0f);
            } else {
                gridViewHolder.fileNameText.setTextSize(2, 12.0f);
            }
            int quality = cursor.getQuality();
            String duration = cursor.getDuration();
            if (quality > 0) {
                gridViewHolder.qualityText.setVisibility(0);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(quality);
                stringBuilder.append("P");
                gridViewHolder.qualityText.setText(stringBuilder.toString());
            } else {
                gridViewHolder.qualityText.setVisibility(8);
            }
            // The duration icon starts hidden and appears only for playable rows that have no
            // duration and are not GIFs. GIF rows and rows with a duration use the text instead.
            gridViewHolder.durationIcon.setVisibility(8);
            if (duration == null || TextUtils.isEmpty(duration.trim())) {
                if (CloudFileUtils.isGif(cursor.getMimeType())) {
                    gridViewHolder.durationText.setVisibility(0);
                    gridViewHolder.durationText.setText(R.string.gif);
                } else if (cursor.isPlayable()) {
                    gridViewHolder.durationText.setVisibility(8);
                    gridViewHolder.durationIcon.setVisibility(0);
                } else {
                    gridViewHolder.durationText.setVisibility(8);
                }
            } else {
                gridViewHolder.durationText.setText(duration.trim());
                gridViewHolder.durationText.setVisibility(0);
            }
            bindThumbnail(gridViewHolder.thumbnail, cursor);
            gridViewHolder.moreButton.setVisibility(8);
            gridViewHolder.selectIcon.setVisibility(0);
            if (isItemSelected(cursor.getId())) {
                gridViewHolder.selectIcon.setImageResource(R.drawable.ic_vector_round_selected);
            } else {
                gridViewHolder.selectIcon.setImageResource(R.drawable.ic_vector_round_unselect_grey_border);
            }
            // The size label is shown when displayMode is 2 or the row is not an image. For an
            // image row in another mode it is shown only when listMode is 4 or 5 or the file is a
            // GIF. For example, displayMode 1 with a non-GIF image and listMode 3 hides it.
            if (displayMode != 2 && CloudFileUtils.isImage(cursor.getMimeType())) {
                if (!CloudFileUtils.isImage(cursor.getMimeType())) {
                    gridViewHolder.sizeText.setVisibility(8);
                    return;
                }
                int mode = listMode;
                if (mode != 5 && mode != 4 && !CloudFileUtils.isGif(cursor.getMimeType())) {
                    gridViewHolder.sizeText.setVisibility(8);
                    return;
                }
            }
            gridViewHolder.sizeText.setVisibility(0);
            String formatSize = StringUtils.formatSize(1, cursor.cursor.getLong(cursor.totalSizeColumn));
            gridViewHolder.sizeText.setText(formatSize);
        } else if (viewHolder instanceof SmallGridViewHolder) {
            SmallGridViewHolder smallGridViewHolder = (SmallGridViewHolder) viewHolder;
            cursor.moveToPosition(i);
            cursor.toDownloadTaskData();
            smallGridViewHolder.redDot.setVisibility(8);
            int quality = cursor.getQuality();
            String duration = cursor.getDuration();
            if (quality > 0) {
                smallGridViewHolder.qualityText.setVisibility(0);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(quality);
                stringBuilder.append("P");
                smallGridViewHolder.qualityText.setText(stringBuilder.toString());
            } else {
                smallGridViewHolder.qualityText.setVisibility(8);
            }
            // Quality and duration follow the same rules as the grid rows.
            smallGridViewHolder.durationIcon.setVisibility(8);
            if (duration == null || TextUtils.isEmpty(duration.trim())) {
                if (CloudFileUtils.isGif(cursor.getMimeType())) {
                    smallGridViewHolder.durationText.setVisibility(0);
                    smallGridViewHolder.durationText.setText(R.string.gif);
                } else if (cursor.isPlayable()) {
                    smallGridViewHolder.durationText.setVisibility(8);
                    smallGridViewHolder.durationIcon.setVisibility(0);
                } else {
                    smallGridViewHolder.durationText.setVisibility(8);
                }
            } else {
                smallGridViewHolder.durationText.setText(duration.trim());
                smallGridViewHolder.durationText.setVisibility(0);
            }
            bindThumbnail(smallGridViewHolder.thumbnail, cursor);
            smallGridViewHolder.selectIcon.setVisibility(0);
            if (isItemSelected(cursor.getId())) {
                smallGridViewHolder.selectIcon.setImageResource(R.drawable.ic_vector_round_selected);
            } else {
                smallGridViewHolder.selectIcon.setImageResource(R.drawable.ic_vector_round_unselect_grey_border);
            }
            // The small grid shows the size only in list modes 4 and 5.
            if (listMode == 5 || listMode == 4) {
                smallGridViewHolder.sizeText.setVisibility(0);
                String formatSize = StringUtils.formatSize(1, cursor.cursor.getLong(cursor.totalSizeColumn));
                smallGridViewHolder.sizeText.setText(formatSize);
                return;
            }
            smallGridViewHolder.sizeText.setVisibility(8);
        }
    }

    @Override
    public final void bindContentWithPayloads(@NonNull NativeAdRecyclerAdapter.ContentViewHolder contentViewHolder, int i, List list) {
        if (list.isEmpty()) {
            bindContentViewHolder(contentViewHolder, i);
            return;
        }
        for (Object next : list) {
            if (next == selectionPayload) {
                cursor.moveToPosition(i);
                ImageView selectIcon = null;
                if (contentViewHolder instanceof ListViewHolder) {
                    selectIcon = ((ListViewHolder) contentViewHolder).selectIcon;
                } else if (contentViewHolder instanceof GridViewHolder) {
                    selectIcon = ((GridViewHolder) contentViewHolder).selectIcon;
                } else if (contentViewHolder instanceof SmallGridViewHolder) {
                    selectIcon = ((SmallGridViewHolder) contentViewHolder).selectIcon;
                }
                if (selectIcon != null) {
                    selectIcon.setVisibility(View.VISIBLE);
                    if (isItemSelected(cursor.getId())) {
                        selectIcon.setImageResource(R.drawable.ic_vector_round_selected);
                    } else {
                        selectIcon.setImageResource(R.drawable.ic_vector_round_unselect_grey_border);
                    }
                }
            }
        }
    }

    @Override
    public final int getContentCount() {
        // Zero when no cursor has been set.
        if (cursor == null) {
            return 0;
        }
        return cursor.getCount();
    }

    @Override
    @NonNull
    public final List<Long> getAllIdentities() {
        // Saves the raw cursor position (0 when the raw cursor is null), walks every row
        // collecting ids in cursor order, then moves back. This way a lookup in the middle of
        // binding does not shift the row being read. An empty cursor gives an empty list.
        Cursor rawCursor = cursor.cursor;
        int position = rawCursor == null ? 0 : rawCursor.getPosition();
        List<Long> arrayList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                arrayList.add(cursor.getId());
            } while (cursor.moveToNext());
        }
        cursor.moveToPosition(position);
        return arrayList;
    }

    @Override
    public final Object getIdentity(int i) {
        // Uses the same save-and-restore as getAllIdentities. The id comes back boxed as a Long.
        Cursor rawCursor = cursor.cursor;
        int position = rawCursor == null ? 0 : rawCursor.getPosition();
        cursor.moveToPosition(i);
        long id = cursor.getId();
        cursor.moveToPosition(position);
        return id;
    }

    @Override
    public final boolean isPositionSelected(int i) {
        // Selection is checked by the row id found at position i, and the cursor is restored
        // afterwards.
        Cursor rawCursor = cursor.cursor;
        int position = rawCursor == null ? 0 : rawCursor.getPosition();
        cursor.moveToPosition(i);
        long id = cursor.getId();
        cursor.moveToPosition(position);
        return isItemSelected(id);
    }

    public final void bindThumbnail(ImageView thumbnail, DownloadTaskCursor downloadTaskCursor) {
        // Reads the cursor's current row, so the caller must position it first. The path, MIME
        // type, id, thumbnail URL, begin time and a fallback drawable go to ThumbnailHelper
        // together with the host activity.
        Cursor cursor = downloadTaskCursor.cursor;
        ThumbnailHelper.loadMediaThumbnail(hostActivity, thumbnail, downloadTaskCursor.getLocalPath(), downloadTaskCursor.getMimeType(), downloadTaskCursor.getId(), cursor.getString(downloadTaskCursor.thumbnailUrlColumn), cursor.getLong(downloadTaskCursor.beginTimeColumn), R.drawable.ic_default_unknown);
    }

    /**
     * Selects content positions start through end inclusive, e.g. 2 and 4 select 2, 3 and 4. A
     * negative bound, or start after end, selects nothing. Each newly selected row raises
     * selectedCount, and the upload button is updated.
     */
    public final void selectRange(int start, int end) {
        if (!(start < 0 || end < 0)) {
            for (int position = start; position <= end; position++) {
                // Counted before addSelection so already-selected rows are not counted twice; for
                // example, 2 to 4 with row 3 already selected raises selectedCount by 2.
                // notifyItemChanged needs an adapter position, hence toAdapterPosition.
                if (!isPositionSelected(position)) {
                    selectedCount++;
                }
                addSelection(position);
                notifyItemChanged(super.toAdapterPosition(position), selectionPayload);
            }
            uploadActivity.uploadButton.setEnabled(selectedCount > 0);
        }
    }

    /**
     * Inclusive like selectRange, but only -1 means no range; other negative values go through to
     * removeSelection. Each deselected row lowers selectedCount, and the upload button is updated.
     */
    public final void deselectRange(int start, int end) {
        if (!(start == -1 || end == -1)) {
            for (int position = start; position <= end; position++) {
                // Checked before removal, so only rows that were selected lower the count; for
                // example, 0 to 5 with rows 1 and 4 selected lowers it by 2.
                if (isPositionSelected(position)) {
                    selectedCount--;
                }
                removeSelection(position);
                notifyItemChanged(super.toAdapterPosition(position), selectionPayload);
            }
            uploadActivity.uploadButton.setEnabled(selectedCount > 0);
        }
    }

    public static final class AdViewHolder extends NativeAdRecyclerAdapter.AdViewHolder {
        public AdViewHolder(View view) {
            super(view);
        }

        @Override
        public final AdViewConfig createAdConfig() {
            float screenWidthDp = AppUtils.getScreenWidthDp(context);
            boolean unused = BrowserConfig.enabled;
            if (screenWidthDp > 500) {
                return NativeAdFactory.largeLayout();
            }
            return NativeAdFactory.smallLayout();
        }
    }
}
