/*
 * Holds an AlbumPresenterHolder and casts it to a different type for each role. A title-bar tap
 * treats it as a CastListFragment and refreshes its cast-mode icon from the host activity's
 * default. An activity result treats it as a DownloadedAlbumListFragment and relays success to
 * that fragment's parent.
 */
package app.download.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentActivity;

import app.cast.CastListFragment;
import app.log.Logger2;
import result.ResultListener;
import com.welvelix.common.ui.view.TitleBar;
import app.mvp.AlbumPresenterHolder;

public final class FragmentTitleClickListener implements ResultListener, titlebar.TitleBarClickCallback {

    public final AlbumPresenterHolder fragment;

    public FragmentTitleClickListener(AlbumPresenterHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final CastListFragment f = (CastListFragment) this.fragment;

        FragmentActivity activity = f.getActivity();
        if (activity != null) {
            if (activity instanceof CastListFragment.Host) {
                // Only hosts that implement CastListFragment.Host supply a default; with any other
                // host the icon is left unchanged.
                f.setCastModeIcon(((CastListFragment.Host) activity).getDefaultCastMode());
            }
        }
    }

    @Override
    public void onActivityResult(Object o) {
        final DownloadedAlbumListFragment f = (DownloadedAlbumListFragment) this.fragment;

        ActivityResult result = (ActivityResult) o;
        Logger2 logger = DownloadedAlbumListFragment.LOG;
        if (result.getResultCode() == Activity.RESULT_OK) {
            final Bundle result2 = new Bundle();
            // An empty Bundle under request_key_try_now_click signals success to listeners on the
            // parent fragment manager. Cancelled results post nothing.
            f.getParentFragmentManager().setFragmentResult("request_key_try_now_click", result2);
        }
    }

}
