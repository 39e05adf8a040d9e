/*
 * Confirms album deletion in a bottom tips dialog with a light red button, and reports a positive
 * tap to the parent fragment manager as a true flag under the delete-album request key.
 */
package app.ui.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class DeleteAlbumDialog extends BottomTipsDialogFragment {

    @Override
    public final Drawable getButtonBackground() {
        return requireContext().getDrawable(R.drawable.shape_bg_rectangle_light_red);
    }

    @Override
    public final int getButtonTextColor() {
        return requireContext().getColor(R.color.primary_color);
    }

    @Override
    public final void onPositiveClicked() {
        Bundle result = new Bundle();
        result.putBoolean("bundle_key_delete_confirmed", true);
        getParentFragmentManager().setFragmentResult("request_key_delete_album", result);
    }
}
