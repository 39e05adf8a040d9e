/*
 * Shows a subtitle menu as an overlay added to the activity's content view, with a bottom panel in
 * portrait and a 400 dp end-side panel in landscape. The stored path and enabled flag drive both
 * the file name label and the menu: refreshMenu rebuilds the adapter's items and adds the toggle,
 * sync and style entries only when a path is set. show, resume and setSubtitle each end with
 * updateSubtitleName followed by refreshMenu. dismiss plays an exit animation, notifies the
 * dismiss listener and may bring the player controls back. The view fields are public and are not
 * assigned in this class.
 */
package app.player.ui;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.adapters.LayoutParamsFactory;
import app.log.Logger2;
import app.subtitle2.SubtitleController;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.PlayerCallbackAdapter;
import subtitlemenu.MenuItem;
import subtitle.SubtitleSheetManager;
import subtitle.SubtitleSheetManager.SheetDismissListener;
import app.subtitle3.SubtitleMenuAdapter;
import app.util.AppUtils;
import app.util.DimenUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * 字幕 BottomSheet 视图
 * 显示字幕菜单和动态的字幕文件名
 * 支持竖屏和横屏两种布局
 */
public final class SubtitleSheetView extends FrameLayout implements SubtitleSheetManager.SubtitleSheetView {
    
    public static final Logger2 LOG = new Logger2("SubtitleSheetView");

    /**
     * Declares no methods; dismiss casts it to PlayerCallbackAdapter to reach the full-screen
     * controller.
     */
    public interface SubtitleSheetCallback {
    }
    
    public TextView subtitleNameText;
    public TextView titleText;
    /**
     * container is the view that is animated in and out, while panel receives the
     * orientation-specific layout params, background and padding.
     */
    public View container;
    public FragmentActivity activity;
    public View divider;
    public View panel;
    
    public SheetDismissListener dismissListener;
    public SubtitleSheetCallback callback;
    public SubtitleController subtitleController;

    public String subtitlePath;
    /**
     * refreshMenu reads this to choose the toggle entry's text and icon.
     */
    public boolean subtitleEnabled;

    public SubtitleMenuAdapter adapter;
    
    public SubtitleSheetView(Context context) {
        super(context);
    }

    /**
     * 刷新菜单
     */
    public final void refreshMenu() {
        // An empty path counts as no subtitle, the same as null.
        boolean hasSubtitle = subtitlePath != null && !subtitlePath.isEmpty();
        
        java.util.List<MenuItem> menuItems = new ArrayList<>();
        
        // 只在存在字幕时添加开启关闭选项
        if (hasSubtitle) {
            // The toggle offers the opposite of the current state, so an enabled subtitle shows
            // the turn-off text and icon.
            String toggleText = subtitleEnabled ? 
                getContext().getString(R.string.turn_off_subtitle) : 
                getContext().getString(R.string.turn_on_subtitle);
            int toggleIcon = subtitleEnabled ? 
                R.drawable.ic_vector_subtitle_turn_off : 
                R.drawable.ic_vector_subtitle_turn_on;
            
            menuItems.add(new MenuItem(
                MenuItem.MenuItemType.TOGGLE_SUBTITLE,
                toggleText,
                toggleIcon
            ));
        }
        
        // With a subtitle the order is toggle, select file, online, sync, style, which is five
        // entries; without one only select file and online remain.
        menuItems.add(new MenuItem(
            MenuItem.MenuItemType.SELECT_FILE,
            getContext().getString(R.string.subtitle_select_file),
            R.drawable.th_ic_vector_folder
        ));
        
        menuItems.add(new MenuItem(
            MenuItem.MenuItemType.ONLINE_SUBTITLES,
            getContext().getString(R.string.subtitle_online),
            R.drawable.ic_vector_online_subtitles
        ));
        
        // 只在存在字幕时添加调整同步和样式选项
        if (hasSubtitle) {
            menuItems.add(new MenuItem(
                MenuItem.MenuItemType.ADJUST_SYNC,
                getContext().getString(R.string.subtitle_adjust_sync),
                R.drawable.ic_vector_adjust_subtitle_sync
            ));
            
            menuItems.add(new MenuItem(
                MenuItem.MenuItemType.SUBTITLE_STYLE,
                getContext().getString(R.string.subtitle_style),
                R.drawable.ic_vector_subtitle_style
            ));
        }
        
        // 更新菜单适配器
        // 需要重新设置列表项
        adapter.items.clear();
        // The adapter's own list is replaced in place and then fully redrawn, so adapter must be
        // set before the first refresh.
        adapter.items.addAll(menuItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * 应用布局
     * 竖屏和横屏使用不同的布局参数
     */
    public final void applyLayout() {
        if (panel == null || getContext() == null) {
            return;
        }

        // Orientation here comes from AppUtils, while show and dismiss read the resource
        // configuration to pick animations.
        int orientation = AppUtils.getScreenOrientation(getContext());

        if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏：宽度占满，底部展开
            RelativeLayout.LayoutParams portraitParams = LayoutParamsFactory.createRelativeParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.ALIGN_PARENT_BOTTOM
            );
            // These RelativeLayout params take effect as intended only when panel's parent is a
            // RelativeLayout.
            panel.setLayoutParams(portraitParams);
            panel.setBackgroundResource(R.drawable.bg_subtitle_bottom_sheet);

            // 竖屏下显示 divider
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
                divider.post(new com.applovin.impl.sdk.i0_2(this, 4));
            }

            // 竖屏下 paddingBottom 为 56dp
            panel.setPadding(
                panel.getPaddingLeft(),
                panel.getPaddingTop(),
                panel.getPaddingRight(),
                DimenUtils.dpToPx(56.0f)
            );

            // 布局完成后把 WRAP_CONTENT 的高度限制在 240dp 到 500dp 之间
            panel.getViewTreeObserver().addOnGlobalLayoutListener(new SheetHeightClamper(this));
        } else {
            // 横屏：右侧显示，固定宽度 400dp，全高，半透明黑色背景
            RelativeLayout.LayoutParams landscapeParams = new RelativeLayout.LayoutParams(
                DimenUtils.dpToPx(400.0f),
                RelativeLayout.LayoutParams.MATCH_PARENT
            );
            // Anchoring to the parent's end edge follows the layout direction. No height clamper
            // is registered in this branch, since the height is MATCH_PARENT.
            landscapeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            panel.setLayoutParams(landscapeParams);
            panel.setBackgroundColor(Color.parseColor("#CC000000"));

            // 横屏下隐藏 divider
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }

            // 横屏下 paddingBottom 为 24dp
            panel.setPadding(
                panel.getPaddingLeft(),
                panel.getPaddingTop(),
                panel.getPaddingRight(),
                DimenUtils.dpToPx(24.0f)
            );
        }
    }
    
    /**
     * 设置字幕信息
     */
    public final void setSubtitle(String path, boolean enabled) {
        // The values are stored before the titleText check, so a call made before the views exist
        // still takes effect on the next show or resume.
        this.subtitlePath = path;
        this.subtitleEnabled = enabled;

        if (this.titleText == null) {
            // 视图还没有初始化
            return;
        }

        if (path == null || path.isEmpty()) {
            // 只有字幕路径无效时才真正显示为空状态
            this.subtitlePath = path;
            if (titleText != null) {
                titleText.setText(R.string.th_video_player_subtitle);
            }
            updateSubtitleName();
            refreshMenu();
            return;
        }

        this.subtitlePath = path;

        if (titleText != null) {
            titleText.setText(R.string.th_video_player_subtitle);
        }

        updateSubtitleName();
        refreshMenu();
    }
    
    /**
     * 更新字幕名称显示
     */
    public final void updateSubtitleName() {
        if (subtitleNameText == null) {
            return;
        }

        // For "/a/b/movie.srt" the label shows "movie.srt"; a path with no slash, or one ending in
        // a slash, is shown whole.
        if (subtitlePath == null || subtitlePath.isEmpty()) {
            subtitleNameText.setText(getContext().getString(R.string.subtitle_none));
        } else {
            // 提取文件名
            String fileName = subtitlePath;
            if (fileName != null && !fileName.isEmpty()) {
                int lastSlash = fileName.lastIndexOf('/');
                if (lastSlash >= 0 && lastSlash < fileName.length() - 1) {
                    fileName = fileName.substring(lastSlash + 1);
                }
            } else {
                fileName = "";
            }
            subtitleNameText.setText(fileName);
        }
    }
    
    @Override
    public final void show() {
        Context context = getContext();
        // 确保 context 是 Activity 才能获取 window
        if (!(context instanceof Activity)) {
            return;
        }
        
        ViewGroup vg = (ViewGroup) ((Activity) context).getWindow().findViewById(android.R.id.content);
        if (vg != null) {
            // The overlay is added to the content frame only once; later calls reuse the existing
            // parent.
            if (this.getParent() == null) {
                vg.addView(this);
            }
            
            // Layout is applied on every show, so a rotation since the last show picks up the
            // other params.
            applyLayout();
            
            setVisibility(View.VISIBLE);

            int orientation = getContext().getResources().getConfiguration().orientation;
            Animation animation;

            if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                animation = AnimationUtils.loadAnimation(this.activity, com.ironsource.adqualitysdk.sdk.R.anim.slide_up);
            } else {
                animation = AnimationUtils.loadAnimation(this.activity, R.anim.slide_left);
            }

            // Clearing first stops any running slide before the entry animation starts.
            container.clearAnimation();
            if (animation != null) {
                container.startAnimation(animation);
            }
            if (titleText != null) {
                titleText.setText(R.string.th_video_player_subtitle);
            }
            updateSubtitleName();
            // Refreshing on each show picks up a path or enabled state changed while the sheet was
            // hidden.
            refreshMenu();
        }
    }

    @Override
    public final void dismiss() {
        Context context = getContext();
        // Returns before animating or notifying when there is no context, so the listener and
        // controller are then left untouched.
        if (context == null) {
            return;
        }

        // Stops any running entry slide before the exit animation starts.
        container.clearAnimation();

        int orientation = getContext().getResources().getConfiguration().orientation;
        Animation animation;

        if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            animation = AnimationUtils.loadAnimation(this.activity, R.anim.slide_down);
        } else {
            animation = AnimationUtils.loadAnimation(this.activity, R.anim.slide_right);
        }

        if (animation != null) {
            container.startAnimation(animation);
        }

        setVisibility(View.GONE);

        // The dismiss listener is notified before the controller check below.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

        // 关闭 sheet 后，如果没有其他菜单打开且控制器已隐藏，则显示控制器
        if (callback != null) {
            FullScreenVideoController controller = ((PlayerCallbackAdapter) callback).owner;
            // The cast throws unless callback is a PlayerCallbackAdapter.
            if (controller.optionsSheet == null && !controller.controlsVisible) {
                controller.showControllerView();
            }
        }
    }

    @Override
    public final void hide() {
        // Only visibility changes here, with no animation and no listener call, unlike dismiss.
        this.setVisibility(GONE);
    }

    @Override
    public final void resume() {
        // Shows again without animation or relayout, then refreshes the title, file name and menu.
        this.setVisibility(View.VISIBLE);

        // Restore subtitle state on resume
        if (this.titleText != null) {
            this.titleText.setText(R.string.th_video_player_subtitle);
        }
        this.updateSubtitleName();
        this.refreshMenu();
    }
    
    @Override
    public void setOnDismissListener(SheetDismissListener listener) {
        this.dismissListener = listener;
    }
    
    /**
     * 设置 SubtitleSheetCallback，用于在关闭 sheet 时恢复播放器状态
     */
    public void setSubtitleSheetCallback(SubtitleSheetCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void setOnKeyListener(View.OnKeyListener listener) {
        super.setOnKeyListener(listener);
    }
    
    /**
     * 设置 SubtitleController
     */
    public void setSubtitleController(@Nullable SubtitleController controller) {
        // Only stored; nothing else in this class reads it.
        this.subtitleController = controller;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent ev) {
        // 消费所有触摸事件，防止穿透到下方视频布局
        return true;
    }

}
