/*
 * Lets the user pick and reorder the actions shown on the video player's toolbar, then saves the
 * chosen order as a JSON array of action ids under the "toolbar_actions" preference. onCreate
 * loads the stored actions into savedItems, builds the editable displayedItems from them (leaving
 * out FAVORITE when the intent asks to hide it) and copies that into originalItems. Two grids
 * share displayedItems by reference. The upper grid shows it and lets items be dragged through an
 * ItemTouchHelper. The lower grid lists every enabled action except FAVORITE and dims those
 * already displayed. Back compares displayedItems with the copy and either finishes or shows the
 * unsaved-changes sheet, whose listener methods here either save or leave.
 */
package com.welvelix.thvideoplayer.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.c1_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.events.CallbackAdapter;

import app.download.ui.DialogClickListener;

import analytics.AnalyticsTracker;

import app.player.dialogs.UnsavedChangesToolbarFragment;

import actions.ActionHost;

import app.log.Logger2;

import app.player.model.PlaybackInfo;

import player.config.PlayerConfigStore;

import app.util.AppUtils;

import app.capture.VideoPlayerUtils;

import app.ui.listeners.AddItemClickListener;
import app.ui.listeners.MultiActionClickListener;
import app.ui.listeners.DragStartLongClickListener;

import ui.dialog.DispatchingClickListener;

import com.welvelix.common.activity.ThinkActivity;

import labels.PlaybackInfoResources;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Implements the unsaved-changes sheet's listener so the sheet's save and discard choices land in
 * onSave and onDiscard.
 */
public class CustomToolbarActivity extends ThinkActivity implements UnsavedChangesToolbarFragment.UnsavedChangesListener {
    public static final int DEFAULT_INDEX = 0;
    public AllItemsAdapter allAdapter;
    public RecyclerView allRecyclerView;
    public DisplayedItemsAdapter displayedAdapter;
    public RecyclerView displayedRecyclerView;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Set from the intent extra in onCreate; when true, FAVORITE is hidden from editing but keeps
     * its stored place when saving.
     */
    public boolean suppressFavorite;

    /**
     * The list being edited; both adapters hold this same instance, so changes made here are what
     * they render.
     */
    public final ArrayList<PlaybackInfo> displayedItems = new ArrayList<>();
    /**
     * Snapshot of displayedItems as first built, used only by confirmExit to detect edits.
     */
    public final ArrayList<PlaybackInfo> originalItems = new ArrayList<>();
    /**
     * Actions as loaded from storage, FAVORITE included; saveToolbarActions uses it to find where
     * FAVORITE sat.
     */
    public final ArrayList<PlaybackInfo> savedItems = new ArrayList<>();

    @Nullable
    public final View getWindowInsetsView() {
        return findViewById(android.R.id.content);
    }

    public final int getWindowInsetsSides() {
        return 15;
    }

    /**
     * Builds the list to store from displayedItems, writes the ids of its non-null enabled entries
     * as a JSON array, then reports RESULT_OK (-1) and finishes.
     */
    public final void saveToolbarActions() {
        List<PlaybackInfo> list;
        AnalyticsTracker.getInstance().trackEvent("save_custom_toolbars", null);
        ArrayList<PlaybackInfo> arrayList = this.displayedItems;
        if (this.suppressFavorite) {
            Logger2 logger = VideoPlayerUtils.LOG;
            // When FAVORITE was hidden, it is put back after as many items as there were
            // non-FAVORITE entries ahead of it when loaded; if it was never stored, the list is
            // saved as edited.
            int favoriteIndex = this.savedItems.indexOf(PlaybackInfo.FAVORITE);
            if (favoriteIndex < 0) {
                list = new ArrayList(arrayList);
            } else {
                // Re-insert the hidden favorite at its previous position relative to the other items
                int nonFavoriteCountBefore = 0;
                for (int i = 0; i < favoriteIndex; i++) {
                    if (this.savedItems.get(i) != PlaybackInfo.FAVORITE) {
                        nonFavoriteCountBefore++;
                    }
                }
                list = new ArrayList(arrayList);
                // For stored [A, FAVORITE, B] the count is 1, so an edited [B, A] becomes [B,
                // FAVORITE, A]. The min keeps the index in range after removals: stored [A, B,
                // FAVORITE] with edited [A] gives count 2, and FAVORITE is inserted at 1.
                list.add(Math.min(nonFavoriteCountBefore, list.size()), PlaybackInfo.FAVORITE);
            }
        } else {
            list = new ArrayList<>(arrayList);
        }
        Logger2 logger = VideoPlayerUtils.LOG;
        // Disabled or null actions are skipped here, so the stored array holds only ids of enabled
        // entries.
        JSONArray array = new JSONArray();
        for (PlaybackInfo item : list) {
            if (item != null && item.enabled) {
                array.put(item.id);
            }
        }
        String json = array.toString();
        PlayerConfigStore.configPrefs.putString(this, "toolbar_actions", json == null ? "" : json);
        setResult(-1);
        finish();
    }

    /**
     * The list counts as changed if its size differs or any position holds a different element,
     * compared by reference. Moving an item away and back again therefore counts as unchanged.
     */
    public final void confirmExit() {
        boolean changed = true;
        if (this.displayedItems.size() == this.originalItems.size()) {
            int i = 0;
            while (true) {
                if (i >= this.displayedItems.size()) {
                    changed = false;
                    break;
                } else if (this.displayedItems.get(i) != this.originalItems.get(i)) {
                    break;
                } else {
                    i++;
                }
            }
        }
        if (changed) {
            new UnsavedChangesToolbarFragment().show(getSupportFragmentManager(), "UnsavedChangesBottomSheet");
        } else {
            finish();
        }
    }

    @Override
    public final void onSave() {
        saveToolbarActions();
    }

    /** Leaves without saving the edited order. */
    @Override
    public final void onDiscard() {
        finish();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Always use the night UI mode on this screen
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        // -49 is ~48, which clears the UI_MODE_NIGHT_MASK bits, and 32 is UI_MODE_NIGHT_YES.
        // Working on a copy leaves the base context's own configuration untouched.
        configuration.uiMode = (configuration.uiMode & (-49)) | 32;
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.resetNavigationBar(getWindow(), false);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Light status bar appearance is turned off, giving light icons that suit the opaque black
        // (0xFF000000) window background set next.
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(-16777216));
        setContentView(R.layout.th_activity_custom_toolbar);
        AnalyticsTracker.getInstance().trackEvent("click_custom_toolbars", null);
        this.suppressFavorite = getIntent().getBooleanExtra("suppress_favorite_in_custom_toolbar", false);
        this.savedItems.clear();
        // The stored order from loadToolbarActions becomes savedItems, and displayedItems is
        // derived from it below.
        this.savedItems.addAll(VideoPlayerUtils.loadToolbarActions(this));
        this.displayedItems.clear();
        // With suppressFavorite, FAVORITE is left out of the editable list; saveToolbarActions
        // puts it back.
        if (this.suppressFavorite) {
            for (PlaybackInfo playbackInfo : this.savedItems) {
                if (playbackInfo != PlaybackInfo.FAVORITE) {
                    this.displayedItems.add(playbackInfo);
                }
            }
        } else {
            this.displayedItems.addAll(this.savedItems);
        }
        // The snapshot must be taken after displayedItems is final; otherwise confirmExit would
        // report changes the user never made.
        this.originalItems.clear();
        this.originalItems.addAll(this.displayedItems);
        // Back goes through confirmExit, so leaving with edits shows the sheet instead of
        // finishing directly.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                int defaultIndex = CustomToolbarActivity.DEFAULT_INDEX;
                CustomToolbarActivity.this.confirmExit();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new DialogClickListener(this, 2));
        findViewById(R.id.btn_save).setOnClickListener(new DispatchingClickListener(this, 1));
        this.displayedRecyclerView = (RecyclerView) findViewById(R.id.rv_displayed);
        this.allRecyclerView = (RecyclerView) findViewById(R.id.rv_all);
        this.displayedRecyclerView.setLayoutManager(new GridLayoutManager((Context) this, 4));
        // The adapter gets the activity's list itself, not a copy, so reorders done in onMove are
        // what it binds.
        this.displayedAdapter = new DisplayedItemsAdapter(this.displayedItems, new CallbackAdapter(this, 6), new ActionHost(this));
        this.displayedRecyclerView.setAdapter(this.displayedAdapter);
        // Drag in all four directions (51 is UP | DOWN | START | END); no swipe.
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(51, 0) {

            @Override
            public final void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float f, float f2, int i3, boolean z) {
                // Keep the dragged item inside the list's padded area
                int height = recyclerView.getHeight();
                int paddingTop = recyclerView.getPaddingTop();
                int paddingBottom = recyclerView.getPaddingBottom();
                int top2 = viewHolder.itemView.getTop();
                int bottom = viewHolder.itemView.getBottom();
                int defaultIndex = CustomToolbarActivity.DEFAULT_INDEX;
                // f3 is how far the item's top would rise above the top padding, and f4 is how far
                // its bottom would drop below the bottom padding. With paddingTop 16, top 40 and
                // dy -50, f3 is 26 and dy becomes -24, which leaves the top at 16. Only vertical
                // movement is limited.
                float f3 = paddingTop - (top2 + f2);
                float f4 = (bottom + f2) - (height - paddingBottom);
                if (f3 > 0.0f) {
                    f2 += f3;
                } else if (f4 > 0.0f) {
                    f2 -= f4;
                }
                super.onChildDraw(canvas, recyclerView, viewHolder, f, f2, i3, z);
            }

            @Override
            public final boolean onMove(@NonNull RecyclerView movingList, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                ArrayList arrayList = CustomToolbarActivity.this.displayedItems;
                int adapterPosition = viewHolder.getAdapterPosition();
                int adapterPosition2 = target.getAdapterPosition();
                // Adapter positions can be -1 (NO_POSITION) while the layout is updating; such
                // moves are refused.
                if (adapterPosition < 0 || adapterPosition2 < 0 || adapterPosition >= arrayList.size() || adapterPosition2 >= arrayList.size()) {
                    return false;
                }
                // Remove-then-insert shifts the items between the two positions. Moving from 0 to
                // 2 in [A, B, C, D] gives [B, C, A, D], which is the same move that
                // notifyItemMoved reports.
                arrayList.add(adapterPosition2, (PlaybackInfo) arrayList.remove(adapterPosition));
                CustomToolbarActivity.this.displayedAdapter.notifyItemMoved(adapterPosition, adapterPosition2);
                return true;
            }

            // The swipe flags passed to the callback are 0, so there is no swipe to handle.
            @Override
            public final void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        };
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        this.itemTouchHelper = helper;
        // Attach the drag helper to the displayed list
        RecyclerView recyclerView = this.displayedRecyclerView;
        // Reattaching to the same list does nothing.
        helper.attachToRecyclerView(recyclerView);
        this.allRecyclerView.setLayoutManager(new GridLayoutManager((Context) this, 4));
        PlaybackInfo miniPlayer = PlaybackInfo.MINI_PLAYER;
        ArrayList<PlaybackInfo> enabledItems = new ArrayList<>();
        // Offers every enabled action; FAVORITE is removed next, so it cannot be added from this
        // grid.
        for (PlaybackInfo item : PlaybackInfo.values()) {
            if (item.enabled) {
                enabledItems.add(item);
            }
        }
        ArrayList<PlaybackInfo> allItems = new ArrayList<>(enabledItems);
        allItems.remove(PlaybackInfo.FAVORITE);
        // The adapter receives displayedItems to decide which entries to dim and which get an add
        // button.
        this.allAdapter = new AllItemsAdapter(allItems, this.displayedItems, new c1_2(this));
        this.allRecyclerView.setAdapter(this.allAdapter);
    }

    /**
     * Binds the editable list. Each cell gets a remove button and a long-press listener tied to
     * its own holder.
     */
    public static final class DisplayedItemsAdapter extends RecyclerView.Adapter {
        public final List<PlaybackInfo> items;
        public final CallbackAdapter itemClickListener;
        public final ActionHost itemLongClickListener;

        public DisplayedItemsAdapter(ArrayList arrayList, CallbackAdapter itemClickListener, ActionHost itemLongClickListener) {
            this.items = arrayList;
            this.itemClickListener = itemClickListener;
            this.itemLongClickListener = itemLongClickListener;
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DisplayedItemViewHolder displayedItemViewHolder = (DisplayedItemViewHolder) holder;
            PlaybackInfo item = this.items.get(position);
            View itemView = displayedItemViewHolder.itemView;
            ImageView imageView = displayedItemViewHolder.iconView;
            TextView textView = displayedItemViewHolder.speedTextView;
            TextView textView2 = displayedItemViewHolder.nameTextView;
            ImageView imageView2 = displayedItemViewHolder.addRemoveButton;
            Context context = itemView.getContext();
            int titleRes = PlaybackInfoResources.titleRes(item);
            // A title resource of 0 means there is none, and an empty label is shown.
            textView2.setText(titleRes != 0 ? context.getString(titleRes) : "");
            int iconRes = PlaybackInfoResources.iconRes(item);
            // SPEED shows a fixed "1X" text in place of an icon; 8 is View.GONE and 0 is
            // View.VISIBLE.
            if (item == PlaybackInfo.SPEED) {
                imageView.setVisibility(8);
                textView.setVisibility(0);
                textView.setText("1X");
            } else {
                imageView.setVisibility(0);
                textView.setVisibility(8);
                if (iconRes != 0) {
                    imageView.setImageResource(iconRes);
                }
            }
            imageView2.setImageResource(R.drawable.ic_vector_superscript_remove);
            imageView2.setContentDescription(context.getString(R.string.remove));
            // Listeners are created on each bind, so they capture the item now at this position
            // rather than the one a recycled view last showed.
            imageView2.setOnClickListener(new MultiActionClickListener(0, this, item));
            itemView.setOnLongClickListener(new DragStartLongClickListener(this, displayedItemViewHolder));
        }

        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DisplayedItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.th_item_custom_toolbar, parent, false));
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        /**
         * Caches the four views of th_item_custom_toolbar; the same layout serves both grids.
         */
        public static final class DisplayedItemViewHolder extends RecyclerView.ViewHolder {
            public final ImageView addRemoveButton;
            public final ImageView iconView;
            public final TextView nameTextView;
            public final TextView speedTextView;

            public DisplayedItemViewHolder(View view) {
                super(view);
                this.iconView = (ImageView) view.findViewById(R.id.iv_icon);
                this.speedTextView = (TextView) view.findViewById(R.id.tv_speed_text);
                this.nameTextView = (TextView) view.findViewById(R.id.tv_name);
                this.addRemoveButton = (ImageView) view.findViewById(R.id.btn_add_remove);
            }
        }
    }

    /**
     * Lists the actions that can be added. An entry already in displayedItems is dimmed and loses
     * its add button.
     */
    public static final class AllItemsAdapter extends RecyclerView.Adapter {
        public final c1_2 addListener;
        public final ArrayList<PlaybackInfo> allItems;
        public final List<PlaybackInfo> displayedItems;

        public AllItemsAdapter(ArrayList<PlaybackInfo> allItems, ArrayList<PlaybackInfo> displayedItems, c1_2 addListener) {
            this.allItems = allItems;
            this.displayedItems = displayedItems;
            this.addListener = addListener;
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AllItemViewHolder allItemViewHolder = (AllItemViewHolder) holder;
            PlaybackInfo playbackInfo = this.allItems.get(position);
            View itemView = allItemViewHolder.itemView;
            ImageView imageView = allItemViewHolder.iconView;
            TextView textView = allItemViewHolder.speedTextView;
            TextView textView2 = allItemViewHolder.nameTextView;
            ImageView imageView2 = allItemViewHolder.addRemoveButton;
            Context context = itemView.getContext();
            int titleRes = PlaybackInfoResources.titleRes(playbackInfo);
            textView2.setText(titleRes != 0 ? context.getString(titleRes) : "");
            int iconRes = PlaybackInfoResources.iconRes(playbackInfo);
            if (playbackInfo == PlaybackInfo.SPEED) {
                imageView.setVisibility(8);
                textView.setVisibility(0);
                textView.setText("1X");
            } else {
                imageView.setVisibility(0);
                textView.setVisibility(8);
                if (iconRes != 0) {
                    imageView.setImageResource(iconRes);
                }
            }
            // contains scans the shared displayed list, so a row's dimmed state reflects that list
            // as of this row's last bind.
            if (this.displayedItems.contains(playbackInfo)) {
                allItemViewHolder.itemView.setAlpha(0.5f);
                imageView2.setVisibility(8);
                return;
            }
            // Alpha is reset to 1 because a recycled row may still carry the 0.5 left from a
            // dimmed item.
            allItemViewHolder.itemView.setAlpha(1.0f);
            imageView2.setVisibility(0);
            imageView2.setImageResource(R.drawable.ic_vector_superscript_add);
            imageView2.setContentDescription(context.getString(R.string.add));
            imageView2.setOnClickListener(new AddItemClickListener(this, playbackInfo));
        }

        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AllItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.th_item_custom_toolbar, parent, false));
        }

        @Override
        public final int getItemCount() {
            return this.allItems.size();
        }

        /**
         * Performs the same view lookups as DisplayedItemViewHolder and is kept as its own type
         * for this adapter's cast in onBindViewHolder.
         */
        public static final class AllItemViewHolder extends RecyclerView.ViewHolder {
            public final ImageView addRemoveButton;
            public final ImageView iconView;
            public final TextView nameTextView;
            public final TextView speedTextView;

            public AllItemViewHolder(View view) {
                super(view);
                this.iconView = (ImageView) view.findViewById(R.id.iv_icon);
                this.speedTextView = (TextView) view.findViewById(R.id.tv_speed_text);
                this.nameTextView = (TextView) view.findViewById(R.id.tv_name);
                this.addRemoveButton = (ImageView) view.findViewById(R.id.btn_add_remove);
            }
        }
    }
}
