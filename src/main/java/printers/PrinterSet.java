/*
 * Calls println on each element of printers in array order; a null array drops the line.
 */
package printers;

/**
 * Hands each log line to every printer it holds, in order.
 */
public final class PrinterSet implements Printer {
    public Printer[] printers;

    @Override
    public void println(int logLevel, String tag, String msg) {
        if (printers == null) {
            return;
        }
        for (Printer printer : printers) {
            // If one printer throws, the loop stops and the later printers miss that line.
            printer.println(logLevel, tag, msg);
        }
    }
}
