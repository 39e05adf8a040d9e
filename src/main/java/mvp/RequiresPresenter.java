/*
 * A marker read by PresenterProvider through reflection, which works only because it is retained
 * at runtime.
 */
package mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.mvp.Presenter;

/**
 * Names the presenter class that a screen creates for itself.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequiresPresenter {
    /**
     * The class must have a no-argument constructor, since PresenterProvider creates it by
     * reflection.
     */
    Class<? extends Presenter> value();
}
