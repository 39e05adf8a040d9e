/*
 * Abstract fragment base that fixes BaseFragment's type parameter to Presenter and adds nothing
 * else.
 */
package app.ui2;

import app.ui.base.BaseFragment;
import app.mvp.Presenter;

public abstract class BasePresenter extends BaseFragment<Presenter> {
}
