/*
 * Runnable that captures a module, an item and an activity, and passes all three to qa_2.a when
 * run.
 */
package app.task;

import android.app.Activity;
import android.content.Context;

import com.inmobi.media.g1_2;
import com.inmobi.media.qa_2;
import com.inmobi.media.sa_2;

public final class ContextRunnable implements Runnable {
    public final Context context;
    public final g1_2 item;
    public final qa_2 module;

    /**
     * The item arrives as sa_2 but is stored in a g1_2 field, and the activity is kept only as a
     * Context.
     */
    public ContextRunnable(qa_2 module, sa_2 item, Activity activity) {
        this.module = module;
        this.item = item;
        this.context = activity;
    }

    @Override
    public final void run() {
        qa_2.a(this.module, this.item, this.context);
    }
}
