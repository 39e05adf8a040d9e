/*
 * Shows each sku in items as one cell with its billing period and price, and keeps track of which
 * cell is selected. Until the user taps, the selection comes from listState.pageIndex. A tap
 * stores the position in selectedIndex, rebinds every cell so only one shows as selected, and
 * reports the sku to whichever of callback or skuSelectedListener the constructor set.
 * getSelectedSku reads the same selection, so the highlighted cell and the sku the screen asks for
 * stay in step.
 */
package app.norritro.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.billing2.PlaySkuDetailInfo;
import app.billing2.ProductListState;
import app.billing2.Sku;
import app.billing4.PurchaseTextUtils;

import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The purchase options of an upgrade screen, one cell per sku. The state's index selects at
 * first; a tap selects another and tells the screen.
 */
public final class UpgradeOptionsAdapter extends RecyclerView.Adapter<UpgradeOptionsAdapter.OptionViewHolder> {

    /**
     * Only chooses the constructor that reports taps through Callback; the value is not stored.
     */
    public enum Style {
        NORMAL
    }

    /**
     * Only chooses the constructor that reports taps through OnSkuSelectedListener; the value is
     * not stored.
     */
    public enum LicenseType {
        PRO, CLOUD
    }

    public interface Callback {
        void onLicenseUpdated(Sku sku);
    }

    public interface OnSkuSelectedListener {
        void onSkuSelected(Sku sku);
    }

    public final BaseLicenseUpgradeActivity activity;
    public final Callback callback;
    public final OnSkuSelectedListener skuSelectedListener;
    /**
     * Holds Sku objects, cast at each read; null counts as an empty list in getItemCount and
     * getSelectedSku.
     */
    public ArrayList items;
    /**
     * Only its pageIndex is read, as the selection before any tap.
     */
    public ProductListState listState;
    /** The tapped option; -1 until a tap, when the state's index holds. */
    public int selectedIndex = -1;

    public UpgradeOptionsAdapter(BaseLicenseUpgradeActivity activity, Style style, Callback callback) {
        this.activity = activity;
        this.callback = callback;
        this.skuSelectedListener = null;
    }

    public UpgradeOptionsAdapter(BaseLicenseUpgradeActivity activity, LicenseType licenseType, OnSkuSelectedListener listener) {
        this.activity = activity;
        this.callback = null;
        this.skuSelectedListener = listener;
    }

    public final class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView periodText;
        public final TextView priceText;

        public OptionViewHolder(View itemView) {
            super(itemView);
            periodText = itemView.findViewById(R.id.tv_period);
            priceText = itemView.findViewById(R.id.tv_price);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes back when the holder is not bound to a current position, for
            // example while it is being removed; indexing items with it would throw.
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            selectedIndex = position;
            // Rebinds all cells, so the old cell drops its selected state and the new one takes
            // it.
            notifyDataSetChanged();
            Sku sku = (Sku) items.get(position);
            // Each constructor sets only one of the two listeners, so at most one of these calls
            // runs.
            if (callback != null) {
                callback.onLicenseUpdated(sku);
            }
            if (skuSelectedListener != null) {
                skuSelectedListener.onSkuSelected(sku);
            }
        }
    }

    public final int getSelectedIndex() {
        if (selectedIndex >= 0) {
            return selectedIndex;
        }
        // Example: with no tap yet and pageIndex 1 the result is 1; with no listState, -1 means
        // nothing is selected.
        return listState != null ? listState.pageIndex : -1;
    }

    public final Sku getSelectedSku() {
        int index = getSelectedIndex();
        // The fallback index is never checked against items anywhere else: pageIndex 3 with two
        // items returns null here.
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }
        return (Sku) items.get(index);
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_upgrade_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        Sku sku = (Sku) items.get(position);
        PlaySkuDetailInfo details = sku.playSkuDetails;
        if (details != null) {
            holder.periodText.setText(details.billingPeriod != null ? PurchaseTextUtils.getPeriodLabel(activity, details.billingPeriod) : "");
            holder.priceText.setText(details.priceInfo.displayPrice);
        } else {
            holder.periodText.setText(sku.skuId);
            holder.priceText.setText("");
        }
        // Set on every bind, to true or false, because a recycled view may still carry another
        // position's selected state.
        holder.itemView.setSelected(position == getSelectedIndex());
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
