/*
 * Activity that, in onCreate, attaches itself to AdManager, starts ad preloading and then finishes
 * at once, so it never stays on screen.
 */
package com.velvotra.director.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

import ads5.AdManager;

import app.mvp.Presenter;

public class EmptyHeldActivity extends ThemedBaseActivity<Presenter> {

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdManager.getInstance().attachActivity(this);
        AdManager.getInstance().preloadAds();

        finish();
    }
}
