/*
 * Lazily built, process-wide settings for the update dialog: theme colours, banner address
 * mapping, and whether skipping is allowed.
 */
package app.update;

import app.data.triple.IntTriple;

/**
 * How the update dialog looks and behaves: its colours come from the configuration start-up gave
 * UpdateManager (second: text, third: background).
 */
public final class UpdateConfig {
    public static volatile UpdateConfig instance;

    public final Theme theme = new Theme();
    /** Turns a banner address into the one to download; by default the address itself. */
    public UrlResolver urlResolver = url -> url;
    /**
     * Stays true unless changed, so skipping is allowed by default.
     */
    public boolean skipAllowed = true;

    /**
     * Double-checked locking on the volatile field builds a single instance. The colours are
     * copied from UpdateManager.config on that first call only, so config must be set beforehand
     * or the theme keeps its 0 values.
     */
    public static UpdateConfig getInstance() {
        if (instance == null) {
            synchronized (UpdateConfig.class) {
                if (instance == null) {
                    UpdateConfig config = new UpdateConfig();
                    IntTriple colors = UpdateManager.getInstance().config;
                    if (colors != null) {
                        config.theme.textColor = colors.second;
                        config.theme.backgroundColor = colors.third;
                    }
                    instance = config;
                }
            }
        }
        return instance;
    }

    public final boolean isSkipAllowed() {
        return skipAllowed;
    }

    public static final class Theme {
        public int textColor;
        /** 0 keeps the layout's background. */
        public int backgroundColor;
    }

    public interface UrlResolver {
        String resolve(String url);
    }
}
