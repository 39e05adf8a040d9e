/*
 * Declares the BaseView side of error handling: fatal errors and warnings arrive as Exception,
 * retry can be shown, hidden or triggered, and an Intent can be opened; getContext is the only
 * member with a result.
 */
package app.ui.callback2;

import android.content.Context;
import android.content.Intent;

import app.view.BaseView;

public interface ErrorView extends BaseView {

    void showRetry();

    void hideRetry();

    void showFatalError(Exception e);

    void showErrorEmpty();

    void showWarning(Exception e);

    void clearErrors();

    Context getContext();

    void dismissError();

    void openErrorIntent(Intent intent);

    void onErrorRetry();
}
