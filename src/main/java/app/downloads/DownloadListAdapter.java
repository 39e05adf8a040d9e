/*
 * Base adapter for the download list, built on a selection adapter that mixes native ad rows with
 * content rows keyed by String identities. The display mode picks one of four content view types,
 * and createContentViewHolder turns that type into a holder from one of three abstract factories
 * that subclasses supply, along with spacing and the image resource. Ad rows get margins from the
 * same spacing, and thumbnails load through Glide. The inner ItemViewHolder sends clicks to
 * selection toggling while inSelectionMode is true, or to the ItemActionListener otherwise.
 */
package app.downloads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.datastore.preferences.protobuf.v_2;

import app.ads.recycler.NativeAdRecyclerAdapter;
import app.ads.recycler.SelectionAdapter;
import app.norritro.ui.DownloadListAdapter2;
import app.norritro.ui.ItemActionListener;
import app.log.Logger2;
import text.StringFormat;
import app.util.AppUtils;
import app.util.DimenUtils;

import com.bumptech.glide.Priority;

import pangle.ads.CallbackDispatcher;

import java.util.ArrayList;

import wdownloader.webpage.picture.saver.video.downloader.R;

public abstract class DownloadListAdapter
    extends SelectionAdapter<String> {

    public static final Logger2 LOG = Logger2.forClass(
        DownloadListAdapter.class);

    /**
     * Glide ties thumbnail requests to this context's lifecycle.
     */
    public final Context context;

    /**
     * Read by getContentViewType and bindAdHolder; changing it alone does not rebind rows already
     * on screen.
     */
    public int displayMode;

    /** The item style the list's layout was set up with (for example 41 for the large grid). */
    public int itemLayoutType;

    /**
     * While true, ItemViewHolder clicks toggle selection instead of reaching the listener.
     */
    public boolean inSelectionMode = false;

    /**
     * Given to notifyItemChanged as the payload, so a selection change triggers a partial rebind
     * carrying this marker rather than a full one.
     */
    public final Object selectionPayload = new Object();

    public ItemActionListener itemListener;

    /** The identities of the rows, in content order, for subclasses that select by them. */
    public final ArrayList<String> identities = new ArrayList<>();

    public DownloadListAdapter(Context context, int displayMode) {
        // The ad settings are applied through the inherited method before this class's own fields
        // are set.
        this.configureAds(0, 5, "N_DownloadListInside");
        this.context = context;
        this.displayMode = displayMode;
        // With stable ids, RecyclerView matches rows by getItemId across data changes.
        this.setHasStableIds(true);
    }

    /**
     * Loads the image at low priority, center-cropped and without a fade; getImageSize() is used
     * as the resource for both the placeholder and the error image, so it must return a drawable
     * resource id.
     */
    public final void loadThumbnail(ImageView imageView, String url) {
        com.bumptech.glide.Glide.with(context)
            .load(url)
            .priority(
                Priority.LOW)
            .centerCrop()
            .dontAnimate()
            .placeholder(getImageSize())
            .error(getImageSize()).into(imageView);
    }

    public abstract NativeAdRecyclerAdapter.ContentViewHolder createContentHolder(
        ViewGroup viewGroup);

    public abstract NativeAdRecyclerAdapter.ContentViewHolder createAdHolder(ViewGroup viewGroup);

    public abstract NativeAdRecyclerAdapter.ContentViewHolder createNativeHolder(
        ViewGroup viewGroup);

    public abstract int getSpacing(int viewType);

    public abstract int getImageSize();

    @Override
    public final boolean isPositionSelected(int adapterPosition) {
        // A position with no identity counts as unselected.
        String identity = getIdentity(adapterPosition);
        if (identity != null) {
            return isItemSelected(identity);
        }
        return false;
    }

    @Override
    public long getContentItemId(int arrayPosition) {
        // As an id, this depends only on the row's position, not on which item sits there.
        return toAdapterPosition(arrayPosition);
    }

    // Each display mode maps to its own content view type.
    @Override
    public final int getContentViewType(int arrayPosition) {
        // For example, when v_2.a(displayMode) yields 2 the row type is 3, which
        // createContentViewHolder builds with createAdHolder; any value outside 0 to 3 throws.
        switch (v_2.a(displayMode)) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                throw new IllegalArgumentException(
                    "Unknown display mode: " + v_2.a(displayMode));
        }
    }

    @NonNull
    @Override
    public final NativeAdRecyclerAdapter.ContentViewHolder createContentViewHolder(
        @NonNull ViewGroup parent,
        int viewType) {
        // Types 1 and 2 both come from createContentHolder; an unknown type throws with the number
        // in its message.
        switch (viewType) {
            case 1:
            case 2:
                return createContentHolder(parent);
            case 3:
                return createAdHolder(parent);
            case 4:
                return createNativeHolder(parent);
            default:
                throw new IllegalArgumentException(
                    StringFormat.prefixed(viewType, "Unknown view type: "));
        }
    }

    @Override
    public final void bindAdHolder(@NonNull NativeAdRecyclerAdapter.AdViewHolder holder, int adId) {
        super.bindAdHolder(holder, adId);
        // Left and right margins come from getSpacing(displayMode), and top and bottom are 4 dp
        // each, which is 8 px at a density of 2.0.
        int spacing = getSpacing(displayMode);
        int offset = DimenUtils.dpToPx(4.0f);
        AppUtils.setViewMargins(holder.itemView, spacing, offset, spacing, offset);
    }

    @Override
    public final NativeAdRecyclerAdapter.AdViewHolder createAdViewHolder(@NonNull ViewGroup parent) {
        // Inflated against the parent to get its layout params but not attached, since
        // RecyclerView attaches the view itself.
        View containerView = LayoutInflater.from(parent.getContext()).inflate(
            R.layout.item_native_ad_container_on_top_of_download_list,
            parent,
            false);
        return new DownloadListAdapter2.NativeAdHolder(containerView);
    }

    /**
     * A non-static inner class, so it reads the adapter's inSelectionMode and selectionPayload and
     * calls its toggleSelection.
     */
    public abstract class ItemViewHolder
        extends NativeAdRecyclerAdapter.ContentViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

        public View rootView;
        public ItemActionListener clickListener;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
        }

        @Override
        public final boolean onLongClick(View v) {
            int dataPosition = getContentPosition();
            // A negative content position is logged and ignored without reaching the listener.
            if (dataPosition < 0) {
                CallbackDispatcher.logMessage("onClick, dataPosition is ",
                    dataPosition,
                    ", ignore",
                    LOG);
                return false;
            }
            // Every path returns false, so the long press is never reported as consumed.
            if (clickListener != null) {
                clickListener.isSelected(dataPosition);
                return false;
            }
            return false;
        }

        // In selection mode a click toggles the item instead of opening it.
        public final void onItemClicked(int position) {
            // The given position is what gets toggled, while the redraw uses the holder's current
            // binding position together with the selection payload.
            if (inSelectionMode) {
                toggleSelection(position);
                notifyItemChanged(getBindingAdapterPosition(), selectionPayload);
            } else if (clickListener != null) {
                // Outside selection mode with no listener set, the click does nothing.
                clickListener.onItemClick(position);
            }
        }
    }
}
