/*
 * One click listener class that serves two unrelated actions, chosen by type. Type 0 handles a
 * text item in a popup: when the item's tag is 1 and an activity holder is attached, it stops
 * casting, then it dismisses the popup. Any other type opens a rename dialog for a bookmark row in
 * a BookmarkSheetView. host and payload are untyped, so each type works only with its matching
 * pair of objects.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import app.download.ui.DialogActionClickListener4;
import app.log.Logger2;
import app.player.model.Bookmark;
import app.player.ui.BookmarkRenameClickListener;
import app.player.ui.TintResetTextWatcher;
import app.ui.listeners.ActivityHolder;
import app.util.DimenUtils;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import com.welvelix.thvideoplayer.ui.view.BookmarkSheetView;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class PopupActionListener implements View.OnClickListener {
    public final int type;
    public final Object host;
    public final Object payload;

    /**
     * With type 0, host must be a PopupState and payload a PopupState.TextItem. Otherwise they
     * must be a BookmarkRowHolder and a Bookmark, or the casts in onClick throw.
     */
    public PopupActionListener(int type, Object host, Object payload) {
        this.type = type;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object payload = this.payload;
        Object host = this.host;

        switch (type) {
            case 0: {
                PopupState state = (PopupState) host;
                PopupState.TextItem item = (PopupState.TextItem) payload;
                ActivityHolder holder = state.host;
                if (holder != null && item.tag == 1) {
                    CastWebVideoActivity activity = holder.activity;
                    Logger2 log = CastWebVideoActivity.LOG;
                    activity.stopCasting();
                }
                PopupWindow popup = state.popup;
                if (popup != null) {
                    popup.dismiss();
                    // Nulling popup after dismissing it lets the shared PopupState show that no
                    // popup is open.
                    state.popup = null;
                }
                return;
            }

            default: {
                BookmarkSheetView.BookmarkAdapter.BookmarkRowHolder rowHolder =
                        (BookmarkSheetView.BookmarkAdapter.BookmarkRowHolder) host;
                Bookmark bookmark = (Bookmark) payload;
                BookmarkSheetView sheetView = rowHolder.adapter.sheet;
                // Inflating with a null parent gives the dialog layout without parent layout
                // params.
                View dialogView = LayoutInflater.from(sheetView.context).inflate(R.layout.th_dialog_bookmark_rename, null);
                EditText nameEdit = (EditText) dialogView.findViewById(R.id.et_bookmark_name);
                Button okButton = (Button) dialogView.findViewById(R.id.btn_ok);
                Button cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
                ColorStateList normalTint = ColorStateList.valueOf(sheetView.context.getColor(R.color.primary_color));
                ColorStateList errorTint = ColorStateList.valueOf(sheetView.context.getColor(R.color.red));
                AlertDialog dialog = new AlertDialog.Builder(sheetView.context).setView(dialogView).create();
                // normalTint goes to the text watcher and errorTint to the OK handler, which also
                // receives the dialog and the bookmark to rename.
                nameEdit.addTextChangedListener(new TintResetTextWatcher(nameEdit, normalTint));
                okButton.setOnClickListener(new BookmarkRenameClickListener(sheetView, nameEdit, errorTint, bookmark, dialog));
                cancelButton.setOnClickListener(new DialogActionClickListener4(dialog, 5));
                // The window gets a transparent background (color 0) and 24 dp left and right
                // padding, applied only when a window exists.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog.getWindow().getDecorView().setPadding(DimenUtils.dpToPx(24.0F), 0, DimenUtils.dpToPx(24.0F), 0);
                }
                // The cast needs sheetView.context to be an Activity; any other Context throws
                // ClassCastException.
                dialog.setOwnerActivity((Activity) sheetView.context);
                dialog.show();
                return;
            }
        }
    }
}
