/*
 * Handles a tap on a language row. It moves the adapter's selection to the row's current position
 * and refreshes the old and new rows. It then stores the tapped item's code in the
 * SubtitleLanguageSelectSheetView held as the listener's target.
 */
package app.subtitle3;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.SubtitleLanguageSelectSheetView;

public final class SubtitleLanguageClickListener implements View.OnClickListener {
    public final SubtitleLanguageAdapter adapter;
    public final SubtitleLanguageAdapter.SubtitleLanguageHolder holder;

    public SubtitleLanguageClickListener(SubtitleLanguageAdapter adapter, SubtitleLanguageAdapter.SubtitleLanguageHolder subtitleLanguageHolder) {
        this.adapter = adapter;
        this.holder = subtitleLanguageHolder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at tap time, so a row that moved since binding reports where it is
        // now. A value of -1 means the row is no longer in the adapter, and the tap is ignored.
        int position = this.holder.getAdapterPosition();
        if (position != -1) {
            int prevSelected = this.adapter.selectedPosition;
            this.adapter.selectedPosition = position;
            if (prevSelected >= 0) {
                this.adapter.notifyItemChanged(prevSelected);
            }
            this.adapter.notifyItemChanged(this.adapter.selectedPosition);
            // For example, with row 0 selected, tapping row 3 refreshes rows 0 and 3 and sets
            // selectedLanguage to the code of row 3.
            if (this.adapter.listener != null && position < this.adapter.languages.size()) {
                SubtitleLanguageAdapter.SubtitleLanguageItem item =
                        (SubtitleLanguageAdapter.SubtitleLanguageItem) this.adapter.languages.get(position);
                ((SubtitleLanguageSelectSheetView) this.adapter.listener.target).selectedLanguage = item.code;
            }
        }
    }
}
