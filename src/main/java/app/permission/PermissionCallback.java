/*
 * Resumes the media select dialog's download once storage access is granted. A refusal, or a
 * dialog that is no longer added, leaves the download undone.
 */
package app.permission;

import app.ui.dialog.ImageVideoSelectFragment;
import permission.PermissionRequester;

/**
 * The storage permission answer of the media select dialog: once granted, the download goes on
 * with the remaining steps; refused, nothing is downloaded.
 */
public final class PermissionCallback implements PermissionRequester.Callback {
    public final ImageVideoSelectFragment fragment;

    public PermissionCallback(ImageVideoSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        // The permission answer can arrive after the fragment left its activity; continuing then
        // would act on a detached fragment.
        if (granted && fragment.isAdded()) {
            fragment.continueDownload();
        }
    }
}
