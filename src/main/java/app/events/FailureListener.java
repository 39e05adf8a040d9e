/*
 * Serves as a task failure handler that logs the exception, a holder of the AutofillManager class
 * literal, and a player listener event whose invoke only casts its argument.
 */
package app.events;

import android.view.autofill.AutofillManager;

import com.google.android.gms.tasks.OnFailureListener;

import core.ListenerList;
import source.LoadInfo;
import source.MediaLoadData;
import com.welvelix.common.appupdate.UpdateByGPController;
import util.ListenerSet;

/**
 * kind is 2 from the no-argument constructor, 0 for PlayerListener events and 3 for
 * PlayerListener events. It decides the cast in invoke.
 */
public final class FailureListener implements ListenerSet.Event, OnFailureListener, ListenerList.Consumer2 {
    public final int kind;

    public FailureListener() {
        kind = 2;
    }

    public static Class autofillManagerClass() {
        return AutofillManager.class;
    }

    /**
     * The event constructors ignore their arguments and keep nothing but kind.
     */
    public FailureListener(final PlayerListener.EventTime eventTime, final LoadInfo loadEventInfo, final MediaLoadData mediaLoadData, final int n) {
        kind = 0;
    }

    public FailureListener(final PlayerListener.EventTime eventTime, final int n) {
        kind = 3;
    }

    @Override
    public void onFailure(final Exception ex) {
        // The exception is only logged; nothing is retried or rethrown.
        UpdateByGPController.LOG.error("completeUpdate failure. ", ex);
    }

    @Override
    public void invoke(final Object o) {
        // Both branches cast to PlayerListener and call getClass, so the only effect is a
        // ClassCastException for another type or a NullPointerException for null.
        switch (kind) {
            case 0: ((PlayerListener)o).getClass(); break;
            default: ((PlayerListener)o).getClass();
        }
    }
}
