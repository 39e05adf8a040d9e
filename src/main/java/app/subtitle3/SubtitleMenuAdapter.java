/*
 * Shows the subtitle menu as a list. Each MenuItem in items is bound to a row with its title and
 * an optional icon, and every row gets its own click listener that carries that item. Those
 * listeners read subtitleController when a row is tapped, so it must be assigned for taps to have
 * any effect.
 */
package app.subtitle3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.download.ui.SelectionAndResultHandler;

import subtitlemenu.MenuItem;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class SubtitleMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList items = new ArrayList();
    /**
     * Stays null until it is assigned from outside, and while it is null, row taps do nothing.
     */
    public SelectionAndResultHandler subtitleController;

    public static final class MenuViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView text;

        public MenuViewHolder(@NonNull View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.text = (TextView) view.findViewById(R.id.tv_text);
        }
    }

    @Override public final int getItemCount() {
        return this.items.size();
    }

    @Override public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MenuItem item = (MenuItem) this.items.get(i);
        MenuViewHolder holder = (MenuViewHolder) viewHolder;
        holder.text.setText(item.title);
        int iconRes = item.iconRes;
        ImageView imageView = holder.icon;
        // An iconRes of 0 means the item has no icon. The image view is then set to GONE (8)
        // instead of VISIBLE (0), so a recycled row never shows another item's icon.
        if ((((iconRes != 0)))) {
            imageView.setImageResource(iconRes);
            imageView.setVisibility(0);
        } else {
            imageView.setVisibility(8);
        }

        // A new listener is attached on every bind, so a tap always acts on the item this row
        // currently shows.
        holder.itemView.setOnClickListener(new SubtitleMenuClickListener(this, item));
    }

    @Override @NonNull public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.th_list_item_subtitle_menu, viewGroup, false);
        return new MenuViewHolder(view);
    }
}
