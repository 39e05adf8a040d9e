package u50;

import java.util.logging.Logger;

/**
 * The logger of the sink helpers.
 */
public final class a0_2 {

    public static final Logger a = Logger.getLogger("u50");

    private a0_2() {
    }
}
