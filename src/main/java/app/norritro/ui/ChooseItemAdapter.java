/*
 * Lists six fixed choices. Each row shows its text from DefaultBrowserUtil.getChoiceText, and the
 * row at selectedPosition is marked with the primary color and a check icon. Each bind attaches a
 * fresh OptionsDialogClickListener that holds this adapter and the row's position.
 */
package app.norritro.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.VideoSizeCallback;
import app.log.MainThreadPoster;
import app.browser.DefaultBrowserUtil;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ChooseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Choice codes in display order. getItemCount returns this length, so a bound position always
     * indexes within it.
     */
    public static final int[] choices = {
            0,
            1,
            2,
            3,
            4,
            5,
    };

    /**
     * Row index drawn as checked. As an int field it starts at 0, so the first row is checked
     * until it is changed.
     */
    public int selectedPosition;

    public VideoSizeCallback callback;

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose, parent, false);
        return new ChooseItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ChooseItemViewHolder holder = (ChooseItemViewHolder) viewHolder;
        int res = choices[position];
        View view = holder.itemView;
        ImageView checkedIcon = holder.checkedIcon;
        Context context = view.getContext();
        TextView nameText = holder.nameText;
        // The label is resolved with MainThreadPoster.appContext, while the colors come from the
        // row's own context.
        nameText.setText(DefaultBrowserUtil.getChoiceText(res, MainThreadPoster.appContext));
        // Both branches set both color and icon visibility, so a recycled row never keeps the
        // previous row's checked look.
        if (position == this.selectedPosition) {
            nameText.setTextColor(context.getColor(R.color.primary_color));
            checkedIcon.setVisibility(View.VISIBLE);
        } else {
            nameText.setTextColor(context.getColor(R.color.text_common_color_first));
            checkedIcon.setVisibility(View.GONE);
        }
        // A new listener on every bind keeps the captured position matching the row now shown.
        holder.itemView.setOnClickListener(new OptionsDialogClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return choices.length;
    }

    public static final class ChooseItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final ImageView checkedIcon;

        public ChooseItemViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.tv_name);
            this.checkedIcon = itemView.findViewById(R.id.img_checked);
        }
    }
}
