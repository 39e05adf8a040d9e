// Stand-in for the AppLovin SDK: zc, only the members the app calls.
package com.applovin.impl;

import app.cloud.transfer.CloudApiController;
import app.cloud.transfer.MoveEntryListTask;
import app.deviceinfo.CloudAccount;
import app.task3.CloudDriveLoadCallback;
import cloud.alvania.CloudEntry;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import java.util.ArrayList;

public class zc implements Runnable {
    public Object first;
    public Object second;
    public Object third;
    public int kind;

    public zc(CloudDrivePresenter p0, ArrayList p1, CloudAccount p2, int p3) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.kind = p3;
    }

    /**
     * CloudDrivePresenter (kind 3): the chosen entries are deleted in one server call; the result
     * reaches the view through CloudDriveLoadCallback.
     */
    @Override
    public void run() {
        CloudDrivePresenter presenter = (CloudDrivePresenter) first;
        ArrayList entries = (ArrayList) second;
        ArrayList<Long> entryIds = new ArrayList<>();
        for (Object entry : entries) {
            entryIds.add(((CloudEntry) entry).id);
        }
        CloudApiController controller = presenter.cloudManager.entryController;
        CloudApiController.executor.submit(new MoveEntryListTask(controller, ((CloudAccount) third).token, entries, entryIds, new CloudDriveLoadCallback(presenter)));
    }
}
