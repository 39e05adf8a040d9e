/*
 * Lists browser history rows read from a cursor, mixed with native ads by the
 * NativeAdRecyclerAdapter base. Every read first moves the one shared history cursor to a content
 * position, then reads columns through the index fields the wrapper holds, so each read must
 * directly follow its own moveToPosition. Tapping a row returns its URL to
 * WebBrowserHistoryActivity as the result and finishes it. Tapping delete passes the row id to the
 * activity's presenter. Stable item ids come from the cursor's id column.
 */
package app.norritro.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import nativeads.NativeAdFactory;
import ads.interstitial.AdViewConfig;
import app.ads.recycler.NativeAdRecyclerAdapter;
import analytics.AnalyticsTracker;
import app.data.BrowserHistoryCursor;
import model.IconModel;
import app.support.GoogleSearchUrlHelper;
import text.StringFormat;
import app.ui.callback2.ResetListener;
import app.util.AppUtils;
import app.util.DimenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.drasavik.main.ui.activity.WebBrowserHistoryActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class BrowserHistoryAdapter extends NativeAdRecyclerAdapter implements ThinkRecyclerView.EmptyAware {
    /**
     * Null until assigned from outside; getContentCount treats null as zero rows.
     */
    public BrowserHistoryCursor history;

    public final WebBrowserHistoryActivity activity;
    public final HistoryListener listener;
    /**
     * Read at bind time, so a change shows only on rows that are bound again.
     */
    public boolean showDelete = true;

    /**
     * isEmpty reports an empty list only once this is true.
     */
    public boolean loaded;

    /**
     * Has no methods; click handling casts it to WebBrowserHistoryActivity.HistoryItemListener.
     */
    public interface HistoryListener {
    }

    public final class HistoryViewHolder extends ContentViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView title;
        public final TextView url;
        public final View deleteButton;

        public HistoryViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_fav_icon);
            this.title = (TextView) view.findViewById(R.id.tv_title);
            this.url = (TextView) view.findViewById(R.id.tv_url);

            this.deleteButton = view.findViewById(R.id.btn_delete);
            // The row and its delete button share this one listener, and onClick tells them apart
            // by comparing the clicked view.
            this.deleteButton.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            BrowserHistoryAdapter adapter = BrowserHistoryAdapter.this;
            HistoryListener listenerRef = adapter.listener;
            if (view == this.deleteButton) {
                // The position is checked against getItemCount before the cursor moves, and
                // negative positions are ignored.
                int position = getContentPosition();
                if (position >= 0 && position < adapter.getItemCount()) {
                    if (listenerRef != null) {
                        adapter.history.moveToPosition(position);
                        long id = adapter.history.getId();

                        WebBrowserHistoryActivity.HistoryItemListener itemListener = (WebBrowserHistoryActivity.HistoryItemListener) listenerRef;
                        AnalyticsTracker.getInstance().trackEvent("click_delete_one_history", null);
                        ((ResetListener) itemListener.activity.presenterDelegate.getPresenter()).onResetDone(id);
                    }
                }
            } else {
                int position = getContentPosition();
                if (position >= 0 && position < adapter.getItemCount() && listenerRef != null) {
                    adapter.history.moveToPosition(position);
                    adapter.history.getId();

                    BrowserHistoryCursor historyCursor = adapter.history;
                    // The raw stored URL is returned, not the version rewritten by
                    // replaceGoogleSearchUrl that the row displays.
                    String string = historyCursor.cursor.getString(historyCursor.urlIndex);

                    WebBrowserHistoryActivity.HistoryItemListener itemListener = (WebBrowserHistoryActivity.HistoryItemListener) listenerRef;
                    AnalyticsTracker.getInstance().trackEvent("open_one_history", null);
                    Intent intent = new Intent();
                    intent.putExtra("url", string);
                    WebBrowserHistoryActivity activity = itemListener.activity;
                    // -1 is Activity.RESULT_OK, so the caller receives the url extra.
                    activity.setResult(-1, intent);
                    activity.finish();
                }
            }

        }
    }

    @Override
    public final boolean isEmpty() {
        // If content is not loaded, consider list is not empty, so keep show loading UI
        return loaded && getItemCount() <= 0;
    }

    @Override
    public final long getContentItemId(int position) {
        // Stable ids require the cursor's id column, so this call also moves the shared cursor.
        this.history.moveToPosition(position);
        return this.history.getId();
    }

    @Override
    public final int getContentViewType(int position) {
        return 1;
    }

    @Override
    public final void bindContentViewHolder(@NonNull RecyclerView.ViewHolder contentViewHolder, int i) {
        if (contentViewHolder instanceof HistoryViewHolder) {
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) contentViewHolder;
            this.history.moveToPosition(i);
            View deleteButton = historyViewHolder.deleteButton;
            BrowserHistoryCursor historyCursor = this.history;
            // The displayed URL goes through replaceGoogleSearchUrl; the title is shown as stored.
            String url = GoogleSearchUrlHelper.replaceGoogleSearchUrl(historyCursor.cursor.getString(historyCursor.urlIndex));
            historyViewHolder.url.setText(url);
            TextView themedTextView = historyViewHolder.title;
            BrowserHistoryCursor historyCursor2 = this.history;
            themedTextView.setText(historyCursor2.cursor.getString(historyCursor2.titleIndex));
            if (this.showDelete) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
            // Glide is given the application context, so the image request follows the
            // application's lifecycle rather than the activity's.
            RequestManager requestManager = Glide.with(activity.getApplicationContext());
            BrowserHistoryCursor historyCursor3 = this.history;

            IconModel favicon = new IconModel();

            Cursor cursor = historyCursor3.cursor;
            cursor.getInt(historyCursor3.idIndex);
            // The favicon request uses only the row's host. It shows the default web icon until
            // the image loads and runs at low priority.
            favicon.host = cursor.getString(historyCursor3.hostIndex);

            RequestBuilder<Drawable> request = requestManager.load(favicon).placeholder(R.drawable.ic_vector_default_web_icon);
            request.priority(Priority.LOW).into(historyViewHolder.icon);
        }
    }

    @Override
    public final AdViewHolder createAdViewHolder(@NonNull ViewGroup viewGroup) {
        View nativeAdLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_native_ad_container_in_list, viewGroup, false);
        AdViewHolder holder = new HistoryAdViewHolder(nativeAdLayout);

        // The ad container gets 10 dp padding on all sides, then 20 dp horizontal margins and no
        // vertical margin.
        int padding = DimenUtils.dpToPx(10.0F);
        holder.adContainer.setPadding(padding, padding, padding, padding);

        int horizontal = DimenUtils.dpToPx(20.0F);
        int vertical = DimenUtils.dpToPx(0.0F);
        AppUtils.setViewMargins(holder.adContainer, horizontal, vertical, horizontal, vertical);
        return holder;
    }

    @Override
    @NonNull
    public final ContentViewHolder createContentViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i != 1) {
            // getContentViewType only ever returns 1, so any other type throws here.
            throw new IllegalArgumentException(StringFormat.concat(i, "Unknown view type: "));
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_browser_history, viewGroup, false);
            return new HistoryViewHolder(view);
        }
    }

    public static final class HistoryAdViewHolder extends AdViewHolder {
        public HistoryAdViewHolder(View view) { super(view); }

        @Override
        public final AdViewConfig createAdConfig() {
            // Ads in this list use the list layout config from NativeAdFactory.
            return NativeAdFactory.listLayout();
        }
    }

    public BrowserHistoryAdapter(WebBrowserHistoryActivity activity, WebBrowserHistoryActivity.HistoryItemListener listener2) {
        // Ads are set up with 8 and the placement name N_HistoryListInside.
        configureAds(0, 8, "N_HistoryListInside");
        this.activity = activity;
        this.listener = listener2;
        // Stable ids depend on getContentItemId returning the history row's id.
        setHasStableIds(true);
    }

    @Override
    public final int getContentCount() {
        BrowserHistoryCursor cursor = this.history;
        if (cursor == null) {
            return 0;
        }
        return cursor.getCount();
    }
}
