/*
 * Shows open browser tab groups as cards on the manage-tab screen, each drawn from the first
 * TabInfo of its TabGroup. A card has a title and a favicon from a file. Its thumbnail comes from
 * TabController's in-memory screenshot cache, else a saved thumbnail file, else a placeholder.
 * selectedIndex picks the one card drawn with highlight styling. Each bind attaches
 * SwitchTabClickListener to the card and CloseTabClickListener to its close button, and both reach
 * the presenter through tabListener.host.
 */
package app.norritro.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;
import com.drasavik.main.ui.view.AspectRatioShapeableImageView;

import app.support.TabController;
import browser.FitTopTransformation;
import model.TabGroup;
import model.TabInfo;
import tabs.TabListener;

import java.io.File;
import java.util.ArrayList;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class WebTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the Glide lifecycle owner and to get the TabController.
     */
    public final WebBrowserManageTabActivity activity;
    /**
     * The reference is final, so updates must change its contents in place.
     */
    public final ArrayList<TabGroup> tabs;

    /**
     * Must be set before any click, and its host must be the WebBrowserManageTabActivity, because
     * both row listeners cast it.
     */
    public TabListener tabListener;

    /**
     * Index of the highlighted card; -1 highlights none. CloseTabClickListener sets it back to -1
     * when the current tab's group is closed.
     */
    public int selectedIndex = -1;

    public WebTabAdapter(WebBrowserManageTabActivity activity) {
        this.activity = activity;
        tabs = new ArrayList<>();
        // Stable ids are TabGroup.id and must be unique across tabs.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return tabs.get(position).id;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_web_browser_tab_layout, parent, false);
        return new WebTabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WebTabViewHolder viewHolder = (WebTabViewHolder) holder;
        TabGroup tab = tabs.get(position);
        // A null group or a null first tab returns early. tab.tabs itself must be non-null and
        // non-empty, or get(0) throws.
        if (tab == null) return;
        ArrayList list = tab.tabs;
        TabInfo tabInfo = (TabInfo) list.get(0);
        if (tabInfo == null) return;
        // An empty title, or "about:blank" in any letter case (for example "About:Blank"), shows
        // the new-tab string instead.
        if (!TextUtils.isEmpty(tabInfo.title) && !"about:blank".equalsIgnoreCase(tabInfo.title))
            viewHolder.title.setText(tabInfo.title);
        else viewHolder.title.setText(R.string.new_tab);
        // Without a file path, the favicon is set further down to a default icon that depends on
        // the highlight state.
        if (tabInfo.favIconPath != null)
            Glide.with(activity).load(new File(tabInfo.favIconPath)).priority(Priority.HIGH).into(viewHolder.favIcon);
        AspectRatioShapeableImageView thumbnail = viewHolder.thumbnail;
        ImageView favIcon = viewHolder.favIcon;
        TextView title = viewHolder.title;
        ImageView gradientMask = viewHolder.gradientMask;
        ImageView closeButton = viewHolder.closeButton;
        // Sets widthRatio 7 and heightRatio 8 on every bind, whatever a recycled view held before.
        thumbnail.widthRatio = 7;
        thumbnail.heightRatio = 8;
        TabController controller = TabController.getInstance(activity);
        // A cached screenshot for this tab id wins over the saved file, and both are loaded
        // through FitTopTransformation. The placeholder is used only when neither exists.
        Bitmap currentScreenShot = (Bitmap) controller.tabCache.get(tabInfo.tabId);
        if (currentScreenShot != null)
            Glide.with(activity).load(currentScreenShot).transform(new FitTopTransformation()).priority(Priority.HIGH).into(viewHolder.thumbnail);
        else if (tabInfo.thumbnailPath != null)
            Glide.with(activity).load(new File(tabInfo.thumbnailPath)).transform(new FitTopTransformation()).priority(Priority.HIGH).into(viewHolder.thumbnail);
        else viewHolder.thumbnail.setImageResource(R.drawable.ic_no_tab_thumbnail);
        // Listeners are recreated on each bind so they always hold the group shown in this row.
        viewHolder.itemView.setOnClickListener(new SwitchTabClickListener(this, tab));
        closeButton.setOnClickListener(new CloseTabClickListener(this, tab));
        int selected = position;
        // Both branches set the background, mask, title color and close icon, so a recycled card
        // never keeps another card's highlight. Example: with selectedIndex 2, only the card at
        // position 2 gets the highlight drawables and select_tab_title_color.
        if (selectedIndex == selected) {
            View itemView = viewHolder.itemView;
            itemView.setBackground(itemView.getContext().getDrawable(R.drawable.shape_bg_web_browser_tab_high_light));
            gradientMask.setImageResource(R.drawable.shape_bg_gradient_mask_high_light);
            title.setTextColor(viewHolder.itemView.getContext().getColor(R.color.select_tab_title_color));
            closeButton.setImageResource(R.drawable.ic_vector_close_for_tab_select);
            if (tabInfo.favIconPath == null) viewHolder.favIcon.setImageResource(R.drawable.ic_vector_web_browser_default_tab_fav_icon_highlight);
        } else {
            View itemView = viewHolder.itemView;
            itemView.setBackground(itemView.getContext().getDrawable(R.drawable.shape_bg_web_browser_tab));
            gradientMask.setImageResource(R.drawable.shape_bg_gradient_mask);
            title.setTextColor(viewHolder.itemView.getContext().getColor(R.color.text_common_color_first));
            closeButton.setImageResource(R.drawable.ic_vector_close_for_tab_unselect);
            if (tabInfo.favIconPath == null) favIcon.setImageResource(R.drawable.ic_vector_web_browser_default_tab_fav_icon);
        }
    }

    /**
     * Looks up the card's child views once per inflated layout.
     */
    public static final class WebTabViewHolder extends RecyclerView.ViewHolder {
        public final ImageView favIcon;
        public final TextView title;
        public final ImageView closeButton;
        public final AspectRatioShapeableImageView thumbnail;
        public final ImageView gradientMask;

        public WebTabViewHolder(@NonNull View view) {
            super(view);
            favIcon = view.findViewById(R.id.img_fav_icon);
            title = view.findViewById(R.id.tv_title);
            closeButton = view.findViewById(R.id.img_close);
            thumbnail = view.findViewById(R.id.img_thumbnail);
            gradientMask = view.findViewById(R.id.img_gradient_mask);
        }
    }
}
