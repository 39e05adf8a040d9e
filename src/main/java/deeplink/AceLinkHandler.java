/*
 * Holds only a shared Logger2 named after the class's simple name, "AceLinkHandler".
 */
package deeplink;

import app.log.Logger2;

/**
 * Deep links of the form open.app.ace/open_feature?feature=ID. The landing screen reads them and
 * logs through this class's logger.
 */
public final class AceLinkHandler {
    public static final Logger2 LOG = new Logger2(AceLinkHandler.class.getSimpleName());
}
