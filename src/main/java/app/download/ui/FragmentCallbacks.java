/*
 * Adapts one target to four callback interfaces and casts it to the type each method expects. A
 * back click dismisses a subtitle file browser sheet, and a fragment result switches the main
 * screen's tab. invoke passes the target as the payload to the event, and create hands the target
 * and the call to Util.a.
 */
package app.download.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;
import com.applovin.shadow.okhttp3.internal.Util;
import com.welvelix.thvideoplayer.ui.view.BottomSheetTitleBar;
import com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView;
import com.drasavik.main.ui.activity.MainActivity;

import actions.ActionEvent;
import dispatch.Dispatcher;
import payloads.Payload;

public final class FragmentCallbacks implements androidx.fragment.app.FragmentResultListener, Dispatcher.Invoker, BottomSheetTitleBar.OnBackClickListener, EventListener.Factory {
    public final Object target;

    public FragmentCallbacks(Object tgt) {
        target = tgt;
    }

    @Override
    public void onBackClick() {
        ((SubtitleFileBrowserSheetView) target).dismiss();
    }

    @Override
    public EventListener create(Call call) {
        return Util.a((EventListener) target, call);
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        // Any result selects the DownloadFromWebBrowser tab, whatever its key or bundle, but only
        // when the host activity is MainActivity.
        Fragment fragment = (DownloadedTabFragment) target;
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).getTabManager().selectTab("DownloadFromWebBrowser");
        }
    }

    @Override
    public void invoke(Object obj) {
        ((ActionEvent) obj).onPayload((Payload) target);
    }

    /**
     * Builds an instance whose target is the payload, which is the form invoke expects.
     */
    public FragmentCallbacks(ActionEvent.Origin origin, Payload payload) {
        target = payload;
    }
}
