/*
 * Forwards a tap on a row's cancel button to the adapter's TaskActionListener, along with that
 * row's task. The listener is read through the holder at click time, so a listener set after
 * binding still receives the tap, and a null listener makes the tap do nothing.
 */
package app.norritro.ui;

import android.view.View;

import cloud.alvania.UploadTask2;

public final class CancelClickListener implements View.OnClickListener {
    public final NorriTroTaskAdapter.TaskViewHolder holder;
    public final UploadTask2 task;

    public CancelClickListener(NorriTroTaskAdapter.TaskViewHolder taskViewHolder, UploadTask2 uploadTask2) {
        this.holder = taskViewHolder;
        this.task = uploadTask2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NorriTroTaskAdapter.TaskViewHolder taskViewHolder = this.holder;
        NorriTroTaskAdapter.TaskActionListener taskActionListener = taskViewHolder.adapter.listener;
        if (taskActionListener != null) {
            taskActionListener.onTaskCancel(this.task);
        }
    }
}
