/*
 * Lookups a factory uses while building: by Class, or by QualifiedKey, which compares by type
 * only; getAll and providersOf give every match for a key as a Set.
 */
package components;

import java.util.Set;

import inject.Provider;

/**
 * Hands a component factory the components it depends on.
 */
public interface ComponentContainer {
    <T> T get(Class<T> type);

    Object getQualified(QualifiedKey key);

    Set getAll(QualifiedKey key);

    Provider providerOf(Class type);

    Provider<Set> providersOf(QualifiedKey key);
}
