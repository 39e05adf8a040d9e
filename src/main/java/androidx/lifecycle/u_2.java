package androidx.lifecycle;

/**
 * A lifecycle owner as the app's foreground and background observers receive it.
 */
public interface u_2 extends LifecycleOwner {
}
