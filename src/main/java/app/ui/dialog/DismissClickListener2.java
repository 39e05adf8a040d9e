/*
 * Closes a CreateFolderDialog when clicked; that dialog uses it for its cancel button.
 */
package app.ui.dialog;

import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {
    public final CreateFolderDialog dialog;

    public DismissClickListener2(CreateFolderDialog createFolderDialog) {
        this.dialog = createFolderDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
