// The app's own merged class under androidx.fragment.app: only the cases its callers use.
package androidx.fragment.app;

import java.util.ArrayList;

import app.ui.callback2.MediaInfoView;

import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

public final class a1_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public a1_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // 3: the grouped download results go to the select screen, when one is attached.
        ImageAndVideoDownloadSelectPresenter presenter = (ImageAndVideoDownloadSelectPresenter) this.target;
        MediaInfoView view = (MediaInfoView) presenter.view;
        if (view != null) {
            view.setItems((ArrayList) this.value);
        }
    }
}
