/*
 * Both names must match exactly, and the given names must not be null, since equals is called on
 * them.
 */
package app.stack;

/**
 * Tells whether a stack frame is a given method of a given class.
 */
public final class StackFrameMatcher {

    private StackFrameMatcher() {
    }

    public static boolean matches(StackTraceElement element, String className, String methodName) {
        return className.equals(element.getClassName()) && methodName.equals(element.getMethodName());
    }
}
