/*
 * Shows a panel for searching online subtitles on top of the current Activity's content view, and
 * passes the query to a result sheet. The owner assigns the views, video URI and language, then
 * calls show. show lays the panel out for the current orientation, adds it on top and slides it
 * in; in portrait it also switches the window to adjust-resize and raises the keyboard.
 * startSearch trims the query, builds and wires a SubtitleSearchResultSheetView, shows it through
 * SubtitleSheetManager and runs the search on a new thread. dismiss undoes the keyboard,
 * input-mode and padding changes, then removes the panel and notifies the dismiss listener once
 * the exit animation ends.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.EventTracker;
import app.adapters.LayoutParamsFactory;

import analytics.AnalyticsTracker;

import com.applovin.impl.sdk.c0_2;
import com.ironsource.bj_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import player.config.PlayerConfigStore;

import ads4.ActivityEventHandler;

import app.download.ui.DialogActionClickListener;
import app.download.ui.RenameClickListener;
import app.download.ui.SubtitleClickListener;

import app.log.Logger2;

import opensubtitle.OpenSubtitleController;

import app.subtitle3.SubtitleSearchResultAdapter;

import app.player.ui.BackKeyListener;
import app.player.ui.ControlsLayoutListener;
import app.player.ui.KeyboardPaddingListener;

import subtitle.SubtitleSheetManager;

import tasks.KeyboardShowRunnable;

import app.util.DimenUtils;

import app.videoplayer.FullScreenVideoController;
import app.videoplayer.EmptyControlListener;
import app.videoplayer.PlayerUiCallback;
import app.videoplayer.ViewHolderListener;
import app.videoplayer.SubtitleSearchRunnable;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * 在线字幕搜索底部弹窗视图
 */
public final class OnlineSearchSheetView extends FrameLayout implements SubtitleSheetManager.SubtitleSheetView {
    public static final Logger2 LOGGER = new Logger2("SubtitleOnlineSearchSheetView");

    /**
     * Read only when show and dismiss load the slide animations, while every other call goes
     * through getContext(). It must therefore be non-null before either of those runs.
     */
    public Context context;

    /**
     * The inflated layout that show and dismiss animate. Both use it without a null check, so it
     * must be set before either runs.
     */
    public View contentView;  // 包含根视图的内容视图
    /**
     * The panel whose layout params, background and bottom padding are changed by updateLayout and
     * dismiss. While it is null, updateLayout does nothing and addKeyboardListener registers
     * nothing.
     */
    public View sheetView;  // 弹窗内容布局（用于底部弹窗）
    
    // 记录底部 padding 值
    public int bottomPadding = 0;  // 底部 padding
    public View dragHandle;  // 拖动把手（用于底部弹窗）
    public EditText searchEditText;
    public TextView languageLabel;  // 语言选择 Label
    public ImageView clearIcon;

    /**
     * Stays null until setLanguage runs. startSearch passes it unchanged to the search task and to
     * the analytics event, even when it is null.
     */
    public String currentLanguage = null;
    public Uri videoUri;
    public String searchQuery;
    /** The kind of title searched for: all, movie or episode. */
    public String searchType = "all";
    public SubtitleSheetManager.SheetDismissListener dismissListener;
    public OnlineSearchSheetCallback onlineSearchCallback;

    // 键盘监听相关字段
    public KeyboardPaddingListener keyboardListener;
    /**
     * Set back to 0 by both addKeyboardListener and dismiss.
     */
    public int keyboardHeight = 0;
    /**
     * addKeyboardListener registers nothing until both this and sheetView are set. The keyboard
     * listener is attached to this view's ViewTreeObserver.
     */
    public View rootView;  // 根布局视图，用于监听键盘

    // 返回键监听器
    public OnKeyListener keyListener;

    // Activity window 的原始 softInputMode（用于恢复）
    public int savedSoftInputMode;

    /**
     * 在线搜索弹窗回调接口
     */
    public interface OnlineSearchSheetCallback {}

    /**
     * The constructor sets nothing, so the creator must assign the views, the context field and
     * the listeners before show is called.
     */
    public OnlineSearchSheetView(Context context) {
        super(context);
    }

    /**
     * This view is added above the content view's other children. Returning true for every event
     * stops touches that no child handled from falling through to the views underneath.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // 始终消费触摸事件，不传递给任何父布局
        return true;
    }

    /**
     * Reverses hide, which only set this view to GONE. sheetView is made visible as well, in case
     * it was hidden on its own.
     */
    @Override
    public void resume() {
        setVisibility(VISIBLE);
        if (sheetView != null) {
            sheetView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the panel geometry from the current orientation. Portrait gives a full-width,
     * content-height sheet pinned to the bottom, with the drag handle shown and 56dp of bottom
     * padding. Landscape gives a 400dp-wide, full-height panel at the end edge, with no handle and
     * 24dp of padding. The chosen padding is kept in bottomPadding so that dismiss can write it
     * back.
     */
    public void updateLayout() {
        if (sheetView == null || getContext() == null) {
            return;
        }
        View bg = sheetView;

        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // These RelativeLayout params take effect only when sheetView's parent is a
            // RelativeLayout.
            RelativeLayout.LayoutParams bgParams = LayoutParamsFactory.createLayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.ALIGN_PARENT_BOTTOM);
            bg.setLayoutParams(bgParams);
            bg.setBackgroundResource(R.drawable.bg_subtitle_bottom_sheet);

            if (dragHandle != null) {
                dragHandle.setVisibility(VISIBLE);
                dragHandle.post(new bj_2(this, 3));
            }

            int dimenNav = DimenUtils.dpToPx(56.0f);
            bg.setPadding(bg.getPaddingLeft(), bg.getPaddingTop(), bg.getPaddingRight(), dimenNav);
            bottomPadding = dimenNav;

            // The listener is registered after the new params and padding are applied, so the
            // layout pass they trigger reaches it.
            ViewTreeObserver observer = bg.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ControlsLayoutListener(this));
        } else {
            RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                    DimenUtils.dpToPx(400.0f),
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            bg.setLayoutParams(rightParams);
            // Landscape replaces the bottom-sheet drawable with a plain translucent black fill.
            bg.setBackgroundColor(Color.parseColor("#CC000000"));

            if (dragHandle != null) {
                dragHandle.setVisibility(GONE);
            }

            int dimenNav = DimenUtils.dpToPx(24.0f);
            bg.setPadding(bg.getPaddingLeft(), bg.getPaddingTop(), bg.getPaddingRight(), dimenNav);
            bottomPadding = dimenNav;
        }
    }

    /** 更新指定语言的下拉文本显示 */
    public void setLanguage(String lang, String displayText) {
        // The label shows displayText while currentLanguage keeps lang, so the two can differ. The
        // underline span covers the whole text, from 0 to its length.
        this.currentLanguage = lang;
        if (languageLabel != null) {
            SpannableString spannable = new SpannableString(displayText);
            spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
            languageLabel.setText(spannable);
        }

        // 保存语言设置
        if (getContext() != null) {
            Context context = getContext();
            // The raw lang value is saved under subtitle_search_language even when the label view
            // is null.
            PlayerConfigStore.configPrefs.putString(context, "subtitle_search_language", lang);
        }
    }

    /**
     * 获取当前语言环境
     */
    public String getCurrentLanguage() {
        return currentLanguage;
    }


    /**
     * Stores the URI, then fills the search box with the last path segment minus its extension.
     * For example, /sdcard/Movies/My.Show.S01.mkv gives My.Show.S01. A path ending in a slash,
     * such as /media/dir/, keeps the whole path, and .hidden keeps its leading dot because only
     * lastDot > 0 strips anything. A null URI or an empty path leaves the box unchanged.
     */
    public void setVideoPath(Uri videoUri) {
        this.videoUri = videoUri;
        // 设置默认搜索关键词（视频文件名，不包括后缀）
        if (videoUri != null) {
            String path = videoUri.getPath();
            if (!TextUtils.isEmpty(path)) {
                // 从 URI 路径中提取文件名
                String fileName;
                if (TextUtils.isEmpty(path)) {
                    fileName = "";
                } else {
                    int lastSlash = path.lastIndexOf('/');
                    if (lastSlash >= 0 && lastSlash < path.length() - 1) {
                        fileName = path.substring(lastSlash + 1);
                    } else {
                        fileName = path;
                    }
                }

                // 去掉文件后缀
                int lastDot = fileName.lastIndexOf('.');
                if (lastDot > 0) {
                    fileName = fileName.substring(0, lastDot);
                }

                // 设置为默认搜索关键词
                if (searchEditText != null) {
                    // The text is written only if the edit text already exists, so the views must
                    // be set before this call for the default query to appear.
                    searchEditText.setText(fileName);
                }
            }
        }
    }

    /**
     * The caller's listener is held in keyListener instead of being registered. The listener
     * actually registered on the view is a BackKeyListener built on this view.
     */
    @Override
    public void setOnKeyListener(OnKeyListener l) {
        this.keyListener = l;
        // 保存外部监听器，并设置内部的返回键监听器
        super.setOnKeyListener(new BackKeyListener(this));
    }

    /**
     * Unlike dismiss, this keeps the view attached and leaves the window input mode and the
     * keyboard listener as they are. resume makes the view visible again.
     */
    @Override
    public void hide() {
        // 弹窗隐藏时收起键盘
        hideKeyboard();
        // 清除焦点，避免键盘状态不一致
        if (searchEditText != null) {
            searchEditText.clearFocus();
        }
        setVisibility(GONE);
    }

    /**
     * getContext() must be an Activity, because the cast is unchecked, and contentView must be
     * set. The view is removed first because adding a view that already has a parent throws;
     * removing a view that is not a child does nothing, so repeated show calls add it only once.
     * updateLayout runs before addView so the first layout pass already uses the orientation's
     * params.
     */
    @Override
    public void show() {
        // 使用 Activity 的内容视图
        ViewGroup decorView = (ViewGroup) ((Activity) getContext()).getWindow().findViewById(android.R.id.content);

        // 先移除已存在的视图（避免重复添加）
        decorView.removeView(this);

        // 先更新布局参数（在添加到窗口之前）
        updateLayout();

        // 添加到 Activity 的根视图
        decorView.addView(this);

        // 显示动画效果
        Animation anim;
        // The orientation is read once and drives both the slide direction and the portrait-only
        // input-mode change below.
        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            anim = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        } else {
            // 横屏从右侧滑入
            anim = AnimationUtils.loadAnimation(context, R.anim.slide_left);
        }
        contentView.clearAnimation();
        if (anim != null) {
            contentView.startAnimation(anim);
        }

        // 仅在竖屏时应用 adjustResize 软键盘模式
        if (orientation == Configuration.ORIENTATION_PORTRAIT && getContext() instanceof Activity) {
            Window window = ((Activity) getContext()).getWindow();
            if (window != null) {
                // The current mode is saved before being replaced so that dismiss can put it back.
                savedSoftInputMode = window.getAttributes().softInputMode;
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            // 主动弹出键盘
            post(new KeyboardShowRunnable(this, 1));
        }
    }

    /**
     * Cleanup runs before the exit animation starts. The keyboard is hidden, the keyboard listener
     * removed, the input mode restored, the bottom padding reset to the value updateLayout stored
     * (56dp in portrait, 24dp in landscape) and keyboardHeight cleared. The view leaves the
     * content view, and the dismiss listener is called, only when the slide ends. If no animation
     * loads, both happen at once.
     */
    @Override
    public void dismiss() {
        // 隐藏键盘
        hideKeyboard();

        // 移除键盘监听器
        removeKeyboardListener();

        // 恢复 IME 模式为之前保存的值
        if (savedSoftInputMode != -1 && getContext() instanceof Activity) {
            Window window = ((Activity) getContext()).getWindow();
            if (window != null) {
                window.setSoftInputMode(savedSoftInputMode);
                // -1 marks the saved mode as used, so a second dismiss skips the restore until
                // show saves a new mode.
                savedSoftInputMode = -1;
            }
        }

        // 恢复 padding
        if (sheetView != null) {
            // 恢复原始 padding（只恢复底部 padding，其他 padding 保持不变）
            sheetView.setPadding(
                    sheetView.getPaddingLeft(),
                    sheetView.getPaddingTop(),
                    sheetView.getPaddingRight(),
                    bottomPadding // 恢复原始底部 padding
            );
        }

        keyboardHeight = 0;

        // With no context no animation can be loaded, so the method returns here with the view
        // still attached and the dismiss listener not called.
        if (getContext() == null) {
            return;
        }

        // 竖屏向下退出，横屏向右退出
        Animation anim = null;
        int orientationForAnim = getContext().getResources().getConfiguration().orientation;
        if (orientationForAnim == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏向下退出
            anim = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        } else {
            // 横屏向右退出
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

                    // The view is already detached, so the listener is the only thing left to do.
                    if (getParent() == null) {
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                        return;
                    }

                    // The listener fires here only when the window and its content view are found.
                    // Otherwise the view stays attached and no callback runs.
                    if (getContext() instanceof Activity) {
                        Window window = ((Activity) getContext()).getWindow();
                        if (window != null) {
                            ViewGroup decorView = (ViewGroup) window.findViewById(android.R.id.content);
                            if (decorView != null) {
                                if (getParent() != null) {
                                    decorView.removeView(OnlineSearchSheetView.this);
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

    /**
     * 开始搜索
     */
    public void startSearch() {
        // 从输入框获取搜索关键词
        String query = "";
        // searchEditText is read before any null check, so it must be set. An empty or all-blank
        // query returns here, leaving the keyboard and focus as they were.
        if (searchEditText.getText() != null) {
            query = searchEditText.getText().toString().trim();
        }

        // 如果搜索关键词为空，不执行搜索
        if (TextUtils.isEmpty(query)) {
            return;
        }

        // 收起键盘
        hideKeyboard();

        // 清除输入框焦点，避免键盘状态不一致
        if (searchEditText != null) {
            searchEditText.clearFocus();
        }

        // Without a callback the keyboard is hidden, but no result sheet is built, no search
        // starts and no start_search_online_subtitle event is sent. With one, the event carrying
        // the language is sent as soon as the thread starts, not when results arrive.
        if (onlineSearchCallback != null) {
            // The callback must be a ViewHolderListener. Any other OnlineSearchSheetCallback
            // implementation makes this cast throw ClassCastException.
            ViewHolderListener searchHandler = (ViewHolderListener) onlineSearchCallback;
            // The same controller is passed both to the result sheet and to the background search
            // task.
            OpenSubtitleController openSubtitleController = searchHandler.hostItem;
            FullScreenVideoController videoController = searchHandler.presenter.owner;
            Context sheetContext = videoController.context;

            // 创建并初始化搜索结果弹窗
            SubtitleSearchResultSheetView resultSheet = new SubtitleSearchResultSheetView(sheetContext);
            // Every view reference and the context field are assigned before showSheet, because
            // the result sheet's show animates contentView and loads its slides through the
            // context field.
            resultSheet.contentView = LayoutInflater.from(sheetContext).inflate(R.layout.th_view_subtitle_search_result_sheet, resultSheet);
            resultSheet.sheetView = resultSheet.contentView.findViewById(R.id.ll_subtitle_content);
            resultSheet.contentView.findViewById(R.id.subtitle_mask).setOnClickListener(new RenameClickListener(resultSheet, 1));
            resultSheet.dragHandle = resultSheet.contentView.findViewById(R.id.drag_handle);
            BottomSheetTitleBar resultTitleBar = (BottomSheetTitleBar) resultSheet.contentView.findViewById(R.id.title_bar);
            resultSheet.titleBar = resultTitleBar;
            if (resultTitleBar != null) {
                resultTitleBar.setTitle(R.string.search_results);
                resultSheet.titleBar.setOnBackClickListener(new ActivityEventHandler(resultSheet));
            }
            resultSheet.resultRecyclerView = (ThinkRecyclerView) resultSheet.contentView.findViewById(R.id.rv_search_result);
            resultSheet.downloadButton = (Button) resultSheet.contentView.findViewById(R.id.btn_download);
            resultSheet.resultRecyclerView.setLayoutManager(new LinearLayoutManager(sheetContext));
            SubtitleSearchResultAdapter resultAdapter = resultSheet.resultAdapter = new SubtitleSearchResultAdapter();
            resultSheet.resultRecyclerView.setAdapter(resultAdapter);
            // The retry button is looked up inside emptyView, so the inflated layout must contain
            // both ids or the next line throws.
            View resultEmptyView = resultSheet.emptyView = resultSheet.findViewById(R.id.empty_view);
            resultSheet.resultRecyclerView.setEmptyView(resultEmptyView);
            ((Button) resultSheet.emptyView.findViewById(R.id.btn_retry)).setOnClickListener(new DialogActionClickListener(resultSheet, 3));
            resultSheet.loadingView = (ViewGroup) resultSheet.contentView.findViewById(R.id.loading_view);
            resultSheet.downloadButton.setOnClickListener(new SubtitleClickListener(resultSheet, 1));
            resultSheet.resultAdapter.callback = new c0_2(resultSheet, 3);
            resultSheet.context = sheetContext;
            resultSheet.setVideoPath(videoUri);
            PlayerUiCallback playerListener = videoController.callback;
            // With no player callback the result sheet gets a null SubtitleController, which its
            // field allows.
            resultSheet.setSubtitleController(playerListener != null ? playerListener.owner.subtitleController : null);
            resultSheet.setOpenSubtitleController(openSubtitleController);
            // The sheet opens in the loading state, and setSearchResults later hides the loading
            // view.
            resultSheet.setLoading(true);
            resultSheet.setSearchResultSheetCallback(new EmptyControlListener());
            // showSheet is called before the search thread starts, so the sheet handed to the
            // search task has already gone through the manager. The search itself then runs off
            // the UI thread.
            SubtitleSheetManager.getInstance(videoController.context).showSheet(resultSheet);

            // 在后台线程执行搜索
            new Thread(new SubtitleSearchRunnable(openSubtitleController, query, currentLanguage, searchType, resultSheet)).start();

            // 记录开始搜索事件
            EventTracker.sendEvent("language", currentLanguage, AnalyticsTracker.getInstance(), "start_search_online_subtitle");
        }
    }

    /**
     * 设置搜索回调
     */
    public void setOnlineSearchSheetCallback(OnlineSearchSheetCallback callback) {
        this.onlineSearchCallback = callback;
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Uses the search box's window token, so nothing is hidden while searchEditText is null.
        if (getContext() == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && searchEditText != null) {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    /**
     * 检查键盘是否正在显示
     */
    public boolean isKeyboardShowing() {
        // Reports true only when the search box has focus and the input method is active for it. A
        // missing context, edit text or InputMethodManager each gives false.
        if (getContext() == null || searchEditText == null) {
            return false;
        }

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return false;
        }

        // 检查搜索文本框是否有焦点且键盘是激活状态
        return searchEditText.hasFocus() && imm.isActive(searchEditText);
    }

    /**
     * 添加键盘监听器
     */
    public void addKeyboardListener() {
        // Both rootView and sheetView must be set. Any earlier listener is removed first so that
        // repeated calls do not stack listeners on the observer, and keyboardHeight restarts at 0
        // for the new listener.
        if (rootView == null || sheetView == null) {
            return;
        }

        // 先移除旧的监听器
        removeKeyboardListener();

        // 重置键盘高度
        keyboardHeight = 0;

        keyboardListener = new KeyboardPaddingListener(this);

        // 监听 rootView 的全局布局变化
        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        // An observer that is no longer alive cannot take listeners. In that case keyboardListener
        // is set but never registered.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(keyboardListener);
            LOGGER.debug("Keyboard listener added to root view");
        }
    }

    /**
     * 移除键盘监听器
     */
    public void removeKeyboardListener() {
        if (rootView == null || keyboardListener == null) {
            return;
        }

        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener);
        }
        // The field is cleared even when the observer is no longer alive, so a later call returns
        // at the null check.
        keyboardListener = null;
    }

    @Override
    public void setOnDismissListener(SubtitleSheetManager.SheetDismissListener listener) {
        this.dismissListener = listener;
    }

}
