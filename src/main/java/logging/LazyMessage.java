/*
 * Has one abstract method, so a lambda can implement it.
 */
package logging;

/**
 * A log message built only when it is needed: get returns it.
 */
public interface LazyMessage {
    Object get();
}
