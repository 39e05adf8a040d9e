/*
 * Contract for a container view's lifecycle, which can be bound either to a cached AdResponseData
 * or to a ComponentState.
 */
package app.command;

import app.ads.response.AdResponseData;
import app.ads.listener.ComponentState;

public interface ContainerView {
    void begin();

    void bindView(AdResponseData cachedResponse);

    void end();

    void bindState(ComponentState state);

    void clear();

    void pause();

    void resume();

    void stop();

    void release();
}
