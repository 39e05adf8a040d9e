/*
 * Reacts to install status reports for an update the controller started. DOWNLOADED asks the
 * controller to show its update UI with its own context, passing the immediate flag given at
 * construction. INSTALLED, FAILED and CANCELED unregister this listener from the controller. Every
 * other status is only logged and leaves the listener registered.
 */
package updatelistener;

import com.welvelix.common.appupdate.UpdateByGPController;

import playupdate.InstallStateListener;

/**
 * Follows an in-app update the controller requested: once it is downloaded the update prompt is
 * shown; once it is installed, failed or cancelled the listener is unregistered.
 */
public final class InstallListener implements InstallStateListener {

    public final UpdateByGPController controller;
    public final boolean immediate;

    public InstallListener(UpdateByGPController controller, boolean immediate) {
        this.controller = controller;
        this.immediate = immediate;
    }

    @Override
    public void onStateUpdate(int installStatus) {
        UpdateByGPController.LOG.debug("onStateUpdate, installStatus: " + installStatus);
        if (installStatus == DOWNLOADED) {
            controller.showUpdateUi(controller.context, immediate);
        } else if (installStatus == INSTALLED || installStatus == FAILED || installStatus == CANCELED) {
            UpdateByGPController.unregisterInstallListener(controller);
        }
    }
}
