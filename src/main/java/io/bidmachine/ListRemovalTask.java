/*
 * Adapts one untyped owner to three callbacks. As an item action it removes the given presenter
 * from the owning controller's presenters. As a lazy message it builds a log line from an
 * AdResponse, and as a listener event it forwards a playback state's suppression reason. Only the
 * interface matching the owner's real type works.
 */
package io.bidmachine;

import logging.LazyMessage;

import player.PlaybackState;
import player.PlayerInterface;

import playerutil.ListenerRegistry;

import presenter.PresenterController;
import app.command.ViewPresenter;

import tasks.ItemAction;

public final class ListRemovalTask implements LazyMessage, ItemAction, ListenerRegistry.Event {
    public final Object owner;

    public ListRemovalTask(Object owner) {
        this.owner = owner;
    }

    @Override
    public void execute(Object param) {
        PresenterController controller = (PresenterController) owner;
        ViewPresenter presenterToRemove = (ViewPresenter) param;
        controller.presenters.remove(presenterToRemove);
    }

    @Override
    public Object get() {
        return AdResponse.logMessage((AdResponse) owner);
    }

    @Override
    public void invoke(Object event) {
        PlaybackState eventToDispatch = (PlaybackState) owner;
        ((PlayerInterface.Listener) event).onPlaybackSuppressionReasonChanged(eventToDispatch.suppressionReason);
    }
}
