// The app's own merged class under the Unity Ads SDK package: only the cases its callers use.
package com.unity3d.services.ads.gmascar.managers;

import com.drasavik.main.ui.presenter.AllLocalVideoFolderListPresenter;

import java.util.List;

import app.model.LocalVideoFolder;
import app.ui.callback2.ListView2;

/**
 * A Runnable that acts only for kind 2, with target a presenter and value the folder list; every
 * other kind returns doing nothing.
 */
public class a_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public a_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 2) {
            // The loaded folders go to the folder list, if it is still shown.
            ListView2 view = ((AllLocalVideoFolderListPresenter) target).getView();
            // A null view drops the loaded folders without error.
            if (view != null) {
                // The cast to List<LocalVideoFolder> is unchecked; a wrong element type fails only
                // when an element is read, not here.
                view.showItems((List<LocalVideoFolder>) value);
            }
        }
    }
}
