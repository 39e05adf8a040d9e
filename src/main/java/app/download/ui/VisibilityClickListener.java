package app.download.ui;

import android.view.View;
import android.view.ViewGroup;


/**
 * Shared click handler; {@code type} selects which action runs on {@code target}.
 */
public final class VisibilityClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public VisibilityClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((ViewGroup) this.target).setVisibility(8);
                return;
        }
    }
}
