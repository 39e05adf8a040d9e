/*
 * Extends the shared dialog fragment builder only to set its content view; setView returns the
 * builder so calls can chain.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

/**
 * The app's dialog builder with a whole content view.
 */
public final class ThemedDialogBuilder extends ThinkDialogFragment.Builder {
    public ThemedDialogBuilder(Context context) {
        super(context);
    }

    public final ThemedDialogBuilder setView(View view) {
        this.contentView = view;
        return this;
    }
}
