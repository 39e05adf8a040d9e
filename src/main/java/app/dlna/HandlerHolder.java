/*
 * Immutable wrapper for one cast device registry handler, which DlnaCallbackImpl stores as the
 * DLNA registry's listener.
 */
package app.dlna;

import cast2.CastDeviceRegistry;

public final class HandlerHolder {
    public final CastDeviceRegistry handler;

    public HandlerHolder(final CastDeviceRegistry handler) {
        this.handler = handler;
    }
}
