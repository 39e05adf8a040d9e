/*
 * View contract for a tab screen: sets a URL, reloads, adds a tab from a SecurityQuestion and
 * exposes a Context.
 */
package app.ui.callback2;

import android.content.Context;

import app.model.SecurityQuestion;

import app.view.BaseView;

public interface TabView extends BaseView {
    void setUrl(String url);

    void addTab(SecurityQuestion question);

    void reloadPage();

    Context getContext();
}
