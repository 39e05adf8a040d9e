/*
 * Main-thread task that shares a list of files through MediaUtils, taking the context from a
 * TaskView or a ManagerView.
 */
package app.task3;

import android.content.Context;

import java.util.ArrayList;

import app.network.MediaUtils;
import app.ui.callback2.ManagerView;
import app.ui.callback2.TaskView;

/**
 * Shares the files of the given URIs from the view's screen; posted to the main thread once the
 * URIs are resolved. An empty list shares nothing.
 */
public final class PhotoViewResultTask implements Runnable {
    /**
     * Holds whichever view the constructor received; only these two types are expected.
     */
    public final ArrayList uris;
    public final Object view;

    public PhotoViewResultTask(ArrayList uris, TaskView view) {
        this.uris = uris;
        this.view = view;
    }

    public PhotoViewResultTask(ArrayList uris, ManagerView view) {
        this.uris = uris;
        this.view = view;
    }

    @Override
    public final void run() {
        // Anything that is not a TaskView is cast to ManagerView.
        Context context = view instanceof TaskView ? ((TaskView) view).getContext() : ((ManagerView) view).getContext();
        MediaUtils.shareFiles(context, uris);
    }
}
