/*
 * Serves progress dialogs as their host: it returns a listener stored under each dialog's tag, and
 * it cancels a named task found through weak references in the TaskRegistry.
 */
package com.welvelix.common.ui.activity;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import task.TaskRegistry;
import task.TrackedTask;

public abstract class WithProgressDialogActivity extends BaseActivity implements ProgressDialogFragment.Host {
    public final HashMap<String, ProgressDialogFragment.Listener> progressDialogs = new HashMap<>();

    @Override
    public final ProgressDialogFragment.Listener getProgressDialogListener(String dialogTag) {
        // Null when no listener was put in the map under that tag.
        return progressDialogs.get(dialogTag);
    }

    @Override
    public final boolean cancelTask(String taskName) {
        TaskRegistry registry = TaskRegistry.getInstance();
        Reference ref = (WeakReference) registry.tasks.get(taskName);
        // The task may already have been collected, so the result is false both when the name is
        // absent and when the reference is empty.
        if(ref != null && ref.get() != null)
            return ((TrackedTask) ref.get()).cancel(true);

        return false;
    }
}
