/*
 * Fragment for the set-delay-lock dialog. It inflates its layout, wires the cancel and OK buttons
 * to listeners built with this fragment and type 0, and records in the preferences that the tip
 * has been shown.
 */
package app.download.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mvp.Presenter;
import app.ui.base.BaseFragment;
import app.support.ConfigPrefs;
import wdownloader.webpage.picture.saver.video.downloader.R;

public class SetDelayLockFragment extends BaseFragment<Presenter> {
    @Override // androidx.fragment.app.Fragment
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // false stops the inflater from attaching the view to the container; the fragment system
        // adds the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_dialog_set_delay_lock, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.cancel_btn).setOnClickListener(new DispatchingClickListener2(this, 0));
        view.findViewById(R.id.ok_btn).setOnClickListener(new VideoActionClickListener(this, 0));
        Context context = requireContext();
        // The flag is written as soon as the view exists, before either button is pressed, so the
        // tip counts as shown however the dialog is closed.
        ConfigPrefs.prefs.setBoolean(context, "has_show_set_delay_lock_tip", true);
    }
}
