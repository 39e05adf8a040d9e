/*
 * Lets the user pick downloaded files to upload into the cloud folder given by the
 * "target_entry_id" extra. The presenter delivers a cursor through showFilter. The activity swaps
 * that cursor into the DownloadListAdapter, closing the old one, then sizes a grid by screen width
 * and refreshes the empty view, filter views and selection count. The current FilterParams is
 * rebuilt from a Bundle in restoreFilter, which asks the presenter to reload through
 * onDownloadAdded. clearFilter shows a loading dialog while an upload starts, and setFilterEnabled
 * closes it by the same tag and finishes with a result.
 */
package com.drasavik.main.ui.activity.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import app.cloud.ui.ChooseUploadFileCallback;
import app.cloud.ui.UploadSpanSizeLookup;
import app.norritro.ui.DownloadListAdapter;
import app.download.database.DownloadTaskCursor;
import app.sqlite.CursorHolder;
import app.log.Logger2;
import app.ui.callback2.DownloadListener2;
import app.ui.callback2.FilterView;
import app.ui.callback2.ListItemHolder;
import app.ui.dialog.FilterDialogFragment;
import app.ui.listeners.ActionClickListener;
import listeners.FilterIconClickListener;
import listeners.UploadButtonClickListener;
import app.ui2.TitleBarHelper;
import app.util.AppUtils;
import accelerate.ActivityCallbacks;
import ads4.ActivityEventHandler;
import ads4.SettingsEventHandler;
import browser.BrowserConfig;
import browser.FastScroller;
import handler.ItemActionHandler;
import licensing.LicenseManager;
import model.FilterParams;
import scroll.RecyclerScrollbar;

import com.ironsource.kj_2;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.drasavik.main.ui.activity.VDBaseActivity;
import com.drasavik.main.ui.presenter.ChooseUploadFilePresenter;
import com.drasavik.main.ui.view.CloudUploadButtonView;

import mvp.RequiresPresenter;

import app.browser.DefaultBrowserUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(ChooseUploadFilePresenter.class)
public class ChooseUploadFileActivity extends VDBaseActivity<DownloadListener2> implements FilterView {

    public static final Logger2 LOG = Logger2.forClass(ChooseUploadFileActivity.class);
    /**
     * Selection behaviour: a long press toggles the row and turns on edit mode, redrawing all rows
     * so checkboxes appear. A plain tap toggles a row only while edit mode is on.
     */
    public final DownloadListAdapter.ItemListener adapterCallback = new DownloadListAdapter.ItemListener() {
        @Override
        public final void updateButtonVisibility() {
        }

        @Override
        public final void onItemLongClicked(View v, int position) {
            uploadAdapter.toggleSelection(position);
            uploadAdapter.inEditMode = true;
            uploadAdapter.notifyDataSetChanged();
        }

        @Override
        public final void onItemClick(@NonNull View view, int position) {
            if (uploadAdapter.inEditMode) {
                uploadAdapter.toggleSelection(position);
            }
        }

        @Override
        public final void updateCheckedItemTitle(int position) {
            if (editModeBar != null) {
                // Passes total and selected counts so the edit-mode bar can show something like "3
                // of 20".
                int totalCount = uploadAdapter.getContentCount();
                int selectedCount = uploadAdapter.getSelectionCount();
                editModeBar.updateSelectedCount(totalCount, ChooseUploadFileActivity.this, selectedCount);
            }
        }
    };

    /**
     * Used both as the adapter's display mode and as the key for the item threshold in showFilter.
     */
    public final int fileType = 1;
    /**
     * True when the adapter holds more items than the threshold for fileType.
     */
    public boolean canLoadMore;
    public FastScroller selectionTouchListener;
    public ThinkRecyclerView fileListView;
    public DownloadListAdapter uploadAdapter;
    public ViewGroup emptyView;
    public ImageView filterIcon;
    public LinearLayout filterAlertLayout;
    public TextView filterText;
    /**
     * Current filter; restoreFilter replaces it or resets it in place, then the presenter reloads
     * with it.
     */
    public FilterParams filter = new FilterParams();
    /**
     * Passed as the starting state of the filter dialog.
     */
    public Bundle filterBundle;
    /**
     * Destination folder id; 0 when the extra is missing.
     */
    public long targetEntryId;
    public CloudUploadButtonView uploadButton;
    public ActivityResultLauncher<Intent> pickFileLauncher;
    public TitleBarHelper editModeBar;

    @Override
    public final void setFilterEnabled(boolean enabled) {
        // Closes the dialog opened by clearFilter under the same tag. A true result gives
        // RESULT_OK and a toast, a false one RESULT_CANCELED, and the activity finishes in both
        // cases.
        DefaultBrowserUtil.dismissDialog(this, "DIALOG_TAG_LOADING_FOR_UPLOADING_FILE");
        if (!enabled) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            LOG.debug("uploading file success");
            Toast.makeText(this, getString(R.string.upload_task_start), Toast.LENGTH_LONG).show();
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    public final void showFilter(ListItemHolder holder) {
        if (holder == null) {
            return;
        }

        CursorHolder resultCallback = holder.mediaItem;
        // Scrolls to the top only when the new cursor has rows.
        if (resultCallback != null && resultCallback.getCount() != 0) {
            fileListView.scrollToPosition(0);
        }

        uploadAdapter.listMode = holder.position;
        // Any reload leaves edit mode.
        if (uploadAdapter.inEditMode) {
            uploadAdapter.inEditMode = false;
            uploadAdapter.notifyDataSetChanged();
        }

        DownloadTaskCursor newCursor = holder.mediaItem;
        CursorHolder oldCursor = uploadAdapter.cursor;
        // The old cursor is closed before the new one is stored, so the adapter never holds a
        // closed cursor. If the holder has no cursor, the adapter is left with none.
        if (oldCursor != null) {
            oldCursor.close();
            uploadAdapter.cursor = null;
        }
        if (newCursor != null) {
            uploadAdapter.cursor = newCursor;
            uploadAdapter.notifyDataSetChanged();
        }
        boolean isEmpty = uploadAdapter.getContentCount() == 0;
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            fileListView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            fileListView.setVisibility(View.VISIBLE);
        }
        // A one-column grid is created only on the first delivery. The span count below is
        // recomputed on every call.
        if (this.fileListView.getLayoutManager() == null) {
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
            this.fileListView.setLayoutManager(mLayoutManager);
        }
        if (this.fileListView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) this.fileListView.getLayoutManager();
            // Screen width in dp is truncated to an int and divided by 200, with a floor of 2
            // columns. A 360dp screen gives 1, which is raised to 2; an 840dp screen gives 4.
            int spanCount = (int) AppUtils.getScreenWidthDp(this) / 200;
            if (spanCount < 2) {
                spanCount = 2;
            }
            gridLayoutManager.setSpanCount(spanCount);
            gridLayoutManager.setSpanSizeLookup(new UploadSpanSizeLookup(this, gridLayoutManager));
            uploadAdapter.layoutType = 41;
            uploadAdapter.displayMode = this.fileType;
            uploadAdapter.notifyDataSetChanged();
        }
        updateFilterViews();
        int defaultItems = DefaultBrowserUtil.getItemThreshold(this.fileType);
        canLoadMore = uploadAdapter.getItemCount() > defaultItems;
        int selectedCount = uploadAdapter.getSelectionCount();
        int totalCount = uploadAdapter.getContentCount();
        // The selection count is refreshed only when there is content. It relies on editModeBar,
        // which onCreate sets up.
        if (totalCount != 0) {
            editModeBar.updateSelectedCount(totalCount, this, selectedCount);
        }
    }

    @Override
    public final void showFilterOptions(ArrayList<String> sourceList) {
        showDialogFragment(FilterDialogFragment.newInstance(filterBundle, sourceList), "FilterDialogFragment");
        // The listener is tied to this activity's lifecycle and receives the dialog's
        // "RESULT_FILTER_DATA" result.
        getSupportFragmentManager().setFragmentResultListener("RESULT_FILTER_DATA", this, new ActivityCallbacks(this));
    }

    @Override
    public final void clearFilter() {
        Context appContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = appContext.getString(R.string.loading);
        // The task id and the dialog tag are what the progress dialog and setFilterEnabled use to
        // refer to this wait.
        parameter.taskId = "waiting_for_uploading_file";

        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("parameter", parameter);
        progressDialogFragment.setArguments(args);
        progressDialogFragment.listener = null;
        progressDialogFragment.showSafely(ChooseUploadFileActivity.this, "DIALOG_TAG_LOADING_FOR_UPLOADING_FILE");
    }

    /**
     * Builds a comma-joined summary in this order: file name, file type, read status, then sources
     * joined by spaces. For a file name "cat", type Video and sources a and b, it gives
     * "cat,<video label>,a b". A default filter yields an empty string.
     */
    public final String getFilterSummary() {

        List<String> filterDesc = new ArrayList<String>(4);
        if (!TextUtils.isEmpty(filter.fileName)) {
            filterDesc.add(filter.fileName);
        }

        if (filter.fileType != FilterParams.FileType.All) {
            String fileType = "";
            switch (filter.fileType) {
                case Video:
                    fileType = getString(R.string.video);
                    break;
                case Image:
                    fileType = getString(R.string.image);
                    break;
                case Other:
                    fileType = getString(R.string.other);
                    break;
                default:
                    fileType = "";
                    break;
            }
            filterDesc.add(fileType);
        }

        if (filter.checkStatus != FilterParams.CheckStatus.All) {
            String checkStatus = "";
            switch (filter.checkStatus) {
                case Read:
                    checkStatus = getString(R.string.read);
                    break;
                case Unread:
                    checkStatus = getString(R.string.unread);
                    break;
                default:
                    break;
            }
            filterDesc.add(checkStatus);
        }

        if (filter.sources != null && !filter.sources.isEmpty()) {
            filterDesc.add(TextUtils.join(" ", filter.sources));
        }
        return TextUtils.join(",", filterDesc);
    }


    /**
     * The icon switches to its selected form and the alert row shows only when the filter differs
     * from the default. The text is rebuilt only when the summary is non-empty.
     */
    public final void updateFilterViews() {
        if (this.filter.isDefault()) {
            filterIcon.setImageResource(R.drawable.ic_vector_filter);
        } else {
            filterIcon.setImageResource(R.drawable.ic_vector_filter_selected);
        }
        filterAlertLayout.setVisibility(this.filter.isDefault() ? View.GONE : View.VISIBLE);
        if (filterText != null && !TextUtils.isEmpty(getFilterSummary())) {
            String result = getString(R.string.filter_applied, getFilterSummary());
            // Finds the fixed label part of the filter_applied text by formatting it with an empty
            // argument, stripping any literal "%s" and trimming. Everything up to the end of that
            // label gets the first text color, and the summary after it gets the third. With a
            // format such as "Filter: %s" and summary "cat", the label "Filter:" ends at index 7,
            // so characters 0–7 and 7–11 are colored differently.
            String filterApplied = getString(R.string.filter_applied, "").replace("%s", "").trim();
            int startIndex = result.indexOf(filterApplied);
            int endIndex = startIndex + filterApplied.length();
            SpannableString spannableString = new SpannableString(result);
            spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.text_common_color_first)),
                    0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.text_common_color_third)),
                    endIndex, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            filterText.setText(spannableString);
        }
    }

    /**
     * Keys and codes: file type -1 is All, 1 Video, 0 Image and 2 Other; check status -1 is All, 0
     * Read and 1 Unread. Any other code leaves the FilterParams default for that field. A null
     * bundle resets the current filter in place. Both paths end in a presenter reload.
     */
    public final void restoreFilter(Bundle bundle) {
        if (bundle != null) {
            final FilterParams filter = new FilterParams();
            String fileName = bundle.getString("filter_file_name", null);
            int fileType = bundle.getInt("filter_file_type", -1);
            int checkStatus = bundle.getInt("filter_check_status", -1);
            ArrayList<String> sourceApps = bundle.getStringArrayList("filter_source_list_select");
            filter.fileName = fileName;
            filter.sources = sourceApps;
            if (fileType == -1) {
                filter.fileType = FilterParams.FileType.All;
            } else if (fileType == 1) {
                filter.fileType = FilterParams.FileType.Video;
            } else if (fileType == 0) {
                filter.fileType = FilterParams.FileType.Image;
            } else if (fileType == 2) {
                filter.fileType = FilterParams.FileType.Other;
            }
            if (checkStatus == -1) {
                filter.checkStatus = FilterParams.CheckStatus.All;
            } else if (checkStatus == 0) {
                filter.checkStatus = FilterParams.CheckStatus.Read;
            } else if (checkStatus == 1) {
                filter.checkStatus = FilterParams.CheckStatus.Unread;
            }
            this.filter = filter;
        } else {
            filter.reset();
        }
        presenterProvider.getPresenter().onDownloadAdded(filter);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_choose_upload_file);

        targetEntryId = getIntent().getLongExtra("target_entry_id", 0);

        uploadAdapter = new DownloadListAdapter();
        // The adapter is set up with a zero free count and configureAds called with zeros and null
        // before it is attached to the list.
        uploadAdapter.freeCount = 0;
        uploadAdapter.configureAds(0, 0, null);
        uploadAdapter.hostActivity = this;
        uploadAdapter.displayMode = this.fileType;
        uploadAdapter.setHasStableIds(true);
        uploadAdapter.itemListener = adapterCallback;
        uploadAdapter.changeListener = new ItemActionHandler(this);
        uploadAdapter.uploadActivity = this;

        // The first load is requested before the views below are looked up, so showFilter, which
        // uses them, must not run before onCreate returns.
        presenterProvider.getPresenter().onDownloadAdded(filter);
        // Activity result launchers must be registered before the activity is started, which is
        // why this happens in onCreate.
        pickFileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityEventHandler(this));

        filterIcon = findViewById(R.id.iv_filter);
        TextView tvClear = findViewById(R.id.tv_clear_filter);
        filterAlertLayout = findViewById(R.id.ll_filter_alert);
        filterText = findViewById(R.id.tv_filter_text);
        fileListView = findViewById(R.id.rv_upload_file);
        fileListView.setHasFixedSize(true);
        fileListView.setAdapter(uploadAdapter);
        selectionTouchListener = new FastScroller(new SettingsEventHandler(this));
        fileListView.addOnItemTouchListener(selectionTouchListener);
        emptyView = findViewById(R.id.ll_empty_view);
        uploadButton = findViewById(R.id.rl_upload_button);
        LicenseManager licenseManager = LicenseManager.getInstance();
        boolean uploadEnabled = BrowserConfig.enabled;
        // The upload button's pro state depends on whether a "cloud" purchase is active.
        uploadButton.setProLicense(licenseManager.hasActivePurchase("cloud"));
        uploadButton.setVisibility(View.VISIBLE);
        uploadButton.setOnClickListener(new UploadButtonClickListener(this, 1));
        filterIcon.setOnClickListener(new FilterIconClickListener(this, 1));
        tvClear.setOnClickListener(new ActionClickListener(this, 1));
        RecyclerScrollbar touchListener = new RecyclerScrollbar(fileListView);
        // requireNonNull makes a missing scrubber drawable fail here with a NullPointerException
        // rather than later in the scrollbar.
        Drawable scrubDrawable = getDrawable(2131231012);
        Objects.requireNonNull(scrubDrawable);
        touchListener.thumbDrawable = scrubDrawable;
        // The scrollbar stays visible instead of hiding when scrolling stops.
        touchListener.autoHide = false;
        touchListener.listener = new kj_2(this);
        touchListener.attach();

        // The edit-mode title bar is created and faded in at start-up; showFilter and the adapter
        // callback update its selected count.
        editModeBar = new TitleBarHelper(this, findViewById(R.id.edit_mode_title_bar));
        editModeBar.callback = new ChooseUploadFileCallback(this);
        editModeBar.fadeIn();
    }
}
