/*
 * Binds a grid of DownloadItem cells for a selection dialog reached through host. A full bind
 * draws items of type 1 from a local file or url with a size or GIF label, and items of type 2
 * from a videoUrl or a CloudSignatureKey with a play icon and duration. It then wires preview,
 * selection and long-press listeners. ImageDiffCallback compares an old and a new list; when only
 * selected differs it returns SELECTION_PAYLOAD, and the payload overload of onBindViewHolder then
 * redraws only the checkbox, so the cover is not reloaded.
 */
package app.norritro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.key.CloudSignatureKey;
import app.ui.dialog.SelectAllChecker;
import app.util.StringUtils;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import app.log.Logger2;
import model.DownloadItem;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class DownloadImageAdapter extends RecyclerView.Adapter {
    public static final Logger2 LOGGER = new Logger2("DownloadImageAdapter");
    // Payload marking a change of the selection state only
    public static final Object SELECTION_PAYLOAD = new Object();

    public final Context context;
    /**
     * Owner on the dialog side that the click listeners reach through; ImagePreviewClickListener,
     * VideoPreviewClickListener and ImageLongClickListener do nothing while it is null.
     */
    public SelectAllChecker host;
    /**
     * Can be null before data is set; getItemCount then reports 0, getSelectedItems returns null
     * and onBindViewHolder returns at once.
     */
    public List<DownloadItem> items;

    public DownloadImageAdapter(Context context) {
        this.context = context;
        setHasStableIds(true);
    }

    /**
     * Returns null rather than an empty list when items is unset; otherwise it returns a new list
     * of the selected items in display order, which is empty if none is selected.
     */
    public final ArrayList getSelectedItems() {
        List<DownloadItem> list = this.items;
        if (list == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (DownloadItem downloadItem : list) {
            if (downloadItem.selected) {
                arrayList.add(downloadItem);
            }
        }
        return arrayList;
    }

    /**
     * areItemsTheSame matches items by url alone. areContentsTheSame also compares videoUrl, id,
     * size, type, selected and duration. getChangePayload marks a change that is only in the
     * selected flag.
     */
    public static final class ImageDiffCallback extends DiffUtil.Callback {
        public final List<DownloadItem> newItems;
        public final List<DownloadItem> oldItems;

        public ImageDiffCallback(@NonNull List<DownloadItem> list, @NonNull List<DownloadItem> list2) {
            this.oldItems = list;
            this.newItems = list2;
        }

        @Override
        public final boolean areContentsTheSame(int oldPosition, int newPosition) {
            DownloadItem downloadItem = this.oldItems.get(oldPosition);
            DownloadItem downloadItem2 = this.newItems.get(newPosition);
            // When areItemsTheSame holds but this returns false, DiffUtil asks getChangePayload
            // how the pair changed.
            return TextUtils.equals(this.oldItems.get(oldPosition).url, this.newItems.get(newPosition).url) && TextUtils.equals(this.oldItems.get(oldPosition).videoUrl, this.newItems.get(newPosition).videoUrl) && downloadItem.id == downloadItem2.id && downloadItem.width == downloadItem2.width && downloadItem.height == downloadItem2.height && downloadItem.type == downloadItem2.type && downloadItem.selected == downloadItem2.selected && downloadItem.duration == downloadItem2.duration;
        }

        @Override
        public final boolean areItemsTheSame(int oldPosition, int newPosition) {
            return TextUtils.equals(this.oldItems.get(oldPosition).url, this.newItems.get(newPosition).url);
        }

        @Nullable
        @Override
        public final Object getChangePayload(int oldPosition, int newPosition) {
            DownloadItem downloadItem = this.oldItems.get(oldPosition);
            DownloadItem downloadItem2 = this.newItems.get(newPosition);
            // Every other compared field must match and selected must differ. Old selected false
            // and new selected true, with all else equal, gives SELECTION_PAYLOAD; if width also
            // changed, the result is null and the item gets a full rebind.
            if (TextUtils.equals(this.oldItems.get(oldPosition).url, this.newItems.get(newPosition).url) && TextUtils.equals(this.oldItems.get(oldPosition).videoUrl, this.newItems.get(newPosition).videoUrl) && downloadItem.id == downloadItem2.id && downloadItem.width == downloadItem2.width && downloadItem.height == downloadItem2.height && downloadItem.type == downloadItem2.type && downloadItem.duration == downloadItem2.duration && downloadItem.selected != downloadItem2.selected) {
                return DownloadImageAdapter.SELECTION_PAYLOAD;
            }
            return null;
        }

        @Override
        public final int getNewListSize() {
            return this.newItems.size();
        }

        @Override
        public final int getOldListSize() {
            return this.oldItems.size();
        }
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView checkBox;
        public final View clickView;
        public final ImageView coverView;
        public final TextView dimensionView;
        public final TextView durationView;
        public final ImageView playIcon;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            this.coverView = (ImageView) itemView.findViewById(R.id.img_media_cover);
            this.checkBox = (ImageView) itemView.findViewById(com.ironsource.adqualitysdk.sdk.R.id.checkbox);
            this.clickView = itemView.findViewById(R.id.view_click);
            this.dimensionView = (TextView) itemView.findViewById(R.id.tv_dimension);
            this.durationView = (TextView) itemView.findViewById(R.id.tv_duration);
            this.playIcon = (ImageView) itemView.findViewById(R.id.img_play);
        }
    }

    public final void bindSelection(ImageViewHolder holder, int position) {
        DownloadItem downloadItem = this.items.get(position);
        // Only the checkbox drawable depends on selected, so this is all the selection payload
        // needs to redraw.
        holder.checkBox.setImageResource(downloadItem.selected ? R.drawable.ic_vector_round_selected : R.drawable.ic_vector_round_unselected);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void onBindViewHolder(@NonNull ImageViewHolder imageViewHolder, int position) {
        List<DownloadItem> list = this.items;
        // A null list or a position outside 0..size-1 leaves the holder as it is instead of
        // throwing.
        DownloadItem downloadItem = (list == null || position < 0 || position >= list.size()) ? null : this.items.get(position);
        if (downloadItem == null) {
            return;
        }
        bindSelection(imageViewHolder, position);

        View view = imageViewHolder.clickView;
        TextView textView = imageViewHolder.durationView;
        TextView textView2 = imageViewHolder.dimensionView;
        ImageView imageView = imageViewHolder.playIcon;
        ImageView imageView2 = imageViewHolder.coverView;

        int type = downloadItem.type;
        Context context = this.context;

        if (type == 1) {
            // A non-empty localPath wins over url. Both paths load at HIGH priority with a
            // cross-fade, and use the square picture placeholder for loading and error.
            if (!TextUtils.isEmpty(downloadItem.localPath)) {
                LOGGER.debug("image path: " + downloadItem.localPath);

                com.bumptech.glide.RequestBuilder<Drawable> fileRequest = com.bumptech.glide.Glide.with(context).load(new File(downloadItem.localPath));
                DrawableTransitionOptions fadeOptions = new DrawableTransitionOptions();
                fadeOptions.transition(new DrawableCrossFadeFactory.Builder().build());
                fileRequest.transition(fadeOptions).priority(com.bumptech.glide.Priority.HIGH)
                        .placeholder(R.drawable.ic_vector_default_picture_square)
                        .error(R.drawable.ic_vector_default_picture_square)
                        .into(imageView2);
            } else if (!TextUtils.isEmpty(downloadItem.url)) {
                com.bumptech.glide.RequestBuilder<Drawable> urlRequest = com.bumptech.glide.Glide.with(context).load(downloadItem.url);
                DrawableTransitionOptions fadeOptions = new DrawableTransitionOptions();
                fadeOptions.transition(new DrawableCrossFadeFactory.Builder().build());
                urlRequest.transition(fadeOptions).priority(com.bumptech.glide.Priority.HIGH)
                        .placeholder(R.drawable.ic_vector_default_picture_square)
                        .error(R.drawable.ic_vector_default_picture_square)
                        .into(imageView2);
            }
            // The play icon and duration are hidden for this type.
            imageView.setVisibility(8);
            textView.setVisibility(8);
            String str = downloadItem.mimeType;
            // A GIF mime type, in any letter case, shows the GIF label even when dimensions are
            // known. Otherwise width 1920 and height 1080 fill the image_size string with 1920 and
            // 1080, and a side of zero or less hides the label.
            if (str != null && str.equalsIgnoreCase("image/gif")) {
                textView2.setVisibility(0);
                textView2.setText(context.getString(R.string.gif));
            } else if (downloadItem.width > 0 && downloadItem.height > 0) {
                textView2.setVisibility(0);
                textView2.setText(context.getString(R.string.image_size, downloadItem.width, downloadItem.height));
            } else {
                textView2.setVisibility(8);
            }
            // A tap on the cell opens the image preview for this bind position.
            imageViewHolder.itemView.setOnClickListener(new ImagePreviewClickListener(this, position));

        } else if (type == 2) {
            // Type 2 is drawn as video at LOW priority. A videoUrl loads directly; otherwise a
            // CloudSignatureKey built from url, tag and isM3u8 is used.
            if (!TextUtils.isEmpty(downloadItem.videoUrl)) {
                com.bumptech.glide.Glide.with(context)
                        .load(downloadItem.videoUrl).centerCrop().priority(com.bumptech.glide.Priority.LOW).dontAnimate()
                        .placeholder(R.drawable.ic_vector_default_video_square)
                        .error(R.drawable.ic_vector_default_video_square)
                        .into(imageView2);

            } else {
                CloudSignatureKey cloudSignatureKey = new CloudSignatureKey(downloadItem.url, downloadItem.tag, null, downloadItem.isM3u8);
                com.bumptech.glide.Glide.with(context)
                        .load(cloudSignatureKey).priority(com.bumptech.glide.Priority.LOW).centerCrop().dontAnimate()
                        .placeholder(R.drawable.ic_vector_default_video_square)
                        .error(R.drawable.ic_vector_default_video_square)
                        .into(imageView2);
            }
             // The dimension label is hidden and the play icon is shown for this type.
             textView2.setVisibility(8);
                imageView.setVisibility(View.VISIBLE);
                long duration = downloadItem.duration;
                // Only a positive duration is formatted with StringUtils.formatHms; an empty
                // result hides the label just as a zero duration does.
                if (duration > 0) {
                    String formatHms = StringUtils.formatHms(duration);
                    if (TextUtils.isEmpty(formatHms)) {
                        textView.setVisibility(8);
                    } else {
                        textView.setText(formatHms);
                        textView.setVisibility(View.VISIBLE);
                    }
                } else {
                    textView.setVisibility(8);
                }
                // This listener keeps the item itself, while the image branch passes only the
                // position.
                imageViewHolder.itemView.setOnClickListener(new VideoPreviewClickListener(this, downloadItem));

        }
        // These listeners are set for every type, including types other than 1 and 2, which load
        // no cover. clickView gets a ToggleClickListener and a BottomSheetLongClickListener, while
        // a long press elsewhere on the cell goes to ImageLongClickListener.
        view.setOnClickListener(new ToggleClickListener(this, downloadItem, imageViewHolder, position));
        view.setOnLongClickListener(new BottomSheetLongClickListener(this, downloadItem, position));
        imageViewHolder.itemView.setOnLongClickListener(new ImageLongClickListener(this, downloadItem, position));
    }

    @Override
    public final int getItemCount() {
        List<DownloadItem> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Framework entry point; the cast holds because onCreateViewHolder only creates
        // ImageViewHolder.
        onBindViewHolder((ImageViewHolder) holder, position);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // Every item uses the same grid layout, so the view type argument is not read.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_download_picture, viewGroup, false);
        return new ImageViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List list) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        // An empty payload list asks for a full bind.
        if (list.isEmpty()) {
            onBindViewHolder(imageViewHolder, position);
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Payloads are matched by identity against the shared sentinel; any other payload is
            // ignored and the cell keeps its current content.
            if (it.next() == SELECTION_PAYLOAD) {
                bindSelection(imageViewHolder, position);
            }
        }
    }
}
