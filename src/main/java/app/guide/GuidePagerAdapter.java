/*
 * Feeds the three guide fragments to the pager in a fixed order. The fragments are built once
 * along with the adapter, and createFragment hands back the same instance for a position every
 * time. getItemCount must stay equal to the number of positions handled there.
 */
package app.guide;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import format.StringFormatter;

import app.pager.FragmentStatePagerBase;

import com.welvelix.thvideoplayer.ui.guide.GuideActivity;

public final class GuidePagerAdapter extends FragmentStatePagerBase {
    public final GuideFirstFragment firstFragment = new GuideFirstFragment();
    public final GuideSecondFragment secondFragment = new GuideSecondFragment();
    public final GuideThirdFragment thirdFragment = new GuideThirdFragment();

    public GuidePagerAdapter(@NonNull GuideActivity guideActivity) {
        super(guideActivity);
    }

    @Override
    @NonNull
    public final Fragment createFragment(int i) {
        if (i == 0) {
            return this.firstFragment;
        }
        if (i == 1) {
            return this.secondFragment;
        }
        if (i == 2) {
            return this.thirdFragment;
        }
        // Positions outside 0–2 throw rather than return null, since the method is declared
        // @NonNull.
        throw new IllegalArgumentException(StringFormatter.concat(i, "position not supported:"));
    }

    @Override
    public final int getItemCount() {
        return 3;
    }
}
