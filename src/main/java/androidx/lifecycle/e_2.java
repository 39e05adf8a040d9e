package androidx.lifecycle;

import androidx.annotation.NonNull;

/**
 * An observer of the process lifecycle: d is called when the app comes to the foreground
 * (started), e when it goes to the background (stopped).
 */
public interface e_2 extends DefaultLifecycleObserver {
    void d(@NonNull u_2 owner);

    void e(@NonNull u_2 owner);

    @Override
    default void onStart(@NonNull LifecycleOwner owner) {
        d(owner instanceof u_2 ? (u_2) owner : owner::getLifecycle);
    }

    @Override
    default void onStop(@NonNull LifecycleOwner owner) {
        e(owner instanceof u_2 ? (u_2) owner : owner::getLifecycle);
    }
}
