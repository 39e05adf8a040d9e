/*
 * Watches every fragment the activity's fragment manager creates or destroys and keeps the ones
 * whose tag parses to an item id, so a subclass can reach a live page by its id. Entries are added
 * on create and removed on destroy, so the map holds only fragments that have not been destroyed
 * yet.
 */
package app.pager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.collection.LongSparseArray2;

/**
 * A FragmentStateAdapter that keeps its live page fragments in fragments, by item id. The pager
 * adds each page under the tag "f" + item id.
 */
public abstract class StatefulFragmentAdapter extends FragmentStateAdapter {
    public final LongSparseArray2<Fragment> fragments = new LongSparseArray2<>();

    public StatefulFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        // The false flag means only fragments of the activity's own manager are seen, not child
        // fragments nested inside them.
        fragmentActivity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
                Long itemId = itemIdOf(f);
                if (itemId != null) {
                    // Any fragment of that manager whose tag parses this way is stored, not only
                    // this adapter's pages.
                    fragments.put(itemId, f);
                }
            }

            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                Long itemId = itemIdOf(f);
                // Removes the entry only if it is this same instance; a newer fragment with the
                // same id, created before the old one is destroyed, stays mapped.
                if (itemId != null && fragments.get(itemId) == f) {
                    fragments.remove(itemId);
                }
            }
        }, false);
    }

    @Nullable
    private static Long itemIdOf(Fragment fragment) {
        String tag = fragment.getTag();
        // "f" alone is too short and a tag not starting with 'f' is rejected: "f12" gives 12,
        // while "f" and "x12" give null.
        if (tag == null || tag.length() < 2 || tag.charAt(0) != 'f') {
            return null;
        }
        try {
            // "fab" throws and becomes null; "f-3" parses to -3.
            return Long.parseLong(tag.substring(1));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
