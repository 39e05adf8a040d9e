/*
 * Makes sure FeedbackManager is initialised with this activity, asks it to clean up, and then
 * finishes at once without showing any content.
 */
package com.velvotra.director;

import adcore.FeedbackManager;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class EmptyHeldActivity extends FragmentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeedbackManager.getInstance().ensureInitialized(this);
        FeedbackManager.getInstance().cleanup();
        this.finish();
    }
}
