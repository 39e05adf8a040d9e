/*
 * A Runnable that carries a target and an argument, with kind picking the job. Kind 0 calls N5.b
 * with window insets and a Context. Kind 1 turns a list of selected items into MediaStore video
 * URIs and shows them on the main thread. Other kinds apply an UpdatePayload to an UpdateTarget.
 */
package app.task;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.WindowInsets;

import app.log.MainThreadPoster;
import app.network.MediaThumbs;
import app.ui.callback2.NotificationView;

import com.inmobi.media.N5;
import com.drasavik.main.model.BottomMenuDataModel;
import com.drasavik.main.ui.presenter.AllLocalVideoListPresenter;

import java.util.ArrayList;
import java.util.Iterator;

import app.media.MediaItem;

import payloads.UpdatePayload;

import updates.UpdateTarget;

public final class ListTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ListTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.arg = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                N5.b((WindowInsets) this.target, (Context) this.arg);
                return;
            case 1:
                AllLocalVideoListPresenter allLocalVideoListPresenter = (AllLocalVideoListPresenter) this.target;
                ArrayList arrayList = (ArrayList) this.arg;
                int i = AllLocalVideoListPresenter.defaultType;
                ArrayList arrayList2 = new ArrayList();
                // Each item's file path is looked up with MediaThumbs.queryVideoByPath, and its id
                // is appended to the external video content URI; for example, id 42 yields that
                // URI plus /42. An empty input list leads to an empty list being shown.
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    BottomMenuDataModel bottomMenuDataModel = (BottomMenuDataModel) it.next();
                    MediaItem mediaItem = MediaThumbs.queryVideoByPath(((NotificationView) allLocalVideoListPresenter.view).getContext(), bottomMenuDataModel.filePath);
                    arrayList2.add(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaItem.id)));
                }
                // Only the display step is posted to the main thread. The view is read again there
                // and skipped if it is null by the time the block runs.
                MainThreadPoster.post(() -> {
                    NotificationView view = (NotificationView) allLocalVideoListPresenter.view;
                    if (view != null) {
                        view.showNotificationList(arrayList2);
                    }
                });
                return;
            default:
                ((UpdateTarget) this.target).apply((UpdatePayload) this.arg);
                return;
        }
    }
}
