/*
 * Key whose equality and hash rest only on type, so two keys for the same class match in hash maps
 * and sets; of is the same as the constructor, and a null type throws NullPointerException from
 * hashCode.
 */
package components;

/**
 * Names a component by its type.
 */
public final class QualifiedKey {
    public final Class<?> type;

    public QualifiedKey(Class<?> type) {
        this.type = type;
    }

    public static QualifiedKey of(Class<?> type) {
        return new QualifiedKey(type);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof QualifiedKey && ((QualifiedKey) obj).type.equals(this.type);
    }

    @Override
    public int hashCode() {
        return this.type.hashCode();
    }
}
