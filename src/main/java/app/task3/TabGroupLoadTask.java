/*
 * Collects the tab ids of one group, removes that group, and posts both results to an
 * ApplyTabSelectionTask through MainThreadPoster.
 */
package app.task3;

import com.drasavik.main.ui.presenter.WebBrowserManageTabPresenter;

import app.support.TabController;

import app.log.MainThreadPoster;

public final class TabGroupLoadTask implements Runnable {
    public final WebBrowserManageTabPresenter presenter;
    public final long groupId;
    public final TabController storage;

    /**
     * groupId comes first in the constructor, ahead of presenter and storage.
     */
    public TabGroupLoadTask(long groupId, WebBrowserManageTabPresenter presenter, TabController storage) {
        this.presenter = presenter;
        this.groupId = groupId;
        this.storage = storage;
    }

    @Override
    public final void run() {
        WebBrowserManageTabPresenter webBrowserManageTabPresenter = this.presenter;
        // The ids are read through the presenter's tabStore before removeTabGroup is called on the
        // storage field below.
        long[] tabIds = webBrowserManageTabPresenter.tabStore.tabDbHelper.getTabIdsByGroup(this.groupId);
        MainThreadPoster.post(new ApplyTabSelectionTask(webBrowserManageTabPresenter, tabIds, this.storage.removeTabGroup(this.groupId)));
    }
}
