// The app's own merged class under the BidMachine SDK package (its player): only the cases its callers use.
package io.bidmachine.media3.exoplayer;

public class d_2 {
    public static class a_2 {
        /**
         * a_2 is static, so this link stays null until a caller sets it.
         */
        public d_2 this$0;
    }
    /** Collects the player's analytics events. */
    public io.bidmachine.media3.exoplayer.analytics.AnalyticsCollector s;
    /**
     * a0 and m are plain Objects; readers must cast them.
     */
    public Object a0;

    public Object m;

}
