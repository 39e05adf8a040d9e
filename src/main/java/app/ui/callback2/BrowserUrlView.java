/*
 * View contract for a browser screen extending BaseView. It exposes a Context, shows and hides the
 * menu and placeholder, opens BrowserUrlData, navigates back, forward and reload, and adds,
 * selects and closes tabs by index.
 */
package app.ui.callback2;

import android.content.Context;

import com.drasavik.main.model.BrowserUrlData;

import app.view.BaseView;

public interface BrowserUrlView extends BaseView {
    Context getContext();

    void showMenu();

    void showPlaceholder();

    void hidePlaceholder();

    void openUrl(int flag, int type, BrowserUrlData data);

    void showBookmarks();

    void onForward();

    void showHistory();

    void reload();

    void setTab(int index);

    void scrollToTop();

    void hideMenu();

    void onRefresh();

    void addTab(int type, String url, String title);

    void showNext();

    void onBack();

    void closeTab(int index);
}
