/*
 * Binds one untyped owner to three callbacks. As an item action it dispatches an
 * AdLifecycleListener to the controller's dispatch target. It then asks the visibility tracker to
 * run handleAppear for the presenter on the Appear event. As a lazy message it formats an
 * AdResponse log line, and as a listener event it reports whether a playback state is playing.
 */
package io.bidmachine;

import app.ui.icons.Action;

import logging.LazyMessage;

import player.PlaybackState;
import player.PlayerImpl;
import player.PlayerInterface;

import playerutil.ListenerRegistry;

import presenter.PresenterController;
import app.command.ViewPresenter;

import tasks.ItemAction;
import tasks.TaskUtils;

import visibility.VisibilityEvent;

public final class PlaybackAppearTask implements LazyMessage, ItemAction, ListenerRegistry.Event {
    public final Object owner;

    public PlaybackAppearTask(Object owner) {
        this.owner = owner;
    }

    @Override
    public void execute(Object param) {
        PresenterController controller = (PresenterController) owner;
        ViewPresenter viewPresenter = (ViewPresenter) param;
        TaskUtils.dispatch(controller.dispatchTarget, new AdLifecycleListener(controller, 1));
        // The lambda captures controller and viewPresenter, so handleAppear can run later when the
        // tracker fires rather than during execute.
        Action action = () -> controller.handleAppear(viewPresenter);
        controller.visibilityTracker.track(viewPresenter.getState(), VisibilityEvent.Appear, action);
    }

    @Override
    public Object get() {
        return AdResponse.eventLogMessage((AdResponse) owner);
    }

    @Override
    public void invoke(Object event) {
        PlaybackState eventToDispatch = (PlaybackState) owner;
        ((PlayerInterface.Listener) event).onIsPlayingChanged(PlayerImpl.isPlaying(eventToDispatch));
    }
}
