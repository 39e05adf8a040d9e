/*
 * Acts as a tab configuration strategy that leaves each tab as it is, plus static helpers for
 * hashing, a blend mode, a copy option and logging.
 */
package app.adapters;

import android.graphics.BlendMode;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.nio.file.StandardCopyOption;

public final class TabSelectionCallback implements TabLayoutMediator.TabConfigurationStrategy {
    public static int stringHashStep(int offset, int factor, String s) {
        // Example: "a".hashCode() is 97, so offset 0 and factor 31 give 3007; a null s throws
        // NullPointerException.
        return (s.hashCode() + offset) * factor;
    }

    public static BlendMode plus() {
        return BlendMode.PLUS;
    }

    public static StandardCopyOption atomicMove() {
        return StandardCopyOption.ATOMIC_MOVE;
    }

    public static void logNumber(int value, String prefix, String tag) {
        diagnostics.DiagnosticLog.write(tag, new StringBuilder(prefix).append(value).toString());
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Only reads the manager's logger, and no text or icon is set on the tab.
        app.log.Logger2 log = app.tabs.TabManager.logger;
    }
}
