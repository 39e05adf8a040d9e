/*
 * View contract for zoom controls: separate X and Y scale, reset, lock, showing or hiding controls
 * and zoom info, and zoom in or out callbacks.
 */
package player2;

import android.content.Context;

import app.view.BaseView;

public interface ZoomView extends BaseView {
    void setScaleX(float scale);

    void resetZoom();

    void setScaleY(float scale);

    void showZoomControls();

    void setLocked(boolean locked);

    void hideZoomControls();

    void showZoomInfo(int value, int max, String text);

    Context getContext();

    void dismiss();

    void onZoomOut();

    void onZoomIn();
}
