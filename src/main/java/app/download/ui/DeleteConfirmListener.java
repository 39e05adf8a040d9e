/*
 * Forwards a confirmed delete. When the fragment result carries a true delete-confirmed flag, it
 * calls onDelete on the captured fragment with the BottomMenuLocalFragment's menu data.
 */
package app.download.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class DeleteConfirmListener implements androidx.fragment.app.FragmentResultListener {
    public final /* synthetic */ Fragment f$0;
    public final /* synthetic */ BottomMenuLocalFragment f$1;

    public /* synthetic */ DeleteConfirmListener(BottomMenuLocalFragment bottomMenuLocalFragment, Fragment fragment) {
        this.f$1 = bottomMenuLocalFragment;
        this.f$0 = fragment;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String key, Bundle result) {
        // A missing flag defaults to false, so a result without it triggers nothing.
        boolean confirmed = result.getBoolean("bundle_key_delete_confirmed", false);
        BottomMenuLocalFragment fragment = this.f$1;
        // The stored fragment must implement BottomMenuActions, or the cast below throws
        // ClassCastException.
        if (confirmed) {
            ((BottomMenuLocalFragment.BottomMenuActions) this.f$0).onDelete(fragment.menuData);
        }
    }
}
