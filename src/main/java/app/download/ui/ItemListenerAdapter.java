/*
 * Forwards task row callbacks from the task list adapter to the presenter of the upload task
 * fragment that owns it. A click is passed to onRemove and a cancel to onAdd, with the presenter
 * fetched anew on each call.
 */
package app.download.ui;

import cloud.alvania.UploadTask2;

import app.norritro.ui.NorriTroTaskAdapter.TaskActionListener;

public final class ItemListenerAdapter implements TaskActionListener {
    public final CloudUploadTaskFragment owner;

    public ItemListenerAdapter(CloudUploadTaskFragment cloudUploadTaskFragment) {
        this.owner = cloudUploadTaskFragment;
    }

    @Override
    public final void onTaskClick(UploadTask2 uploadTask2) {
        this.owner.presenterProvider.getPresenter().onRemove(uploadTask2);
    }

    @Override
    public final void onTaskCancel(UploadTask2 uploadTask2) {
        this.owner.presenterProvider.getPresenter().onAdd(uploadTask2);
    }
}
