/*
 * Receives browser results in two forms. A fragment result reloads the page of the browser held by
 * a BrowserFabListener. An activity result from the tab list removes the fragments of deleted
 * tabs, then either shows the empty state or acts on the selected tab id. target must be a
 * BrowserFabListener for the first callback and a WebBrowserFragment2 for the second.
 */
package app.download.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.log.Logger2;
import result.ResultListener;

public final class BrowserTabsResultHandler implements ResultListener, androidx.fragment.app.FragmentResultListener {
    public final Object target;

    public BrowserTabsResultHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        WebBrowserFragment webBrowserFragment = ((BrowserFabListener) this.target).browser;
        // Reloads only when the bundle sets refresh_web_page to true and the browser is still
        // attached; a missing key counts as false.
        if (!webBrowserFragment.isDetached() && bundle.getBoolean("refresh_web_page", false)) {
            webBrowserFragment.webView.reload();
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        WebBrowserFragment2 webBrowserFragment2 = (WebBrowserFragment2) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        Logger2 logger = WebBrowserFragment2.LOG;
        int resultCode = activityResult.getResultCode();
        Intent data = activityResult.getData();
        // Only a result code of Activity.RESULT_OK that carries data is handled. Any other
        // result leaves the tabs untouched.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        long[] deletedIds = data.getLongArrayExtra("deleted_tab_ids");
        // A null or empty deleted_tab_ids array skips removal entirely.
        if (deletedIds != null && deletedIds.length > 0) {
            for (long j : deletedIds) {
                // Each id maps to the tag its tab fragment was added under. The tag is dropped
                // from tabTagQueue even when no fragment carries it, so the queue loses every
                // deleted id.
                String tabTag = WebBrowserFragment2.getTabTag(j);
                WebBrowserFragment webBrowserFragment = (WebBrowserFragment) webBrowserFragment2.getChildFragmentManager().findFragmentByTag(tabTag);
                if (webBrowserFragment != null) {
                    FragmentManager childFragmentManager = webBrowserFragment2.getChildFragmentManager();
                    childFragmentManager.getClass();
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    transaction.remove(webBrowserFragment);
                    transaction.commit();
                }
                webBrowserFragment2.tabTagQueue.remove(tabTag);
            }
        }
        // A missing selected_tab_id reads as 0. Zero, a negative id or the current tab id all lead
        // to showEmpty; only a different positive id reaches onAlbumDeleted. For example, with
        // currentTabId 3, an id of 5 calls onAlbumDeleted(5) and an id of 3 calls showEmpty.
        long longExtra = data.getLongExtra("selected_tab_id", 0L);
        if (longExtra <= 0 || longExtra == webBrowserFragment2.currentTabId) {
            webBrowserFragment2.presenterHolder.getPresenter().showEmpty();
        } else {
            webBrowserFragment2.onAlbumDeleted(longExtra);
        }
    }
}
