package app.mapping;

/** A value handed through a mapping step. */
public final class ResultValue {
}
