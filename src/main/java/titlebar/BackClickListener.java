/*
 * Any click, for either kind, puts the title bar back in TitleMode.View.
 */
package titlebar;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

/**
 * The back icon of the edit (kind 0) or search (kind 1) section: returns the bar to View mode.
 */
public final class BackClickListener implements View.OnClickListener {
    public final TitleBar titleBar;
    public final int kind;

    public BackClickListener(TitleBar titleBar, int kind) {
        this.titleBar = titleBar;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored. Only the bar captured at construction changes.
        titleBar.setTitleMode(TitleMode.View);
    }
}
