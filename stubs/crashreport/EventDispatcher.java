package crashreport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.work.WorkEvent;

/**
 * Stand-in for the crash reporter's event dispatcher (an outside library): its worker runs the
 * jobs handed to it; an event is taken and dropped, as no session is opened.
 */
public final class EventDispatcher {
    public final Worker worker = new Worker();

    public static final class Worker {
        public final ExecutorService executor = Executors.newSingleThreadExecutor();
    }

    public void dispatch(WorkEvent event) {
    }
}
