/*
 * Immutable record of one timed start-up metric, made through its mutable builder: the builder's
 * setters fill fields in any order, and build copies the list and map into unmodifiable ones, so
 * later builder calls never change a metric already built. Sub-metrics are themselves built m_2
 * values, which makes a tree.
 */
package dm;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One timed metric of app start: a name, a start and a duration in micros, with its sub-metrics,
 * counters and a flag attribute. Built with b_2, started by z().
 */
public final class m_2 {
    @NonNull public final String name;
    public final long startUs;
    public final long durationUs;
    @NonNull public final List<m_2> subtraces;
    @NonNull public final Map<String, Integer> counters;
    public final String flag;
    public final long sessionStartUs;

    m_2(@NonNull b_2 builder) {
        this.name = builder.name;
        this.startUs = builder.startUs;
        this.durationUs = builder.durationUs;
        // Copying before wrapping detaches the metric from the builder's list, which the builder
        // may keep filling for another build.
        this.subtraces = Collections.unmodifiableList(new ArrayList<>(builder.subtraces));
        // A LinkedHashMap keeps the counters in the order they were first put.
        this.counters = Collections.unmodifiableMap(new LinkedHashMap<>(builder.counters));
        this.flag = builder.flag;
        this.sessionStartUs = builder.sessionStartUs;
    }

    @NonNull
    public static b_2 z() {
        return new b_2();
    }

    public static final class b_2 {
        String name = "";
        /**
         * Numbers left unset stay 0 and the flag stays null.
         */
        long startUs;
        long durationUs;
        final List<m_2> subtraces = new ArrayList<>();
        final Map<String, Integer> counters = new LinkedHashMap<>();
        String flag;
        long sessionStartUs;

        public void r(@NonNull String name) {
            this.name = name;
        }

        public void p(long startUs) {
            this.startUs = startUs;
        }

        public void q(long durationUs) {
            this.durationUs = durationUs;
        }

        public void k(@NonNull m_2 subtrace) {
            subtraces.add(subtrace);
        }

        public void o(String flag) {
            this.flag = flag;
        }

        /**
         * A repeated counter name overwrites its count but keeps its first position, e.g. n(1,
         * "a"), n(2, "b"), n(5, "a") gives a=5 then b=2.
         */
        public void n(int count, @NonNull String counterName) {
            counters.put(counterName, count);
        }

        public void j(long sessionStartUs) {
            this.sessionStartUs = sessionStartUs;
        }

        @NonNull
        public m_2 build() {
            return new m_2(this);
        }
    }
}
