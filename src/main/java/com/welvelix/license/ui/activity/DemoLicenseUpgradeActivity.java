/*
 * Demo upgrade screen that lists purchasable SKUs with a purchase button and claim text.
 * setupViews inflates the layout, adds a restore button with id 1 to the title bar, and wires the
 * list adapter and the buttons. After that the presenter drives three states. Loading shows the
 * price spinner and hides the list and restore. Owned shows the upgraded panel and clears the
 * list. Listed shows the list and restore. In the listed state, the SKU at the list state's page
 * index drives the button label and the two text lines.
 */
package com.welvelix.license.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import events.OptionsEventHandler;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.download.ui.ActionClickListener7;
import app.download.ui.CloudLoginClickListener;
import app.download.ui.LicenseActionClickListener;
import app.download.ui.MigrateDownloadPathClickListener;

import app.log.Logger2;

import java.util.ArrayList;

import app.billing2.LicenseInfo;
import app.billing2.ProductListState;
import app.billing2.Sku;

import app.contract.ContentView;

import app.util.DimenUtils;

import app.billing4.PurchaseTextUtils;

import license.NoScrollLinearLayoutManager;

import app.norritro.ui.UpgradeOptionsAdapter;
import pricelist.SpacingDecoration;

import mvp.RequiresPresenter;

import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(LicenseUpgradePresenter.class)
public class DemoLicenseUpgradeActivity extends BaseLicenseUpgradeActivity<ContentView> {

    /**
     * The tag is LicenseUpgradeActivity, so this screen's log lines appear under that name.
     */
    public static final Logger2 logger = new Logger2("LicenseUpgradeActivity");

    public View loadingPriceView;
    public TextView offerFullTipsView;
    public View priceListView;

    public UpgradeOptionsAdapter optionsAdapter;

    public TitleBar titleBar;
    public Button purchaseButton;
    public TextView claimTextView;
    public View upgradedView;
    public Sku skuInfo;

    @Override
    public final String getSkuConfigJson() {
        // Null when the extra is absent, which makes the base onCreate throw.
        return getIntent().getStringExtra("sku_config_json");
    }

    @Override
    public final void setupViews() {
        setContentView(R.layout.activity_demo_license_upgrade);

        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        TitleBar.ButtonItem restoreAction = new TitleBar.ButtonItem();
        // Id 1 is the key that later methods look up in buttonsById to show or hide the
        // restore button. It must stay in sync with those lookups.
        restoreAction.id = 1;
        TitleBar.ButtonText titleBarItemView = new TitleBar.ButtonText(R.string.btn_restore_purchased);
        restoreAction.textInfo = titleBarItemView;
        restoreAction.action = new com.unity3d.services.core.webview.a_2(this);
        configure.titleBar.normalButtons.add(restoreAction);
        TitleBar titleBar = configure.titleBar;
        titleBar.elevation = 0.0F;
        titleBar.titleBackgroundColor = this.getColor(R.color.th_content_bg);
        titleBar.titleTextColor = this.getColor(R.color.th_text_primary);
        configure.setBackEnabled(true);
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new ActionClickListener7(this, 1));
        configure.apply();
        this.titleBar = titleBar;

        loadingPriceView = findViewById(R.id.v_loading_price);
        upgradedView = findViewById(R.id.v_upgraded);
        priceListView = findViewById(R.id.price_list_view);
        // Stable ids let the RecyclerView keep item views across the full refreshes done with
        // notifyDataSetChanged.
        this.optionsAdapter = new UpgradeOptionsAdapter(this, UpgradeOptionsAdapter.Style.NORMAL, new OptionsEventHandler(this));
        this.optionsAdapter.setHasStableIds(true);

        ThinkRecyclerView rvUpgradeOptions = (ThinkRecyclerView) findViewById(R.id.rv_upgrade_options);
        rvUpgradeOptions.setHasFixedSize(true);
        // 1 is LinearLayoutManager.VERTICAL, and false keeps the normal item order.
        rvUpgradeOptions.setLayoutManager(new NoScrollLinearLayoutManager(this, 1, false));

        // A 10dp gap between options, converted to pixels for the decoration.
        int spaceSizePixel = DimenUtils.dpToPx(10.0F);
        SpacingDecoration spacingDecoration = new SpacingDecoration();
        spacingDecoration.spacing = spaceSizePixel;
        rvUpgradeOptions.addItemDecoration(spacingDecoration);
        rvUpgradeOptions.setAdapter(this.optionsAdapter);
        offerFullTipsView = (TextView) findViewById(R.id.tv_offer_full_tips);
        claimTextView = (TextView) findViewById(R.id.tv_claim);
        purchaseButton = (Button) findViewById(R.id.btn_purchase);
        purchaseButton.setOnClickListener(new MigrateDownloadPathClickListener(this, 1));
        findViewById(R.id.btn_upgraded).setOnClickListener(new LicenseActionClickListener(this, 1));
        findViewById(R.id.tv_manage_subscription).setOnClickListener(new CloudLoginClickListener(this, 1));
    }

    public final void updatePriceViews(Sku skuInfo) {
        // A null SKU, for example when the list state has no valid index, only logs an error and
        // leaves the price views as they were.
        if (skuInfo == null) {
            logger.error("updateClaimTv sku == null", null);
            return;
        }
        
        // SKUs with a free trial get the try-for-free label; others get the upgrade label.
        purchaseButton.setText(this.getString(skuInfo.hasFreeTrial() ? R.string.try_for_free : R.string.upgrade_to_pro));
        String offerFullTipsText = PurchaseTextUtils.getTryForFreeDesc(this, skuInfo);
        // Each text view is hidden when its text is empty, so no blank line is left.
        if (!TextUtils.isEmpty(offerFullTipsText)) {
            offerFullTipsView.setVisibility(View.VISIBLE);
            offerFullTipsView.setText(offerFullTipsText);
        } else {
            offerFullTipsView.setVisibility(View.GONE);
        }
        
        String priceClaimText = PurchaseTextUtils.getPurchaseClaimText(this, skuInfo);
        if (!TextUtils.isEmpty(priceClaimText)) {
            claimTextView.setVisibility(View.VISIBLE);
            claimTextView.setText(priceClaimText);
        } else {
            claimTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void hideEmptyMessage() {
        // Loading state: the price spinner shows, while the upgraded panel, price list, claim text
        // and restore button are hidden.
        loadingPriceView.setVisibility(View.VISIBLE);
        upgradedView.setVisibility(View.GONE);
        priceListView.setVisibility(View.GONE);
        claimTextView.setVisibility(View.GONE);
        TitleBar titleBar = this.titleBar;
        // Looks up the restore button by the id 1 given in setupViews. If no button is found under
        // that id, the title bar is left untouched.
        TitleBar.ButtonItem restoreAction = (TitleBar.ButtonItem) titleBar.buttonsById.get(1);
        if (restoreAction != null) {
            restoreAction.visible = false;
            titleBar.updateButtons();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void showFilterOptions(LicenseInfo filter) {
        // Clearing the items and state empties the list before the upgraded panel is shown; the
        // passed LicenseInfo is not read.
        optionsAdapter.items = null;
        optionsAdapter.listState = null;
        optionsAdapter.notifyDataSetChanged();
        upgradedView.setVisibility(View.VISIBLE);
        claimTextView.setVisibility(View.GONE);
        loadingPriceView.setVisibility(View.GONE);
        TitleBar titleBar = this.titleBar;
        TitleBar.ButtonItem restoreAction = (TitleBar.ButtonItem) titleBar.buttonsById.get(1);
        if (restoreAction != null) {
            restoreAction.visible = false;
            titleBar.updateButtons();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void updateItems(ArrayList skus, ProductListState listState) {
        loadingPriceView.setVisibility(View.GONE);
        priceListView.setVisibility(View.VISIBLE);
        TitleBar titleBar = this.titleBar;
        TitleBar.ButtonItem restoreAction = (TitleBar.ButtonItem) titleBar.buttonsById.get(1);
        if (restoreAction != null) {
            // Restore is shown only while prices are listed.
            restoreAction.visible = true;
            titleBar.updateButtons();
        }
        optionsAdapter.items = skus;
        optionsAdapter.listState = listState;
        optionsAdapter.notifyDataSetChanged();

        // The selected SKU is the entry at pageIndex. For example, pageIndex 1 with three SKUs
        // picks the second one. A null state, a negative index or an index past the end gives
        // null.
        ProductListState currentState = optionsAdapter.listState;
        int selectedIndex = currentState != null ? currentState.pageIndex : -1;
        Sku selectedSku = null;
        if (selectedIndex >= 0) {
            ArrayList adapterSkus = optionsAdapter.items;
            if (adapterSkus != null && adapterSkus.size() > selectedIndex) {
                selectedSku = (Sku) adapterSkus.get(selectedIndex);
            }
        }
        // Called even with null, so a missing selection is logged.
        updatePriceViews(selectedSku);
    }

    @Override
    public final void refreshContent() {
        // Only hides the spinner; the other panels keep whatever state they had.
        loadingPriceView.setVisibility(View.GONE);
    }
}
