/*
 * Presenter callbacks that show an alert message or a titled notice; every argument is marked
 * @NonNull.
 */
package app.ui.callback2;

import androidx.annotation.NonNull;

import app.mvp.Presenter;

public interface NotificationView2 extends Presenter {
    void showAlert(@NonNull String message);

    void showNotice(@NonNull String title, @NonNull String body);
}
