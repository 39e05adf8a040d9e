package app.contract;

import androidx.annotation.NonNull;

import app.billing2.Sku;

import app.mvp.Presenter;

/**
 * Provides methods to manipulate loading progress bar and to show {@link Sku} data
 */
public interface ContentView extends Presenter {
    
    /**
     * Show loading progress bar
     *
     * @param active - if true progress bar will be shown
     */
    void setLoading(boolean active);
    
    /**
     * Show and populate data from {@link Sku}
     *
     * @param inv - data source
     */
    void showItem(@NonNull Sku inv);
    
    /**
     * Show error message
     *
     * @param msg - message string
     * @param error - determine message style, true is error-style otherwise usual message will be shown
     */
    void showMessage(String msg, boolean error);
}
