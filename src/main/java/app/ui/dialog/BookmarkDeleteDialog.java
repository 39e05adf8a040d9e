/*
 * Asks the user to confirm deleting a bookmark, with the bookmark's name as the title; subclasses
 * carry out the deletion in deleteBookmark.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.dialog.CommonDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public abstract class BookmarkDeleteDialog extends CommonDialogFragment {

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle bundle) {
        // Arguments must be set before the dialog is created, since a null getArguments here
        // throws. A missing id reads as 0.
        final long bookmarkId = this.getArguments().getLong("BOOKMARK_ID");
        String bookmarkName = this.getArguments().getString("BOOKMARK_NAME");
        final String bookmarkUrl = this.getArguments().getString("BOOKMARK_URL");
        CommonDialogFragment.Builder builder = new CommonDialogFragment.Builder(this.getActivity());
        builder.title = bookmarkName;
        builder.setMessage(R.string.delete_the_favorite);
        builder.highlighted = true;
        builder.setPositiveButton(R.string.delete, new BookmarkDeleteClickListener(this, bookmarkId, bookmarkUrl));
        builder.setNegativeButton(R.string.cancel, null);
        return builder.create();
    }

    /**
     * Called from the positive button with the id and URL read from the arguments when the dialog
     * was built.
     */
    public abstract void deleteBookmark(final long bookmarkId, final String bookmarkUrl);
}
