/*
 * View contract for a playback screen: progress, error, refresh and dismissal, with access to its
 * Context.
 */
package player2;

import android.content.Context;

import app.view.BaseView;

public interface PlaybackView extends BaseView {
    void dismiss();
    Context getContext();

    void showError();

    void hideProgress();

    void showProgress();

    void refresh();
}
