/*
 * Pool contract: store objects, fetch them by class and length, clear and trim.
 */
package memory.pool;

public interface ObjectPool {

    <T> void put(T t);

    Object getAny();

    Object get(Class<?> clazz, int length);

    void clear();

    void trimToSize(int count);
}
