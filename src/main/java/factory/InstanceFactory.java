/*
 * Untyped factory; callers cast the returned object themselves.
 */
package factory;

/**
 * Makes a new instance on every call.
 */
public interface InstanceFactory {
    Object create();
}
