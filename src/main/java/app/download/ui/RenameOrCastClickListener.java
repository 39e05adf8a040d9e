/*
 * Handles three click actions by actionType. Value 0 renames from a local file bottom menu, 1
 * opens the cast device list over a CastWebVideoActivity, and any other value clears the URL field
 * of a WebBrowserEditUrlActivity.
 */
package app.download.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import analytics.AnalyticsTracker;
import app.cast.CastListFragment;
import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class RenameOrCastClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public RenameOrCastClickListener(Object obj, int i) {
        this.actionType = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0: {
                BottomMenuLocalFragment menu = (BottomMenuLocalFragment) this.target;
                AnalyticsTracker.getInstance().trackEvent("click_rename_downloaded_files", null);
                // Rename is forwarded only when the parent implements BottomMenuActions. The event is
                // tracked and the menu closed either way.
                if (menu.getParentFragment() instanceof BottomMenuLocalFragment.BottomMenuActions) {
                    ((BottomMenuLocalFragment.BottomMenuActions) menu.getParentFragment()).onRename(menu.menuData);
                }
                menu.dismiss();
                return;
            }
            case 1: {
                // Adds a CastListFragment over the activity's whole content view
                // (android.R.id.content) under the tag "CastingListFragment", with a slide-up
                // enter animation and none for exit or pop.
                CastWebVideoActivity activity = (CastWebVideoActivity) this.target;
                CastListFragment castListFragment = new CastListFragment();
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_up_in, 0, 0, 0);
                transaction.add(android.R.id.content, castListFragment, "CastingListFragment");
                // commit schedules the add asynchronously, so the list appears on a later frame of
                // the main thread.
                transaction.commit();
                activity.getSupportFragmentManager().setFragmentResultListener("castFileList://request", activity, new com.mbridge.msdk.advanced.manager.e_2());
                return;
            }
            default:
                ((WebBrowserEditUrlActivity) this.target).urlEditText.setText((CharSequence) null);
                return;
        }
    }
}
