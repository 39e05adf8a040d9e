/*
 * Mapper that casts its input to Event, cancels the SessionHandle with a null argument, forwards
 * the event to the VideoPlayManager, and returns DisclaimerBaseDialog.instance as its result.
 */
package app.ump.util;

import dialogs.DisclaimerBaseDialog;

import session.SessionHandle;

import app.videoplayer.VideoPlayManager;

import app.mapping.Mapper;

public final class ConsentHandler implements Mapper {
    public final SessionHandle callback;
    public final VideoPlayManager listener;

    public ConsentHandler(SessionHandle callback, VideoPlayManager listener) {
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object value) {
        Event event = (Event) value;
        callback.cancel(null);
        listener.send(event);
        return DisclaimerBaseDialog.instance;
    }
}
