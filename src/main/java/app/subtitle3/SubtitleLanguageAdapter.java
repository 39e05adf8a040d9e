/*
 * Lists subtitle languages with a check icon on selectedPosition and name alignment chosen by
 * rtlLayout. selectLanguage moves the check by language code. SubtitleLanguageClickListener moves
 * it on a tap and also writes the chosen code into the sheet held by listener. Both refresh only
 * the old and new rows.
 */
package app.subtitle3;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.VideoSizeCallback;

import java.util.ArrayList;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class SubtitleLanguageAdapter extends RecyclerView.Adapter {
    /**
     * Holds SubtitleLanguageItem objects. It must be set before the list asks for its count, since
     * getItemCount reads it without a null check.
     */
    public ArrayList languages;
    /**
     * Defaults to 0, so the first language is checked until the selection changes.
     */
    public int selectedPosition;
    public VideoSizeCallback listener;
    public boolean rtlLayout;

    public static final class SubtitleLanguageItem {
        public final String code;
        public final String name;

        public SubtitleLanguageItem(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    public static final class SubtitleLanguageHolder extends RecyclerView.ViewHolder {
        public final ImageView checkView;
        public final TextView nameView;

        public SubtitleLanguageHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_language_name);
            this.checkView = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SubtitleLanguageHolder holder = (SubtitleLanguageHolder) viewHolder;
        SubtitleLanguageItem item = (SubtitleLanguageItem) this.languages.get(position);
        holder.nameView.setText(item.name);
        holder.checkView.setImageResource(position == this.selectedPosition ? R.drawable.ic_vector_choose_h : R.drawable.ic_vector_choose);
        // Gravity is set in both branches because a recycled row keeps its last value.
        if (this.rtlLayout) {
            holder.nameView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            holder.nameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        // The cast requires the check icon's parent in the row layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.checkView.getLayoutParams();
        layoutParams.gravity = Gravity.END;
        // The start margin is 16 raw pixels, not scaled for screen density.
        layoutParams.setMarginStart(16);
        layoutParams.setMarginEnd(0);
        holder.checkView.setLayoutParams(layoutParams);
        holder.itemView.setOnClickListener(new SubtitleLanguageClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return this.languages.size();
    }

    /**
     * Unlike a tap, this does not write the code into the listener's sheet.
     */
    public void selectLanguage(String code) {
        // Only the first item with a matching code is selected, and an unknown or null code leaves
        // the selection and the rows unchanged. For example, with row 0 selected and "fr" at row
        // 4, rows 0 and 4 are refreshed.
        for (int i = 0; i < this.languages.size(); i++) {
            if (((SubtitleLanguageItem) this.languages.get(i)).code.equals(code)) {
                int prevSelected = this.selectedPosition;
                this.selectedPosition = i;
                if (prevSelected >= 0) {
                    notifyItemChanged(prevSelected);
                }
                notifyItemChanged(this.selectedPosition);
                return;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubtitleLanguageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.th_list_item_subtitle_language, parent, false));
    }
}
