/*
 * Keeps the guide screen's next and done buttons in step with the pager by reading and setting the
 * activity's guidePager, nextButton and doneButton fields directly; only onPageScrolled does any
 * work.
 */
package app.guide;

import androidx.viewpager2.widget.ViewPager2;

import com.welvelix.thvideoplayer.ui.guide.GuideActivity;

public final class GuidePageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final GuideActivity activity;

    public GuidePageChangeListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    // Swaps the next button for the done button on the last page.
    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        GuideActivity guideActivity = this.activity;
        // Position is the leftmost visible page, so next comes back as soon as a drag away from
        // the last page starts; a null adapter keeps next shown. 8 and 0 are View.GONE and
        // View.VISIBLE.
        if (!(guideActivity.guidePager.getAdapter() == null || i != guideActivity.guidePager.getAdapter().getItemCount() - 1)) {
            guideActivity.nextButton.setVisibility(8);
            guideActivity.doneButton.setVisibility(0);
            return;
        }
        guideActivity.nextButton.setVisibility(0);
        guideActivity.doneButton.setVisibility(8);
    }

    @Override
    public final void onPageSelected(int i) {
    }
}
