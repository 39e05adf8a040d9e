/*
 * Holds only the logger that ImageResultCallback writes to.
 */
package cast;

import app.log.Logger2;

/**
 * google cast image
 */
public final class CastImageController {
    public static final Logger2 LOG = new Logger2("GoogleCastImageController");
}
