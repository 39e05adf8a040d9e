package app.view;

import ui.MvpView;

/**
 * Base of the screen contracts that presenters drive.
 */
public interface BaseView extends MvpView {
}
