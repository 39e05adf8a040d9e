package io.bidmachine;

import sdkapi.AdEventListener;

/**
 * No methods are declared, so every AdEventListener callback keeps its interface default.
 */
public final class NoOpListener implements AdEventListener {
}
