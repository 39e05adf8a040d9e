/*
 * Implementations take one line with its priority and tag and write it wherever they send output.
 */
package printers;

/**
 * Where a formatted log line goes (console, file, a set of both).
 */
public interface Printer {

    void println(int logLevel, String tag, String msg);
}
