/*
 * One store named report, created when the class loads and shared by every caller.
 */
package report;

import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

/**
 * Which one-time reports (e.g. the day-one retention event) have been sent.
 */
public final class ReportPrefs {
    public static final KeyValueStore prefs = StoreFactory.create("report");
}
