// Stand-in for ExoPlayer (media3), the renderer capabilities helper as the app names it
// (app.bridge.DecoderResults): the support flags of one format packed into an int.
package app.bridge;

public final class DecoderResults {
    private DecoderResults() {
    }

    public static int create(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareAccelerationSupport) {
        return formatSupport | adaptiveSupport | tunnelingSupport | hardwareAccelerationSupport;
    }
}
