package androidx.fragment.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A fragment transaction on one manager: c adds (op 1) or replaces (op 2) a fragment, h hides,
 * k shows and i removes one, and e commits, allowing state loss when asked.
 */
public final class a_2 {
    public final FragmentTransaction transaction;

    public a_2(@NonNull FragmentManager manager) {
        this.transaction = manager.beginTransaction();
    }

    public final void c(int containerViewId, @NonNull Fragment fragment, @Nullable String tag, int opcmd) {
        transaction.doAddOp(containerViewId, fragment, tag, opcmd);
    }

    public final int e(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }

    public final void h(@NonNull Fragment fragment) {
        transaction.hide(fragment);
    }

    public final void i(@NonNull Fragment fragment) {
        transaction.remove(fragment);
    }

    public final void k(@NonNull Fragment fragment) {
        transaction.show(fragment);
    }
}
