/*
 * A marker interface with a self-referential bound, so an implementer is declared as class C
 * implements SelfBound<C>. It has no methods.
 */
package app.types;

public interface SelfBound<T extends SelfBound<T>> {
}
