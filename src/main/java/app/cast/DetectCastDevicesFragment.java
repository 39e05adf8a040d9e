/*
 * Dialog that shows cast devices found during detection. onCreateView binds the views, creates a
 * CastDeviceAdapter with a click listener, chooses a layout manager and starts in the Detecting
 * state. onDevicesDetected replaces the adapter's data, updates the count text and posts a
 * LifecycleRunnable2 to the list. adjustRecyclerHeight either lets the list wrap with the
 * cast-to-browser view below it, or caps the container and pins that view to the bottom,
 * overlapping the list. The dialog width is set in onStart and recomputed on configuration
 * changes. Through ChildDialogFragment, a parent VideoViewFragment is paused while the dialog is
 * attached.
 */
package app.cast;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.model.CastEvent;

import app.listener.CastDeviceClickListener;

import app.task.LifecycleRunnable2;

import com.applovin.impl.ge_2;
import com.welvelix.thvideoplayer.ui.view.CastDetectionErrorView;

import app.download.ui.ActionClickListener6;
import app.download.ui.DialogActionClickListener5;
import app.download.ui.FilterClickListener;
import app.download.ui.NavigationClickListener;

import app.log.Logger2;

import java.util.ArrayList;

import app.util.AppUtils;
import app.util.CollectionUtils2;
import app.util.DimenUtils;

import app.subtitle3.CastDeviceAdapter;

import player.config.PlayerConfigHolder;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class DetectCastDevicesFragment extends ChildDialogFragment {

    public static final Logger2 LOG = new Logger2("DetectCastDevicesFragment");

    public View rootView;
    public TextView detectingText;
    public TextView availableDevicesText;
    public ProgressBar loadingBar;
    public RecyclerView deviceList;
    public ImageView cancelButton;
    public ImageView feedbackButton;
    public Button reDetectButton;
    public CastDetectionErrorView errorView;
    public View castToBrowserView;
    public RelativeLayout recyclerContainer;
    public CastDeviceAdapter deviceAdapter;

    /**
     * The adapter's own list is cleared and refilled in place, so a null or empty input leaves an
     * empty list. The count text shows 0 for null and the size otherwise, for example 3 for three
     * devices. The layout manager is then re-evaluated, and the posted runnable waits on the
     * list's message queue until the current pass finishes.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void onDevicesDetected(ArrayList devices) {
        CastDeviceAdapter adapter = deviceAdapter;
        ArrayList dataSet = adapter.items;
        dataSet.clear();
        if (!CollectionUtils2.isNullOrEmpty(devices)) {
            dataSet.addAll(devices);
        }

        adapter.notifyDataSetChanged();

        availableDevicesText.setText(getString(R.string.available_devices, devices == null ? 0 : devices.size()));
        updateLayoutManager();
        deviceList.post(new LifecycleRunnable2(this, 3));
    }

    /**
     * DetectDone hides the progress text and bar and shows the re-detect button; every other
     * event, Detecting included, does the reverse.
     */
    public final void updateDetectionState(CastEvent event) {

        if (event == CastEvent.DetectDone) {
            detectingText.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
            reDetectButton.setVisibility(View.VISIBLE);
        } else {
            detectingText.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
            reDetectButton.setVisibility(View.GONE);
        }
    }

    /**
     * Width is the screen width minus 200dp on screens at least 600dp wide or in landscape, and
     * minus 48dp otherwise. For example, if 48dp is 144px, a 1080px portrait phone gets a 936px
     * dialog. The dialog and its window may be null, in which case nothing changes.
     */
    public final void updateDialogWidth() {
        Dialog dialog = this.getDialog();
        if (dialog != null) {

            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                int screenWidth = AppUtils.getScreenSize(this.requireContext()).x;

                int orientation = this.getResources().getConfiguration().orientation;
                boolean isLandscape = false;
                // 2 is Configuration.ORIENTATION_LANDSCAPE.
                if (orientation == 2) {
                    isLandscape = true;
                }

                float screenWidthDp = DimenUtils.pxToDp(screenWidth);
                if (screenWidthDp >= 600.0F || isLandscape) {
                    screenWidth -= DimenUtils.dpToPx(200.0F);
                } else {
                    screenWidth -= DimenUtils.dpToPx(48.0F);
                }

                layoutParams.width = screenWidth;
                layoutParams.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(layoutParams);
            }
        }
    }

    /**
     * Does nothing before the list is inflated. It uses a 2-column grid at 600dp or more and a
     * single linear column below that, judged by width alone, without the landscape check used for
     * the dialog width.
     */
    public final void updateLayoutManager() {
        if (this.deviceList == null) {
            return;
        }


        float screenWidthDp = DimenUtils.pxToDp(AppUtils.getScreenSize(this.requireContext()).x);
        if (screenWidthDp >= 600.0F) {
            this.deviceList.setLayoutManager(new GridLayoutManager(this.requireContext(), 2));
            LOG.debug("use grid layout, spanCount=2, screenWidthDp=" + screenWidthDp);
        } else {
            this.deviceList.setLayoutManager(new LinearLayoutManager(this.requireContext()));
            LOG.debug("use linear layout, screenWidthDp=" + screenWidthDp);
        }

    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration config) {
        int errorState;
        super.onConfigurationChanged(config);

        this.updateDialogWidth();
        if (this.errorView != null && this.errorView.getVisibility() == View.VISIBLE) {
            errorState = this.errorState;
            this.errorView.setErrorState(errorState);
        } else if (this.recyclerContainer != null && this.recyclerContainer.getVisibility() == View.VISIBLE) {

            this.updateLayoutManager();
            if (this.deviceList != null) {
                this.deviceList.post(new LifecycleRunnable2(this, 3));
            }
        }
    }


    /**
     * Default 0; within this class it is only read, when the error view is visible during a
     * configuration change.
     */
    public int errorState = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.rootView = inflater.inflate(R.layout.fragment_detect_cast_devices, container, false);

        detectingText = (TextView) rootView.findViewById(R.id.tv_detecting);
        reDetectButton = (Button) rootView.findViewById(R.id.btn_re_detect);
        availableDevicesText = (TextView) rootView.findViewById(R.id.tv_available_devices);
        // The count starts at 0 until detection delivers devices.
        availableDevicesText.setText(getString(R.string.available_devices, 0));
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
        deviceList = (RecyclerView) rootView.findViewById(com.ironsource.adqualitysdk.sdk.R.id.recycler_view);
        cancelButton = (ImageView) rootView.findViewById(R.id.btn_cancel);
        feedbackButton = (ImageView) rootView.findViewById(R.id.btn_feedback);
        castToBrowserView = rootView.findViewById(R.id.view_cast_to_browser);
        errorView = rootView.findViewById(R.id.view_detection_device_failed);
        // The error view may be absent from the layout, so its listener is attached only when
        // found.
        if (errorView != null) {
            errorView.setBrowserCastClickListener(new FilterClickListener(this, 2));
        }

        recyclerContainer = rootView.findViewById(R.id.rl_recycler_container);
        // The cast-to-browser view inside the list container shares the field listener declared
        // below.
        View castToBrowserInList = recyclerContainer.findViewById(R.id.view_cast_to_browser);
        if (castToBrowserInList != null) {
            castToBrowserInList.setOnClickListener(this.castToBrowserClickListener);
        }

        this.deviceAdapter = new CastDeviceAdapter(this.requireContext());
        this.deviceAdapter.listener = new CastDeviceClickListener(this);

        // The layout manager is set before the adapter, so the first layout already uses the
        // chosen arrangement.
        this.updateLayoutManager();

        this.deviceList.setAdapter(this.deviceAdapter);
        // Back presses and outside touches do not dismiss the dialog; the cancel button is the way
        // out.
        this.setCancelable(false);
        this.updateDetectionState(CastEvent.Detecting);

        this.cancelButton.setOnClickListener(new NavigationClickListener(this, 2));
        this.feedbackButton.setOnClickListener(new DialogActionClickListener5(this, 1));
        // The feedback button is hidden when no feedback listener is configured.
        if (PlayerConfigHolder.configs.feedbackListener == null) {
            this.feedbackButton.setVisibility(View.GONE);
        }

        this.reDetectButton.setOnClickListener(new ge_2(this, 3));

        return this.rootView;
    }

    /**
     * Does nothing unless the list, cast-to-browser view and container all exist. It relies on the
     * container already having a laid-out width, since that width is used to measure.
     */
    public static void adjustRecyclerHeight(DetectCastDevicesFragment fragment) {

        if (fragment.deviceList != null && fragment.castToBrowserView != null && fragment.recyclerContainer != null) {
            View castToBrowserView = fragment.castToBrowserView;
            // Exact container width with unspecified height gives the view's natural height for
            // that width.
            castToBrowserView.measure(View.MeasureSpec.makeMeasureSpec(fragment.recyclerContainer.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            int castToBrowserHeight = fragment.castToBrowserView.getMeasuredHeight();
            int marginTop = DimenUtils.dpToPx(12.0F);
            //计算RecyclerView实际需要的内容高度
            int recyclerContentHeight = fragment.deviceList.computeVerticalScrollRange();

            //计算列表区域总需要的高度（包括Item区域和CastToBrowser区域）
            int totalNeededHeight = recyclerContentHeight + castToBrowserHeight + marginTop;

            //计算可用空间
            Point screenSize = AppUtils.getScreenSize(fragment.requireContext().getApplicationContext());
            int screenHeight = screenSize.y;
            int recyclerPaddingTop = DimenUtils.dpToPx(150.0F);
            int rootPaddingTop = fragment.rootView.getPaddingTop();
            int rootPaddingBottom = fragment.rootView.getPaddingBottom();
            int bottomMargin = DimenUtils.dpToPx(20.0F);
            // For example, with a 2400px screen, 150dp at 450px, 20dp at 60px and no root padding,
            // the list area may reach 2400 - 450 - 60 = 1890px.
            int maxRecyclerHeight = screenHeight - recyclerPaddingTop - rootPaddingTop - rootPaddingBottom - bottomMargin;

            // For example, 600px of rows + 150px of cast view + 36px of margin = 786px fits within
            // 1890px, so everything is shown without scrolling.
            if (totalNeededHeight <= maxRecyclerHeight) {
                //全部显示：内容少，设备少，CastToBrowser跟在设备列表后面
                //移除recyclerContainer的固定高度，让它根据内容显示

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) castToBrowserView.getLayoutParams();
                // Moves the cast view from the bottom edge to sit directly under the list, undoing
                // the scrolling layout.
                params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.BELOW, com.ironsource.adqualitysdk.sdk.R.id.recycler_view);
                params.topMargin = DimenUtils.dpToPx(12.0F);
                castToBrowserView.setLayoutParams(params);

                // 清除 padding.bottom（内容少时不需要）
                fragment.deviceList.setPadding(
                        fragment.deviceList.getPaddingLeft(),
                        fragment.deviceList.getPaddingTop(),
                        fragment.deviceList.getPaddingRight(),
                        0
                );
                ViewGroup.LayoutParams layoutParams = fragment.deviceList.getLayoutParams();
                // Both the list and its container go back to WRAP_CONTENT, clearing any height cap
                // set by an earlier scrolling pass.
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                fragment.deviceList.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams1 = fragment.recyclerContainer.getLayoutParams();
                layoutParams1.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                fragment.recyclerContainer.setLayoutParams(layoutParams1);
            } else {
                //需要滚动：内容多，限制列表高度，确保CastToBrowser完全显示
                //保持CastToBrowserView在底部，但向上移动，确保它完全显示

                int overlap = DimenUtils.dpToPx(50.0F);  //定义CastToBrowserView与RecyclerView的重叠高度

                //限制recyclerContainer的高度
                int maxContainerHeight = maxRecyclerHeight;

                ViewGroup.LayoutParams containerParams = fragment.recyclerContainer.getLayoutParams();
                // The container is capped only when it wraps or exceeds the limit; a smaller fixed
                // height is kept, but the list below is still sized from the limit.
                if (containerParams.height == ViewGroup.LayoutParams.WRAP_CONTENT || containerParams.height > maxContainerHeight) {
                    containerParams.height = maxContainerHeight;
                    fragment.recyclerContainer.setLayoutParams(containerParams);
                    LOG.debug("limit container height: " + maxContainerHeight + ", screenHeight: " + screenHeight);
                }

                //计算RecyclerView可用高度

                int adjustedRecyclerHeight = maxContainerHeight - overlap;

                ViewGroup.LayoutParams recyclerParams = fragment.deviceList.getLayoutParams();
                // For example, a 1890px limit minus a 150px overlap gives the list 1740px.
                recyclerParams.height = adjustedRecyclerHeight;
                fragment.deviceList.setLayoutParams(recyclerParams);
                LOG.debug("set RecyclerView height: " + adjustedRecyclerHeight + ", container height: " + maxContainerHeight + ", castOverlapHeight: " + overlap);

                //保持CastToBrowserView在底部，并向上移动overlap高度
                RelativeLayout.LayoutParams castParams = (RelativeLayout.LayoutParams) castToBrowserView.getLayoutParams();
                castParams.removeRule(RelativeLayout.BELOW);  //移除BELOW规则
                castParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                castParams.topMargin = -overlap;  //向上移动overlap高度
                castToBrowserView.setLayoutParams(castParams);

                //为RecyclerView添加底部 padding
                int bottomPadding = DimenUtils.dpToPx(48.0F);

                // Gives the list 48dp of bottom padding, which the wrap branch resets to 0.
                fragment.deviceList.setPadding(fragment.deviceList.getPaddingLeft(), fragment.deviceList.getPaddingTop(), fragment.deviceList.getPaddingRight(), bottomPadding);

            }
        }
    }

    /**
     * Created with the fragment, so it already exists when onCreateView attaches it.
     */
    public final ActionClickListener6 castToBrowserClickListener = new ActionClickListener6(this, 2);

    @Override
    public final void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so the width can be applied here.
        this.updateDialogWidth();
    }
}
