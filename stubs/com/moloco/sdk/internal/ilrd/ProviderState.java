// Stand-in for the Moloco SDK: ProviderState, where a revenue provider's start() left it.
package com.moloco.sdk.internal.ilrd;

public abstract class ProviderState {
    public static final class NotStarted extends ProviderState {
        public static final NotStarted INSTANCE = new NotStarted();

        private NotStarted() {
        }
    }

    public static final class Started extends ProviderState {
        public static final Started INSTANCE = new Started();

        private Started() {
        }
    }

    /** start() failed; reason is the error's text. */
    public static final class Failed extends ProviderState {
        public final String reason;

        public Failed(String reason) {
            this.reason = reason;
        }
    }
}
