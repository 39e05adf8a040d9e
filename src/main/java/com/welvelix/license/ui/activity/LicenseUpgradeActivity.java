/*
 * Screen that lists license upgrade products and lets the user pick one, subscribe or restore.
 * setupViews builds the title bar, product list, buttons and an optional description panel from an
 * intent extra. The presenter's callbacks then switch between a loading state, a list state and
 * two states with no list, hiding or showing the title action with id 1 in each. updateItems also
 * finds the selected product and sets the hint below the list from its type and price.
 */
package com.welvelix.license.ui.activity;

import licenseui.ActionClickListener;
import licenseui.ClickListener;

import app.norritro.ui.UpgradeOptionsAdapter;
import pricelist.SpacingDecoration;

import app.billing2.LicenseInfo;
import app.billing2.PriceInfo;
import app.billing2.Sku;
import app.billing2.ProductListState;

import info.Banner;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.R;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.contract.ContentView;

import mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.DimenUtils;

@RequiresPresenter(LicenseUpgradePresenter.class)
public class LicenseUpgradeActivity extends BaseLicenseUpgradeActivity<ContentView> {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Kept once setupViews has applied it; the callbacks read buttonsById from it, so they must
     * not run before setupViews.
     */
    public TitleBar titleBar;
    /**
     * Each callback sets the visibility of the loading view, the content panel and the hint.
     */
    public View loadingView;
    public View contentView;

    /**
     * Its items and listState are replaced by updateItems and cleared by onLoadFailed.
     */
    public UpgradeOptionsAdapter adapter;
    public TextView hintTextView;

    @Override
    public final void setupViews() {
        getWindow().setStatusBarColor(Color.BLACK);
        AppUtils.setLightStatusBar(getWindow(), false);
        setContentView(R.layout.activity_sku_products_migration);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleBarConfigurator = titleBar.getConfigure();
        {
            TitleBar.ButtonItem action = new TitleBar.ButtonItem();
            action.visible = true;
            action.disabled = false;

            // Id 1 is the key the load callbacks look up in buttonsById to show or hide this action.
            action.id = 1;
            action.textInfo = new TitleBar.ButtonText(R.string.title_action_text);
            action.action = new ClickListener(this);
            titleBarConfigurator.titleBar.normalButtons.add(action);

            titleBarConfigurator.titleBar.elevation = 0;
            int bgColor = ContextCompat.getColor(this, R.color.transparent);
            titleBarConfigurator.titleBar.titleBackgroundColor = bgColor;
        }
        titleBarConfigurator.apply();
        {
            int color = ContextCompat.getColor(titleBarConfigurator.titleBar.getContext(), R.color.th_text_secondary);
            titleBarConfigurator.titleBar.titleTextColor = color;
            // The title colour and icon button are set between the two apply calls.
            titleBarConfigurator.addButton(
                    R.drawable.ic_vector_refresh,
                    new ActionClickListener(this, 2));
        }
        titleBarConfigurator.apply();
        // The configured bar is stored last, after both apply calls, so the callbacks look up
        // buttons on the finished bar.
        this.titleBar = titleBarConfigurator.titleBar;

        // Set Head Image
        ImageView bannerIV = findViewById(R.id.iv_banner);
        bannerIV.setImageResource(R.drawable.img_pro_lic);

        loadingView = findViewById(R.id.v_loading);
        contentView = findViewById(R.id.v_content);

        UpgradeOptionsAdapter adapter = new UpgradeOptionsAdapter(this, UpgradeOptionsAdapter.Style.NORMAL, new ClickListener(this));
        // The list starts empty with no selection until updateItems supplies both.
        adapter.listState = null;
        adapter.items = new ArrayList<>();
        // Stable ids let RecyclerView match rows across the notifyDataSetChanged calls in
        // updateItems and onLoadFailed.
        adapter.setHasStableIds(true);
        this.adapter = adapter;

        ThinkRecyclerView list = findViewById(R.id.rv_products);
        // Changes to the items do not change the size of the RecyclerView itself.
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // 10dp is converted to pixels for the gap the decoration puts between rows.
        int spacing = DimenUtils.dpToPx(10);
        SpacingDecoration decoration = new SpacingDecoration();
        decoration.spacing = spacing;
        list.addItemDecoration(decoration);

        list.setAdapter(adapter);

        this.hintTextView = findViewById(R.id.tv_hint);

        // Each ActionClickListener gets its own int: 0 here, 1 for the subscribe button and 2 for
        // the title-bar icon.
        findViewById(R.id.ib_restore).setOnClickListener(
                new ActionClickListener(this, 0));

        findViewById(R.id.btn_subscribe).setOnClickListener(
                new ActionClickListener(this, 1));

        //Create and add content to the ProDescriptionContainer
        int proDescriptionViewId = getIntent().getIntExtra("pro_desc_view_layout_id", 0);
        // The extra defaults to 0 when absent, and the layout's own description panel content is
        // then kept.
        if (proDescriptionViewId != 0) {
            ViewGroup proDescriptionContainer = findViewById(R.id.cl_pro_description_panel);
            // Inflated with no parent; old children are removed only when inflation returns a
            // view, so the panel is never left empty.
            View productDescriptionView = View.inflate(this, proDescriptionViewId, null);
            if (productDescriptionView != null) {
                proDescriptionContainer.removeAllViews();
                proDescriptionContainer.addView(productDescriptionView);
            }
        }
    }

    @Override
    public final String getSkuConfigJson() {
        // getStringExtra returns null when the caller did not pass this extra.
        return getIntent().getStringExtra("sku_config_json");
    }

    @Override
    public final void refreshContent() {
        // Only the loading view is hidden; the content panel and hint keep whatever visibility
        // they had.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void hideEmptyMessage() {
        // The loading state: spinner shown, list and hint hidden, and the id 1 action taken off
        // the bar until a result arrives.
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        hintTextView.setVisibility(View.GONE);

        TitleBar titleBar = this.titleBar;
        TitleBar.ButtonItem refreshAction = (TitleBar.ButtonItem) titleBar.buttonsById.get(1);
        if (refreshAction != null) {
            refreshAction.visible = false;
            titleBar.updateButtons();
        }
    }

    @Override
    public final void updateItems(ArrayList products, ProductListState selectionState) {
        // Results arrived: the list is shown and the id 1 action returns to the bar.
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);

        TitleBar titleBar = this.titleBar;
        TitleBar.ButtonItem refreshAction = (TitleBar.ButtonItem) titleBar.buttonsById.get(1);
        if (refreshAction != null) {
            refreshAction.visible = true;
            titleBar.updateButtons();
        }

        adapter.items = products;
        adapter.listState = selectionState;
        // The adapter's fields are set first because the selection lookup below reads them back
        // from the adapter.
        adapter.notifyDataSetChanged();

        // Look up the product at the adapter's selected index, if any
        ProductListState state = adapter.listState;
        // No state gives -1 and no selection. Example: pageIndex 2 with three products selects the
        // third one; pageIndex 3 with three products is out of range and leaves the product null.
        int selectedIndex = state != null ? state.pageIndex : -1;
        Sku selectedProduct = null;
        if (selectedIndex >= 0) {
            int index = state.pageIndex;
            if (index >= 0) {
                List adapterProducts = (List) adapter.items;
                if (adapterProducts != null && adapterProducts.size() > index) {
                    selectedProduct = (Sku) ((List) adapter.items).get(index);
                }
            }
        }
        setHintText(selectedProduct);
    }

    /**
     * A licence already owned: this screen has no view for it, so nothing is left to buy and the
     * loading view, the list and the hint are hidden.
     */
    @Override
    public final void showFilterOptions(LicenseInfo licenseInfo) {
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        hintTextView.setVisibility(View.GONE);
    }

    public final void onLoadFailed(Banner error) {
        // On failure the products and selection are dropped, the content panel stays visible, and
        // the hint, loading view and id 1 action are hidden.
        adapter.items = null;
        adapter.listState = null;
        adapter.notifyDataSetChanged();
        contentView.setVisibility(View.VISIBLE);
        hintTextView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        TitleBar titleBar = this.titleBar;
        TitleBar.ButtonItem refreshAction = (TitleBar.ButtonItem) titleBar.buttonsById.get(1);
        if (refreshAction != null) {
            refreshAction.visible = false;
            titleBar.updateButtons();
        }
    }

    public final void setHintText(Sku product) {
        // The hint is made visible even for a null product, in which case its earlier text is left
        // unchanged.
        hintTextView.setVisibility(View.VISIBLE);
        if (product != null) {
            // Read before the type check, so every non-null product must have non-null
            // playSkuDetails, including one-time purchases.
            PriceInfo priceInfo = product.playSkuDetails.priceInfo;

            int type = product.skuType;
            // Only type 1 (subscriptions) reads the price and shows it, with or without the trial
            // wording. Every other type gets the fixed one-time purchase prompt.
            if (type == 1) {
                // The display price fills the placeholder in either subscription string.
                String hintText = priceInfo.displayPrice;
                if (product.hasFreeTrial()) {
                    hintTextView.setText(getString(R.string.prompt_select_subscription_with_trial, hintText));
                } else {
                    hintTextView.setText(getString(R.string.prompt_select_subscription, hintText));
                }
            } else {
                hintTextView.setText(R.string.prompt_select_one_time_purchase);
            }
        }
    }

}
