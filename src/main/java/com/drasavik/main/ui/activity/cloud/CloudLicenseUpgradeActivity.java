/*
 * Screen for buying the cloud subscription or reviewing one already held, paired with the
 * presenter class named in its annotation and driven through the base class callbacks. setupViews
 * inflates the layout and wires its controls to listener objects bound to this activity, and
 * updateItems fills the horizontal option list, copies the adapter's selection into selectedSku
 * and refreshes the button and tip texts for it. hideEmptyMessage shows the loading state,
 * updateItems shows the purchase choices, and showFilterOptions switches to the purchased panel
 * with subscription or lifetime details. Many result callbacks clear the shared purchaseInProgress
 * flag, and finish reports RESULT_OK once the purchase panel has been shown.
 */
package com.drasavik.main.ui.activity.cloud;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import accelerate.AccelerateDialogClickListener;
import accelerate.ActionClickListener;

import app.account.AccountController;
import info.AccountInfo;
import app.billing2.LicenseInfo;
import app.billing2.ProductListState;
import app.billing2.Sku;
import app.norritro.ui.UpgradeOptionsAdapter;
import app.contract.LabelView;
import app.download.ui.ActivityResultHandler;
import app.download.ui.DialogActionClickListener2;
import app.download.ui.DialogClickListener2;
import app.download.ui.DownloadTaskActionClickListener;
import app.download.ui.SelectionAndResultHandler;
import app.log.Logger2;
import app.billing4.PurchaseTextUtils;
import app.remoteconfig.RemoteConfig;
import app.ui.dialog.DowngradeDialogFragment;
import app.browser.DefaultBrowserUtil;
import app.util.AppUtils;
import browser.BrowserConfig;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.license.ui.activity.BaseAccountLicenseUpgradeActivity;
import com.drasavik.main.ui.presenter.CloudAccountLicenseUpgradePresenter;
import mvp.RequiresPresenter;

import java.util.ArrayList;

import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(CloudAccountLicenseUpgradePresenter.class)
public class CloudLicenseUpgradeActivity extends BaseAccountLicenseUpgradeActivity<LabelView> {
    public static final Logger2 LOG = Logger2.forClass(CloudLicenseUpgradeActivity.class);

    /**
     * SKU read from the adapter's selection in updateItems; it stays null until options arrive,
     * and hideProgress checks it before showing the retain offer.
     */
    public Sku selectedSku;
    public TextView titleTextView;
    public Button purchaseButton;
    public TextView purchaseTipsTextView;
    public TextView discountOfferTextView;
    public View purchaseLayout;
    public LinearLayout toPurchaseLayout;
    public UpgradeOptionsAdapter upgradeOptionsAdapter;
    public LinearLayout purchasedLayout;
    public TextView licenseTypeTextView;
    public TextView expireDateTextView;
    public TextView manageSubsTextView;
    public View loadingPriceView;
    /**
     * Cleared by the result callbacks below (showSheet, showFilterOptions, finishScreen,
     * showToast, showDialogWithText, hideProgress, showError); hideProgress reads its value before
     * clearing it.
     */
    public boolean purchaseInProgress = false;

    /**
     * Registered in onCreate and used by setTitle to start the login screens, so setTitle must not
     * run before onCreate.
     */
    public androidx.activity.result.ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    public final String getCustomTag() {
        // The current account token serves as this screen's tag value.
        return AccountController.getInstance().getAccountToken();
    }

    @Override
    public final int getContentInsetsFlags() {
        return 0;
    }

    @Override
    public final void setupViews() {
        setContentView(R.layout.activity_cloud_license);
        titleTextView = findViewById(R.id.tv_title);
        loadingPriceView = findViewById(R.id.v_loading_price);
        purchaseLayout = findViewById(R.id.rl_purchase);
        TextView restorePurchaseView = findViewById(R.id.tv_restore_purchase);
        restorePurchaseView.setOnClickListener(new DialogClickListener2(this, 3));
        // setFlags replaces the paint's existing flags with the underline flag alone, so these two
        // text links are drawn underlined.
        restorePurchaseView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        discountOfferTextView = findViewById(R.id.tv_discount_offer_desc);
        manageSubsTextView = findViewById(R.id.tv_manager_subs);
        manageSubsTextView.setOnClickListener(new AccelerateDialogClickListener(this, 2));
        manageSubsTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        TextView thanksTextView = findViewById(R.id.tv_thanks_support);
        // Two-stop gradient on the thanks text, from the start color at position 0 to the end
        // color at position 1.
        DefaultBrowserUtil.setGradientTextColor(thanksTextView, new int[]{
                getColor(R.color.license_pro_text_gradient_start),
                getColor(R.color.license_pro_text_gradient_end)
        }, new float[]{0, 1.0f});

        purchaseTipsTextView = findViewById(R.id.tv_purchase_tips);
        purchaseButton = findViewById(R.id.btn_purchase);
        purchaseButton.setOnClickListener(new ActionClickListener(this, 3));

        // Upgrade Options
        ThinkRecyclerView upgradeOptionsView = findViewById(R.id.rv_upgrade_options);
        upgradeOptionsView.setHasFixedSize(true);
        ActivityResultHandler eventHandler = new ActivityResultHandler(this);
        // The adapter is built for the cloud license type and reports item events through a
        // handler bound to this activity; its items and state are filled later by updateItems.
        upgradeOptionsAdapter = new UpgradeOptionsAdapter(this, UpgradeOptionsAdapter.LicenseType.CLOUD, eventHandler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        upgradeOptionsView.setLayoutManager(layoutManager);
        upgradeOptionsView.setAdapter(upgradeOptionsAdapter);

        toPurchaseLayout = findViewById(R.id.ll_to_purchase);
        purchasedLayout = findViewById(R.id.ll_purchased);
        licenseTypeTextView = findViewById(R.id.tv_license_type);
        expireDateTextView = findViewById(R.id.tv_expire_date);

        View exitImageView = findViewById(R.id.img_exit);
        exitImageView.setOnClickListener(new DownloadTaskActionClickListener(this, 3));
        // Height is in dp, and below 500 the decorative image is removed, e.g. a 480 dp screen
        // hides iv_image while a 640 dp screen keeps it.
        float screenHeight = AppUtils.getScreenSizeDp(this).height;
        LOG.debug("Screen Height: " + screenHeight);
        if (screenHeight < 500) {
            findViewById(R.id.iv_image).setVisibility(View.GONE);
        }
        View okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new DialogActionClickListener2(this, 3));
    }

    @Override
    public final String getSkuConfigJson() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        String configName = "cloud_sku_list";
        // The fallback lists three subscriptions, 1 month, 1 year with a 0.2 discount and 6 months
        // with a 0.1 discount, and recommends the yearly one.
        String defaultConfig = "{\n" +
                "\t\"iab_product_items\": [\n" +
                "\t\t{\n" +
                "\t\t\t\"iab_item_type\": \"subs\",\n" +
                "\t\t\t\"product_item_id\": \"wdownloader.cloud.subscription_1m_01\",\n" +
                "\t\t\t\"subscription_period\": \"1m\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"iab_item_type\": \"subs\",\n" +
                "\t\t\t\"product_item_id\": \"wdownloader.cloud.subscription_1y_01\",\n" +
                "\t\t\t\"subscription_period\": \"1y\",\n" +
                "\t\t\t\"discount_percent\": 0.2\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"iab_item_type\": \"subs\",\n" +
                "\t\t\t\"product_item_id\": \"wdownloader.cloud.subscription_6m_01\",\n" +
                "\t\t\t\"subscription_period\": \"6m\",\n" +
                "\t\t\t\"discount_percent\": 0.1\n" +
                "\t\t}\n" +
                "\t],\n" +
                "\t\"recommended_iab_item_id\": \"wdownloader.cloud.subscription_1y_01\"\n" +
                "}";
        // The remote value is looked up under a key built from the "vd" prefix and the config
        // name; the embedded JSON is returned when no remote value is given.
        return remoteConfig.getString(remoteConfig.buildKey("vd", configName), defaultConfig);
    }

    @Override
    public final String getDefaultTitle() {
        boolean enabled = BrowserConfig.enabled;
        return "cloud";
    }

    @Override
    public final void setTitle(@Nullable String email) {
        // Starts the login flow: with no email the plain login screen, otherwise the email login
        // screen with the address in the "email" extra, which that screen uses to send a code at
        // once.
        Intent intent;
        if (TextUtils.isEmpty(email)) {
            intent = new Intent(this, CloudLoginActivity.class);
        } else {
            intent = new Intent(this, CloudLoginWithEmailActivity.class);
            intent.putExtra("email", email);
        }

        activityResultLauncher.launch(intent, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.resetNavigationBar(getWindow(), false);
        AppUtils.setLightStatusBar(getWindow(), false);

        // Done in onCreate because the activity result API requires launchers to be registered
        // before the activity is started; results go to the handler bound to this activity.
        activityResultLauncher = registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new SelectionAndResultHandler(this));
    }

    @Override
    public final void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        AppUtils.setViewDepthOrder(7, findViewById(R.id.img_exit));
    }

    @Override
    public final void refreshContent() {
        // Only the loading indicator is hidden here; the panels are left as they are.
        loadingPriceView.setVisibility(View.GONE);
    }

    @Override
    public final void showSheet(AccountInfo accountInfo) {
        super.showSheet(accountInfo);
        purchaseInProgress = false;
    }

    public final void updateSkuView(Sku sku) {
        // A null SKU is logged and leaves the button and texts showing whatever they held before.
        if (sku == null) {
            LOG.error("updateClaimTv sku == null", null);
            return;
        }
        // A SKU with a free trial gets the try-for-free label, any other gets the upgrade label.
        purchaseButton.setText(getString(sku.hasFreeTrial() ? R.string.try_for_free : R.string.upgrade_to_pro));
        String discountOfferText = PurchaseTextUtils.getTryForFreeDesc(this, sku);
        if (!TextUtils.isEmpty(discountOfferText)) {
            discountOfferTextView.setVisibility(View.VISIBLE);
            discountOfferTextView.setText(discountOfferText);
        } else {
            // INVISIBLE rather than GONE keeps the text's space in the layout, so the button does
            // not shift when the text is empty.
            discountOfferTextView.setVisibility(View.INVISIBLE);
        }

        String claimText = PurchaseTextUtils.getPurchaseClaimText(this, sku);
        if (!TextUtils.isEmpty(claimText)) {
            purchaseTipsTextView.setVisibility(View.VISIBLE);
            purchaseTipsTextView.setText(claimText);
        } else {
            purchaseTipsTextView.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void updateItems(ArrayList items, ProductListState state) {
        // Making purchaseLayout visible here is what later lets finish return RESULT_OK.
        purchaseLayout.setVisibility(View.VISIBLE);
        toPurchaseLayout.setVisibility(View.VISIBLE);

        // Update options list
        upgradeOptionsAdapter.items = items;
        upgradeOptionsAdapter.listState = state;
        upgradeOptionsAdapter.notifyDataSetChanged();

        // The selection is read back after the refresh, so selectedSku follows whatever the
        // adapter picks for the new items.
        selectedSku = upgradeOptionsAdapter.getSelectedSku();
        updateSkuView(selectedSku);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void showFilterOptions(LicenseInfo info) {
        // The layouts switch to the purchased panel before the null check, so a null info still
        // shows that panel with its previous texts.
        purchaseInProgress = false;
        titleTextView.setVisibility(View.VISIBLE);
        loadingPriceView.setVisibility(View.GONE);
        purchasedLayout.setVisibility(View.VISIBLE);
        toPurchaseLayout.setVisibility(View.GONE);

        if (info == null) {
            return;
        }

        // Type 1 is shown as a subscription with an expiry time and a manage link; any other type
        // is shown as lifetime with the expiry line removed.
        if (info.getType() == 1) {
            expireDateTextView.setText(getString(
                    R.string.expire_time, AppUtils.formatTime(info.getExpiresTimestamp())));
            licenseTypeTextView.setText(getString(R.string.subscription));
            manageSubsTextView.setVisibility(View.VISIBLE);
        } else {
            expireDateTextView.setVisibility(View.GONE);
            licenseTypeTextView.setText(getString(R.string.lifetime));
            manageSubsTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void finish() {
        // purchaseLayout is null if finish runs before setupViews; otherwise RESULT_OK is set only
        // when the purchase panel is visible.
        if (purchaseLayout != null && purchaseLayout.getVisibility() == View.VISIBLE) {
            setResult(Activity.RESULT_OK);
        }

        super.finish();
    }

    @Override
    public final void hideEmptyMessage() {
        // Loading state: spinner shown, purchase options kept in place but invisible, purchased
        // panel and manage link removed.
        loadingPriceView.setVisibility(View.VISIBLE);
        toPurchaseLayout.setVisibility(View.INVISIBLE);
        purchasedLayout.setVisibility(View.GONE);
        manageSubsTextView.setVisibility(View.GONE);
    }

    @Override
    public final void finishScreen() {
        super.finishScreen();
        purchaseInProgress = false;
    }

    @Override
    public final void showToast(@Nullable String message) {
        super.showToast(message);
        purchaseInProgress = false;
    }

    @Override
    public final void showDialogWithText(@NonNull int type, @NonNull String action, String text) {
        super.showDialogWithText(type, action, text);
        purchaseInProgress = false;
    }

    @Override
    public final void hideProgress() {
        super.hideProgress();
        // The retain offer for the selected SKU appears only when a purchase was in progress and a
        // SKU was selected; the flag is cleared afterwards in every case.
        if (purchaseInProgress && selectedSku != null) {
            PurchaseRetainManager.getInstance().showItem(selectedSku);
        }
        purchaseInProgress = false;
    }

    @Override
    public final void showError(String str) {
        purchaseInProgress = false;
        // The error text is shown in a downgrade dialog of kind 3 under a fixed fragment tag.
        DowngradeDialogFragment.newInstance(3, str).showSafely(this, "VDCloudLicenseDowngradeDialogFragment");
    }
}
