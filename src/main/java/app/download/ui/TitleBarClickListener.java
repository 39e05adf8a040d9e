package app.download.ui;

import android.view.View;

import app.log.Logger2;
import app.selection.PlayerInfo;
import app.selection.PlayerState;
import com.welvelix.common.ui.view.TitleBar;
import events.EventDispatcher;

/**
 * f$0 is a PlayerInfo when dispatching player events and a WebBrowserFragment when handling title
 * bar clicks.
 */
public final class TitleBarClickListener implements titlebar.TitleBarClickCallback, EventDispatcher.Consumer2 {
    public final /* synthetic */ Object f$0;

    public /* synthetic */ TitleBarClickListener(Object obj) {
        this.f$0 = obj;
    }

    /**
     * Every dispatched listener receives the same PlayerInfo captured at construction.
     */
    @Override // events.EventDispatcher.Consumer2
    public final void invoke(Object task) {
        ((PlayerState.PlayingListener) task).onStateChanged((PlayerInfo) this.f$0);
    }

    @Override // titlebar.TitleBarClickCallback
    public final void onClick(View view) {
        WebBrowserFragment webBrowserFragment = (WebBrowserFragment) this.f$0;
        Logger2 logger = WebBrowserFragment.LOG;
        // This title bar button opens the bookmarks.
        webBrowserFragment.openBookmarks();
    }
}
