/*
 * Hosts the private vault screen. onCreate sets up the window, then adds a
 * DownloadedParentListFragment to R.id.fragment_container_view and keeps it in parentListFragment.
 * onPause and onResume later use that field to switch the visible list's active state off and on.
 * When a child activity returns RESULT_OK with the open-browser extra, the vault passes that
 * intent up as its own result and closes. It also records, on the first visit, that the vault has
 * been opened.
 */
package com.drasavik.main.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.contract.DisplayModeListener;
import app.support.ConfigPrefs;
import app.download.ui.DownloadedListFragment;
import app.download.ui.DownloadedParentListFragment;
import app.log.Logger2;
import model.SortParams;
import app.mvp.Presenter;
import app.prefs.KeyValueStore;
import app.util.AppUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * 私密区Activity
 */
public class VaultActivity extends VDBaseActivity<Presenter>
        implements DisplayModeListener {

    public static final Logger2 logger = Logger2.forClass(VaultActivity.class);

    /**
     * Assigned only in onCreate. onPause and onResume dereference it, so they rely on onCreate
     * having run first.
     */
    public DownloadedParentListFragment parentListFragment;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        logger.debug("VaultActivity :requestCode " + requestCode + " resultCode "
                + resultCode);
        // Only a successful result whose intent holds a non-null
        // fragment_result_bundle_key_start_open_browser string closes the vault, and that same
        // intent, extras included, becomes this activity's result. super still runs for every
        // result.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String code = data.getStringExtra("fragment_result_bundle_key_start_open_browser");
                if (code != null) {
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public final int getBarMode() {
        return 15;
    }

    /**
     * The empty body replaces the base class's handleBackPressed for this activity.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public final void handleBackPressed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.resetNavigationBar(getWindow(), false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getColor((R.color.purple_primary))));
        // FLAG_SECURE keeps the window out of screenshots and screen recordings unless the user's
        // preference allows them.
        if (!ConfigPrefs.isScreenshotAllowed(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_vault);

        Bundle args = new Bundle();
        parentListFragment = new DownloadedParentListFragment();
        parentListFragment.setArguments(args);

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setReorderingAllowed(true);
        transaction.add(R.id.fragment_container_view, parentListFragment, "DownloadedParentListFragment");
        transaction.commit();

        SortParams sortParams = new SortParams();
        sortParams.parse(ConfigPrefs.getDisplayMode(this));


        KeyValueStore prefs = ConfigPrefs.prefs;
        // The has_enter_vault flag is written once, on the first visit, and stays true afterwards.
        boolean hasEnterVault = prefs.getBoolean(this, "has_enter_vault", false);
        if (!hasEnterVault) {
            prefs.putBoolean(this, "has_enter_vault", true);
        }
    }

    @Override
    public final void onDisplayModeSelected(int newDisplayMode) {
    }

    @Override
    public final void onPause() {
        super.onPause();
        DownloadedParentListFragment fragment = parentListFragment;
        // getCurrentFragment is queried only while the parent fragment is attached; otherwise
        // nothing changes.
        if (fragment.isAdded()) {
            Fragment currentFragment = fragment.getCurrentFragment();
            if (currentFragment instanceof DownloadedListFragment) {
                DownloadedListFragment downloadedListFragment = (DownloadedListFragment) currentFragment;
                // Clearing adActive marks the visible download list inactive; onResume reverses
                // this through handleActive on the parent.
                downloadedListFragment.adActive = false;
                DownloadedListFragment.LOG.debug("onDeActive");
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        parentListFragment.handleActive();
    }

}
