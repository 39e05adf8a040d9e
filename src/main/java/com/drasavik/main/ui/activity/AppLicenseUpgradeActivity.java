/*
 * Shows the licence upgrade screen. setupViews builds the layout, the option grid and the click
 * handlers. The callbacks then switch panels: hideEmptyMessage shows the loading view with the
 * purchase panel. updateItems fills the grid from a product list and updates the button and offer
 * texts for the selected SKU. showFilterOptions switches to the purchased panel with the licence
 * type and expiry. getSkuConfigJson supplies the product list JSON from remote config, with a
 * built-in fallback.
 */
package com.drasavik.main.ui.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.billing2.LicenseInfo;
import app.billing2.ProductListState;
import app.billing2.Sku;
import ui.listener.ViewClickListener;
import app.ui.dialog.DialogButtonListener;
import app.ui.dialog.DowngradeDialog;
import app.ui.dialog.ActionClickListener3;
import app.countdown.ClickHandler;
import app.browser.DefaultBrowserUtil;
import app.log.Logger2;
import mvp.RequiresPresenter;
import app.billing4.PurchaseTextUtils;
import app.remoteconfig.RemoteConfig;
import app.contract.ContentView;
import app.util.AppUtils;
import app.norritro.ui.UpgradeOptionsAdapter;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.util.ArrayList;

import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(LicenseUpgradePresenter.class)
public class AppLicenseUpgradeActivity extends BaseLicenseUpgradeActivity<ContentView> {

    public static final Logger2 LOG = Logger2.forClass(AppLicenseUpgradeActivity.class);
    /**
     * Set by updateItems from the adapter's selection after each new product list.
     */
    public Sku currentSku;

    public UpgradeOptionsAdapter upgradeAdapter;
    public View loadingView;
    public View proFeaturesView;
    public View purchaseView;
    public Button purchaseButton;
    public TextView purchaseTipsText;
    public TextView discountOfferText;
    public TextView manageSubsText;
    public LinearLayout toPurchaseLayout;
    public LinearLayout purchasedLayout;
    public TextView licenseTypeText;
    public TextView expireDateText;

    @Override
    public final int getContentInsetsFlags() {
        return 7;
    }

    @Override
    public final void showError(String str) {
        DowngradeDialog.newInstance(3, str).showSafely(this, "VDLicenseDowngradeDialogFragment");
    }

    @Override
    public final String getSkuConfigJson() {
        return skuListJson();
    }

    /** The app's product list, which the licence debug screen hands to its demo purchase page too. */
    public static String skuListJson() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // Reads the value under the key built from "vd" and "sku_list", passing the inline JSON as
        // the default. That JSON lists a monthly subscription, a yearly subscription with a 3-day
        // trial and a 0.45 discount, and a one-time purchase with a 0.7 discount, and it names a
        // recommended item.
        return remoteConfig.getString(
                remoteConfig.buildKey("vd", "sku_list"),
                "{\n" +
                        "\t\"iab_product_items\": [\n" +
                        "\t\t{\n" +
                        "\t\t\t\"iab_item_type\": \"subs\",\n" +
                        "\t\t\t\"product_item_id\": \"wdownloader.subscription_1m_01\",\n" +
                        "\t\t\t\"subscription_period\": \"1m\",\n" +
                        "\t\t\t\"support_free_trial\": true\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"iab_item_type\": \"subs\",\n" +
                        "\t\t\t\"product_item_id\": \"wdownloader.subscription_1y_01\",\n" +
                        "\t\t\t\"subscription_period\": \"1Y\",\n" +
                        "\t\t\t\"support_free_trial\": true,\n" +
                        "\t\t\t\"free_trial_days\": 3,\n" +
                        "\t\t\t\"discount_percent\": 0.45\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"iab_item_type\": \"iap\",\n" +
                        "\t\t\t\"product_item_id\": \"wdownloader.subscription_1y_01\",\n" +
                        "\t\t\t\"discount_percent\": 0.7\n" +
                        "\t\t}\n" +
                        "\t],\n" +
                        "\t\"recommended_iab_item_id\": \"wdownloader.inapp_lifetime_01\"\n" +
                        "}");
    }

    @Override
    public final void setupViews() {
        // Window bar styling is set before setContentView inflates the layout.
        AppUtils.resetNavigationBar(getWindow(), false);
        AppUtils.setLightStatusBar(getWindow(), false);
        setContentView(R.layout.activity_license);
        loadingView = findViewById(R.id.v_loading_price);
        purchaseView = findViewById(R.id.rl_purchase);
        proFeaturesView = findViewById(R.id.ll_pro_features);

        TextView tvRestorePurchase = findViewById(R.id.tv_restore_purchase);
        tvRestorePurchase.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 2));
        // Underlined like the manage-subscriptions link below, marking both texts as clickable.
        tvRestorePurchase.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        discountOfferText = findViewById(R.id.tv_discount_offer_desc);
        manageSubsText = findViewById(R.id.tv_manager_subs);
        manageSubsText.setOnClickListener(new ViewClickListener(this, 2));
        manageSubsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        applyGradientText(findViewById(R.id.tv_thanks_support));

        purchaseTipsText = findViewById(R.id.tv_purchase_tips);
        purchaseButton = findViewById(R.id.btn_purchase);
        purchaseButton.setOnClickListener(new DialogButtonListener(this, 1));
        ThinkRecyclerView recyclerView = findViewById(R.id.rv_upgrade_options);
        recyclerView.setHasFixedSize(true);
        upgradeAdapter = new UpgradeOptionsAdapter(this, UpgradeOptionsAdapter.Style.NORMAL, new io.bidmachine.LicenseUpgradeCallback(this));
        // Span count is the screen width in dp divided by 120, at least 3: 360dp gives 3 columns,
        // and 600dp gives 5.
        recyclerView.setLayoutManager(new GridLayoutManager(this, (int) AppUtils.getScreenWidthDp(this) / 120 < 3 ? 3 : (int) AppUtils.getScreenWidthDp(this) / 120));
        recyclerView.setAdapter(upgradeAdapter);

        toPurchaseLayout = findViewById(R.id.ll_to_purchase);
        purchasedLayout = findViewById(R.id.ll_purchased);
        licenseTypeText = findViewById(R.id.tv_license_type);
        expireDateText = findViewById(R.id.tv_expire_date);

        findViewById(R.id.img_exit).setOnClickListener(new ActionClickListener3(this, 2));
        float screenHeightDp = AppUtils.getScreenSizeDp(this).height;
        LOG.debug("Screen Height: " + screenHeightDp);
        // Screens under 680dp tall hide iv_image. For example, 640dp hides it and 700dp keeps it.
        if (screenHeightDp < 680) {
            findViewById(R.id.iv_image).setVisibility(View.GONE);
        }
        findViewById(R.id.btn_ok).setOnClickListener(new ClickHandler(this, 2));
        applyGradientText(findViewById(R.id.tv_no_ads));
        applyGradientText(findViewById(R.id.tv_hd));
        applyGradientText(findViewById(R.id.tv_pro_speed));
    }

    public final void applyGradientText(TextView textView) {
        // Paints the text with a two-colour gradient, from the start colour at position 0 to the
        // end colour at position 1.
        int[] colors = new int[]{getColor(R.color.license_pro_text_gradient_start), getColor(R.color.license_pro_text_gradient_end)};
        DefaultBrowserUtil.applyGradient(textView, colors, new float[]{0f, 1f});
    }

    public final void updatePurchaseInfo(Sku sku) {
        // A null SKU is logged and leaves the button and both texts as they were.
        if (sku == null) {
            LOG.error("updateClaimTv sku == null", null);
            return;
        }
        // A SKU with a free trial shows the try-for-free label; any other shows upgrade to pro.
        purchaseButton.setText(getString(sku.hasFreeTrial() ? R.string.try_for_free : R.string.upgrade_to_pro));
        String tryForFreeDesc = PurchaseTextUtils.getTryForFreeDesc(this, sku);
        if (!TextUtils.isEmpty(tryForFreeDesc)) {
            discountOfferText.setVisibility(View.VISIBLE);
            discountOfferText.setText(tryForFreeDesc);
        } else {
            // INVISIBLE rather than GONE keeps the text's space, so the layout does not shift for
            // a SKU without offer text.
            discountOfferText.setVisibility(View.INVISIBLE);
        }
        String purchaseClaimText = PurchaseTextUtils.getPurchaseClaimText(this, sku);
        if (!TextUtils.isEmpty(purchaseClaimText)) {
            purchaseTipsText.setVisibility(View.VISIBLE);
            purchaseTipsText.setText(purchaseClaimText);
            return;
        }
        purchaseTipsText.setVisibility(View.INVISIBLE);
    }


    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void updateItems(ArrayList arrayList, ProductListState productListState) {
        loadingView.setVisibility(View.GONE);
        purchaseView.setVisibility(View.VISIBLE);
        proFeaturesView.setVisibility(View.VISIBLE);
        // Both adapter fields are replaced before notifyDataSetChanged, and the selected SKU is
        // read only afterwards, so it comes from the new list.
        upgradeAdapter.items = arrayList;
        upgradeAdapter.listState = productListState;
        upgradeAdapter.notifyDataSetChanged();
        currentSku = upgradeAdapter.getSelectedSku();
        updatePurchaseInfo(currentSku);
    }

    @Override
    public final void refreshContent() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GridLayoutManager gridLayoutManager = (GridLayoutManager) ((ThinkRecyclerView) findViewById(R.id.rv_upgrade_options)).getLayoutManager();
        if (gridLayoutManager != null) {
            // Recomputed with the same rule as setupViews, because the width in dp changes on
            // rotation.
            gridLayoutManager.setSpanCount((int) AppUtils.getScreenWidthDp(this) / 120 < 3 ? 3 : (int) AppUtils.getScreenWidthDp(this) / 120);
        }
    }


    @Override
    @Nullable
    public final View getRootView() {
        return findViewById(com.ironsource.adqualitysdk.sdk.R.id.root_view);
    }

    @Override
    public final void hideEmptyMessage() {
        // The reverse of showFilterOptions: the loading view and purchase panel become visible and
        // the purchased panel is hidden.
        loadingView.setVisibility(View.VISIBLE);
        toPurchaseLayout.setVisibility(View.VISIBLE);
        purchasedLayout.setVisibility(View.GONE);
    }

    @Override
    public final void showFilterOptions(LicenseInfo licenseInfo) {
        loadingView.setVisibility(View.GONE);
        purchasedLayout.setVisibility(View.VISIBLE);
        toPurchaseLayout.setVisibility(View.GONE);
        // Type 1 shows the formatted expiry time, the subscription label and the
        // manage-subscriptions link. Any other type is shown as lifetime, with the date gone and
        // the link INVISIBLE so its space stays.
        if (licenseInfo.getType() == 1) {
            expireDateText.setText(getString(R.string.expire_time, new Object[]{AppUtils.formatTime(licenseInfo.getExpiresTimestamp())}));
            licenseTypeText.setText(getString(R.string.subscription));
            manageSubsText.setVisibility(View.VISIBLE);
            return;
        }
        expireDateText.setVisibility(View.GONE);
        licenseTypeText.setText(getString(R.string.lifetime));
        manageSubsText.setVisibility(View.INVISIBLE);
    }
}
