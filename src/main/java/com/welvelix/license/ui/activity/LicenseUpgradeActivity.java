package com.welvelix.license.ui.activity;

import licenseui.ActionClickListener;
import licenseui.ClickListener;
import licenseui.GPMigrationActivity;
import licenseui.ThinkLayoutManager;

import licenseadapter.ProductListAdapter;
import licenseadapter.SpacingItemDecoration;

import licenseproduct.Money;
import licenseproduct.PriceInfo;
import licenseproduct.ProductItem;
import licenseproduct.SelectionState;

import licenseerror.LoadError;

import androidx.core.content.ContextCompat;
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

import textres.Text;

import mvp.PresenterBinding;

import java.util.ArrayList;
import java.util.List;

import titlebar.TitleBarAction;
import titlebar.TitleBarConfigurator;

import uiutil.DimensionUtils;
import uiutil.WindowHelper;

@PresenterBinding(LicenseUpgradePresenter.class)
public class LicenseUpgradeActivity extends GPMigrationActivity {
    public static final int DEFAULT_FLAG = 0;

    public TitleBar titleBar;
    public View loadingView;
    public View contentView;

    public ProductListAdapter adapter;
    public TextView hintTextView;

    @Override
    public final void setUpViews() {
        WindowHelper.setStatusBarColor(getWindow(), Color.BLACK);
        WindowHelper.setStatusBarLightMode(getWindow(), false);
        setContentView(R.layout.activity_sku_products_migration);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBarConfigurator titleBarConfigurator = titleBar.getConfigure();
        {
            TitleBarAction action = new TitleBarAction();
            action.type = 1;
            action.visible = true;
            action.enabled = true;
            action.flag = DEFAULT_FLAG;
            action.selected = false;

            // Id 1 is the key the load callbacks look up in actionMap to show or hide this action.
            action.id = 1;
            action.text = new Text(R.string.title_action_text);
            action.clickListener = new ClickListener(this);
            titleBarConfigurator.titleBar.actionList.add(action);

            titleBarConfigurator.titleBar.elevation = 0;
            int bgColor = ContextCompat.getColor(this, R.color.transparent);
            titleBarConfigurator.titleBar.backgroundColor = bgColor;
        }
        titleBarConfigurator.applyStyle();
        {
            int color = ContextCompat.getColor(titleBarConfigurator.titleBar.getContext(), R.color.th_text_secondary);
            titleBarConfigurator.titleBar.titleColor = color;
            // The title colour and icon button are set after applyStyle and before updateLayout.
            titleBarConfigurator.setIconButton(
                    R.drawable.ic_vector_refresh,
                    new ActionClickListener(this, 2));
        }
        titleBarConfigurator.titleBar.updateLayout();
        this.titleBar = titleBarConfigurator.titleBar;

        // Set Head Image
        ImageView bannerIV = findViewById(R.id.iv_banner);
        bannerIV.setImageResource(R.drawable.img_pro_lic);

        loadingView = findViewById(R.id.v_loading);
        contentView = findViewById(R.id.v_content);

        ProductListAdapter adapter = new ProductListAdapter();
        // The list starts empty with no selection until onDataLoaded supplies both.
        adapter.selectionState = null;
        adapter.activity = this;
        adapter.products = new ArrayList<>();
        adapter.listener = new ClickListener(this);
        // This must stay before list.setAdapter, because RecyclerView rejects this call once the
        // adapter has observers.
        adapter.setHasStableIds(true);
        this.adapter = adapter;

        ThinkRecyclerView list = findViewById(R.id.rv_products);
        list.setHasFixedSize(true);
        list.setLayoutManager(new ThinkLayoutManager(RecyclerView.VERTICAL));

        // Converts 10 dp to pixels for the screen density, for example 30 px at density 3.
        int spacing = DimensionUtils.dpToPx(10);
        SpacingItemDecoration decoration = new SpacingItemDecoration();
        decoration.spacing = spacing;
        list.addItemDecoration(decoration);

        list.setAdapter(adapter);

        this.hintTextView = findViewById(R.id.tv_hint);

        findViewById(R.id.ib_restore).setOnClickListener(
                new ActionClickListener(this, 0));

        findViewById(R.id.btn_subscribe).setOnClickListener(
                new ActionClickListener(this, 1));

        //Create and add content to the ProDescriptionContainer
        int proDescriptionViewId = getIntent().getIntExtra("pro_desc_view_layout_id", 0);
        // A missing extra reads as 0, so the layout's default description panel is kept.
        if (proDescriptionViewId != 0) {
            ViewGroup proDescriptionContainer = findViewById(R.id.cl_pro_description_panel);
            // With a null parent, the root's layout_ attributes are not applied, and addView gives
            // it the container's default params.
            View productDescriptionView = View.inflate(this, proDescriptionViewId, null);
            if (productDescriptionView != null) {
                // The inflated view replaces the panel's existing children rather than being added
                // after them.
                proDescriptionContainer.removeAllViews();
                proDescriptionContainer.addView(productDescriptionView);
            }
        }
    }

    @Override
    public final String getSkuConfigJson() {
        return getIntent().getStringExtra("sku_config_json");
    }

    @Override
    public final void hideLoading() {
        // Only the loading view is hidden; content and hint visibility are left unchanged.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        hintTextView.setVisibility(View.GONE);

        TitleBar titleBar = this.titleBar;
        // The refresh action stays hidden while loading and after a failure, and is shown only
        // once data has loaded.
        TitleBarAction refreshAction = (TitleBarAction) titleBar.actionMap.get(1);
        if (refreshAction != null) {
            refreshAction.visible = false;
            titleBar.refreshActions();
        }
    }

    @Override
    public final void onDataLoaded(ArrayList<ProductItem> products, SelectionState selectionState) {
        loadingView.setVisibility(View.GONE);

        TitleBar titleBar = this.titleBar;
        TitleBarAction refreshAction = (TitleBarAction) titleBar.actionMap.get(1);
        if (refreshAction != null) {
            refreshAction.visible = true;
            titleBar.refreshActions();
        }

        adapter.products = products;
        adapter.selectionState = selectionState;
        // Both fields are set before the notify, so rows rebind with a list and a selection that
        // match.
        adapter.notifyDataSetChanged();

        // Look up the product at the adapter's selected index, if any
        SelectionState state = (SelectionState) adapter.selectionState;
        // This is -1 when there is no selection state. An index past the list end, for example 3
        // with 3 products, also leaves selectedProduct null.
        int selectedIndex = state != null ? state.selectedIndex : -1;
        ProductItem selectedProduct = null;
        if (selectedIndex >= 0) {
            int index = state.selectedIndex;
            if (index >= 0) {
                List adapterProducts = (List) adapter.products;
                if (adapterProducts != null && adapterProducts.size() > index) {
                    selectedProduct = (ProductItem) ((List) adapter.products).get(index);
                }
            }
        }
        setHintText(selectedProduct);
    }

    @Override
    public final void onLoadFailed(LoadError error) {
        // On failure the list is set to null, not emptied. The empty content view is still shown
        // and the hint is hidden.
        adapter.products = null;
        adapter.selectionState = null;
        adapter.notifyDataSetChanged();
        contentView.setVisibility(View.VISIBLE);
        hintTextView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        TitleBar titleBar = this.titleBar;
        TitleBarAction refreshAction = (TitleBarAction) titleBar.actionMap.get(1);
        if (refreshAction != null) {
            refreshAction.visible = false;
            titleBar.refreshActions();
        }
    }

    private void setHintText(ProductItem product) {
        // The hint is made visible even for a null product, and then keeps whatever text it had
        // before.
        hintTextView.setVisibility(View.VISIBLE);
        if (product != null) {
            PriceInfo priceInfo = product.getPriceInfo();
            Money currency = product.currency;

            int type = product.type;
            // Only type 1 reads priceInfo.amount and shows a price, with or without the trial
            // wording. Every other type gets the fixed one-time purchase prompt.
            if (type == 1) {
                String hintText = com.moloco.sdk.internal.publisher.s_2.h(this, currency, priceInfo.amount);
                if (product.hasFreeTrial) {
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
