/*
 * A full-screen, swipeable viewer for a list of cloud photos. The list is read from AdapterCache
 * in onCreate and written back in onSaveInstanceState, so a recreated activity finds it again; the
 * first page is chosen by the "image_id" intent extra. hideBars and showBars animate the title
 * bar, the bottom tab and the background in and out, and barsVisible records which one ran last.
 * The presenter reports the results of deleting, downloading and fetching details through the
 * callback methods. A successful delete removes the entry at currentIndex from the list the pager
 * adapter shares, and sets dataChanged so that finish returns RESULT_OK.
 */
package com.drasavik.main.ui.activity.cloud;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.d_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.facebook.login.m_2;
import com.welvelix.common.ui.view.TitleBar;
import com.github.chrisbanes.photoview.PhotoView;
import com.drasavik.main.ui.activity.VDBaseActivity;
import com.drasavik.main.ui.presenter.CloudPhotoViewPresenter;

import app.ui.callback2.CounterView;
import app.ui.callback2.ScanView;

import cloud.alvania.CloudEntry;

import app.download.ui.CloudPhotoActionClickListener;
import app.download.ui.MultiActionClickListener;
import app.download.ui.MultiActionClickListener32;
import app.download.ui.RefreshCallbacks;

import app.ui.dialog.CloudEntryDetailsDialog;

import app.log.Logger2;

import java.util.ArrayList;
import java.util.List;

import mvp.RequiresPresenter;
import wdownloader.webpage.picture.saver.video.downloader.R;

import app.player.ui.SwitchableClickListener;


import app.util.AdapterCache;
import app.util.AppUtils;
import app.util.CollectionUtils2;

import browser.BrowserConfig;

import app.cloud.key.CloudImageEntry;

import app.browser.DefaultBrowserUtil;

@RequiresPresenter(CloudPhotoViewPresenter.class)
public class CloudPhotoViewActivity extends VDBaseActivity<CounterView> implements ScanView {

    public static final Logger2 LOG = new Logger2("CloudPhotoViewActivity");
    /**
     * Tag of the delete progress dialog, which is dismissed by both onFailure and hideSearch.
     */
    private static final String LOADING_PROGRESS_DELETE_TAG = "loading_tag_delete";

    /**
     * Tag of the detail-fetch progress dialog, which is dismissed by both onItemClicked and
     * showSearch.
     */
    private static final String LOADING_PROGRESS_GET_DETAIL_TAG = "loading_tag_fetch_detail";
    private static final String CLOUD_ENTRY_DETAIL_MESSAGE_DIALOG_TAG = "CLOUD_ENTRY_DETAILS";
    /**
     * AdapterCache key that onCreate reads and onSaveInstanceState writes.
     */
    private static final String LIST_PARAMETER_KEY = "cloud_photo_list";
    /**
     * Background alpha when the bars are shown; hideBars fades the background to 0.
     */
    private static final float ENDING_BACKGROUND_ALPHA = 0.95F;
    /**
     * Extra that finish puts in the result when entries were deleted.
     */
    private static final String KEY_NEED_UPDATE_DATA_LIST = "key_need_update_data_list";

    public ViewPager2 viewPager;
    public ViewGroup titleContainer;
    public LinearLayout bottomTab;
    public TitleBar titleBar;
    public PhotoPagerAdapter photoAdapter;
    public View backgroundView;
    /**
     * This is the same list object the adapter keeps as photos, so removals in hideSearch are seen
     * by the pager after notifyDataSetChanged.
     */
    public List<CloudEntry> photoList = new ArrayList<>();
    public boolean barsVisible = false;
    /**
     * Set once a delete succeeds and read in finish to choose the result.
     */
    public boolean dataChanged = false;
    /**
     * -1 means no page is selected. hideSearch needs this to hold a valid index of the page being
     * deleted, and it resets it to -1 afterwards.
     */
    public int currentIndex = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_photo_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The value 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, which lets the photo draw
            // into the display cutout on the short edges.
            lp.layoutInDisplayCutoutMode = 1;
            getWindow().setAttributes(lp);
        }
        photoList = (List<CloudEntry>) AdapterCache.getInstance().get(BrowserConfig.enabled ? LIST_PARAMETER_KEY : LIST_PARAMETER_KEY);
        // A missing cached list becomes an empty one, which is handled below.
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        titleBar = findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        int transparent = getColor(R.color.transparent);
        // The title bar gets a transparent background with white text and icons so it can sit over
        // the photo.
        titleBar.titleBackgroundColor = transparent;
        int colorWhite = getColor(com.ironsource.adqualitysdk.sdk.R.color.white);
        TitleBar titleBar1 = titleBar;
        titleBar1.titleTextColor = colorWhite;
        titleBar1.iconTintColor = getColor(com.ironsource.adqualitysdk.sdk.R.color.white);
        // 设置返回键
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back,
                new d_2(this, 6));
        titleBar1.elevation = 0f;
        configure.apply();
        viewPager = findViewById(R.id.viewPager);

        backgroundView = findViewById(R.id.v_background);
        backgroundView.setOnClickListener(new SwitchableClickListener(this, 1));

        titleContainer = findViewById(R.id.fl_title);
        bottomTab = findViewById(R.id.ll_bottom_tab);

        FrameLayout downloadLayout = findViewById(R.id.fl_download);
        FrameLayout deleteLayout = findViewById(R.id.fl_delete);
        FrameLayout detailLayout = findViewById(R.id.fl_detail_info);

        downloadLayout.setOnClickListener(new MultiActionClickListener32(this, 3));
        deleteLayout.setOnClickListener(new CloudPhotoActionClickListener(this, 1));
        detailLayout.setOnClickListener(new MultiActionClickListener(this, 3));

        photoAdapter = new PhotoPagerAdapter(this, photoList);
        photoAdapter.tapListener = new PhotoActivityHolder(this);

        // The first entry whose id equals image_id gives the start page. With no match, or no
        // extra (-1), the start page is 0. For example, ids [10, 42, 7] with image_id 42 give
        // index 1 and the title "2/3".
        int startIndex = 0;
        Intent intent = getIntent();
        long currentId = intent.getLongExtra("image_id", -1);
        for (int i = 0; i < photoList.size(); i++) {
            CloudEntry photo = photoList.get(i);
            if (photo.id == currentId) {
                startIndex = i;
                break;
            }
        }
        viewPager.setAdapter(photoAdapter);
        // false jumps straight to the page without a smooth scroll.
        viewPager.setCurrentItem(startIndex, false);

        viewPager.registerOnPageChangeCallback(new PhotoPageChangeListener(this));
        //设置标题栏上的文字
        titleBar.setTitleText((startIndex + 1) + "/" + photoAdapter.photos.size());

        // An empty list ends the activity with RESULT_CANCELED; dataChanged is still false, so
        // finish does not replace that result.
        if (CollectionUtils2.isNullOrEmpty(photoList)) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
        showBars();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        presenterProvider.getPresenter().onCleared();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the list back so that onCreate, when the activity is recreated, reads the current
        // list, including any deletions.
        AdapterCache.getInstance().put(photoList, BrowserConfig.enabled ? LIST_PARAMETER_KEY : LIST_PARAMETER_KEY);
    }

    public final void hideBars() {
        // Enters immersive mode, then cancels any running animations so the new ones start from
        // the views' current state.
        AppUtils.setupImmersiveWindow(this);
        titleContainer.animate().cancel();
        titleContainer.setPadding(0, 0, 0, 0);
        bottomTab.animate().cancel();
        backgroundView.animate().cancel();
        // The title and the bottom tab slide off by their own heights only outside landscape. The
        // background fades in every orientation.
        if (AppUtils.getScreenOrientation(this) != Configuration.ORIENTATION_LANDSCAPE) {
            titleContainer.animate().translationYBy(-titleBar.getHeight()).alpha(0).setDuration(200);
            bottomTab.animate().translationYBy(bottomTab.getHeight()).alpha(0).setDuration(200);
        }
        backgroundView.animate().alpha(0).setDuration(200);
        // Visibility is set to GONE at once, without waiting for the animations to finish.
        titleContainer.setVisibility(View.GONE);
        bottomTab.setVisibility(View.GONE);
        barsVisible = false;
    }

    public final void showBars() {
        titleContainer.animate().cancel();
        bottomTab.animate().cancel();
        backgroundView.animate().cancel();
        backgroundView.animate().alpha(ENDING_BACKGROUND_ALPHA).setDuration(200);
        // translationY(0) is absolute, so the bars come back to place no matter how many relative
        // offsets hideBars applied before.
        titleContainer.animate().translationY(0).alpha(1).setDuration(200);
        bottomTab.animate().translationY(0).alpha(1).setDuration(200);
        titleContainer.setVisibility(View.VISIBLE);
        bottomTab.setVisibility(View.VISIBLE);
        barsVisible = true;
        AppUtils.setWindowSystemBarDefaults(this);
    }

    @Override
    public final int getBarMode() {
        return 15;
    }

    @Override
    public final void onItemClicked(CloudEntry cloudEntry) {
        DefaultBrowserUtil.dismissDialog(this, LOADING_PROGRESS_GET_DETAIL_TAG);

        CloudEntryDetailsDialog mCloudEntryDetailsDialog = new CloudEntryDetailsDialog(cloudEntry);
        showDialogFragment(mCloudEntryDetailsDialog, CLOUD_ENTRY_DETAIL_MESSAGE_DIALOG_TAG);
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change, the shown bars are laid out again with showBars; hidden
        // bars are left as they are.
        if (barsVisible) {
            showBars();
        }
    }

    @Override
    public final void finish() {
        // The result is replaced only after a delete. Otherwise any earlier result, such as the
        // cancel from onCreate, is kept.
        if (dataChanged) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(KEY_NEED_UPDATE_DATA_LIST, dataChanged);
            setResult(Activity.RESULT_OK, resultIntent);
        }
        super.finish();
    }

    @Override
    public final void onFailure(Exception exception) {
        // Delete failed: the progress dialog is dismissed, the error is logged and a toast is
        // shown. The list is left as it is.
        DefaultBrowserUtil.dismissDialog(this, LOADING_PROGRESS_DELETE_TAG);
        LOG.error("Delete failed , e:" + exception, null);
        Toast.makeText(this, R.string.message_delete_failed, Toast.LENGTH_SHORT).show();
    }


    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void hideSearch() {
        DefaultBrowserUtil.dismissDialog(this, LOADING_PROGRESS_DELETE_TAG);
        LOG.debug("Delete success");
        Toast.makeText(this, R.string.delete_successfully, Toast.LENGTH_SHORT).show();
        dataChanged = true;

        if (photoList.size() == 1) {
            finish();
            return;
        }

        // If the deleted entry was the last one, the index moves back by one so it stays in range;
        // for example, deleting index 2 of 3 gives index 1 and the title "2/2". Otherwise the next
        // photo takes over the same index; for example, deleting index 0 of 3 gives the title
        // "1/2".
        if (currentIndex == photoList.size() - 1) {
            photoList.remove(currentIndex--);
        } else {
            photoList.remove(currentIndex);
        }
        photoAdapter.notifyDataSetChanged();
        //设置标题栏上的文字
        titleBar.setTitleText((currentIndex + 1) + "/" + photoList.size());
        viewPager.setCurrentItem(currentIndex, false);
        currentIndex = -1;
    }

    @Override
    public final void showSearch() {
        // The detail fetch failed, so its progress dialog is dismissed and a toast is shown.
        DefaultBrowserUtil.dismissDialog(this, LOADING_PROGRESS_GET_DETAIL_TAG);
        Toast.makeText(this, R.string.message_failed_get_details, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void clearSearch() {
        // The download was refused because the file already exists locally.
        LOG.debug("Download failed because local file is exist");
        Toast.makeText(this, R.string.local_file_is_exist, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCancel() {
        LOG.debug("Download success");
        Toast.makeText(this, R.string.download_task_start, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onError(Exception e) {
        LOG.debug("Download failed ," + "e:" + e);
        Toast.makeText(this, R.string.download_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Pager adapter over the list shared with the activity. Each page loads one photo with Glide
     * and shows either a spinner or a load-failed message.
     */
    public static final class PhotoPagerAdapter extends RecyclerView.Adapter<PhotoPagerAdapter.PhotoViewHolder> {
        public final CloudPhotoViewActivity activity;
        public final List<CloudEntry> photos;
        public PhotoActivityHolder tapListener;

        public PhotoPagerAdapter(CloudPhotoViewActivity activity, List<CloudEntry> photos) {
            this.activity = activity;
            this.photos = photos;
        }

        @NonNull
        @Override
        public final PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_cloud_photo_view, viewGroup, false);
            // ViewPager2 throws unless every page fills it, so each page's layout params are
            // forced to MATCH_PARENT in both directions.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            view.setLayoutParams(layoutParams);
            return new PhotoViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
            CloudEntry entry = photos.get(position);
            String photoUrl = entry.url;
            // An entry with no URL shows the load-failed view and hides the spinner, without
            // making any request.
            if (photoUrl == null) {
                holder.loadFailedView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            } else {
                holder.progressBar.setVisibility(View.VISIBLE);
                // The Glide model is a CloudImageEntry built from the entry's id, md5 and URL, and
                // it is loaded at high priority. PhotoLoadListener gets this adapter and the
                // holder for the load result.
                CloudImageEntry imageEntry = new CloudImageEntry();
                imageEntry.entryId = entry.id;
                imageEntry.md5 = entry.md5;
                imageEntry.url = photoUrl;
                RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(imageEntry)
                        .priority(Priority.HIGH);
                requestBuilder.listener(new PhotoLoadListener(this, holder))
                        .into(holder.photoView);
            }
        }

        @Override
        public final int getItemCount() {
            return photos.size();
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder {
            /**
             * Keeps a reference to the adapter that created this holder, next to the holder's
             * views.
             */
            public final PhotoPagerAdapter adapter = PhotoPagerAdapter.this;
            public final PhotoView photoView;
            public final View loadFailedView;
            public final ProgressBar progressBar;

            public PhotoViewHolder(@NonNull View itemView) {
                super(itemView);
                photoView = itemView.findViewById(R.id.photo_view_item);
                loadFailedView = itemView.findViewById(R.id.tv_cannot_load);
                progressBar = itemView.findViewById(com.ironsource.adqualitysdk.sdk.R.id.progress_bar);
                // Tap, outside-tap, scale-change and fling listeners are each given this holder.
                photoView.setOnPhotoTapListener(new app.photo.PhotoTapHandler(this));
                photoView.setOnOutsidePhotoTapListener(new app.photo.gesture.OutsideTapHandler(this, 3));
                photoView.setOnScaleChangeListener(new RefreshCallbacks(this));
                photoView.setOnSingleFlingListener(new m_2(this));
            }
        }
    }
}
