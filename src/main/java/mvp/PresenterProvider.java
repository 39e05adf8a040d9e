/*
 * Creates one presenter per provider, lazily and by reflection, from the view class's
 * RequiresPresenter annotation, and forwards lifecycle calls to it. onCreate and attachView create
 * the presenter if needed, while onStart, onStop and onDestroy act only on one that already
 * exists. onDestroy always detaches the view, but destroys and forgets the presenter only when
 * finishing is true. After that, a later getPresenter builds a new one.
 */
package mvp;

import android.os.Bundle;

import app.mvp.Presenter;

import ui.MvpView;

/**
 * Creates the presenter named by a view's RequiresPresenter annotation and passes the view's
 * lifecycle on to it.
 */
public class PresenterProvider<P extends Presenter> {
    private final Class<?> viewClass;
    private P presenter;

    public PresenterProvider(Class<?> viewClass) {
        this.viewClass = viewClass;
    }

    /**
     * The presenter, created on first use; null when the view names none.
     */
    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenter == null) {
            // Read again on every call while presenter is null, so a view without the annotation
            // keeps getting null without error.
            RequiresPresenter annotation = viewClass.getAnnotation(RequiresPresenter.class);
            if (annotation != null) {
                try {
                    // Needs a no-argument constructor; a missing or inaccessible one fails on
                    // first use as a RuntimeException. The cast is unchecked, so a type that is
                    // not P fails only where the result is used.
                    presenter = (P) annotation.value().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return presenter;
    }

    public P get() {
        return getPresenter();
    }

    public void onCreate(Bundle savedInstanceState) {
        P p = getPresenter();
        if (p != null) {
            p.onCreate(savedInstanceState);
        }
    }

    public void attachView(MvpView view) {
        P p = getPresenter();
        if (p != null) {
            p.attachView(view);
        }
    }

    public void onStart() {
        // Unlike onCreate and attachView, this does not create a presenter that does not exist
        // yet.
        if (presenter != null) {
            presenter.start();
        }
    }

    public void onStop() {
        if (presenter != null) {
            presenter.stop();
        }
    }

    public void onDestroy(boolean finishing) {
        if (presenter != null) {
            presenter.detachView();
            // When not finishing, the presenter stays with no view attached, and a later
            // attachView on this provider gives it a view again.
            if (finishing) {
                presenter.onDestroy2();
                presenter = null;
            }
        }
    }
}
