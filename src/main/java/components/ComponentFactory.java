/*
 * Implementations build their one component in create, fetching each dependency from the container
 * they are handed.
 */
package components;

/**
 * Makes one component from the components it depends on.
 */
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
