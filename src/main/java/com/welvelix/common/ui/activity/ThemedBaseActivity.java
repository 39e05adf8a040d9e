/*
 * Makes sure SharedHolder.instance exists before any subclass is set up.
 */
package com.welvelix.common.ui.activity;

import android.os.Bundle;

import app.mvp.Presenter;
import task.SharedHolder;

import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

public abstract class ThemedBaseActivity<P extends Presenter> extends PresentableBaseActivity<P> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lazily create the shared instance before the activity is set up
        if (SharedHolder.instance == null) {
            // The second check inside the lock stops two threads from each creating an instance.
            synchronized (SharedHolder.class) {
                if (SharedHolder.instance == null) {
                    SharedHolder.instance = new SharedHolder();
                }
            }
        }
        super.onCreate(savedInstanceState);
    }
}
