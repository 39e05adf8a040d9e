/*
 * Asks the tab-management presenter's attached view to play the playlist item for the id given at
 * construction, and does nothing when no view is attached.
 */
package app.task3;

import com.drasavik.main.ui.presenter.WebBrowserManageTabPresenter;

import app.ui.callback2.PlaylistView;

public final class ManageTabRunnable implements Runnable {
    public final WebBrowserManageTabPresenter presenter;
    public final long tabId;

    public ManageTabRunnable(WebBrowserManageTabPresenter webbrowsermanagetabpresenter, long l)
    {
        presenter = webbrowsermanagetabpresenter;
        tabId = l;
    }

    @Override
    public final void run()
    {
        Object obj = (PlaylistView)presenter.view;
        if(obj == null)
        {
            return;
        } else
        {
            ((PlaylistView) (obj)).playPlaylistItem(tabId);
            return;
        }
    }
}
