/*
 * Each row shows one SelectionGroup: its selected item, or else its first, with resolution, size
 * and pro marker. selectedItems maps a row position to the DownloadItem chosen in that group, and
 * a row is checked when its position has an entry. Tapping a row toggles selection through
 * SelectionHelper. Tapping the play icon runs ItemSelectRunnable over the group's items.
 * Selection-only changes arrive as payloads so that rows refresh just the check box. Because
 * positions are the keys, adding or removing groups without clearing selectedItems would move the
 * checks to the wrong rows.
 */
package app.norritro.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.log.Logger2;
import app.ui.dialog.DialogHolder;
import model.DownloadItem;
import pellanor.CallbackTarget;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The grouped list of the media-select sheet: one row per group, at most one selected item per
 * group, keyed by group position in selectedItems.
 */
public final class MediaGroupAdapter extends RecyclerView.Adapter<MediaGroupAdapter.ItemHolder> {
    public static final Logger2 logger = new Logger2("MediaGroupAdapter");
    /**
     * Payload markers compared by identity; a bind carrying either one updates only the check box.
     */
    public static final Object PAYLOAD_CHECK = new Object();
    public static final Object PAYLOAD_SELECTION = new Object();
    /** Width from which an item counts as HD. */
    public static final int MIN_SIZE = 720;

    public enum GroupFirstItemMode {
        None, FirstGroupFirstItem, AllGroupFirstItem
    }

    /**
     * Decides the pro marker: AllPro marks every item, AllFree marks none, and HDPro marks only
     * items at least MIN_SIZE wide.
     */
    public enum Mode {
        AllPro, AllFree, HDPro
    }

    public final Mode mode;
    /**
     * A raw list whose elements are cast to SelectionGroup when bound, so it must hold only
     * groups.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Keyed by row position rather than group identity; each key holds one value, so a group has
     * at most one selected item.
     */
    public final SparseArray<DownloadItem> selectedItems = new SparseArray<>();
    public HashSet<String> selectedKeys = new HashSet<>();
    public boolean selectionDirty;
    public boolean specialSource;
    public CallbackTarget callback;
    public DialogHolder dialogHolder;

    public MediaGroupAdapter(Mode mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_group, parent, false);
        return new ItemHolder(view, new SelectionHelper(this));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position, @NonNull List<Object> payloads) {
        // A check-only payload skips reloading the thumbnail and texts.
        if (payloads.contains(PAYLOAD_CHECK) || payloads.contains(PAYLOAD_SELECTION)) {
            holder.bindSelection(position);
            return;
        }
        // The base implementation falls back to the two-argument bind, which rebinds the whole
        // row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.bind(position);
    }

    /** The item shown for a group: its selected item, else its first. */
    final ImageAndVideoDownloadSelectPresenter.SelectItem shownItem(int position) {
        ArrayList<ImageAndVideoDownloadSelectPresenter.SelectItem> groupItems =
                ((ImageAndVideoDownloadSelectPresenter.SelectionGroup) items.get(position)).items;
        DownloadItem selected = selectedItems.get(position);
        if (selected != null) {
            for (ImageAndVideoDownloadSelectPresenter.SelectItem item : groupItems) {
                // Items are matched by identity, so the selected DownloadItem must be the same
                // object a group item holds. If none matches, the group's first item is shown.
                if (item.info == selected) {
                    return item;
                }
            }
        }
        // An empty group gives null, which bind and the row click treat as nothing to show.
        return groupItems.isEmpty() ? null : groupItems.get(0);
    }

    final boolean isPro(DownloadItem item) {
        if (mode == Mode.AllPro) {
            return true;
        }
        // For example, in HDPro a 1280-wide item is pro and a 640-wide one is not; AllFree returns
        // false for every item.
        return mode == Mode.HDPro && item.width >= MIN_SIZE;
    }

    public final class ItemHolder extends RecyclerView.ViewHolder {
        public final SelectionHelper selectionHelper;
        public final ImageView thumbnailView;
        public final TextView titleView;
        public final TextView infoView;
        public final ImageView proView;
        public final ImageView actionView;
        public final CheckBox checkBox;

        public ItemHolder(View itemView, SelectionHelper selectionHelper) {
            super(itemView);
            this.selectionHelper = selectionHelper;
            thumbnailView = itemView.findViewById(R.id.iv_thumbnail);
            titleView = itemView.findViewById(R.id.tv_title);
            infoView = itemView.findViewById(R.id.tv_info);
            proView = itemView.findViewById(R.id.iv_pro);
            actionView = itemView.findViewById(R.id.iv_play);
            checkBox = itemView.findViewById(R.id.cb_select);
        }

        /**
         * The click listeners below capture this position and use it until the row is bound again.
         */
        final void bind(final int position) {
            ImageAndVideoDownloadSelectPresenter.SelectItem selectItem = shownItem(position);
            if (selectItem == null) {
                return;
            }
            final DownloadItem info = selectItem.info;
            Context context = itemView.getContext();
            // Falls back to the url when the title is null or empty.
            titleView.setText(TextUtils.isEmpty(info.title) ? info.url : info.title);
            StringBuilder text = new StringBuilder();
            // Resolution is shown only when both sides are known, so 1920 and 1080 give
            // "1920x1080"; an unknown side leaves it out.
            if (info.width > 0 && info.height > 0) {
                text.append(info.width).append('x').append(info.height);
            }
            if (selectItem.fileSize > 0) {
                // Two spaces separate resolution and size only when both are present; a size alone
                // starts the line.
                if (text.length() > 0) {
                    text.append("  ");
                }
                text.append(Formatter.formatFileSize(context, selectItem.fileSize));
            }
            infoView.setText(text);
            proView.setVisibility(isPro(info) ? View.VISIBLE : View.GONE);
            // With no thumbnail URL, Glide loads the item's own URL, and any load failure shows
            // the default square.
            String thumbnail = !TextUtils.isEmpty(info.thumbnailUrl) ? info.thumbnailUrl : info.url;
            com.bumptech.glide.Glide.with(context).load(thumbnail)
                    .placeholder(R.drawable.ic_vector_default_video_square)
                    .error(R.drawable.ic_vector_default_video_square)
                    .into(thumbnailView);
            // Pictures are not played online.
            actionView.setVisibility(info.type == 1 ? View.GONE : View.VISIBLE);
            // The group's list is read at bind time, so the play click runs ItemSelectRunnable
            // over this same list.
            final List groupItems = ((ImageAndVideoDownloadSelectPresenter.SelectionGroup) items.get(position)).items;
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ItemSelectRunnable(ItemHolder.this, selectedItems, position, groupItems).run();
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up again at click time, so the toggle acts on whatever
                    // the row shows after earlier selections.
                    ImageAndVideoDownloadSelectPresenter.SelectItem current = shownItem(position);
                    if (current != null) {
                        selectionHelper.toggleSelection(current, position);
                    }
                }
            });
            // Set last so the check box matches selectedItems after the rest of the row is filled.
            bindSelection(position);
        }

        final void bindSelection(int position) {
            // A row is checked exactly when its position has an entry in selectedItems.
            checkBox.setChecked(selectedItems.get(position) != null);
        }
    }
}
