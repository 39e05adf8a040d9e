/*
 * Routes a selection click to the handling chosen by kind, using the screen object stored at
 * construction. Only kind 7 is handled here. It casts the stored object to
 * CloudManagementActivity, and a click on row 2 or row 1 opens the upgrade screen or a logout
 * confirmation sheet.
 */
package app.events;

import com.drasavik.main.ui.activity.cloud.CloudManagementActivity;

import ui.SelectionDialogController;

/**
 * Carries a screen to the callbacks created with it; kind tells which screen's handling applies
 * (6: an item of the custom tool bar grid, whose listeners read activity).
 */
public final class CallbackAdapter implements SelectionDialogController.SelectionListener {
    public final Object activity;
    public final int kind;

    public CallbackAdapter(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Kind 7: a settings row of CloudManagementActivity. Row 2 opens the cloud licence upgrade,
     * row 1 asks to confirm the logout.
     */
    @Override
    public void onItemClick(int position, int id) {
        // Any kind other than 7 that reaches onItemClick throws IllegalArgumentException rather
        // than being ignored.
        switch (kind) {
            case 7: {
                // For kind 7 the constructor must have been given a CloudManagementActivity; any
                // other object makes this cast throw ClassCastException.
                CloudManagementActivity cloudManagementActivity = (CloudManagementActivity) activity;
                if (id == 2) {
                    cloudManagementActivity.openLicenseUpgrade();
                } else if (id == 1) {
                    // Each click builds a fresh sheet. Ids other than 1 and 2 do nothing.
                    CloudManagementActivity.LogoutBottomSheet sheet = new CloudManagementActivity.LogoutBottomSheet();
                    sheet.setCancelable(true);
                    sheet.showSheet(cloudManagementActivity, "CloudLogoutFragment");
                }
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown CallbackAdapter kind " + kind);
        }
    }
}
