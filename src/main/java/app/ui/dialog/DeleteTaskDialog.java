/*
 * Bottom tips dialog that asks for confirmation before deleting downloaded files. It uses the same
 * red button style as the album variant but reports confirmation under its own request key, so a
 * result listener can tell the two apart.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class DeleteTaskDialog extends BottomTipsDialogFragment {

    public static DeleteTaskDialog newInstance(Context context) {
        DeleteTaskDialog dialog = new DeleteTaskDialog();
        // All four labels are resolved from the given context here, so the arguments hold plain
        // text; the cancel label comes from another package's resource class.
        dialog.setArguments(newArguments(
                context.getString(R.string.sure_to_delete_files),
                context.getString(R.string.sure_to_delete_files_message),
                context.getString(com.ironsource.adqualitysdk.sdk.R.string.cancel),
                context.getString(R.string.delete)));
        return dialog;
    }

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
        getParentFragmentManager().setFragmentResult("request_key_delete_download_task", result);
    }
}
