/*
 * Passes either a FragmentActivity or a Fragment as the host to FragmentStateAdapter. Subclasses
 * supply the pages and count; nothing more is added here.
 */
package app.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Base of the app's ViewPager2 adapters whose pages are fragments.
 */
public abstract class FragmentStatePagerBase extends FragmentStateAdapter {
    public FragmentStatePagerBase(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public FragmentStatePagerBase(@NonNull Fragment fragment) {
        super(fragment);
    }
}
