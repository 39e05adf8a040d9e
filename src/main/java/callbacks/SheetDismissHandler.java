/*
 * Keeps the subtitle sheet manager's stack in step with sheets the user dismisses: the dismissed
 * view's entry is removed, and the new top is resumed only when the dismissed sheet was on top.
 */
package callbacks;

import android.widget.FrameLayout;

import subtitle.SubtitleSheetManager;

/**
 * When a sheet is dismissed on its own (back, mask tap), it is taken off the manager's stack and
 * the sheet below it, if any, is shown again.
 */
public final class SheetDismissHandler implements SubtitleSheetManager.SheetDismissListener {
    public final SubtitleSheetManager manager;
    public final SubtitleSheetManager.SubtitleSheetView sheetView;

    public SheetDismissHandler(SubtitleSheetManager manager, SubtitleSheetManager.SubtitleSheetView sheetView) {
        this.manager = manager;
        this.sheetView = sheetView;
    }

    @Override
    public void onDismiss() {
        FrameLayout view = (FrameLayout) sheetView;
        // Taken before the removal, because afterwards peek would already return the sheet below.
        boolean wasTop = !manager.sheetStack.isEmpty() && manager.sheetStack.peek().view == view;
        // Scans from the top down, matching by identity, and removes only the nearest entry that
        // holds this view.
        for (int i = manager.sheetStack.size() - 1; i >= 0; i--) {
            if (manager.sheetStack.get(i).view == view) {
                manager.sheetStack.remove(i);
                break;
            }
        }
        // Example: with stack A, B, C, dismissing C removes it and resumes B; dismissing B removes
        // B and resumes nothing, since C stays on top.
        if (wasTop && !manager.sheetStack.isEmpty()) {
            ((SubtitleSheetManager.SubtitleSheetView) manager.sheetStack.peek().view).resume();
        }
    }
}
