/*
 * Sets the no-frame style on creation from a theme attribute with a fallback, and offers
 * createDialog for subclasses, which returns an empty Builder dialog after posting an oa_2 task to
 * the main thread.
 */
package com.welvelix.common.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import androidx.fragment.app.DialogFragment;

import com.applovin.impl.oa_2;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Base dialog fragment that applies the no-frame dialog theme
 */
public abstract class BaseThemedDialogFragment extends DialogFragment {
    public final androidx.appcompat.app.AlertDialog createDialog() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Because the task is posted, it runs on a later main-thread message, not before
        // createDialog returns.
        handler.post(new oa_2(this, 1));

        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
        return builder.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context activity = getActivity();
        // With no activity attached, no style is set and DialogFragment keeps its default.
        if (activity != null) {
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.thNoFrameDialogTheme, typedValue, true);
            int dialogStyleRes = typedValue.resourceId;
            // A resource id of 0 means the theme did not resolve the attribute to a resource, so
            // the fixed ThDialogFragment style is used instead.
            if (dialogStyleRes == 0) {
                dialogStyleRes = R.style.ThDialogFragment;
            }
            setStyle(STYLE_NO_FRAME, dialogStyleRes);
        }
    }
}
