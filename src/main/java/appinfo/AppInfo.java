package appinfo;

import app.log.Logger2;

/**
 * The app's own version facts; callers only read its logger.
 */
public final class AppInfo {
    /**
     * One shared logger tagged "AppInfo"; the class has no other members.
     */
    public static final Logger2 logger = new Logger2("AppInfo");
}
