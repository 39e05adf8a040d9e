/*
 * Adapts one target to four callback roles, each casting it to a different type, so only the
 * method matching the target's real type may be called.
 */
package app.bridge;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import app.support.ConfigPrefs;
import app.download.ui.DownloadedParentListFragment;
import app.ui.dialog.SortDialog;

public final class FragmentActionHandler2 implements util.ListenerSet.Event, TitleBar.TitleBarClickCallback, q9.CallbackRegistry.Callback, factory.InstanceFactory {

    public final Object target;

    public FragmentActionHandler2(Object target) {
        this.target = target;
    }

    @Override
    public void onCallback() {
        ((ads3.InterstitialAdShowListener2) target).provider.handle();
    }

    @Override
    public void onClick(View p1) {
        DownloadedParentListFragment fragment = (DownloadedParentListFragment) target;
        // The dialog opens on the sort type saved in ConfigPrefs.
        fragment.showDialog(SortDialog.newInstance(ConfigPrefs.getSortType(fragment.requireContext())), "SortFragment");
    }

    @Override
    public Object create() {
        // Never returns: target becomes the message of the JsonIOException thrown on every call.
        throw new com.google.gson.JsonIOException((String) target);
    }

    @Override
    public void invoke(Object p1) {
        // Both loading callbacks get the same flag, so listeners that override either one see the
        // change.
        PlayerStateSnapshot state = (PlayerStateSnapshot) target;
        ((media.Player.Listener) p1).onLoadingChanged(state.loading);
        ((media.Player.Listener) p1).onIsLoadingChanged(state.loading);
    }
}
