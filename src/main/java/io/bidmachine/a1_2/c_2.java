// The app's own merged class under the BidMachine SDK package: only the cases its callers use.
package io.bidmachine.a1_2;

/**
 * Starting context plus the last applied init pair, all public and mutable.
 */
public class c_2 {
    /** The context the SDK was started with. */
    public android.content.Context a;
    /** The init response last applied, and the session id it was stored with. */
    public io.bidmachine.protobuf.InitResponse initResponse;
    public String initSessionId;

    /** Applies an init response; sessionId is the current session, responseSessionId the one it was stored with. */
    public void b(String sessionId, io.bidmachine.protobuf.InitResponse response, String responseSessionId) {
        // Both fields are overwritten with no null check, so passing a null response clears the
        // stored response and session id together.
        this.initResponse = response;
        this.initSessionId = responseSessionId;
    }
}
