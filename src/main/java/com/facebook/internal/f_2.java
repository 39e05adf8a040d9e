// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.internal;

import com.drasavik.main.ui.presenter.ChooseUploadFilePresenter;

public class f_2 {
    public Object first;

    public f_2(ChooseUploadFilePresenter p0) {
        this.first = p0;
    }

    public Object a;
}
