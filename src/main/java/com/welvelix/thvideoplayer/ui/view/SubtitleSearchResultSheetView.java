/*
 * Shows subtitle search results in a sheet on top of the current Activity's content view, and
 * works out where a downloaded subtitle file should go. OnlineSearchSheetView.startSearch assigns
 * the views, adapter, context and controllers, calls setLoading(true) and shows the sheet.
 * setSearchResults later replaces the loading view with the result list. show and dismiss lay the
 * sheet out by orientation and slide it in and out, with removal and the dismiss callback delayed
 * until the exit animation ends. buildSubtitlePath turns a name into an .srt path, placed in the
 * video's folder when that folder accepts a new file and otherwise in a public Downloads
 * subfolder.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.g_2;

import app.adapters.LayoutParamsFactory;

import app.log.Logger2;

import app.storage.FileLogMapper;

import app.subtitle.SubtitleSearchItem;
import app.subtitle2.SubtitleController;
import app.subtitle3.SubtitleSearchResultAdapter;

import app.util.CollectionUtils2;
import app.util.DimenUtils;

import com.ironsource.nj_2;
import com.ironsource.oj_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import opensubtitle.OpenSubtitleController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import subtitle.SubtitleSheetManager;

import wdownloader.webpage.picture.saver.video.downloader.R;

import app.player.ui.SubtitleViewLayoutListener;

public final class SubtitleSearchResultSheetView extends FrameLayout implements SubtitleSheetManager.SubtitleSheetView {
    public static final Logger2 LOGGER = new Logger2("SubtitleSearchResultSheetView");

    /**
     * Used to load the slide animations and checked by getPublicSubtitleDirectory, which returns
     * null while it is unset.
     */
    public Context context;

    public View contentView;  // 包含根视图的内容视图
    public View sheetView;  // 弹窗内容布局（用于底部弹窗）
    public View dragHandle;  // 拖动把手（用于底部弹窗）
    public BottomSheetTitleBar titleBar;  // 标题栏
    public ThinkRecyclerView resultRecyclerView;
    public View emptyView;
    public ViewGroup loadingView;
    public Button downloadButton;

    /**
     * setSearchResults writes its items list and selectedPosition directly.
     */
    public SubtitleSearchResultAdapter resultAdapter;
    public SubtitleSheetManager.SheetDismissListener dismissListener;
    public SearchResultSheetCallback resultCallback;
    public Uri videoUri;
    /**
     * Can be null, because startSearch passes null when the player has no callback.
     */
    @Nullable
    public SubtitleController subtitleController;
    @Nullable
    public OpenSubtitleController openSubtitleController;

    /**
     * 搜索结果弹窗回调接口
     */
    public interface SearchResultSheetCallback {
    }

    public SubtitleSearchResultSheetView(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // 始终消费触摸事件，不传递给任何父布局
        return true;
    }

    /**
     * Like hide, this only toggles visibility and leaves the view attached.
     */
    @Override
    public void resume() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Follows the same order as the search panel: detach if attached, apply the orientation
     * layout, attach, then slide in. contentView and the context field must be set first, and
     * getContext() must be an Activity.
     */
    @Override
    public void show() {
        // 使用 Activity 的内容视图
        ViewGroup decorView = (ViewGroup) ((Activity) getContext()).getWindow().findViewById(android.R.id.content);

        // 先移除已存在的视图（避免重复添加）
        decorView.removeView(this);

        // 先更新布局参数（在添加到窗口之前）
        updateLayout();

        decorView.addView(this);
        post(new g_2(this, 6));

        // 显示动画效果：竖屏从下方滑入，横屏从右侧滑入
        Animation anim;
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            anim = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        } else {
            anim = AnimationUtils.loadAnimation(context, R.anim.slide_left);
        }
        // A previous dismiss may still be sliding out, with a listener that removes this view and
        // calls onDismiss when the slide ends. clearAnimation ends that animation, so its listener
        // is dropped first to keep the newly added view attached and avoid a stray onDismiss.
        Animation running = contentView.getAnimation();
        if (running != null) {
            running.setAnimationListener(null);
        }
        contentView.clearAnimation();
        if (anim != null) {
            contentView.startAnimation(anim);
        }
    }

    /**
     * Only the exit animation and removal happen here; unlike the search panel, there is no
     * keyboard, input mode or padding to restore. A missing context returns before anything else,
     * leaving the view attached and the listener not called.
     */
    @Override
    public void dismiss() {
        if (getContext() == null) {
            return;
        }

        // 竖屏向下退出，横屏向右退出
        Animation anim;
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            anim = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        } else {
            anim = AnimationUtils.loadAnimation(context, R.anim.slide_right);
        }
        contentView.clearAnimation();
        if (anim != null) {
            contentView.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (getContext() == null) {
                        return;
                    }

                    if (getParent() == null) {
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                        return;
                    }

                    // Removal and the dismiss callback both depend on finding the window's content
                    // view. Without it, neither happens.
                    if (getContext() instanceof Activity) {
                        Window window = ((Activity) getContext()).getWindow();
                        if (window != null) {
                            ViewGroup decorView = (ViewGroup) window.findViewById(android.R.id.content);
                            if (decorView != null) {
                                if (getParent() != null) {
                                    decorView.removeView(SubtitleSearchResultSheetView.this);
                                }
                                if (dismissListener != null) {
                                    dismissListener.onDismiss();
                                }
                            }
                        }
                    }
                }
            });
        } else {
            if (getParent() != null && getContext() instanceof Activity) {
                Window window = ((Activity) getContext()).getWindow();
                if (window != null) {
                    ViewGroup decorView = (ViewGroup) window.findViewById(android.R.id.content);
                    if (decorView != null && getParent() != null) {
                        decorView.removeView(this);
                    }
                }
            }
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    @Override
    public void setOnDismissListener(SubtitleSheetManager.SheetDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Passes the listener straight to the view, with no back-key wrapper like the one the search
     * panel installs.
     */
    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        super.setOnKeyListener(listener);
    }


    /**
     * Uses the same geometry as the search panel: a bottom sheet with 56dp of bottom padding in
     * portrait, and a 400dp side panel with 24dp in landscape. The padding is not stored, since
     * nothing in this class writes it back.
     */
    public void updateLayout() {
        if (sheetView == null || getContext() == null) {
            return;
        }
        View bg = sheetView;

        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams bgParams = LayoutParamsFactory.createLayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.ALIGN_PARENT_BOTTOM);
            bg.setLayoutParams(bgParams);
            bg.setBackgroundResource(R.drawable.bg_subtitle_bottom_sheet);

            if (dragHandle != null) {
                dragHandle.setVisibility(VISIBLE);
                dragHandle.post(new oj_2(this, 2));
            }

            int dimenNav = DimenUtils.dpToPx(56.0f);
            bg.setPadding(bg.getPaddingLeft(), bg.getPaddingTop(), bg.getPaddingRight(), dimenNav);

            ViewTreeObserver observer = bg.getViewTreeObserver();
            // The listener is registered after the new params and padding, so the layout pass they
            // cause reaches it.
            observer.addOnGlobalLayoutListener(new SubtitleViewLayoutListener(this));
        } else {
            RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                    DimenUtils.dpToPx(400.0f),
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            bg.setLayoutParams(rightParams);
            bg.setBackgroundColor(Color.parseColor("#CC000000"));

            if (dragHandle != null) {
                dragHandle.setVisibility(GONE);
            }

            int dimenNav = DimenUtils.dpToPx(24.0f);
            bg.setPadding(bg.getPaddingLeft(), bg.getPaddingTop(), bg.getPaddingRight(), dimenNav);
        }
    }

    /**
     * 更新底部弹窗的实际高度
     * 在布局测量完成后调用，确保底部弹窗高度合理
     */
    public void adjustHeight() {
        // Clamps the height only in portrait, and only once the sheet has a measured height. A
        // sheet taller than 600dp is set to 600dp, one shorter than 240dp is raised to 240dp, and
        // anything in between keeps its params. After a clamp the height is fixed, so content
        // changes no longer resize the sheet until updateLayout sets WRAP_CONTENT again.
        if (sheetView == null || getContext() == null) {
            return;
        }

        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            // 横屏模式不需要调整高度
            return;
        }

        // 底部弹窗最大高度：600dp，最小高度：240dp
        int maxHeight = DimenUtils.dpToPx(600.0f);
        int minHeight = DimenUtils.dpToPx(240.0f);

        ViewGroup.LayoutParams layoutParams = sheetView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        // 获取当前高度
        int currentHeight = sheetView.getHeight();
        if (currentHeight <= 0) {
            // 尚未测量完成时不调整
            return;
        }

        if (currentHeight > maxHeight) {
            layoutParams.height = maxHeight;
            sheetView.setLayoutParams(layoutParams);
        } else if (currentHeight < minHeight) {
            layoutParams.height = minHeight;
            sheetView.setLayoutParams(layoutParams);
        }
    }

    public void setVideoPath(Uri videoUri) {
        this.videoUri = videoUri;
    }

    public void setSubtitleController(@Nullable SubtitleController subtitleController) {
        this.subtitleController = subtitleController;
    }

    public void setOpenSubtitleController(@Nullable OpenSubtitleController openSubtitleController) {
        this.openSubtitleController = openSubtitleController;
    }

    public void setSearchResultSheetCallback(SearchResultSheetCallback callback) {
        this.resultCallback = callback;
    }

    public void setSearchResults(List<SubtitleSearchItem> items) {
        // 有结果时才显示下载按钮
        if (downloadButton != null) {
            // The button is shown only when there are results, so a null or empty list hides it.
            downloadButton.setVisibility(CollectionUtils2.isNullOrEmpty(items) ? GONE : VISIBLE);
        }
        // Without an adapter, only the download button's visibility changes and the loading view
        // stays as it was. With one, the old items are replaced by the new list, or by nothing for
        // null or empty input.
        if (resultAdapter != null) {
            // 清空旧数据并添加新数据
            resultAdapter.items.clear();
            if (!CollectionUtils2.isNullOrEmpty(items)) {
                resultAdapter.items.addAll(items);
            }
            // 重置选中状态
            resultAdapter.selectedPosition = -1;
            resultAdapter.notifyDataSetChanged();
            // 隐藏 loading，显示 RecyclerView
            if (loadingView != null) {
                loadingView.setVisibility(GONE);
            }
            if (resultRecyclerView != null) {
                resultRecyclerView.setVisibility(VISIBLE);
            }
            // 根据选中状态更新按钮可用性
            if (downloadButton != null && resultAdapter != null) {
                // selectedPosition was reset to -1 just above, so this lookup finds no item and
                // the download button ends up disabled for every new result list.
                ArrayList<SubtitleSearchItem> adapterItems = resultAdapter.items;
                SubtitleSearchItem selectedItem = null;
                if (resultAdapter.selectedPosition >= 0 && resultAdapter.selectedPosition < adapterItems.size()) {
                    selectedItem = adapterItems.get(resultAdapter.selectedPosition);
                }
                downloadButton.setEnabled(selectedItem != null);
            }
            // 在下一帧执行后续处理
            post(new nj_2(this, 1));
        }
    }

    /**
     * true hides both the list and the empty view behind the loading view. false shows the list
     * but leaves emptyView unchanged.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            if (loadingView != null) {
                loadingView.setVisibility(VISIBLE);
            }
            if (resultRecyclerView != null) {
                resultRecyclerView.setVisibility(GONE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(GONE);
            }
        } else {
            if (loadingView != null) {
                loadingView.setVisibility(GONE);
            }
            if (resultRecyclerView != null) {
                resultRecyclerView.setVisibility(VISIBLE);
            }
        }
    }


    /**
     * 获取公共字幕下载目录
     * 优先在"One Player Download"目录下创建"subtitles"子目录
     * 如果"One Player Download"无法创建，则在Download目录下创建"subtitles"
     */
    private File getPublicSubtitleDirectory() {
        // Returns null when the context field is unset, when the public Downloads folder is
        // missing, or when the chosen subtitles folder cannot be created. An app folder under
        // Downloads is preferred; if it neither exists nor can be made, subtitles is placed
        // directly under Downloads.
        if (context == null) {
            return null;
        }

        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (downloadDir == null || !downloadDir.exists()) {
            return null;
        }

        // 首先尝试在"One Player Download"目录下创建"subtitles"子目录
        File appDownloadDir = new File(downloadDir, "One Player Download");
        File subtitleDir = null;
        
        // exists() is checked before mkdirs() because mkdirs() returns false for a folder that is
        // already there.
        if (appDownloadDir.exists() || appDownloadDir.mkdirs()) {
            // 如果"One Player Download"存在或成功创建，在其下创建"subtitles"子目录
            subtitleDir = new File(appDownloadDir, "subtitles");
        } else {
            // 如果"One Player Download"创建失败，回退到在Download目录下创建"subtitles"
            subtitleDir = new File(downloadDir, "subtitles");
        }
        
        if (subtitleDir != null) {
            if (!subtitleDir.exists()) {
                if (subtitleDir.mkdirs()) {
                    return subtitleDir;
                } else {
                    // The failure is logged and null is returned, which makes buildSubtitlePath
                    // return null too.
                    FileLogMapper.logFileError(subtitleDir, new StringBuilder("Failed to create subtitle directory: "), LOGGER, null);
                    return null;
                }
            }
            return subtitleDir;
        }

        return null;
    }

    /**
     * 构建字幕文件路径
     * 优先级：1. 视频所在目录 2. Download/One Player Download/subtitles 目录 3. Download/subtitles 目录
     */
    public String buildSubtitlePath(String fileName) {
        // 确保文件名是 .srt 格式
        String subFileName = fileName;
        // The check ignores case, so Movie.SRT is kept as it is. Otherwise the last extension is
        // replaced, so Movie.en.sub becomes Movie.en.srt. A name with no dot, or with only a
        // leading dot, gets .srt appended: Movie becomes Movie.srt and .hidden becomes
        // .hidden.srt. fileName must not be null.
        if (!subFileName.toLowerCase().endsWith(".srt")) {
            int dotIndex = subFileName.lastIndexOf('.');
            if (dotIndex > 0) {
                subFileName = subFileName.substring(0, dotIndex) + ".srt";
            } else {
                subFileName = subFileName + ".srt";
            }
        }

        // 尝试使用视频所在目录
        File subDir = null;
        // The video's own folder is used only if a new probe file can be created in it. The
        // millisecond timestamp in the probe's name makes a clash with an existing file unlikely;
        // if one does exist, createNewFile returns false and the folder is skipped.
        if (videoUri != null) {
            String videoPath = videoUri.getPath();
            if (!TextUtils.isEmpty(videoPath)) {
                File videoFile = new File(videoPath);
                File videoDir = videoFile.getParentFile();
                if (videoDir != null && videoDir.exists() && videoDir.exists()) {
                    // 检查视频所在目录是否可写：尝试创建测试文件
                    File testFile = new File(videoDir, ".subtitle_write_test_" + System.currentTimeMillis());
                    try {
                        boolean created = testFile.createNewFile();
                        if (created) {
                            // 成功创建测试文件，说明目录可写
                            boolean deleted = testFile.delete();
                            // A probe that cannot be deleted is only logged, and the folder is
                            // still used.
                            if (!deleted) {
                                LOGGER.warnWithException("Failed to delete test file: " + testFile.getAbsolutePath(), null);
                            }
                            subDir = videoDir;
                            LOGGER.debug("Using video directory for subtitle: " + videoDir.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        // 捕获所有异常（包括 SecurityException、IOException 等）
                        // 如果无法创建测试文件，说明目录不可写
                        LOGGER.debug("Directory not writable: " + videoDir.getAbsolutePath() + ", error: " + e.getMessage());
                    }
                }
            }
        }

        // 如果无法使用视频所在目录，使用公共目录
        if (subDir == null) {
            // Reached when there is no video URI, the path is empty, the parent folder is missing,
            // or the probe failed.
            subDir = getPublicSubtitleDirectory();
            if (subDir == null) {
                LOGGER.error("Failed to get public subtitle directory", null);
                // null tells the caller that no destination folder could be found.
                return null;
            }
            LOGGER.debug("Video directory not available, using public subtitle directory: " + subDir.getAbsolutePath());
        }

        // The result is an absolute path; the subtitle file itself is not created here.
        return new File(subDir, subFileName).getAbsolutePath();
    }


}
