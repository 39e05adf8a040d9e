/*
 * Wraps a ScopedProvider so that its value is computed once and then served from a cache. It uses
 * double-checked locking on a volatile field. The private sentinel UNINITIALIZED marks "not
 * computed yet", which lets a null result still be cached. Once the value is stored, the delegate
 * is dropped, and later calls return the cached value without locking.
 */
package inject;

public final class DoubleCheckProvider<T> implements Provider<T> {
   public static final Object UNINITIALIZED = new Object();
   public volatile ScopedProvider delegate;
   public volatile Object cachedValue;

   /**
    * Returns an argument that is already a DoubleCheckProvider unchanged, so a provider is never
    * wrapped twice.
    */
   public static Provider of(ScopedProvider delegate) {
      if ((Object) delegate instanceof DoubleCheckProvider) {
         return delegate;
      }
      DoubleCheckProvider provider = new DoubleCheckProvider<>();
      provider.cachedValue = UNINITIALIZED;
      provider.delegate = delegate;
      return provider;
   }

   @Override
   public final T get() {
      Object result = this.cachedValue;
      Object uninitialized = UNINITIALIZED;
      if (result == uninitialized) {
         Object value;
         synchronized (this) {
            value = this.cachedValue;
            // Re-read under the lock, because another thread may have stored the value between the
            // unlocked read and entering the block.
            if (value == uninitialized) {
               value = this.delegate.get();
               // synchronized is reentrant, so a recursive get from inside delegate.get can store
               // a value first. A different second result is rejected rather than silently
               // replacing it.
               Object current = this.cachedValue;
               if (current != uninitialized && current != value) {
                  StringBuilder message = new StringBuilder();
                  message.append("Scoped provider was invoked recursively returning different results: ");
                  message.append(current);
                  message.append(" & ");
                  message.append(value);
                  message.append(". This is likely due to a circular dependency.");
                  throw new IllegalStateException(message.toString());
               }
               this.cachedValue = value;
               // The delegate is never used again once cachedValue leaves the sentinel, so
               // clearing it lets it be collected.
               this.delegate = null;
            }
         }
         return (T) value;
      } else {
         return (T) result;
      }
   }
}
