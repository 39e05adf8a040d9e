/*
 * Declares Presenter callbacks for a task: done with a long id, reset, and error and naming with
 * strings.
 */
package app.ui.callback2;

import app.mvp.Presenter;

public interface TaskListener extends Presenter {

    void onTaskDone(long taskId);

    void onTaskReset();

    void onTaskError(String error);

    void onTaskNamed(String taskId);
}
