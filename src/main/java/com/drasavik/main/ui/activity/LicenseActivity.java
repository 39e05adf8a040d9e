/*
 * Shows the license upgrade page: a product list with the price and claim text for the recommended
 * SKU while unlicensed, and the license status (with a subscription end date) once licensed. The
 * base activity and the presenter named in the annotation drive it through overridden callbacks
 * such as onProductListLoaded, showProLicenseUpgraded and onLicenseRestoreCompleted.
 * refreshLicenseViews decides which of the two containers is visible and runs after view binding,
 * after an upgrade, after a restore and on every license status event. onCreate registers both
 * this activity and pageHelper on the default EventBus, and onDestroy unregisters both.
 */
package com.drasavik.main.ui.activity;

import adapter.ProductAdapter;

import app.adapters.EventTracker;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.AppConfig;
import app.LicensePageHelper;

import app.billing2.BillingPeriod;
import app.billing2.LicenseInfo;
import app.billing2.Sku;
import billing.SkuListInfo;
import billing.SubscriptionLicenseInfo;

import clicks.CloseClickListener;
import clicks.SkipClickListener;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import com.drasavik.main.R;

import dialog.NotEnoughCountRemindDialogFragment;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import licensing.LicenseManager;
import app.log.Logger2;

import model.ScreenSize;

import navigation.BackClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mvp.RequiresPresenter;
import pricing.PriceTextUtils;

import products.ProductSelectListener;

import purchase.PurchaseClickListener;

import restore.RestoreClickListener;

import tasks.DelayedLoadRunnable;

import app.browser.DefaultBrowserUtil;

import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import util.AndroidUtils;

@RequiresPresenter(LicenseUpgradePresenter.class)
public class LicenseActivity extends BaseLicenseUpgradeActivity {

    public static final Logger2 LOG = Logger2.forClass(LicenseActivity.class);
    /**
     * Hidden or shown together with footerView and loadingView; onProductListLoaded reveals both
     * and hides the loading view.
     */
    public View contentView;
    public View footerView;
    public TextView discountText;
    public TextView restoreText;
    public TextView priceText;
    public Button actionButton;
    public ProductAdapter productAdapter;
    /**
     * Holds the recommended SKU chosen in onProductListLoaded, or null when the recommended index
     * is missing or out of range.
     */
    public Sku selectedProduct;
    /**
     * Created and registered on EventBus in onCreate; onDestroy unregisters it.
     */
    public LicensePageHelper pageHelper;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_license;
    }

    /**
     * refreshLicenseViews keeps exactly one of these two visible: licensed when LicenseManager
     * reports a license, unlicensed otherwise.
     */
    public LinearLayout unlicensedContainer, licensedContainer;
    public TextView noteText, dateText;

    /**
     * Builds a two-stop gradient from the start colour at position 0 to the end colour at position
     * 1 and applies it to the text through DefaultBrowserUtil.
     */
    public static void applyGradientTextColor(Context context, TextView textView) {
        DefaultBrowserUtil.setGradientTextColor(textView,
                new int[]{
                        ContextCompat.getColor(context, R.color.iap_gradient_color_start),
                        ContextCompat.getColor(context, R.color.iap_gradient_color_end),
                }, new float[]{0, 1});
    }

    @Override
    public final void initViews() {
        loadingView = findViewById(R.id.loadingContainer);
        contentView = findViewById(R.id.contentView);
        footerView = findViewById(R.id.footerContainer);
        TextView skipTv = findViewById(R.id.tv_skip);
        skipTv.setOnClickListener(new SkipClickListener(this, 7));
        // setFlags replaces the paint's whole flag set with underline alone rather than adding
        // underline to the existing flags.
        skipTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        discountText = findViewById(R.id.tv_discount);
        restoreText = findViewById(R.id.tv_restore);
        restoreText.setOnClickListener(new RestoreClickListener(this, 7));
        restoreText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        applyGradientTextColor(this, findViewById(R.id.tv_premium));
        priceText = findViewById(R.id.tv_price);

        actionButton = findViewById(R.id.btn_action);
        actionButton.setOnClickListener(new PurchaseClickListener(this, 6));

        ThinkRecyclerView productRecyclerView = findViewById(R.id.lv_product);
        productRecyclerView.setHasFixedSize(true);

        productAdapter = new ProductAdapter();
        // The adapter starts with no list info, an index of -1 and an empty list until
        // onProductListLoaded replaces them.
        productAdapter.skuListInfo = null;
        productAdapter.selectedIndex = -1;
        productAdapter.activity = this;

        productAdapter.skuList = new ArrayList<>();

        LinearLayoutManager productVerticalLayoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
        productVerticalLayoutManager.r1(LinearLayoutManager.HORIZONTAL);
        productRecyclerView.setLayoutManager(productVerticalLayoutManager);
        productRecyclerView.setAdapter(productAdapter);

        unlicensedContainer = findViewById(R.id.ll_unlicensed);
        licensedContainer = findViewById(R.id.license_container);
        noteText = findViewById(R.id.title_note);
        dateText = findViewById(R.id.title_valid_date);

        // Must follow the assignments above, because refreshLicenseViews dereferences both
        // containers, noteText, dateText and restoreText.
        refreshLicenseViews();

        productAdapter.listener = productListener;

        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this, 5));

        // The extra defaults to false when absent, so the dialog appears only when a caller sets
        // it; it receives an empty arguments Bundle.
        if (getIntent().getBooleanExtra("showDialog", false)) {
            NotEnoughCountRemindDialogFragment dialog = new NotEnoughCountRemindDialogFragment();
            Bundle args = new Bundle();
            dialog.setArguments(args);
            dialog.showSafely(this, "NotEnoughCountRemindDialogFragment");
        }

        // Height is read in dp; with the 680 dp limit below, a 640 dp tall screen drops the
        // placeholder while a 720 dp one keeps it.
        ScreenSize panelSize = AndroidUtils.getScreenSize(this);
        String screenHeightString = "Screen Height: " + panelSize.heightDp;
        LOG.debug(screenHeightString);
        // Hide the placeholder on short screens
        if (panelSize.heightDp < 680) {
            findViewById(R.id.fl_placeholder).setVisibility(View.GONE);
        }

        findViewById(R.id.closeBtn).setOnClickListener(new CloseClickListener(this, 4));

        applyGradientTextColor(this, findViewById(R.id.title_yearly));
        applyGradientTextColor(this, findViewById(R.id.item_ad_free));
        applyGradientTextColor(this, findViewById(R.id.title_animated_covers));

    }

    @Override
    public final long getFirstOpenTime() {
        // Reads the stored first-open timestamp, passing 0 as the fallback value.
        return AppConfig.prefs.getLong(0L, this, "first_open_time");
    }

    @Nullable
    @Override
    public final String getMediaSource() {
        // May be null when the launching intent carries no "media" extra; showProLicenseUpgraded
        // then reports "Common" instead.
        return getIntent().getStringExtra("media");
    }

    @Override
    public final long getLaunchTimes() {
        return AppConfig.prefs.getInt(this, 0, "launch_times");
    }

    @Override
    public final void onDestroy() {
        // Unregisters both subscribers added in onCreate so the bus stops delivering events to
        // this destroyed activity and its helper.
        super.onDestroy();
        EventBus.getDefault().unregister(pageHelper);

        EventBus.getDefault().unregister(this);
    }

    /**
     * Built as a field initializer during construction, so it already exists when initViews hands
     * it to the adapter.
     */
    public final ProductSelectListener productListener = new ProductSelectListener(this, 10);

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onProductListLoaded(ArrayList<Sku> productList, SkuListInfo productListInfo2) {
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);

        // The whole list is replaced, which is why a full notifyDataSetChanged follows rather than
        // item-level notifications.
        productAdapter.skuList = productList;
        productAdapter.skuListInfo = productListInfo2;

        productAdapter.notifyDataSetChanged();

        int selectedProductIndex;
        int currentVipProductIndex = -1;
        // Selection uses recommendedIndex only if it is non-negative and below the list size; e.g.
        // three SKUs with index 1 select the second SKU, while index 3 or null list info gives -1
        // and a null selection.
        if (productAdapter.skuListInfo != null) {
            currentVipProductIndex = productAdapter.skuListInfo.recommendedIndex;
        }
        if (currentVipProductIndex >= 0 && currentVipProductIndex >= 0 && productAdapter.skuList != null && productAdapter.skuList.size() > currentVipProductIndex) {
            selectedProductIndex = productAdapter.skuListInfo.recommendedIndex;
        } else {
            selectedProductIndex = -1;
        }

        Sku selectedProduct = null;
        if (selectedProductIndex >= 0) {
            selectedProduct = productAdapter.skuList.get(selectedProductIndex);
        }

        this.selectedProduct = selectedProduct;
        // Claim text belongs to the unlicensed container, so it is skipped when a license already
        // exists; a null selection makes updateClaimText log and return.
        if (!LicenseManager.getInstance(this).isLicensed()) {
            updateClaimText(selectedProduct);
        }

    }

    @Override
    public final void onLoadDelayed() {
        // The no-argument Handler posts to the calling thread's Looper, running the delayed load
        // task after one second.
        new Handler().postDelayed(new DelayedLoadRunnable(this, 17), 1000);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void showProLicenseUpgraded() {
        LOG.debug("==> showProLicenseUpgraded");

        Toast.makeText(getApplicationContext(), getString(R.string.iap_toast_payment_success), Toast.LENGTH_SHORT).show();

        // Clearing both adapter fields empties the product list, and hiding priceText removes the
        // last claim line before the containers switch.
        productAdapter.skuList = null;
        productAdapter.skuListInfo = null;
        productAdapter.notifyDataSetChanged();

        priceText.setVisibility(View.GONE);
        refreshLicenseViews();

        HashMap<String, String> params = new HashMap<>();
        // getMediaSource is read again for each use, with "Common" when it is null; e.g. media
        // "home" produces the event "IAP_SUCCESS_home".
        params.put("From", getMediaSource() != null ? getMediaSource() : "Common");
        EventTracker.getInstance().trackEvent("LIC_Upgrade", params);
        EventTracker.getInstance().trackEvent("IAP_SUCCESS_" + (getMediaSource() != null ? getMediaSource() : "Common"), null);
    }


    @Override
    public final void onLoadingCancelled() {
    }

    @Override
    public final void onLicenseRestoreCompleted() {
        // Only a toast and a view refresh follow a restore; the product list is left as it is.
        Toast.makeText(getApplicationContext(), R.string.iap_toast_payment_restore_success, Toast.LENGTH_SHORT).show();
        refreshLicenseViews();
    }

    /**
     * Chooses among three layouts: lifetime SKUs show a free-update note, subscriptions with a
     * trial show trial days plus the renewal price, and others show the plan price; the discount
     * line is made INVISIBLE so it keeps its space.
     */
    public final void updateClaimText(Sku product) {
        if (product == null) {
            LOG.error("updateClaimTv sku == null", null);
            return;
        }

        // A null billingPeriod falls through to the priced branch, which then needs priceDetail
        // and its price to be non-null.
        if (product.billingPeriod != null && product.billingPeriod.type == BillingPeriod.PeriodType.LIFETIME) {
            actionButton.setText(getString(R.string.iap_upgrade));
            discountText.setVisibility(View.INVISIBLE);
            priceText.setVisibility(View.VISIBLE);
            priceText.setText(getString(R.string.iap_plan_status_lifetime_free_update));

        } else {
            Sku.PriceDetail skuDetail = product.priceDetail;

            Sku.Price priceInfo = skuDetail.price;
            // Currency.getInstance throws IllegalArgumentException when the code is not a valid
            // ISO 4217 currency.
            Currency currency = Currency.getInstance(priceInfo.currencyCode);
            BillingPeriod priceType = product.billingPeriod;

            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // The symbol comes from the default locale and is upper-cased, then joined to the
            // amount at two decimals: symbol "$" with 5 gives "$5.00", and 4.999 rounds to
            // "$5.00".
            String formatPrice = currency.getSymbol().toUpperCase() + decimalFormat.format(priceInfo.amount);
            String localFormatPrice = PriceTextUtils.formatPeriodPrice(this, priceType, formatPrice);

            priceText.setVisibility(View.VISIBLE);

            if (product.hasFreeTrial) {
                actionButton.setText(getString(R.string.iap_with_free_trial));
                discountText.setVisibility(View.VISIBLE);
                // The discount line combines the trial length in days with the period price text
                // produced above.
                discountText.setText(getString(R.string.iap_discount_format, String.valueOf(product.freeTrialDays), localFormatPrice));
                priceText.setText(getString(R.string.iap_renews, localFormatPrice));
            } else {
                actionButton.setText(getString(R.string.iap_upgrade));
                discountText.setVisibility(View.INVISIBLE);
                priceText.setText(getString(R.string.iap_lite_yearly_plan_price_info, localFormatPrice));
            }
        }
    }

    public final void refreshLicenseViews() {
        if (LicenseManager.getInstance(this).isLicensed()) {
            licensedContainer.setVisibility(View.VISIBLE);
            unlicensedContainer.setVisibility(View.GONE);

            LicenseInfo license = LicenseManager.getInstance(this).getLicenseInfo();
            // Only subscription licenses carry an end time; it is shown in the default locale and
            // time zone as year.month.day hour:minute.
            if (license instanceof SubscriptionLicenseInfo) {
                long endTime = ((SubscriptionLicenseInfo) license).endTime;
                Date endDate = new Date();
                endDate.setTime(endTime);
                String validDate = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(endDate);
                dateText.setText(getString(R.string.iap_active_valid_date, validDate));
                noteText.setText(getString(R.string.iap_active_expire_tip));
                restoreText.setVisibility(View.VISIBLE);
            } else {
                // Other license types hide the date line and keep the restore link's space while
                // making it invisible.
                dateText.setVisibility(View.GONE);
                noteText.setText(getString(R.string.iap_inactive_restore_info));
                restoreText.setVisibility(View.INVISIBLE);
            }
        } else {
            unlicensedContainer.setVisibility(View.VISIBLE);
            licensedContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setStatusBarColor(getColor(R.color.iap_background));

        // Adds the light navigation bar flag with OR so the decor view's other visibility flags
        // stay set; this runs only on Android 10 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int uiVisibility = window.getDecorView().getSystemUiVisibility();
            uiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            window.getDecorView().setSystemUiVisibility(uiVisibility);
        }

        // Registers this activity for onLicenseStatusChangedEvent; pageHelper is initialised
        // before it is registered too.
        EventBus.getDefault().register(this);

        pageHelper = new LicensePageHelper(this, false);
        pageHelper.init();

        EventBus.getDefault().register(pageHelper);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseManager.LicenseStatusChangedEvent event) {
        refreshLicenseViews();
        ProStatusManager.getInstance().setPro(LicenseManager.getInstance(this).isLicensed());
    }
}
