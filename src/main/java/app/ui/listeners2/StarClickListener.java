/*
 * Click handler for one star in the rating dialog. It resets the star images, records this star's
 * index as the selection, shows this star's selected drawable and refreshes the feedback button.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.ImageView;

import com.drasavik.main.ui.activity.RateStartsActivity;

public final class StarClickListener implements View.OnClickListener {
    public final RateStartsActivity.RateStarsDialogFragment starOwner;
    public final int starIndex;

    public StarClickListener(RateStartsActivity.RateStarsDialogFragment rateStarsDialogFragment, int starIndex) {
        this.starOwner = rateStarsDialogFragment;
        this.starIndex = starIndex;
    }

    @Override
    public void onClick(View view) {
        RateStartsActivity.RateStarsDialogFragment owner = this.starOwner;
        owner.updateRateImages();
        int index = this.starIndex;
        owner.selectedIndex = index;

        int[] drawableIds = owner.selectedDrawableIds;
        // An index past the end of the drawable array still becomes the selection but leaves the
        // image unchanged.
        if (index < drawableIds.length) {
            ((ImageView) view).setImageResource(drawableIds[index]);
        }
        owner.updateFeedbackButton();
    }
}
