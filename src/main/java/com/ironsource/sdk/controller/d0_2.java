// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource.sdk.controller;

import app.task3.LocalVideoListListener;

import app.task3.LocalVideoListListener;

import app.task3.LocalVideoListListener;

import app.task3.LocalVideoListListener;

import app.task3.LocalVideoListListener;

import app.task3.LocalVideoListListener;

import app.task3.LocalVideoListListener;

import app.task3.LocalVideoListListener;

import app.task3.LocalVideoListListener;

import app.task3.LocalVideoListListener;

import app.download.ui.VaultEntryFragment;
import app.task3.LocalVideoListListener;
import app.videoplayer.BackgroundAudioFloatingManager;

/**
 * Callback object whose role is chosen by the constructor used. It serves as a floating-layout
 * listener for a BackgroundAudioFloatingManager and as an activity-result callback for a
 * VaultEntryFragment. Each callback casts first to the class it expects, so the instance must be
 * built with the matching target.
 */
public class d0_2 implements com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout.OnFloatingLayoutStateChangeListener, androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {
    /**
     * The owner the callbacks act on, set by the constructor; its class depends on which
     * constructor was used.
     */
    public Object first;
    /**
     * Selects the case; the floating-layout callback acts only when it is 2.
     */
    public int kind;
    public int kind2;
    public long number;
    public long number2;
    public long number3;

    public d0_2() {
    }

    public d0_2(VaultEntryFragment p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    /**
     * Stores the listener, both codes and the three long values exactly as given.
     */
    public d0_2(LocalVideoListListener p0, int p1, int p2, long p3, long p4, long p5) {
        this.first = p0;
        this.kind = p1;
        this.kind2 = p2;
        this.number = p3;
        this.number2 = p4;
        this.number3 = p5;
    }

    public d0_2(BackgroundAudioFloatingManager p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void onFloatingLayoutStateChanged(int gravity, int x, int y, int dockEdge) {
        // Any other kind leaves the manager untouched.
        if (kind == 2) {
            // The floating audio window keeps its last placement for the next attach.
            BackgroundAudioFloatingManager manager = (BackgroundAudioFloatingManager) first;
            manager.gravity = gravity;
            manager.posX = x;
            manager.posY = y;
            manager.dockEdge = dockEdge;
            // The flag is set to true on every update and is never cleared here.
            manager.positioned = true;
        }
    }

    /**
     * VaultEntryFragment (kind 1), back from the passcode screen: a passed check opens the vault;
     * otherwise the main screen returns to the tab it was on before.
     */
    @Override
    public void onActivityResult(androidx.activity.result.ActivityResult result) {
        // kind is not checked here, so first must be a VaultEntryFragment or the cast throws
        // ClassCastException.
        VaultEntryFragment fragment = (VaultEntryFragment) first;
        // Only RESULT_OK counts as passed; a cancel or any other code falls through. The launch
        // passes no options.
        if (result.getResultCode() == android.app.Activity.RESULT_OK) {
            fragment.vaultLauncher.launch(new android.content.Intent(fragment.requireActivity(), com.drasavik.main.ui.activity.VaultActivity.class), null);
            return;
        }
        // getActivity may return null once the fragment is detached. instanceof is then false, so
        // nothing is scheduled.
        androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
        if (activity instanceof com.drasavik.main.ui.activity.MainActivity) {
            ((com.drasavik.main.ui.activity.MainActivity) activity).runWhenResumed(new com.applovin.impl.sdk.utils.e_2(2, fragment, activity));
        }
    }
}
