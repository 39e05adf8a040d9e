/*
 * Presenter callbacks setting a title, a progress int and a menu item built from a
 * SecurityQuestion.
 */
package app.ui.callback2;

import app.mvp.Presenter;

import app.model.SecurityQuestion;

public interface SearchView2 extends Presenter {
    void setTitle(String title);

    void showMenuItem(SecurityQuestion question);

    void setProgress(int progress);
}
