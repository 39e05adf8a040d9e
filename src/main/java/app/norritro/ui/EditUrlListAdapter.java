/*
 * Builds the list on the URL-editing screen. The list has at most two header rows followed by one
 * row per entry of historyCursor, and it also builds the holders for ad rows used by its
 * NativeAdRecyclerAdapter base. The clipboard-item header comes first and the keyword header
 * second, each only when present. toHistoryPosition removes the headers from a content position to
 * get a cursor row. Item ids, binding and clicks all move the shared historyCursor to that row
 * before reading from it. Taps reach listener, cast to the activity's HistoryItemClickListener, as
 * a URL or, for a delete, a history id.
 */
package app.norritro.ui;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

import ads.interstitial.AdViewConfig;
import analytics.AnalyticsTracker;
import nativeads.NativeAdFactory;
import app.ads.recycler.NativeAdRecyclerAdapter;
import app.data.BrowserHistoryCursor;
import text.StringFormat;
import app.log.ErrorReporter;
import app.log.Logger2;
import logging.LogHelper;
import app.model.ClipboardItem;
import model.IconModel;
import app.support.GoogleSearchUrlHelper;
import app.util.AppUtils;
import app.util.DimenUtils;
import app.util.StringUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class EditUrlListAdapter extends NativeAdRecyclerAdapter implements ThinkRecyclerView.EmptyAware {
    public static final Logger2 LOG = Logger2.forClass(EditUrlListAdapter.class);

    /**
     * VIEW_TYPE_INPUT rows show the clipboard item, and VIEW_TYPE_CLIPBOARD rows show the keyword,
     * as bindContentViewHolder binds them.
     */
    private static final int VIEW_TYPE_CLIPBOARD = 2;
    private static final int VIEW_TYPE_INPUT = 1;
    private static final int VIEW_TYPE_HISTORY_RECORD = 3;

    /**
     * Declared with the empty UrlSelectedListener type. Every click handler casts it to
     * WebBrowserEditUrlActivity.HistoryItemClickListener, which is the type the constructor
     * receives.
     */
    public UrlSelectedListener listener;
    public final WebBrowserEditUrlActivity activity;
    public ClipboardItem clipboardItem;
    public String keyword;

    /**
     * Read only by isEmpty. While it is true, isEmpty returns false whatever the data.
     */
    public boolean hidden;
    /**
     * May be null, in which case it counts as zero rows. Reads reposition it, so a caller cannot
     * rely on its current position between calls.
     */
    public BrowserHistoryCursor historyCursor;

    public interface UrlSelectedListener {
    }

    public EditUrlListAdapter(WebBrowserEditUrlActivity activity, @Nullable WebBrowserEditUrlActivity.HistoryItemClickListener listener
            , @Nullable ClipboardItem clipboardItem) {
        super();

        // The first ad setting is 1 when a clipboard item is given and 0 otherwise.
        int defaultAdType = (clipboardItem != null) ? 1 : 0;
        configureAds(defaultAdType, 8, "N_EditUrlListInside");

        this.activity = activity;
        this.listener = listener;
        this.clipboardItem = clipboardItem;

        // Stable ids come from getContentItemId. History rows use their cursor id, and header rows
        // use NO_ID.
        this.setHasStableIds(true);
    }

    @Override
    public final int getContentCount() {
        // Each present header adds one row. For example, a clipboard item, a keyword and 5 history
        // rows give 2 + 5 = 7 content rows.
        final int fakeHeaderCount = (hasClipboardItem() ? 1 : 0) +
                (hasKeyword() ? 1 : 0);
        return fakeHeaderCount
                + (historyCursor == null ? 0 : historyCursor.getCount());
    }

    @Override
    public final long getContentItemId(int dataPosition) {

        // With both headers present, positions 0 and 1 are headers and carry no id.
        if (hasClipboardItem() && hasKeyword() && (dataPosition == 0 || dataPosition == 1)) {
            return RecyclerView.NO_ID;
        }

        // This branch is reached with no headers at all, or at any nonzero position. For example,
        // with both headers, position 3 reads cursor row 3 - 2 = 1.
        if ((!hasClipboardItem() && !hasKeyword()) || dataPosition != 0) {
            historyCursor.moveToPosition(toHistoryPosition(dataPosition));
            return historyCursor.getId();
        }

        // Reached only when exactly one header exists and the position is 0.
        return RecyclerView.NO_ID;
    }

    @Override
    public final int getContentViewType(int dataPosition) {
        boolean hasClipboardItem = hasClipboardItem();
        boolean hasKeyword = hasKeyword();
        // With only the clipboard item, 0 is INPUT and the rest are history. With only the
        // keyword, 0 is CLIPBOARD. With neither, every row is history. With both, 0 is INPUT, 1 is
        // CLIPBOARD and the rest are history.
        if (hasClipboardItem && !hasKeyword) {
            return (dataPosition == 0) ? VIEW_TYPE_INPUT : VIEW_TYPE_HISTORY_RECORD;
        } else if (!hasClipboardItem && hasKeyword) {
            return (dataPosition == 0) ? VIEW_TYPE_CLIPBOARD : VIEW_TYPE_HISTORY_RECORD;
        } else if (!hasClipboardItem) {
            return VIEW_TYPE_HISTORY_RECORD;
        }
        if (dataPosition == 0) {
            return VIEW_TYPE_INPUT;
        } else if (dataPosition == 1) {
            return VIEW_TYPE_CLIPBOARD;
        }
        return VIEW_TYPE_HISTORY_RECORD;
    }

    @Override
    public final boolean isEmpty() {
        // A clipboard item does not count here. With no keyword and no history rows the list
        // reports empty, unless hidden is set.
        return !hidden && ((historyCursor == null ? 0 : historyCursor.getCount()) <= 0 && !hasKeyword());
    }

    @Override
    public final void bindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int dataPosition) {
        LogHelper.logValue("dataPosition = ", dataPosition, LOG);

        if (holder instanceof InputViewHolder) {
            InputViewHolder inputViewHolder = (InputViewHolder) holder;
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) inputViewHolder.itemView.getLayoutParams();
            // The row is sized to 72dp and shown only when a clipboard item exists. Otherwise it
            // is shrunk to 0 by 0 and set to GONE, so it takes no space.
            if (hasClipboardItem()) {
                layoutParams.height = DimenUtils.dp(72.0F);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                inputViewHolder.itemView.setLayoutParams(layoutParams);
                inputViewHolder.itemView.setVisibility(View.VISIBLE);

                // Only the displayed text goes through replaceGoogleSearchUrl. A tap on this row
                // sends the raw clipboardItem.url.
                final String url = GoogleSearchUrlHelper.replaceGoogleSearchUrl(clipboardItem.url);
                inputViewHolder.urlView.setText(url);
                inputViewHolder.titleView.setText(clipboardItem.title);
                final IconModel iconModel = new IconModel();
                iconModel.host = StringUtils.getHost2(clipboardItem.url);
                // The favicon is loaded through Glide from an IconModel keyed by the URL's host,
                // with the default web icon shown until it loads.
                com.bumptech.glide.Glide.with(activity).load(iconModel)
                        .placeholder(R.drawable.ic_vector_default_web_icon)
                        .priority(com.bumptech.glide.Priority.NORMAL)
                        .into(inputViewHolder.iconView);
            } else {
                layoutParams.height = 0;
                layoutParams.width = 0;
                inputViewHolder.itemView.setLayoutParams(layoutParams);
                inputViewHolder.itemView.setVisibility(View.GONE);
            }
            return;
        }

        if (holder instanceof ClipboardViewHolder) {
            ClipboardViewHolder clipboardViewHolder = (ClipboardViewHolder) holder;

            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) clipboardViewHolder.itemView.getLayoutParams();
            // Same show or collapse pattern as the input row, keyed on a non-empty keyword instead
            // of the clipboard item.
            if (hasKeyword()) {
                layoutParams.height = DimenUtils.dp(72.0F);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                clipboardViewHolder.itemView.setLayoutParams(layoutParams);
                clipboardViewHolder.itemView.setVisibility(View.VISIBLE);

                clipboardViewHolder.urlView.setText(keyword);
                clipboardViewHolder.titleView.setText(R.string.title_url_from_clipboard);
                clipboardViewHolder.iconView.setImageResource(R.drawable.ic_clipboard);
            } else {

                layoutParams.height = 0;
                layoutParams.width = 0;
                clipboardViewHolder.itemView.setLayoutParams(layoutParams);
                clipboardViewHolder.itemView.setVisibility(View.GONE);
            }
            return;
        }

        // After the two header types, only a history holder is valid. Any other holder type
        // throws.
        if (!(holder instanceof HistoryViewHolder)) {
            throw new IllegalArgumentException("Unknown view holder: " + holder);
        }

        final HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
        // The cursor must be moved to this row before the URL, title, id and host columns are read
        // below.
        historyCursor.moveToPosition(toHistoryPosition(dataPosition));

        // The shown URL is rewritten by replaceGoogleSearchUrl, but a tap sends the unmodified
        // column value.
        final String url = GoogleSearchUrlHelper.replaceGoogleSearchUrl(historyCursor.cursor.getString(historyCursor.urlIndex));
        historyViewHolder.urlView.setText(url);
        historyViewHolder.titleView.setText(historyCursor.cursor.getString(historyCursor.titleIndex));
        final com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(activity);
        final IconModel iconModel = new IconModel();
        final Cursor cursor = historyCursor.cursor;
        // the value read here is not used
        cursor.getInt(historyCursor.idIndex);
        // The host column, not a host parsed from the URL, keys the favicon request.
        iconModel.host = cursor.getString(historyCursor.hostIndex);
        requestManager.load(iconModel)
                .placeholder(R.drawable.ic_vector_default_web_icon)
                .priority(com.bumptech.glide.Priority.NORMAL)
                .into(historyViewHolder.iconView);
    }

    @Override
    public final NativeAdRecyclerAdapter.AdViewHolder createAdViewHolder(@NonNull ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad_container_in_list, parent, false);
        NativeAdRecyclerAdapter.AdViewHolder viewHolder = new ListAdViewHolder(view);
        // Gives the ad container 10dp padding on every side, 20dp left and right margins, and no
        // top or bottom margin.
        final int padding = DimenUtils.dp(10.0F);
        viewHolder.adContainer.setPadding(padding, padding, padding, padding);
        final int margin = DimenUtils.dp(20.0F);
        final int marginV = DimenUtils.dp(0.0F);
        AppUtils.setViewMargins(viewHolder.adContainer, margin, marginV, margin, marginV);
        return viewHolder;
    }

    @NonNull
    @Override
    public final ContentViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Keyword rows and history rows inflate the same history item layout. ClipboardViewHolder
        // differs by hiding the delete button.
        if (viewType == VIEW_TYPE_INPUT) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_browser_input_with_options, parent, false);
            return new InputViewHolder(view);
        }

        if (viewType == VIEW_TYPE_CLIPBOARD) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_browser_history, parent, false);
            return new ClipboardViewHolder(view);
        }

        if (viewType == VIEW_TYPE_HISTORY_RECORD) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_browser_history, parent, false);
            return new HistoryViewHolder(view);
        }

        throw new IllegalArgumentException(StringFormat.concat(viewType, "Unknown view type: "));
    }

    /**
     * Turns a content position into a cursor row by subtracting one for each present header. For
     * example, with only the keyword set, position 1 becomes 0. A header position can yield a
     * negative result.
     */
    public final int toHistoryPosition(int position) {
        return position
                - (hasKeyword() ? 1 : 0)
                - (hasClipboardItem() ? 1 : 0);
    }

    public final boolean hasClipboardItem() {
        return clipboardItem != null;
    }

    public final boolean hasKeyword() {
        return !TextUtils.isEmpty(keyword);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setKeyword(@Nullable String keyword) {
        // Null and the empty string count as the same value, so switching between them changes
        // nothing and triggers no refresh.
        if (TextUtils.isEmpty(this.keyword) && TextUtils.isEmpty(keyword)) {
            return;
        }

        if (this.keyword != null && this.keyword.equals(keyword)) {
            return;
        }
        this.keyword = keyword;
        // A full refresh is needed because gaining or losing the keyword header shifts every
        // following position by one.
        notifyDataSetChanged();
    }

    public final class InputViewHolder extends ContentViewHolder implements View.OnClickListener {
        public final EditUrlListAdapter controller = EditUrlListAdapter.this;
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView urlView;

        public InputViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.iv_fav_icon);
            this.titleView = view.findViewById(R.id.tv_title);
            this.urlView = view.findViewById(R.id.tv_url);

            View shareView = view.findViewById(R.id.btn_share);
            View copyView = view.findViewById(R.id.btn_copy);
            View editView = view.findViewById(R.id.btn_update);

            shareView.setOnClickListener(new ActionClickListener3(this, 0));
            copyView.setOnClickListener(new MenuClickListener(this, 0));
            editView.setOnClickListener(new UrlClickListener(this, 0));
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // Sends the raw clipboard URL, not the text shown in urlView.
            if (listener != null && clipboardItem != null) {
                String url = clipboardItem.url;
                ((WebBrowserEditUrlActivity.HistoryItemClickListener) listener).onHistoryItemClick(url);
            }
        }

    }

    public final class ClipboardViewHolder extends ContentViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView urlView;

        public ClipboardViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.iv_fav_icon);
            this.titleView = view.findViewById(R.id.tv_title);
            this.urlView = view.findViewById(R.id.tv_url);

            View deleteView = view.findViewById(R.id.btn_delete);
            // INVISIBLE rather than GONE keeps the button's space, so keyword rows line up with
            // history rows that share the layout.
            deleteView.setVisibility(View.INVISIBLE);

            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            if (listener != null) {
                // Sends the current keyword, read at tap time rather than at bind time.
                String url = keyword;
                ((WebBrowserEditUrlActivity.HistoryItemClickListener) listener).onHistoryItemClick(url);
            }
        }
    }

    public final class HistoryViewHolder extends ContentViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView urlView;
        public final View deleteButton;

        public HistoryViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.iv_fav_icon);
            this.titleView = view.findViewById(R.id.tv_title);
            this.urlView = view.findViewById(R.id.tv_url);
            this.deleteButton = view.findViewById(R.id.btn_delete);

            deleteButton.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // A negative content position means the holder has no usable row, so the tap is
            // ignored.
            if (listener == null || getContentPosition() < 0) {
                return;
            }

            if (v == deleteButton){
                // A negative result means the position falls inside the header rows. This is
                // reported as an error and nothing is deleted.
                final int historyRecordPosition = toHistoryPosition(getContentPosition());
                if (historyRecordPosition < 0) {
                    final String errMessage = StringFormat.concat(historyRecordPosition, "onDeleteButtonClicked historyRecordPosition < 0, historyRecordPosition = ");
                    ErrorReporter.getInstance().reportError(new Exception(errMessage));
                    return;
                }

                if (listener != null) {
                    // The cursor is moved so getId returns this row's history id, which is passed
                    // to onDeleteHistoryItem.
                    historyCursor.moveToPosition(historyRecordPosition);
                    ((WebBrowserEditUrlActivity.HistoryItemClickListener) listener).onDeleteHistoryItem(historyCursor.getId());
                }

                AnalyticsTracker.getInstance().trackEvent("CLICK_DELETE_HISTORY_IN_EDIT_URL_PAGE", null);
                return;
            }

            // Guards against a position past the current content count before the cursor is moved.
            if (getContentPosition() < getContentCount()) {
                historyCursor.moveToPosition(toHistoryPosition(getContentPosition()));
                final String url = historyCursor.cursor.getString(historyCursor.urlIndex);
                ((WebBrowserEditUrlActivity.HistoryItemClickListener) listener).onHistoryItemClick(url);
            }

        }

    }

    public static final class ListAdViewHolder extends NativeAdRecyclerAdapter.AdViewHolder {

        public ListAdViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final AdViewConfig createAdConfig() {
            // Ad rows in this list take their layout configuration from
            // NativeAdFactory.listLayout().
            return NativeAdFactory.listLayout();
        }

    }
}
