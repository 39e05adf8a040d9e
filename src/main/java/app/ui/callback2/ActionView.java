/*
 * Declares a Presenter contract whose callbacks report an action's result, completion,
 * cancellation or error and forward activity results; isActionEnabled is its only query.
 */
package app.ui.callback2;

import android.content.Intent;

import app.mvp.Presenter;

public interface ActionView extends Presenter {

    boolean isActionEnabled();

    void showActionResult(String type, String msg);

    void onActionDone();

    void onActivityResultHandled(int requestCode, int resultCode, Intent data);

    void onActionCancel();

    void onActionError(String type);
}
