/*
 * Reads a field by name even when it is private, searching the given class first and then each
 * superclass; readPath chains such reads to reach a nested field.
 */
package core;

import java.lang.reflect.Field;

/**
 * Reads fields by name, walking up the class chain; null where a field is missing.
 */
public final class ReflectUtils {

    /** Reads the named field of obj, declared in cls or one of its superclasses. */
    public static Object readField(Object obj, Class<?> cls, String name) throws IllegalAccessException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                // The first class up the chain that declares the name wins, so a subclass field
                // hides a superclass field of the same name.
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        return null;
    }

    /** Follows the field names one after another from obj; null when one is missing or null. */
    public static Object readPath(Object obj, String[] names) throws IllegalAccessException {
        Object current = obj;
        for (String name : names) {
            if (current == null) {
                return null;
            }
            // Each step searches from the runtime class of the current object; e.g. names {"a",
            // "b"} read obj.a and then b on that value, and an empty array returns obj itself.
            current = readField(current, current.getClass(), name);
        }
        return current;
    }
}
