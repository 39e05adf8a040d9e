package ixvetia;

import app.log.Logger2;

public final class IxveTiaConstants {
    /**
     * One logger instance, tagged "IxveTiaHelper", shared by its users.
     */
    public static final Logger2 logger = new Logger2("IxveTiaHelper");
}
