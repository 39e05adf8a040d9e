/*
 * Handles a click in one of two ways picked by kind. Kind 0 fetches the AlbumController for an
 * ImageVideoSelectFragment and hands both to a task on the normal-priority pool. Any other kind
 * passes the target and the clicked view to ComponentButton.a.
 */
package app.ui.dialog;

import android.view.View;

import app.log.Logger2;
import app.log.ThreadPools;
import app.support.AlbumController;
import com.mbridge.msdk.config.dynamic.baseview.ComponentButton;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogButtonClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ImageVideoSelectFragment imageVideoSelectFragment = (ImageVideoSelectFragment) obj;
                Logger2 logger = ImageVideoSelectFragment.logger;
                // The controller is looked up on the click thread, and only the task built from it
                // runs on the pool.
                AlbumController instance = AlbumController.getInstance(imageVideoSelectFragment.getContext());
                ThreadPools.normalPriorityExecutor.execute(new com.mbridge.msdk.config.component.info.provider.subprovider.f_2(1, imageVideoSelectFragment, instance));
                return;
            default:
                ComponentButton.a((ComponentButton) obj, view);
                return;
        }
    }
}
