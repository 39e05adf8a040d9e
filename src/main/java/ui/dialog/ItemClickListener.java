package ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.welvelix.common.ui.dialog.BaseAlertDialog;

/**
 * Forwards a list row click to the builder's item listener with the dialog and row position, then
 * dismisses the dialog. Without an item listener, the click does nothing and the dialog stays
 * open.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener
{
    public final BaseAlertDialog.Builder builder;
    public final Dialog dialog;

    public ItemClickListener(BaseAlertDialog.Builder builder, AlertDialog dialog)
    {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (builder.itemClickListener != null)
        {
            builder.itemClickListener.onClick(dialog, position);
            dialog.dismiss();
        }
    }
}
