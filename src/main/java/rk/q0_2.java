// The app's own merged class of crash reporting: one thread of a crash report, with its stack
// frames.
package rk;

import java.util.List;

public final class q0_2 {
    public final int importance;
    public final String name;
    /**
     * A raw List held by reference, not copied, so later changes to the caller's list show
     * through.
     */
    public final List frames;

    /**
     * Stores the values as given, with no checks on importance or name.
     */
    public q0_2(int importance, String name, List frames) {
        this.importance = importance;
        this.name = name;
        this.frames = frames;
    }

    /** One stack frame: the program counter, the symbol, the file and offset, and how much it matters. */
    public static final class Frame {
        /**
         * pc and offset are longs, wide enough for 64-bit addresses.
         */
        public final long pc;
        public final String symbol;
        public final String file;
        public final long offset;
        public final int importance;

        /**
         * Every field is final and set once, so a Frame never changes after construction.
         */
        public Frame(long pc, String symbol, String file, long offset, int importance) {
            this.pc = pc;
            this.symbol = symbol;
            this.file = file;
            this.offset = offset;
            this.importance = importance;
        }
    }
}
