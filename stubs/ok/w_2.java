package ok;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import crashcore.CollectionController;

/**
 * Stand-in for the crash reporter's core (an outside library): its collection switch, its
 * worker and its session store. Nothing is sent.
 */
public final class w_2 {
    public final CollectionController controller;
    public final Workers workers = new Workers();
    public final r_2 g = new r_2();

    public w_2(Context context) {
        this.controller = new CollectionController(context);
    }

    public static final class Workers {
        public final ExecutorService common = Executors.newSingleThreadExecutor();
    }
}
