// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import com.drasavik.main.ui.presenter.CloudUploadTaskPresenter;

public class ob_2 implements Runnable {
    public ob_2(CloudUploadTaskPresenter p0, int p1) {
    }

    @Override
    public void run() {
    }
}
