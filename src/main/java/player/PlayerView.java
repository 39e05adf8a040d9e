package player;

import android.content.Context;

import java.util.ArrayList;

import app.view.BaseView;

public interface PlayerView extends BaseView {

    void updateSelection(ArrayList list, int[] positions);

    void refresh();

    void setLoading(boolean loading);

    void showMessage(String message);

    Context getContext();
}
