/*
 * Serves two roles over one owner. As a lazy message, kind 0 describes destroying an AdResponse
 * and any other kind names the AdPriceSink whose cheapest ad is removed. As a command, it locks
 * the given ViewPresenter and has the PresenterHost's animator play a disappear animation with a
 * RemovalCallback.
 */
package io.bidmachine;

import logging.LazyMessage;

import presenter.PresenterHost;
import presenter.RemovalCallback;
import app.command.ViewPresenter;
import support.Command;
import app.gam.waterfall.AdPriceSink;

import anim.AnimationKind;

public final class CheapestAdRemover implements LazyMessage, Command {

    public final int kind;
    public final Object owner;

    public CheapestAdRemover(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return AdResponse.describeDestroy((AdResponse) this.owner);
            default:
                Object obj2 = this.owner;
                // %s prints the sink through its toString().
                return String.format("Remove cheapest ad (%s)", (AdPriceSink) obj2);
        }
    }

    @Override
    public final void execute(Object obj) {
        PresenterHost host = (PresenterHost) this.owner;
        ViewPresenter presenter = (ViewPresenter) obj;

        RemovalCallback removalCallback = new RemovalCallback(host, presenter);
        presenter.setLocked(true);
        host.animator.animate(presenter.getState(), AnimationKind.Disappear, removalCallback);
    }
}
