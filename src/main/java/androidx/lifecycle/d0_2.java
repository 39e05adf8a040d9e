package androidx.lifecycle;

import androidx.annotation.NonNull;

/**
 * The lifecycle of the whole app process: i is the one instance and f its lifecycle, which
 * follows ProcessLifecycleOwner (started while any activity is started, resumed while any is
 * resumed).
 */
public final class d0_2 implements LifecycleOwner {
    public static final d0_2 i = new d0_2();

    public final a f = new a();

    private d0_2() {
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return f;
    }

    /** Passes each call on to the process lifecycle; a adds an observer. */
    public static final class a extends Lifecycle {
        private Lifecycle process() {
            return ProcessLifecycleOwner.get().getLifecycle();
        }

        public void a(@NonNull LifecycleObserver observer) {
            addObserver(observer);
        }

        @Override
        public void addObserver(@NonNull LifecycleObserver observer) {
            process().addObserver(observer);
        }

        @Override
        public void removeObserver(@NonNull LifecycleObserver observer) {
            process().removeObserver(observer);
        }

        @NonNull
        @Override
        public State getCurrentState() {
            return process().getCurrentState();
        }
    }
}
