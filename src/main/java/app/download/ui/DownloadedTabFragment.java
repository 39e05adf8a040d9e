/*
 * Hosts the downloaded-files tab of the main screen, which holds one child list fragment under a
 * fixed tag. onViewCreated registers fragment result listeners for requests from children and then
 * adds the child. onTabShown and onTabHidden flip the selected flag, refresh the main activity's
 * tab state and tell the child list whether it is active. onTabRefresh shows an interstitial. Both
 * tab callbacks find the child by the tag "DownloadedParentListFragment", so that tag must match
 * the one used when the child is added.
 */
package app.download.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ads.interstitial.InterstitialAdController;
import app.bridge.FileReadCallback;
import app.bridge.EditModeCallback;
import app.media.CountDownListener;
import com.drasavik.main.ui.activity.MainActivity;
import app.support.ConfigPrefs;
import app.log.Logger2;
import app.prefs.KeyValueStore;
import app.mvp.Presenter;
import ui.titlebar.TitleBarFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class DownloadedTabFragment extends TitleBarFragment<Presenter> {
    public static final Logger2 LOG = new Logger2("DownloadedTabFragment");

    @Override
    public final void onTabShown() {
        this.selected = true;
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.refreshTabState();
            // Showing the tab counts as seeing the new downloads. Both completion tips are hidden
            // (8 is View.GONE), and the stored unread task list and not-checked count are reset to
            // null and 0.
            mainActivity.downloadedTipsShown = false;
            mainActivity.downloadedCompleteTips.setVisibility(8);
            mainActivity.cloudDownloadedCompleteTips.setVisibility(8);
            Context context = getContext();
            ConfigPrefs.LOG.debug("clearNewUnreadTaskList");
            KeyValueStore keyValueStore = ConfigPrefs.prefs;
            keyValueStore.putString(context, "new_unread_task_list", null);
            keyValueStore.putInt(mainActivity, 0, "download_complete_not_checked_count");
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag("DownloadedParentListFragment");
        // Until the transaction committed in onViewCreated has run, the lookup can give null, and
        // then handleActive is skipped.
        if (fragment instanceof DownloadedParentListFragment) {
            ((DownloadedParentListFragment) fragment).handleActive();
        }
    }

    @Override
    public final void onTabHidden() {
        this.selected = false;
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.refreshTabState();
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag("DownloadedParentListFragment");
        if (fragment instanceof DownloadedParentListFragment) {
            DownloadedParentListFragment downloadedParentListFragment = (DownloadedParentListFragment) fragment;
            // Only an added child is asked for its current page, and only a DownloadedListFragment
            // page has its adActive flag cleared.
            if (downloadedParentListFragment.isAdded()) {
                Fragment currentFragment = downloadedParentListFragment.getCurrentFragment();
                if (currentFragment instanceof DownloadedListFragment) {
                    DownloadedListFragment downloadedListFragment = (DownloadedListFragment) currentFragment;
                    downloadedListFragment.adActive = false;
                    DownloadedListFragment.LOG.debug("onDeActive");
                }
            }
        }
    }

    @Override
    public final void onTabRefresh() {
        // Re-selecting the tab is used as a point to show an interstitial under the key
        // "I_SwitchMainPageTab".
        InterstitialAdController.getInstance().showByProgressMode(requireActivity(), "I_SwitchMainPageTab", null);
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_downloaded_tab, viewGroup, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The listeners are set on the child fragment manager with this fragment as lifecycle
        // owner. Results that children set under these keys are therefore delivered here only
        // while this fragment is at least started.
        getChildFragmentManager().setFragmentResultListener("request_key_jump_to_ main_page", this, new FragmentCallbacks(this));
        getChildFragmentManager().setFragmentResultListener("request_key_file_read", this, new FileReadCallback(this));
        getChildFragmentManager().setFragmentResultListener("request_key_change_edit_mode", this, new EditModeCallback(this, 2));
        getChildFragmentManager().setFragmentResultListener("request_key_start_open_browser", this, new CountDownListener(this));
        Bundle bundle2 = new Bundle();
        DownloadedParentListFragment downloadedParentListFragment = new DownloadedParentListFragment();
        downloadedParentListFragment.setArguments(bundle2);
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Each time the view is created, replace clears the container and adds a fresh child,
        // under the tag the tab callbacks look up.
        transaction.replace(R.id.fragment_container, downloadedParentListFragment, "DownloadedParentListFragment");
        transaction.commit();
    }
}
