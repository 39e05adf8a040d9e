/*
 * Keeps one process-wide, mutable PlayerConfigs instance in a static field. A new PlayerConfigs
 * has every field null, so readers see null for any setting not yet assigned. Reassigning configs
 * swaps the whole set at once.
 */
package player.config;

import com.facebook.appevents.s_2;

import app.startup.CommonAppDelegate;
import app.startup.ConfigDelegateRef;
import app.startup.MediaFormatHelper;
import app.startup.ConfigItemA;
import app.startup.ConfigItemD;

public final class PlayerConfigHolder {
    public static PlayerConfigs configs = new PlayerConfigs();

    public static final class PlayerConfigs {
        public MediaFormatHelper rendererConfig;
        public ConfigItemA sourceConfig;
        public ConfigItemD cacheConfig;
        public ConfigDelegateRef decoderConfig;
        public CommonAppDelegate.NoOpHolder bufferConfig;
        public CommonAppDelegate.DelegateListener listenerConfig;
        public s_2 eventsTracker;
        /** Set when the app offers feedback from the player screens; null offers none. */
        public Object feedbackListener;
    }

}
