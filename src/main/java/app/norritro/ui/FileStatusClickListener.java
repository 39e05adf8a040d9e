/*
 * Handles a tap on the status button of an upload row in NorriTroTaskAdapter. When a
 * TaskActionListener is set on the adapter, states 5, 2 and 7 switch the row to its loading look
 * and post an AdResultTask after 500 ms, and any other state goes straight to onTaskClick. With no
 * listener the tap is only logged.
 */
package app.norritro.ui;

import android.os.Handler;
import android.view.View;

import app.ads.AdResultTask;
import cloud.alvania.UploadTask2;
import app.log.Logger2;

public final class FileStatusClickListener implements View.OnClickListener {

    public final NorriTroTaskAdapter.TaskViewHolder holder;
    public final int state;
    public final UploadTask2 file;

    public FileStatusClickListener(NorriTroTaskAdapter.TaskViewHolder taskViewHolder, int state, UploadTask2 uploadTask2) {
        this.holder = taskViewHolder;
        this.state = state;
        this.file = uploadTask2;
    }

    @Override
    public final void onClick(View v) {
        NorriTroTaskAdapter.TaskViewHolder taskViewHolder = this.holder;
        taskViewHolder.getClass();
        Logger2 logger2 = NorriTroTaskAdapter.LOG;
        // The state is the value captured when this listener was made, not a fresh read from the
        // task.
        int currentState = this.state;
        logger2.debug("click file status button, state is:".concat(android.support.v4.media.session.e_2.f(currentState)));
        NorriTroTaskAdapter.TaskActionListener taskActionListener = taskViewHolder.adapter.listener;
        if (taskActionListener != null) {
            UploadTask2 uploadTask2 = this.file;
            if (5 == currentState || 2 == currentState || 7 == currentState) {
                taskViewHolder.statusIcon.setVisibility(8);
                taskViewHolder.loadingBar.setVisibility(0);
                taskViewHolder.cancelButton.setVisibility(8);
                taskViewHolder.errorView.setVisibility(8);
                taskViewHolder.progressText.setVisibility(0);
                // Handler() uses the current thread's looper, which is the main thread in a click
                // callback, so the task later runs there.
                new Handler().postDelayed(new AdResultTask(1, taskViewHolder, uploadTask2), 500L);
                return;
            }
            taskActionListener.onTaskClick(uploadTask2);
        }
    }
}
