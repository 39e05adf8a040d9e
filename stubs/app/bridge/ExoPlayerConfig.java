// Stand-in for ExoPlayer (media3), renamed in the app as app.bridge.ExoPlayerConfig: the player builder: context and renderers factory.
package app.bridge;

import android.content.Context;

import com.google.common.base.Supplier;

public final class ExoPlayerConfig {
    private ExoPlayerConfig() {
    }

    /**
     * Unlike ExoPlayer.Builder, this has no build method.
     */
    public static final class ExoPlayerBuilder {
        public final Context context;
        public Supplier renderersFactorySupplier;
        public boolean buildCalled;

        public ExoPlayerBuilder(Context context) {
            this.context = context;
        }
    }
}
