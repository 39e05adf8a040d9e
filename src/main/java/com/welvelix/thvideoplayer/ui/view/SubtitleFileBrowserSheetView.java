/*
 * Shows a full-window overlay where the user browses folders and picks a local subtitle file.
 * show() attaches the view to the Activity's content view once and lays it out by orientation: a
 * bottom sheet in portrait, a 400dp panel on the right in landscape. browseDirectory() and
 * loadSubtitles() show a loading overlay and run a task on the background executor. That task gets
 * a FileBrowserUpdater holding this view. A click on a folder opens it. A click on a file records
 * it, passes the path to the top subtitle sheet and the controller, then dismisses. dismiss()
 * hides the view but leaves it attached.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.adapters.LayoutParamsFactory;

import app.task.DirectoryBrowseTask;
import app.task.BackgroundTask2;

import com.applovin.impl.w8_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import analytics.AnalyticsTracker;

import app.log.Logger2;
import app.log.ThreadPools;

import app.capture.VideoPlayerUtils;

import app.subtitle2.SubtitleController;
import app.subtitle2.SubtitleManager;

import app.subtitle3.SubtitleFileAdapter;

import app.videoplayer.PresenterListener;
import app.videoplayer.PlayerCallbackAdapter;
import app.videoplayer.PlayerUiCallback;

import app.util.DimenUtils;

import java.io.File;
import java.util.List;

import subtitle.SubtitleSheetManager;

import app.model.SubtitleFileEntry;

import wdownloader.webpage.picture.saver.video.downloader.R;

import app.player.ui.FileBrowserUpdater;
import app.player.ui.BottomSheetLayoutListener;

/**
 * Implements the sheet contract (show, hide, resume, dismiss, dismiss listener) so
 * SubtitleSheetManager can drive it alongside other subtitle sheets.
 */
public final class SubtitleFileBrowserSheetView extends FrameLayout implements SubtitleSheetManager.SubtitleSheetView {

    // ================== 字段声明 ==================

    public static final Logger2 log = new Logger2("SubtitleFileBrowserSheetView");

    // 底部弹出面板
    public View sheetView;
    /**
     * Optional; shown and given a posted task in portrait, hidden in landscape, and null-checked
     * before each use.
     */
    public View shadowView;

    public BottomSheetTitleBar titleBar;

    public TextView folderNameTextView;
    public LinearLayout rootFilesLayout;
    public LinearLayout currentDirFilesLayout;
    public LinearLayout bottomButtonsLayout;
    // 文件列表
    public ThinkRecyclerView fileListView;

    // 正在加载的覆盖层
    public ViewGroup viewData;
    // 文件列表容器（加载时隐藏）
    public ViewGroup fileListContainer;
    public ViewGroup emptyViewContainer;
    public View animationView;
    public View dragHandle;

    /**
     * Used as the Context for loading the slide-in and slide-out animations in show() and
     * dismiss().
     */
    public FragmentActivity activity;
    /**
     * Called at the end of every dismiss() that gets past its context check, right after the view
     * is hidden.
     */
    public SubtitleSheetManager.SheetDismissListener dismissListener;

    // 当前显示目录
    @Nullable
    public File currentDirectory;
    // 已选中的字幕文件路径
    public String selectedFilePath;
    // 字幕控制器
    @Nullable
    public SubtitleController subtitleController;

    // 字幕选择回调（由外部设置）
    public FileBrowserCallback callback;
    // 字幕文件适配器
    public SubtitleFileAdapter selectionCallback;

    /**
     * Pushes the path to the adapter too so the list highlight follows the field; with no adapter
     * yet only the field changes.
     */
    private void setSelectedFile(String filePath) {
        this.selectedFilePath = filePath;
        if (this.selectionCallback != null) {
            this.selectionCallback.setSelectedPath(filePath);
        }
    }

    // ================== 核心方法 ==================

    @Override
    public final void resume() {
        // Only makes the view visible again; it does not re-run updateLayout() or the slide-in
        // animation the way show() does.
        setVisibility(VISIBLE);
    }

    /**
     * The layout params are RelativeLayout ones, so sheetView's parent is expected to be a
     * RelativeLayout; without sheetView nothing changes.
     */
    public final void updateLayout() {
        if (this.sheetView == null || this.getContext() == null) {
            return;
        }

        int orientation = this.getContext().getResources().getConfiguration().orientation;

        if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            // Portrait: full width, height follows content, pinned to the parent's bottom edge.
            RelativeLayout.LayoutParams m = LayoutParamsFactory.relativeWithRule(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.sheetView.setLayoutParams(m);
            this.sheetView.setBackgroundResource(R.drawable.bg_subtitle_bottom_sheet);
            if(this.shadowView!=null){
                this.shadowView.setVisibility(VISIBLE);
                // Posting defers the w8_2 task until after the current layout work on the shadow's
                // message queue.
                this.shadowView.post(new w8_2(this,4));
            }

            // Portrait keeps 56dp of bottom padding, compared with 24dp in landscape, while
            // keeping the other three paddings unchanged.
            final int bottomPadding56Dp = DimenUtils.dpToPx(56F);
            this.sheetView.setPadding(this.sheetView.getPaddingLeft(), this.sheetView.getPaddingTop(), this.sheetView.getPaddingRight(), bottomPadding56Dp);
            // The listener receives this view so it can act once the sheet has been measured; a
            // new listener is added on every portrait updateLayout() call.
            this.sheetView.getViewTreeObserver().addOnGlobalLayoutListener(new BottomSheetLayoutListener(this));
        } else {
            // Landscape: a 400dp-wide, full-height panel aligned to the end edge over a
            // translucent black background, with no shadow.
            final int width = DimenUtils.dpToPx(400F); // 横屏：宽度 400dp
            RelativeLayout.LayoutParams m = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
            m.addRule(RelativeLayout.ALIGN_PARENT_END); // 横屏时靠右显示
            this.sheetView.setLayoutParams(m);
            this.sheetView.setBackgroundColor(Color.parseColor("#CC000000"));
            if(this.shadowView!=null){
            this.shadowView.setVisibility(GONE); }
            this.sheetView.setPadding(this.sheetView.getPaddingLeft(), this.sheetView.getPaddingTop(), this.sheetView.getPaddingRight(), DimenUtils.dpToPx(24F));
        }
    }

    /**
     * Without a controller nothing happens, not even the loading overlay. Otherwise the list is
     * hidden until the FileBrowserUpdater, given this view, receives the task's results.
     */
    public final void loadSubtitles() {
        if (this.subtitleController != null) {
            this.showLoading();
            FileBrowserUpdater updater = new FileBrowserUpdater(this);
            SubtitleManager repository = this.subtitleController.repository;
            ThreadPools.backgroundExecutor.execute(new BackgroundTask2(1, repository, updater));
        }
    }

    @Override
    public final void dismiss() {
        if (this.getContext() == null) {
            return;
        }
        Logger2 logger = VideoPlayerUtils.LOG;
        // Cancels a slide-in that may still be running so the exit animation starts from a clean
        // state.
        this.animationView.clearAnimation();

        Animation a;
        if (this.getContext().getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            a = AnimationUtils.loadAnimation(this.activity, R.anim.slide_down);
        } else {
            a = AnimationUtils.loadAnimation(this.activity, R.anim.slide_right);
        }

        if (a != null) {
            this.animationView.startAnimation(a);
        }

        // Visibility drops to GONE right after the animation starts rather than when it ends. The
        // view stays attached, so the next show() reuses the same parent.
        this.setVisibility(GONE);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    // ================== 文件浏览 ==================

    public final void browseDirectory(File dir) {
        // A missing path or a plain file is only logged; no loading state is shown and
        // currentDirectory keeps its old value.
        if (!dir.exists() || !dir.isDirectory()) {
            log.error("Invalid directory: " + dir, null);
        } else {
            this.currentDirectory = dir;
            // The list is hidden before the asynchronous task starts, so stale entries from the
            // previous folder are not visible while it loads.
            this.showLoading();
            if (this.subtitleController != null) {
                FileBrowserUpdater updater = new FileBrowserUpdater(this);
                SubtitleManager repository = this.subtitleController.repository;
                ThreadPools.backgroundExecutor.execute(new DirectoryBrowseTask(repository, dir, updater, 1));
            } else {
                if (this.viewData != null) {
                    this.viewData.setVisibility(8);
                }
            }
        }
    }

    /**
     * 0 is View.VISIBLE and 8 is View.GONE: the loading overlay replaces the file list until
     * results arrive.
     */
    public final void showLoading() {
        if (this.viewData != null) {
            this.viewData.setVisibility(0);
        }
        if (this.fileListContainer != null) {
            this.fileListContainer.setVisibility(8);
        }
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener l) {
        super.setOnKeyListener(l);
    }

    /** 标记已选中的字幕文件 */
    public final void markSelected(List<SubtitleFileEntry> list) {
        // Example: selectedFilePath "/sub/a.srt" and entries a.srt and b.srt leaves only a.srt
        // with selected true. If no entry matches, both the field and the adapter selection are
        // cleared. A null list or no selection leaves every flag as it was.
        if (list != null && this.selectedFilePath != null) {
            boolean secondaryStyle = false;

            for(SubtitleFileEntry entry : list) {
                if (this.selectedFilePath.equals(entry.path)) {
                    secondaryStyle = true;
                    entry.selected = true;
                } else {
                    entry.selected = false;
                }
            }

            if (!secondaryStyle) {
                this.selectedFilePath = null;
                if (this.selectionCallback != null) {
                    this.selectionCallback.setSelectedPath(null);
                }
            }
        }
    }

    @Override
    public final void hide() {
        setVisibility(GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the overlay so taps do not fall through to views
        // beneath it.
        return true;
    }

    public void setFileBrowserSheetCallback(FileBrowserCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnDismissListener(SubtitleSheetManager.SheetDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * May be null; loadSubtitles() and browseDirectory() check it before starting any background
     * work.
     */
    public void setSubtitleController(@Nullable SubtitleController subtitleController) {
        this.subtitleController = subtitleController;
    }

    @Override
    public final void show() {
        // Does nothing unless the context is an Activity, since the host is that Activity's
        // content view.
        if (this.getContext() instanceof Activity) {
            Activity act = (Activity) this.getContext();
            ViewGroup decor = (ViewGroup) act.getWindow().findViewById(android.R.id.content);
            if (decor != null) {
                // Added only once; later calls find a parent and skip addView, which would
                // otherwise fail for a view that already has a parent.
                if (this.getParent() == null) {
                    decor.addView(this);
                }
                // Re-run on every show so an orientation change since the last show picks the
                // right placement.
                this.updateLayout();
                this.setVisibility(VISIBLE);
                Logger2 logger = VideoPlayerUtils.LOG;

                Animation animation = null;
                if (this.getContext().getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                    animation = AnimationUtils.loadAnimation(this.activity, com.ironsource.adqualitysdk.sdk.R.anim.slide_up);
                } else {
                    animation = AnimationUtils.loadAnimation(this.activity, R.anim.slide_left);
                }
                this.animationView.clearAnimation();
                if (animation != null) {
                    this.animationView.startAnimation(animation);
                }
            }
        }
    }

    public SubtitleFileBrowserSheetView(Context context) {
        super(context);
    }


    /** 处理列表项点击：目录则进入，文件则选为字幕 */
    public static void handleFileClick(SubtitleFileBrowserSheetView view, SubtitleFileEntry entry) {
        // Static click handler: a folder opens in place and returns early, so the sheet stays open
        // while the user navigates.
        if (entry.isDirectory) {
            //  ==> Folder
            view.browseDirectory(new File(entry.path));
            return;
        }
        // The selection is recorded before the callback chain runs, so the adapter highlight
        // updates even if a later step stops.
        view.setSelectedFile(entry.path);
        FileBrowserCallback callback = view.callback;
        if (callback != null) {
            String path = entry.path;
            // The callback is cast to PresenterListener, so any other FileBrowserCallback
            // implementation would throw here.
            PlayerCallbackAdapter adapter = ((PresenterListener) callback).presenter;
            FragmentActivity activity = adapter.owner.fragmentHolder.getActivity();
            if (activity != null) {
                // The path reaches the top sheet first and then the controller. The analytics
                // event fires only once controller.apply() has been reached.
                app.player.ui.SubtitleSheetView handler = SubtitleSheetManager.getInstance(activity).getTopSheetView();
                if (handler != null) {
                    handler.setSubtitle(path, true);
                    PlayerUiCallback uiCallback = adapter.owner.callback;
                    if (uiCallback != null) {
                        SubtitleController controller = uiCallback.owner.subtitleController;
                        if (controller != null) {
                            controller.apply(path, null, null);
                            AnalyticsTracker.getInstance().trackEvent("select_local_subtitle_success", null);
                        }
                    }
                }
            }
        }
        // Reached for every file click whatever the callback chain did, so picking a file always
        // closes the sheet.
        view.dismiss();
    }

    /**
     * Declares no methods; handleFileClick() casts it to PresenterListener to reach the presenter.
     */
    public interface FileBrowserCallback {
    }}
