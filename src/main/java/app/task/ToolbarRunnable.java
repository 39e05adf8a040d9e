/*
 * Runs one deferred action on a target, and kind picks the action. Kind 0 passes the target to
 * ui_2.a. Kind 1 reports an inventory load failure with ErrorCode.MISC to a load callback. Any
 * other kind has a toolbar service show its toolbar notification.
 */
package app.task;

import app.billing.InventoryLoader;
import app.billing2.ErrorCode;
import app.log.Logger2;

import com.inmobi.media.ui_2;
import com.drasavik.main.business.download.service.ToolbarService;

public final class ToolbarRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ToolbarRunnable(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ui_2.a((ui_2) target);
                return;
            case 1:
                ((InventoryLoader.LoadCallback) target).onFailure(ErrorCode.MISC);
                return;
            default:
                {
                    ToolbarService service = (ToolbarService) target;
                    Logger2 log = ToolbarService.logger;
                    service.showToolbarNotification();
                    return;
                }
        }
    }
}
