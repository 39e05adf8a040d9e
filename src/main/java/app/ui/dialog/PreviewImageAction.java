/*
 * Runs after an interstitial ad finishes and opens PreviewImageActivity for one selected image
 * through the select fragment's result launcher. The item goes into AdapterCache under a fixed
 * key. Its position and the detail-info flag travel as intent extras.
 */
package app.ui.dialog;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.drasavik.main.ui.activity.PreviewImageActivity;

import ads.interstitial.InterstitialAdController;
import app.log.Logger2;
import model.PreviewParams;
import app.util.AdapterCache;

public final class PreviewImageAction implements InterstitialAdController.AdShowCallback {
    public final SelectAllChecker parent;
    public final PreviewParams item;
    /**
     * Index of the item within the list, sent as CURRENT_POSITION.
     */
    public final int position;

    public PreviewImageAction(SelectAllChecker parent, PreviewParams item, int position) {
        this.parent = parent;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onAdDone() {
        Fragment parentFragment = parent.fragment;
        ImageVideoSelectFragment self = parent.fragment;
        // Stops if the fragment is detached or no longer added, because its activity and
        // launcher are no longer usable.
        if (parentFragment.isDetached() || !parentFragment.isAdded()) {
            return;
        }
        Logger2 logger = PreviewImageActivity.LOG;
        int mode = self.displayMode;
        ActivityResultLauncher<Intent> launcher = self.settingsLauncher;
        Intent intent = new Intent(self.getActivity(), PreviewImageActivity.class);
        // Hands the selected item over to the preview screen
        AdapterCache.getInstance().put(this.item, "image_select_detail://data");
        intent.putExtra("CURRENT_POSITION", this.position);
        boolean showDetailInfo = false;
        // Only display mode 2 turns detail info on; every other mode sends false.
        if (mode == 2) {
            showDetailInfo = true;
        }

        intent.putExtra("SHOW_DETAIL_INFO", showDetailInfo);
        // Launching through the fragment's registered launcher delivers the preview screen's
        // result back to the callback registered for it.
        launcher.launch(intent, null);
    }
}
