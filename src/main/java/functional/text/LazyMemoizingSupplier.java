/*
 * Supplier that calls its delegate on the first successful get, caches the result, then drops the
 * delegate. Double-checked locking on the volatile initialized flag stops the delegate from
 * running twice across threads. Once initialized, get reads value without taking the lock.
 */
package functional.text;

import com.google.common.base.Supplier;
import java.util.Objects;

public class LazyMemoizingSupplier implements Supplier {
    
    public LazyMemoizingSupplier(Supplier delegate) { Objects.requireNonNull(delegate); this.delegate=delegate;}
    public volatile Supplier delegate;
    public volatile boolean initialized;
    // "value" does not need to be volatile; visibility piggy-backs
    // on volatile read of "initialized".
   public Object value;
      
    public Object get() {
      // A 2-field variant of Double Checked Locking.
     if (!initialized) {
    	synchronized (this) {
          if (!initialized) {
        	// If the delegate throws, initialized stays false and the delegate is kept, so the
        	// next get retries.
        	Object t = Objects.requireNonNull(delegate).get();
            value = t;
            initialized = true;
            // Release the delegate to GC.
            delegate = null;
            return t;
          }
        }
      }
      return value;
    }

    public String toString() {
      // A non-null delegate means no get has succeeded yet, so the description names the delegate
      // instead.
      Object description = delegate;
      if (description == null) {
        String valueString = String.valueOf(value);
        // The size hints 25 and 19 match the lengths of "<supplier that returned " plus ">" and of
        // "Suppliers.memoize(" plus ")".
        description=new StringBuilder(valueString.length() + 25)
            .append("<supplier that returned ")
            .append(valueString)
            .append(">")
            .toString();
      }
      String descriptionString = String.valueOf(description);
      return new StringBuilder(descriptionString.length() + 19)
          .append("Suppliers.memoize(")
          .append(descriptionString)
          .append(")")
          .toString();
    }
}
