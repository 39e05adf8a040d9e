/*
 * Lets a dialog fragment with nothing to show return an empty Builder dialog, while a task queued
 * on the main thread follows up.
 */
package com.welvelix.common.ui.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.applovin.impl.oa_2;

/**
 * Base of dialog fragments that build their own dialog; one with nothing to show returns the
 * fallback dialog, which closes itself at once.
 */
public class BaseDialogFragment extends ThinkDialogFragment<FragmentActivity> {
    public final Dialog createFallbackDialog() {
        // Because the task is posted, it runs only after this method has returned the dialog.
        new Handler(Looper.getMainLooper()).post(new oa_2(this, 1));
        return new ThinkDialogFragment.Builder(requireContext()).create();
    }
}
