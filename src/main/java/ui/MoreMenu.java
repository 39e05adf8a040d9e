/*
 * Builds a full-screen dimmed overlay with a list of action rows anchored at the bottom, and adds
 * itself to the activity's content view when shown. show rebuilds the rows from actions() on every
 * opening. dismiss removes the overlay, then tells the dismiss listener. A row tap reaches the
 * MoreMenuCallback with the action and the callback's current item. The showing flag makes
 * repeated show or dismiss calls do nothing.
 */
package ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.player.model.PlaybackInfo;
import app.player.model.RepeatMode;
import app.player.ui.MenuActionItemView;
import labels.PlaybackInfoResources;
import model.DownloadItem;
import popup.PlayerPopup;

/**
 * The player's more menu: one row for each action, shown over the activity's content; a tap
 * outside the rows closes it. FULL lists every action; REMOTE_FILE_ONLY lists those that work
 * while the file plays on a TV.
 */
public final class MoreMenu extends FrameLayout implements PlayerPopup {
    public enum MenuItemType { FULL, REMOTE_FILE_ONLY }

    /** Told which action was picked, with the item playing. */
    public interface MoreMenuCallback {
        void onMenuItemClick(PlaybackInfo action, @Nullable DownloadItem item);

        @Nullable
        DownloadItem getCurrentItem();
    }

    /** A row that picks a repeat mode. */
    public static final class Item {
        public RepeatMode repeatMode;
    }

    /**
     * The REMOTE_FILE_ONLY list, shown in this fixed order.
     */
    public static final PlaybackInfo[] REMOTE_FILE_ACTIONS = {
            PlaybackInfo.PLAY_MODE, PlaybackInfo.SLEEP_TIMER, PlaybackInfo.CAST, PlaybackInfo.FAVORITE};

    public final FragmentActivity activity;
    public final MenuItemType type;
    public final LinearLayout itemsLayout;
    /**
     * The rows built by the last refreshItems, in the order they are shown.
     */
    public final ArrayList<MenuActionItemView> rows = new ArrayList<>();
    public MoreMenuCallback callback;
    public OnDismissListener dismissListener;
    /**
     * True from a successful show until the next dismiss.
     */
    public boolean showing;

    public MoreMenu(FragmentActivity activity, MenuItemType type) {
        super(activity);
        this.activity = activity;
        this.type = type;
        // Half-transparent black, alpha 128 of 255, dims what lies under the menu.
        setBackgroundColor(Color.argb(128, 0, 0, 0));
        // Clickable, so taps on the dimmed area are caught here instead of reaching the views
        // below, and each such tap dismisses the menu.
        setClickable(true);
        setOnClickListener(v -> dismiss());
        ScrollView scrollView = new ScrollView(activity);
        itemsLayout = new LinearLayout(activity);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setBackgroundColor(Color.rgb(32, 32, 32));
        scrollView.addView(itemsLayout);
        // Full width, height that fits the rows, and bottom gravity place the list at the bottom
        // of the overlay.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setMoreMenuCallback(MoreMenuCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Builds a new list on every call, so callers may change it freely.
     */
    public final ArrayList<PlaybackInfo> actions() {
        ArrayList<PlaybackInfo> actions = new ArrayList<>();
        // Remote mode lists only the four REMOTE_FILE_ACTIONS, in their order.
        if (type == MenuItemType.REMOTE_FILE_ONLY) {
            for (PlaybackInfo action : REMOTE_FILE_ACTIONS) {
                actions.add(action);
            }
            return actions;
        }
        // Full mode takes every PlaybackInfo in declaration order, except EDIT_TOOLBAR.
        for (PlaybackInfo action : PlaybackInfo.values()) {
            if (action != PlaybackInfo.EDIT_TOOLBAR) {
                actions.add(action);
            }
        }
        return actions;
    }

    /** Builds the rows again, so their state follows the player's. */
    public final void refreshItems() {
        // Clearing first keeps old rows from piling up, since this runs on every show.
        itemsLayout.removeAllViews();
        rows.clear();
        for (PlaybackInfo action : actions()) {
            MenuActionItemView row = new MenuActionItemView(activity);
            int iconRes = PlaybackInfoResources.iconRes(action);
            // 0 stands for no icon resource, so setIcon is skipped. The same holds for the title
            // below.
            if (iconRes != 0) {
                row.setIcon(iconRes);
            }
            int titleRes = PlaybackInfoResources.titleRes(action);
            if (titleRes != 0) {
                row.setName(titleRes);
            }
            // The callback is read at tap time, so one set after the rows are built still gets the
            // taps. With no callback set, the tap is dropped.
            row.setOnItemClickListener(v -> {
                // Copied to a local, so the null check and both calls use the same object.
                MoreMenuCallback menuCallback = callback;
                if (menuCallback != null) {
                    menuCallback.onMenuItemClick(action, menuCallback.getCurrentItem());
                }
            });
            rows.add(row);
            itemsLayout.addView(row);
        }
    }

    @Override
    public void show() {
        // Adding a view that already has a parent throws IllegalStateException, so a second show
        // returns here instead.
        if (showing) {
            return;
        }
        refreshItems();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Without a content view nothing is added and showing stays false, so a later show tries
        // again.
        if (content == null) {
            return;
        }
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Set only after the add has succeeded.
        showing = true;
    }

    @Override
    public void dismiss() {
        if (!showing) {
            return;
        }
        // Cleared before the removal and the listener call, so a dismiss made from inside the
        // listener returns early.
        showing = false;
        // The parent check covers an overlay that was already taken out of its parent some other
        // way.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The listener is told only after the view is gone.
        OnDismissListener listener = dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
