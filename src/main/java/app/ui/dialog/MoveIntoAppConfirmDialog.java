/*
 * Confirmation sheet asking whether to move content into the app, built on
 * BottomTipsDialogFragment with a light-red button background and the primary text colour. The
 * positive answer goes back as a fragment result on the parent fragment manager, not through a
 * callback.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class MoveIntoAppConfirmDialog extends BottomTipsDialogFragment {
    public static MoveIntoAppConfirmDialog newInstance(Context context) {
        MoveIntoAppConfirmDialog instance = new MoveIntoAppConfirmDialog();
        // The message is formatted with the app's name string; the cancel and move labels come
        // from resources.
        instance.setArguments(newArguments(context.getString(R.string.sure_to_move_into_app,
                context.getString(com.ironsource.adqualitysdk.sdk.R.string.app_name)),
                null,
                context.getString(com.ironsource.adqualitysdk.sdk.R.string.cancel),
                context.getString(R.string.move)));
        return instance;
    }

    @Override
    public Drawable getButtonBackground() {
        return requireContext().getDrawable(R.drawable.shape_bg_rectangle_light_red);
    }

    @Override
    public int getButtonTextColor() {
        return requireContext().getColor(R.color.primary_color);
    }

    @Override
    public final void onPositiveClicked() {
        Bundle data = new Bundle();
        // The parent must listen for "request_key" and read "bundle_key_confirmed"; this class
        // sends a result only from the positive button.
        data.putBoolean("bundle_key_confirmed", true);
        getParentFragmentManager().setFragmentResult("request_key", data);
    }
}
