/*
 * Handles a tap on one subtitle search result row. It moves the adapter's single selected position
 * to the tapped row and asks the list to redraw both the old and the new row. It then refreshes
 * the enabled state of the owning sheet's download button. The adapter's callback field links back
 * to that sheet: its first value is cast to the result sheet view, and the sheet's own result
 * adapter is read for the current selection.
 */
package app.subtitle3;

import android.view.View;

import java.util.ArrayList;

import app.subtitle.SubtitleSearchItem;

import com.applovin.impl.sdk.c0_2;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

public final class SearchResultClickListener implements View.OnClickListener {
    public final SubtitleSearchResultAdapter.SearchResultViewHolder holder;
    public final SubtitleSearchResultAdapter adapter;

    public SearchResultClickListener(SubtitleSearchResultAdapter adapter, SubtitleSearchResultAdapter.SearchResultViewHolder holder) { this.adapter = adapter; this.holder = holder; }

    @Override public final void onClick(View view) {
        SubtitleSearchResultAdapter adapter = this.adapter;
        ArrayList items = adapter.items;
        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the row is being removed
        // or rebound, so a tap at that moment is ignored.
        int adapterPosition = holder.getAdapterPosition();
        if ((((adapterPosition != -1)))) {
            int oldPosition = adapter.selectedPosition;
            adapter.selectedPosition = adapterPosition;
            // A negative old position means nothing was selected yet, since the adapter starts at
            // -1, so there is no previous row to redraw.
            if ((((oldPosition >= 0)))) {
                adapter.notifyItemChanged(oldPosition);
            }

            // Redrawing the new row lets onBindViewHolder swap in the highlighted icon, because it
            // compares each row index with selectedPosition.
            adapter.notifyItemChanged(adapter.selectedPosition);

            c0_2 callback = adapter.callback;
            // The size check keeps items.get from throwing if the list shrank after this row was
            // bound.
            if ((((callback != null)) && ((adapterPosition < items.size())))) {
                SubtitleSearchItem selectedItem = (SubtitleSearchItem) items.get(adapterPosition);

                SubtitleSearchResultSheetView dialog = (SubtitleSearchResultSheetView) callback.first;
                if ((((dialog.downloadButton != null)))) {
                    SubtitleSearchResultAdapter adapter2 = dialog.resultAdapter;
                    if ((((adapter2 != null)))) {
                        ArrayList resultItems = adapter2.items;
                        SubtitleSearchItem currentItem = null;
                        int pos = adapter2.selectedPosition;
                        // The download button is enabled only when the sheet's adapter holds an
                        // in-range selection. For example, position 2 in a five-item list enables
                        // it, and -1 disables it.
                        if ((((pos >= 0)) && ((pos < resultItems.size())))) {
                            currentItem = (SubtitleSearchItem) resultItems.get(adapter2.selectedPosition);
                        }

                        boolean canDownload = currentItem != null;
                        dialog.downloadButton.setEnabled(canDownload);
                    }
                }
            }
        }
    }
}
