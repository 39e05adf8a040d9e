/*
 * Click listener whose actionType picks between two actions: 0 cancels a rename through the target
 * callback, and any other value opens an add layout for input.
 */
package app.ui.dialog;

import android.view.View;

import com.drasavik.main.ui.view.AddLayout;

public final class ActionClickListener implements View.OnClickListener {

    public final int actionType;
    public final Object target;

    public ActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        RenameDialog2.RenameCallback listener;
        switch (actionType) {
            case 0:
                // For action 0 the target may be null, and the callback is only invoked when it is
                // present.
                listener = (RenameDialog2.RenameCallback) target;
                if (listener != null) {
                    listener.onCancelled();
                }
                break;
            default:
                // Any non-zero action expects an AddLayout target; a target of another type fails
                // this cast.
                AddLayout addLayout = (AddLayout) target;
                addLayout.contentLayout.setVisibility(View.VISIBLE);
                addLayout.confirmButton.setVisibility(View.VISIBLE);
                addLayout.addButton.setVisibility(View.GONE);
                // Focus goes to the text field only after the content and confirm button are shown
                // and the add button is hidden.
                addLayout.editText.requestFocus();
                break;
        }
    }
}
