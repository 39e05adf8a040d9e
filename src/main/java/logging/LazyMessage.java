package logging;

/**
 * A log message built only when it is needed: get returns its text.
 */
public interface LazyMessage<T> {
    T get();
}
