/*
 * Process-wide singleton holding a map of tasks, created lazily by double-checked locking on the
 * class. TrackedAsyncTask stores each running task here under its id, held through a
 * WeakReference.
 */
package task;

import java.util.HashMap;

public final class TaskRegistry
{
    public static TaskRegistry sInstance;
    public final HashMap tasks = new HashMap();

    public static TaskRegistry getInstance()
    {
        if (sInstance != null)
        {
            return sInstance;
        }
        else
        {
            synchronized (TaskRegistry.class)
            {
                if (sInstance == null)
                {
                    sInstance = new TaskRegistry();
                }
            }
            return sInstance;
        }
    }
}
