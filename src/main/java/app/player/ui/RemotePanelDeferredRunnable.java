/*
 * Posted by RemotePlaybackPanel.ensureInflated onto the inflated view, so it runs after the
 * current message, once the layout is attached.
 */
package app.player.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

/** 원격 재생 레이아웃이 붙은 뒤 뷰와 컨테이너에 inset 재적용을 요청한다 */
public final class RemotePanelDeferredRunnable implements Runnable {
    public final RemotePlaybackPanel owner;
    public final View view;
    public final FrameLayout container;

    public RemotePanelDeferredRunnable(RemotePlaybackPanel owner, View view, FrameLayout container) {
        this.owner = owner;
        this.view = view;
        this.container = container;
    }

    @Override
    public final void run() {
        // The inset requests are skipped if the panel was released after this was posted.
        if (owner.released) {
            return;
        }
        ViewCompat.requestApplyInsets(view);
        ViewCompat.requestApplyInsets(container);
    }
}
