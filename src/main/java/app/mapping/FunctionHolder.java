package app.mapping;

/** The owner a mapping step is applied for; the step passes its value through unchanged. */
public final class FunctionHolder {
}
