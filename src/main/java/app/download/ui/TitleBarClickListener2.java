package app.download.ui;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Shared click handler; {@code type} selects which action runs on {@code target}.
 */
public final class TitleBarClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public TitleBarClickListener2(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Only type 0 targets DownloadFromAppFragment; any other value treats the target as a
        // TitleBar.
        switch (this.type) {
            case 0:
                ((DownloadFromAppFragment) this.target).showChooseDialog(1);
                return;
            default: {
                TitleBar titleBar = (TitleBar) this.target;
                // Read once so the null check and the restore use the same value.
                titlebar.TitleMode previousMode = titleBar.previousTitleMode;
                // Return to the previous mode, or to the plain view mode if there is none
                if (previousMode != null) {
                    titleBar.setTitleMode(previousMode);
                } else {
                    titleBar.setTitleMode(titlebar.TitleMode.View);
                }
            }
        }
    }
}
