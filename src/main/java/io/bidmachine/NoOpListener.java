/*
 * An AdEventListener that adds no behavior of its own.
 */
package io.bidmachine;

import ads5.AdEventListener;

public final class NoOpListener implements AdEventListener {
}
