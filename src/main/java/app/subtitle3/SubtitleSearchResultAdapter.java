/*
 * Lists online subtitle search results, one SubtitleSearchItem per row. Each row shows the file
 * name, an English language label, and a check icon that is highlighted on the selected row.
 * selectedPosition is shared with the row click listener, which changes it and requests redraws,
 * and callback links the adapter back to the sheet that owns it.
 */
package app.subtitle3;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.sdk.c0_2;

import app.subtitle.SubtitleSearchItem;

import java.util.ArrayList;
import java.util.Locale;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class SubtitleSearchResultAdapter extends RecyclerView.Adapter {
    public final ArrayList items = new ArrayList();
    /**
     * -1 means no row is selected; within this document, only the row click listener changes it.
     */
    public int selectedPosition = -1;
    /**
     * Assigned from outside. While it is null, taps still move the selection, but no sheet is
     * updated.
     */
    public c0_2 callback;

    public static final class SearchResultViewHolder extends RecyclerView.ViewHolder {
        public final ImageView selectedIcon;
        public final TextView fileInfo;
        public final TextView fileName;

        public SearchResultViewHolder(@NonNull View view) {
            super(view);
            TextView viewById = (TextView) view.findViewById(R.id.tv_file_name);
            this.fileName = viewById;
            TextView viewById2 = (TextView) view.findViewById(R.id.tv_file_info);
            this.fileInfo = viewById2;
            ImageView viewById3 = (ImageView) view.findViewById(R.id.iv_selected);
            this.selectedIcon = viewById3;
        }
    }

    @Override public final int getItemCount() {
        return this.items.size();
    }

    @Override public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        String semi;
        SearchResultViewHolder holder = (SearchResultViewHolder) viewHolder;
        SubtitleSearchItem item = (SubtitleSearchItem) this.items.get(i);


        TextView fileNameText = holder.fileName;
        String fileName = item.fileName;


        // A null file name is shown as empty text, so a recycled row does not keep the previous
        // name.
        if (fileName == null) {
            semi = "";
        } else {
            semi = fileName;
        }

        fileNameText.setText(semi);

        StringBuilder builder = new StringBuilder();


        String language = item.language;
        if (language == null) {
            language = "";
        }


        // turns the language code into an English display name
        if (((TextUtils.isEmpty(language)))) {
            language = "";
        } else {
            if (((TextUtils.isEmpty(language)))) {
                language = "";
            } else {
                // Chinese codes are matched before the general Locale path; "zh_TW" and "zh-Hant"
                // both map to traditional.
                if (((("zh".equals(language))))) {
                    language = "Chinese(simplified)";
                } else {
                    if ((((("zh_TW".equals(language))) || (("zh-Hant".equals(language)))))) {
                        language = "Chinese(traditional)";
                    } else {
                        if (((("zh_HK".equals(language))))) {
                            language = "Chinese(Hong Kong)";
                        } else {
                            try {
                                // The code is split on '-' or '_'. For example, "pt_BR" gives
                                // ["pt", "BR"] and builds Locale("pt", "BR"), while "fr" builds
                                // Locale("fr").
                                String[] parts = language.split("[-_]");
                                Locale locale;
                                if ((((parts.length >= 2)))) {
                                    locale = new Locale(parts[0], parts[1]);
                                } else {
                                    locale = new Locale(parts[0]);
                                }


                                // getDisplayLanguage names only the language part, so "pt_BR"
                                // yields "Portuguese" with no country.
                                String displayName = locale.getDisplayLanguage(Locale.ENGLISH);
                                if (!((TextUtils.isEmpty(displayName)))) {
                                    // Only the first character is upper-cased, and the rest of the
                                    // name is kept as returned.
                                    char firstChar = Character.toUpperCase(displayName.charAt(0));
                                    String restOfString = displayName.substring(1);
                                    language = firstChar + restOfString;
                                }
                            } catch (Exception ignored) {
                                // keeps the raw language code
                            }
                        }
                    }
                }
            }
        }

        // The info line holds just the language label.
        builder.append(language);

        TextView fileInfoText = holder.fileInfo;
        String text = builder.toString();
        int selectedIndex = selectedPosition;
        fileInfoText.setText(text);


        int iconRes;
        // The selected row gets the highlighted icon and every other row the plain one. The click
        // listener's redraw of the old and new rows keeps this in step.
        if (i == selectedIndex) {
            iconRes = R.drawable.ic_vector_choose_h;
        } else {
            iconRes = R.drawable.ic_vector_choose;
        }

        holder.selectedIcon.setImageResource(iconRes);
        // The listener reads the holder's position at tap time rather than using i, so a row that
        // has moved since binding still selects correctly.
        holder.itemView.setOnClickListener(new SearchResultClickListener(this, holder));
    }

    @Override @NonNull public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.th_list_item_subtitle_search_result, viewGroup, false);
        return new SearchResultViewHolder(view);
    }
}
