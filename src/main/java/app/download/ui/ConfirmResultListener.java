/*
 * Handles the confirm dialog's result for a local video folder: on confirmation it records the
 * folder and passes it to the presenter. Devices above API 30 get onSelectionChanged and older
 * ones onSelectionCleared.
 */
package app.download.ui;

import android.os.Build;
import android.os.Bundle;

import com.drasavik.main.model.BottomMenuDataModel;

import java.util.ArrayList;

import app.ui.callback2.SelectionListener;
import app.log.Logger2;
import mvp.PresenterProvider;

public final class ConfirmResultListener implements androidx.fragment.app.FragmentResultListener {
    public final LocalVideoListFragment owner;
    public final BottomMenuDataModel menuModel;

    public ConfirmResultListener(LocalVideoListFragment frag, BottomMenuDataModel menuModel2) {
        this.owner = frag;
        this.menuModel = menuModel2;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        Logger2 log = LocalVideoListFragment.LOG;
        // A missing key reads as false, so a dismissed dialog without a result does nothing.
        if (bundle.getBoolean("bundle_key_confirmed", false)) {
            final LocalVideoListFragment frag = owner;
            final PresenterProvider<SelectionListener> presenterProvider = frag.presenterProvider;
            final ArrayList<String> selectedFoldersName = new ArrayList<>();
            final BottomMenuDataModel menuModel1 = this.menuModel;
            String folderPath = menuModel1.filePath;
            // A menu item without a path is ignored entirely, and folderName keeps its old value.
            if (folderPath != null) {
                frag.folderName = folderPath;
                selectedFoldersName.add(folderPath);
                int sdkInt = Build.VERSION.SDK_INT;
                // SDK_INT above 30 means Android 12 or newer, which takes a different presenter
                // call; the same one-item list goes to either.
                if (sdkInt > 30) {
                    presenterProvider.getPresenter().onSelectionChanged(selectedFoldersName);
                } else {
                    presenterProvider.getPresenter().onSelectionCleared(selectedFoldersName);
                }
            }
        }
    }
}
