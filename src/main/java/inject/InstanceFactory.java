/*
 * A ScopedProvider that always returns the single instance it was built with. The factory method
 * of rejects null with a NullPointerException.
 */
package inject;

public final class InstanceFactory<T> implements ScopedProvider<T> {
   public final T instance;

   public InstanceFactory(T instance) {
      this.instance = instance;
   }

   public static InstanceFactory of(final Object obj) {
      if (obj != null) {
         return new InstanceFactory(obj);
      }
      throw new NullPointerException("instance cannot be null");
   }

   @Override
   public final T get() {
      return this.instance;
   }
}
