/*
 * Shows a list of images full screen in a swipeable pager, lets the user toggle a selection on
 * each page, and hands the selection result back when it closes. onCreate takes a PageSource from
 * the shared AdapterCache and builds PreviewPagerAdapter. The adapter creates one view per page
 * and starts an ImageLoadTask for it. The task decodes in the background through Glide, or reads
 * raw GIF bytes, and onPostExecute hands the result to the view. The pendingLoads map, keyed by
 * PageInfo.getKey(), links those tasks to the delayed loading-bar check and to page removal, while
 * currentPosition and the stopped flag are shared by the UI refresh, the touch handling and the
 * gesture listeners. finish() always returns the updated and download flags and puts the page
 * source back into the cache for the caller.
 */
package com.drasavik.main.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.drasavik.main.ui.touchimageview.ViewPager;

import gifview.GifView;
import app.io.IoUtils;
import app.network.BitmapUtils;
import app.ui.listeners2.PreviewTouchListener;
import app.log.Logger2;
import app.util.AdapterCache;
import app.util.AppUtils;
import wdownloader.webpage.picture.saver.video.downloader.R;
import zoomview.PanGestureDetector;
import zoomview.PinchZoomDetector;
import zoomview.RotatedBitmap;
import zoomview.ZoomAnimationListener;
import zoomview.ZoomImageView;
import zoomview.ZoomPagerAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

/**
 * Activity to preview a list of images
 */
public class PreviewImageActivity extends VDBaseActivity {

    /**
     * Shared logger for the zoom-scale debug line and for image load failures.
     */
    public static final Logger2 LOG = Logger2.forClass(PreviewImageActivity.class);
    /**
     * hideRunnable is cancelled on this handler every time the header and bottom bar are shown or
     * hidden, so a pending hide cannot fire after a manual toggle.
     */
    public final Handler animHandler = new Handler();
    public ViewPager viewPager;
    public PreviewPagerAdapter adapter;

    /**
     * Display size in pixels, passed to every Glide submit() call as the decode target; refreshed
     * in onConfigurationChanged.
     */
    public int screenWidth;
    public int screenHeight;

    // while set, pan events are consumed without moving the image
    public boolean dragLocked = false;

    public boolean busy = false;
    // while set, a double tap does not zoom
    public boolean zoomDisabled = false;
    /**
     * Tracks whether the header and bottom bar are showing; written only by showChrome and
     * hideChrome.
     */
    public boolean chromeVisible = false;
    /**
     * Makes the bars appear on the first onResume only, not on later resumes.
     */
    public boolean firstResume = true;

    /**
     * Scale that DoubleTapZoomListener checks against the view's zoom limits when a gesture ends;
     * it is overwritten with the clamped value there.
     */
    public float currentScale;

    /**
     * Both detectors are created in onCreate, and only when the layout has an exit button.
     */
    public PanGestureDetector panDetector;
    public PinchZoomDetector scaleDetector;
    public final Runnable hideRunnable = this::hideChrome;
    /**
     * Runs the delayed loading-bar check; onDestroy removes all of its callbacks so that check
     * cannot run after teardown.
     */
    public Handler handler;

    @Override
    public final int getBarMode() {
        return 0;
    }

    public final boolean useDefaultStyle() {
        return false;
    }


    /**
     * Setup order matters: the page source must be present before any view or adapter is touched,
     * because the adapter's count and the first updateUi both read it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setLightStatusBar(getWindow(), false);
        AppUtils.resetNavigationBar(getWindow(), false);
        setContentView(R.layout.activity_image_detail_select);

        // always initialize handler
        handler = new Handler();

        // get intent data
        Intent activityIntent = getIntent();

        // The page list comes through the shared AdapterCache under this key, not through the
        // intent; a missing or empty source ends the activity before any view is bound.
        pageSource = (PageSource<?>) AdapterCache.getInstance().get("image_select_detail://data");
        if (pageSource == null || pageSource.getSize() <= 0) {
            finish();
            return;
        }

        // Index of the page to open first; defaults to 0 when the extra is absent.
        currentPosition = activityIntent.getIntExtra(KEY_CURRENT_POSITION, 0);
        // In detail mode the select and download buttons are hidden further down.
        showDetailInfo = activityIntent.getBooleanExtra(KEY_SHOW_DETAIL_INFO, false);

        // screen size, used as the target size for decoded images
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        loadingBar = findViewById(R.id.pb_loading);
        viewPager = findViewById(R.id.viewPager);
        headerLayout = findViewById(R.id.rl_header);
        bottomLayout = findViewById(R.id.rl_bottom);
        pageText = findViewById(R.id.tv_page);
        downloadButton = findViewById(R.id.btn_download);
        sizeText = findViewById(R.id.tv_size);
        selectButton = findViewById(R.id.btn_select);
        // Toggles the current page's selection and sets dataUpdated, so finish() reports the
        // change; updateUi then refreshes the count, the button state and the icon.
        selectButton.setOnClickListener(v -> {
            pageSource.setSelected(currentPosition, !pageSource.isSelected(currentPosition));
            dataUpdated = true;
            updateUi();
        });
        // The download flag reaches the caller only through the result extras written in finish().
        downloadButton.setOnClickListener(v -> {
            downloadRequested = true;
            finish();
        });

        // All pager wiring sits inside this check, so a layout without the exit button leaves the
        // pager with no adapter, detectors or touch listener.
        ImageView exitButton = findViewById(R.id.ic_exit);
        if (exitButton != null) {
            exitButton.setOnClickListener(v -> finish());
            float density = getResources().getDisplayMetrics().density;
            // Converts 40dp to pixels with rounding; at density 1.5, 40 * 1.5 + 0.5 = 60.5,
            // truncated to 60.
            int margin = (int) (40 * density + 0.5f); // 每边 page 40dp 默认的边距
            viewPager.setPageMargin(margin);
            viewPager.setPageMarginDrawable(new ColorDrawable(Color.BLACK));
            adapter = new PreviewPagerAdapter();
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(pageChangeListener);
            scaleDetector = new PinchZoomDetector(this, new DoubleTapZoomListener());
            panDetector = new PanGestureDetector(this, new PanListener());
            // The touch listener gets the whole activity, which gives it the detectors and the
            // shared flags.
            viewPager.setOnTouchListener(new PreviewTouchListener(this));

            // set current item
            viewPager.populatePending = false;
            viewPager.setCurrentItemInternal(currentPosition, false, false, 0);

            if (showDetailInfo) {
                selectButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.GONE);
            }
        }
        // show the loading indicator if the current page is still loading
        handler.postDelayed(() -> {
            // Runs 200 ms after creation, so a page that loads faster never flashes the bar;
            // Boolean.TRUE.equals also treats a key missing from the map as not loading.
            if (Boolean.TRUE.equals(pendingLoads.get(pageSource.getPageInfo(currentPosition).getKey()))) {
                loadingBar.setVisibility(View.VISIBLE);
            }
        }, 200L);
        updateUi();
    }

    @Override
    public final void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        AppUtils.setViewDepthOrder(15, findViewById(R.id.main_content));
    }

    @Override
    public final boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        // Between onStop and onStart, touches are swallowed here and never reach the pager or the
        // gesture detectors.
        if (stopped) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume up pages left and volume down pages right; both report the key as handled.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            viewPager.pageLeft();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            viewPager.pageRight();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // The key-up of either volume key is reported as handled too, matching onKeyDown; other
        // keys fall through to the superclass.
        return keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        // screen size, used as the target size for decoded images
        DisplayMetrics metrics = new DisplayMetrics();
        // Re-reads the display size for later decodes, then notifies the adapter before passing
        // the change to the superclass.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;

        this.adapter.notifyDataSetChanged();

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onDestroy() {
        // Releases every page view still held: zoom views get an empty RotatedBitmap, and GIF
        // views stop animating, lose their thread and post their cleanup runnable on their own
        // handler.
        if (adapter != null) {
            SparseArray<View> views = adapter.views;
            for (int i = 0, viewsSize = views.size(); i < viewsSize; i++) {
                View v = views.valueAt(i);
                if (v != null) {
                    if (v instanceof ZoomImageView) {
                        ((ZoomImageView) v).setRotatedBitmap(new RotatedBitmap());
                    } else if (v instanceof GifView) {
                        GifView gifView = (GifView) v;
                        gifView.animating = false;
                        gifView.shouldClear = true;
                        gifView.animating = false;
                        Thread thread = gifView.animationThread;
                        if (thread != null) {
                            thread.interrupt();
                            gifView.animationThread = null;
                        }
                        gifView.handler.post(gifView.cleanupRunnable);
                    }
                }
            }
        }

        // Drops the pending loading-bar check, which would otherwise read pageSource after
        // teardown.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        updateUi();
        // stopped is cleared only after updateUi, so touches resume once the labels are current.
        stopped = false;
    }

    @Override
    public final void onStop() {
        // Set before the superclass call, so touches and pans are blocked from here on.
        stopped = true;
        super.onStop();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // firstResume is cleared before showChrome, so later resumes keep the bars as they were.
        if (firstResume) {
            firstResume = false;
            showChrome();
        }

        // Resumes GIF playback on the visible page; getCurrentView may return null, which the
        // instanceof check skips.
        View v = getCurrentView();
        if (v instanceof GifView) {
            ((GifView) v).startPlayback();
        }
    }

    /**
     * Refreshes the page counter, the download button, the size label and the selection state.
     */
    @SuppressLint("StringFormatInvalid")
    public final void updateUi() {
        // The page label is 1-based: position 0 of 5 pages passes 1 and 5 to the format string.
        if (pageSource != null && pageSource.getSize() > 0) {
            pageText.setText(getString(R.string.page_number, currentPosition + 1, pageSource.getSize()));

            int selectedCount = pageSource.getSelectedCount();
            // Download stays clickable only while at least one page is selected, and the
            // background switches between the enabled and disabled shapes to match.
            boolean clickable = selectedCount != 0;
            downloadButton.setClickable(clickable);
            Drawable background = clickable ? getApplicationContext().getDrawable(R.drawable.shape_bg_button_primary)

                    : (getApplicationContext().getDrawable(R.drawable.shape_bg_button_primary_disabled));
            downloadButton.setBackground(Objects.requireNonNull(background));
            downloadButton.setText(getString(R.string.select_download_count, selectedCount));

            // Size label source, in order of preference: dimensions already stored on the
            // PageInfo, then dimensions read from the local path on the main thread, otherwise the
            // label is hidden.
            PageInfo pageInfo = pageSource.getPageInfo(currentPosition);
            if (pageInfo.width > 0 && pageInfo.height > 0) {
                sizeText.setText(getString(R.string.image_size, pageInfo.width, pageInfo.height));
                sizeText.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(pageInfo.path)) {
                BitmapUtils.ImageSize size = BitmapUtils.readImageSize(pageInfo.path);
                int height = size.height;
                int width = size.width;
                if (width > 0 && height > 0) {
                    sizeText.setText(getString(R.string.image_size, width, height));
                    sizeText.setVisibility(View.VISIBLE);
                } else {
                    sizeText.setVisibility(View.GONE);
                }
            } else {
                sizeText.setVisibility(View.GONE);
            }

            // The icon reflects the current page's selection state.
            selectButton.setImageResource(pageSource.isSelected(currentPosition) ? R.drawable.ic_vector_circle_selected : R.drawable.ic_vector_circle_selector);
        }
    }

    /**
     * Cancels any pending hide, fades both bars in over 200 ms and restores the default system bar
     * look.
     */
    public final void showChrome() {
        animHandler.removeCallbacks(hideRunnable);
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(200L);
        headerLayout.startAnimation(anim);
        bottomLayout.startAnimation(anim);
        chromeVisible = true;
        headerLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        AppUtils.setWindowSystemBarDefaults(this);
    }

    /**
     * Mirrors showChrome: fades both bars out over 200 ms, removes them from the layout and
     * switches the window to immersive mode.
     */
    public final void hideChrome() {
        animHandler.removeCallbacks(hideRunnable);
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(200L);
        headerLayout.startAnimation(anim);
        bottomLayout.startAnimation(anim);
        chromeVisible = false;
        headerLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        AppUtils.setupImmersiveWindow(this);
    }

    /**
     * viewpager change listener
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // Keeps currentPosition in step with the pager, which the buttons, the labels and the
        // loading-bar check all rely on.
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            updateUi();
        }
    };

    /**
     * returns the view which is currently shown on the screen
     */
    public final View getCurrentView() {
        // Returns null when the adapter holds no view for the current item.
        return adapter.views.get(viewPager.getCurrentItem());
    }

    /**
     * Per-page data: a local path, a remote url, known pixel size (0 or less means unknown) and a
     * rotation applied when the bitmap is shown.
     */
    public static final class PageInfo {
        public String path;
        public String url;
        public int width;
        public int height;
        public int flags;
        public int rotation;

        @NonNull
        public final String getKey() {
            // Pages without a path all get the key "0" from String.valueOf(0L), so they share one
            // entry in pendingLoads.
            return path != null ? path : String.valueOf(0L);
        }

        @Override
        @NonNull
        public final String toString() {
            return getKey();
        }
    }

    /**
     * Index-based access to the pages and their selection state; indices run from 0 to getSize() -
     * 1.
     */
    public interface PageSource<T> {
        int getSize();

        List<T> getSource();

        int getSelectedCount();

        boolean isSelected(int index);

        void setSelected(int index, boolean selected);

        PageInfo getPageInfo(int index);
    }

    public final class PreviewPagerAdapter extends ZoomPagerAdapter {

        /**
         * Live page views by position; filled in instantiateItem and cleared in destroyItem.
         */
        public final SparseArray<View> views = new SparseArray<>();


        @Override
        public final int getCount() {
            return pageSource.getSize();
        }

        /**
         * A local GIF file plays in a GifView, every other page is a ZoomImageView; its image is
         * loaded in the background.
         */
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            PageInfo page = pageSource.getPageInfo(position);
            // Only a non-null path ending in ".gif", in any case (for example "/a/B.GIF"), gets a
            // GifView; a null path or any other extension gets a ZoomImageView.
            AppCompatImageView v = page.path != null && page.path.toLowerCase().endsWith(".gif")
                    ? new GifView(PreviewImageActivity.this) : new ZoomImageView(PreviewImageActivity.this);
            container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            views.put(position, v);
            // The page is marked pending before its task starts, and the task is stored in the
            // view tag so destroyItem can find it.
            pendingLoads.put(page.getKey(), true);
            ImageLoadTask task = new ImageLoadTask(v, page);
            v.setTag(R.id.image_view_tag, task);
            task.execute();
            return v;
        }

        @Override
        public final void destroyItem(ViewPager container, int position, Object object) {
            // Anything that is not a View is ignored and left in the container.
            if (!(object instanceof View)) {
                return;
            }

            View v = (View) object;
            // A zoom page releases its bitmap; a GIF page first cancels its load task and clears
            // the tag, then stops playback the same way onDestroy does.
            if (v instanceof ZoomImageView) {
                ((ZoomImageView) v).setRotatedBitmap(new RotatedBitmap());
            } else if (v instanceof GifView) {
                ImageLoadTask task = (ImageLoadTask) v.getTag(R.id.image_view_tag);
                if (task != null) {
                    task.cancel(true);
                    v.setTag(R.id.image_view_tag, null);
                }
                GifView gifView = (GifView) v;
                gifView.animating = false;
                gifView.shouldClear = true;
                gifView.animating = false;
                Thread thread = gifView.animationThread;
                if (thread != null) {
                    thread.interrupt();
                    gifView.animationThread = null;
                }
                gifView.handler.post(gifView.cleanupRunnable);
            }
            container.removeView(v);
            views.remove(position);
            // Clearing the pending flag stops a late onPostExecute for this page from touching the
            // loading bar.
            pendingLoads.put(pageSource.getPageInfo(position).getKey(), false);
        }
    }

    /**
     * Pans the current zoomable image.
     */
    public final class PanListener extends PanGestureDetector.OnPanListener {
        public final PreviewImageActivity activity = PreviewImageActivity.this;

        @Override
        public final boolean onPan(float dx, float dy) {
            // While dragLocked is set the pan is consumed with no movement; once stopped is set
            // the pan is reported as unhandled.
            if (dragLocked) {
                return true;
            }
            if (stopped) {
                return false;
            }

            View v = getCurrentView();
            if (v instanceof ZoomImageView) {
                ZoomImageView zoomImageView = (ZoomImageView) v;
                // Applies the negated deltas to the support matrix, pushes the combined matrix to
                // the view and lets center() adjust the result; only zoom pages consume the pan.
                Matrix matrix = zoomImageView.suppMatrix;
                matrix.postTranslate(-dx, -dy);
                zoomImageView.setImageMatrix(zoomImageView.getImageViewMatrix());
                zoomImageView.center();
                return true;
            } else {
                return false;
            }
        }


    }

    /**
     * Brings the current image's scale back within its zoom limits when a zoom gesture ends.
     */
    public final class DoubleTapZoomListener extends PinchZoomDetector.OnZoomListener {
        public final PreviewImageActivity activity = PreviewImageActivity.this;

        // focus point of the current scaling operation
        public float pivotX;
        public float pivotY;

        @Override
        public final void onZoomEnd() {
            final View v = getCurrentView();
            if (v instanceof ZoomImageView) {
                ZoomImageView zoomImageView = (ZoomImageView) v;

                final Matrix currentMatrix = zoomImageView.suppMatrix;

                LOG.debug("currentScale: " + currentScale + ", maxZoom: " + zoomImageView.maxZoom);
                if (currentScale > zoomImageView.maxZoom) {
                    // With currentScale 6 and maxZoom 4 the ratio is 1.5, so the view animates
                    // from 1.5x down to 1x while the matrix is scaled by 4 / getScale().
                    float ratio = currentScale / zoomImageView.maxZoom;

                    float p_scale_x = (pivotX);
                    float p_scale_y = (pivotY);

                    Animation scale_anim = new ScaleAnimation(ratio, 1, ratio, 1, p_scale_x, p_scale_y);
                    scale_anim.setDuration(300L);
                    scale_anim.setAnimationListener(new ZoomAnimationListener());
                    zoomImageView.startAnimation(scale_anim);

                    currentScale = zoomImageView.maxZoom;

                    float target = currentScale;
                    float scal = target / zoomImageView.getScale();

                    float s_0 = scal;
                    currentMatrix.postScale(s_0, s_0, p_scale_x, p_scale_y);
                    zoomImageView.getImageViewMatrix();
                } else if (currentScale < zoomImageView.minZoom) {
                    float p_scale_x = (pivotX);
                    float p_scale_y = (pivotY);

                    // Animates from the current scale up to minZoom around the same pivot before
                    // the matrix is set to minZoom.
                    Animation scale_anim = new ScaleAnimation(currentScale, zoomImageView.minZoom, currentScale, zoomImageView.minZoom, p_scale_x, p_scale_y);
                    scale_anim.setDuration(300L);
                    scale_anim.setAnimationListener(new ZoomAnimationListener());
                    zoomImageView.startAnimation(scale_anim);

                    currentScale = zoomImageView.minZoom;

                    float target = currentScale;
                    float scal = target / zoomImageView.getScale();

                    float s_0 = scal;
                    currentMatrix.postScale(s_0, s_0, p_scale_x, p_scale_y);
                    zoomImageView.getImageViewMatrix();
                } else {
                    float p_scale_x = (pivotX);
                    float p_scale_y = (pivotY);

                    // In range there is no animation; the matrix is brought to currentScale and
                    // applied to the view at once.
                    float target = currentScale;
                    float scal = target / zoomImageView.getScale();

                    float s_0 = scal;
                    currentMatrix.postScale(s_0, s_0, p_scale_x, p_scale_y);
                    zoomImageView.setImageMatrix(zoomImageView.getImageViewMatrix());
                }

                zoomImageView.center();
                zoomImageView.postDelayed(() -> dragLocked = false, 300L);
            }
        }
    }

    /**
     * Loads the image of a page in the background.
     */
    @SuppressLint("StaticFieldLeak")
    public final class ImageLoadTask extends AsyncTask<Void, Object, Object> {
        /**
         * A weak reference lets a removed page view be collected while its task runs;
         * onPostExecute drops the result when the view is gone.
         */
        public final WeakReference<View> viewRef;
        public final PageInfo page;

        public ImageLoadTask(AppCompatImageView target, PageInfo page) {
            this.viewRef = new WeakReference<>(target);
            this.page = page;
        }


        @Override
        public final Object doInBackground(Void... params) {
            if (page == null) {
                return null;
            }

            // Without a local path the image comes from the url through Glide. With a path, a GIF
            // view receives the raw file bytes and other views receive a bitmap decoded to the
            // screen size. Glide's get() blocks this background thread, and load errors are logged
            // and yield null.
            if (TextUtils.isEmpty(page.path)) {
                if (!TextUtils.isEmpty(page.url)) {
                    if (viewRef.get() instanceof GifView) {
                        try {
                            RequestBuilder<?> gifLoader =
                                    Glide.with(PreviewImageActivity.this)
                                            .asGif()
                                            .load(page.url)
                                            .fitCenter();
                            Object gif = gifLoader.submit(screenWidth, screenHeight).get();
                            return gif;
                        } catch (InterruptedException | ExecutionException e) {
                            LOG.error("Exception occurs", e);
                        }
                        return null;
                    } else {
                        try {
                            RequestBuilder<Bitmap> requestBuilder =
                                    Glide.with(PreviewImageActivity.this)
                                            .asBitmap()
                                            .load(page.url)
                                            .fitCenter();
                            Bitmap gif = requestBuilder.submit(screenWidth, screenHeight).get();
                            return gif;
                        } catch (InterruptedException | ExecutionException e) {
                            LOG.error("Exception occurs", e);
                        }
                        return null;
                    }
                }
            } else {
                if (viewRef.get() instanceof GifView) {
                    // Reads the file with a single read into a buffer sized from its length; a
                    // short read is trimmed, so 800 bytes read from a 1000-byte file gives an
                    // 800-byte array.
                    File file = new File(page.path);
                    InputStream is = null;
                    byte[] data = null;
                    try {
                        is = new FileInputStream(file);
                        data = new byte[(int) file.length()];
                        int readed = is.read(data);
                        if (readed < file.length()) {
                            data = Arrays.copyOf(data, readed);
                        }
                    } catch (IOException | IllegalArgumentException e) {
                        LOG.error(null, e);
                    } finally {
                        IoUtils.closeQuietly(is);
                    }
                    return data;
                } else if (viewRef.get() instanceof ZoomImageView) {
                    Object bt = null;
                    try {
                        RequestBuilder<Bitmap> requestBuilder =
                                Glide.with(PreviewImageActivity.this)
                                        .asBitmap()
                                        .load(page.path)
                                        .fitCenter();
                        bt = requestBuilder.submit(screenWidth, screenHeight).get();
                    } catch (InterruptedException | ExecutionException e) {
                        LOG.error("Exception occurs", e);
                    }
                    // Only a path beginning with "/" whose width and height are both unknown gets
                    // its size read here; the values are written back to the page so updateUi can
                    // show them without reading the file again.
                    if (page.path.startsWith("/") // local file path
                            && page.width <= 0
                            && page.height <= 0) {
                        BitmapUtils.ImageSize size = BitmapUtils.readImageSize(page.path);
                        page.width = size.width;
                        page.height = size.height;
                    }
                    return bt;
                } else {
                    try {
                        RequestBuilder<Bitmap> requestBuilder =
                                Glide.with(PreviewImageActivity.this)
                                        .asBitmap()
                                        .load(page.path)
                                        .fitCenter();
                        Bitmap bt = requestBuilder.submit(screenWidth, screenHeight).get();
                        return bt;
                    } catch (InterruptedException | ExecutionException e) {
                        LOG.error("Exception occurs", e);
                    }
                    return null;
                }
            }
            return null;
        }

        /*
         * Async Task has finished decoding image.
         */
        @Override
        public final void onPostExecute(Object obj) {
            // Runs on the main thread; the result is cast by view type, a Bitmap for zoom views
            // and a byte array for GIF views.
            HashMap<String, Boolean> pendingLoads = PreviewImageActivity.this.pendingLoads;
            View v = viewRef.get();
            if (v == null) {
                return;
            } else if (v instanceof ZoomImageView) {
                ZoomImageView targetImage = (ZoomImageView) v;
                if (obj != null) {
                    Bitmap finalBitmap = (Bitmap) obj;
                    int rotation = page.rotation;
                    RotatedBitmap viewMetaData = new RotatedBitmap(0);
                    viewMetaData.bitmap = finalBitmap;
                    // Java's remainder keeps the sign, so a rotation of 450 becomes 90 and -90
                    // stays -90.
                    viewMetaData.rotation = rotation % 360;
                    targetImage.setRotatedBitmap(viewMetaData);
                }
            } else if (v instanceof GifView) {
                GifView targetImage = (GifView) v;
                if (obj != null) {
                    byte[] bytes = (byte[]) obj;
                    targetImage.setBytes(bytes);
                    targetImage.startPlayback();
                }
            }
            // Only a page still marked pending is cleared; the bar is hidden only when that page's
            // key matches the current page, so loads finishing for neighbouring pages leave it
            // alone.
            if (pendingLoads.get(page.getKey()) != null
                    && pendingLoads.get(page.getKey())) {
                pendingLoads.put(page.getKey(), false);
                if (TextUtils.equals(page.getKey(), pageSource.getPageInfo(currentPosition).getKey())) {
                    loadingBar.setVisibility(View.GONE);
                }
            }
        }
    }

    public boolean stopped;
    /**
     * Maps a page key to true while its image is loading; onPostExecute and destroyItem set it
     * back to false.
     */
    public final HashMap<String, Boolean> pendingLoads = new HashMap<>();

    private static final String KEY_CURRENT_POSITION = "CURRENT_POSITION";
    private static final String KEY_SHOW_DETAIL_INFO = "SHOW_DETAIL_INFO";
    /**
     * Result extra names read by the caller: whether the selection changed and whether a download
     * was requested.
     */
    private static final String KEY_UPDATED = "UPDATED";
    private static final String KEY_IF_DOWNLOAD = "key_if_download";
    public int pendingIndex = -1;
    public PageSource<?> pageSource;
    public int currentPosition;
    public boolean showDetailInfo;
    public ProgressBar loadingBar;
    public ViewGroup headerLayout;
    public ViewGroup bottomLayout;
    public Button downloadButton;
    public ImageView selectButton;
    public TextView pageText;
    public TextView sizeText;

    /**
     * Set by the select button and sent back in finish().
     */
    public boolean dataUpdated = false;
    public boolean downloadRequested = false;

    @Override
    public final void finish() {
        Intent resultIntent = new Intent();
        Bundle resultBundle = new Bundle();
        resultBundle.putBoolean(KEY_UPDATED, dataUpdated);
        resultBundle.putBoolean(KEY_IF_DOWNLOAD, downloadRequested);
        AdapterCache.getInstance().put(pageSource, "image_select_detail://updated_data");
        resultIntent.putExtras(resultBundle);
        setResult(Activity.RESULT_OK, resultIntent);
        super.finish();
        overridePendingTransition(0, R.anim.fade_out);
    }
}
