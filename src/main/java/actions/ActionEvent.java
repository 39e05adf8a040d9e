/*
 * A single-method callback that consumes a Payload; Origin is an empty marker type.
 */
package actions;

import payloads.Payload;

/** An action that receives a payload. */
public interface ActionEvent {
    /** Where an action was started from. */
    interface Origin {
    }

    void onPayload(Payload payload);
}
