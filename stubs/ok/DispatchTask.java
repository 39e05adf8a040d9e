package ok;

import crashreport.EventDispatcher;

/**
 * Stand-in for the crash reporter's job that records a file for a report (an outside library):
 * no session is opened, so nothing is recorded.
 */
public final class DispatchTask implements Runnable {
    public final EventDispatcher dispatcher;
    public final long id;
    public final String fileUrl;

    public DispatchTask(EventDispatcher dispatcher, long id, String fileUrl) {
        this.dispatcher = dispatcher;
        this.id = id;
        this.fileUrl = fileUrl;
    }

    @Override
    public void run() {
    }
}
