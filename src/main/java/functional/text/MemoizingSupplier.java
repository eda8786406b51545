/*
 * Serializable supplier that calls its delegate on the first get and caches a successful result,
 * using double-checked locking on a volatile flag. Unlike the lazy variant, it keeps the delegate.
 * Because the flag and value are transient, a deserialized copy starts uninitialized and calls the
 * delegate again on its first get.
 */
package functional.text;

import com.google.common.base.Supplier;
import java.io.Serializable;
import java.util.Objects;

public class MemoizingSupplier implements Supplier,Serializable {
   
    public MemoizingSupplier(Supplier delegate) { Objects.requireNonNull(delegate); this.delegate=delegate;}
    private static final long serialVersionUID = 0;
    public final Supplier delegate;
    public transient volatile boolean initialized;
    // "value" does not need to be volatile; visibility piggy-backs
    // on volatile read of "initialized".
    public transient Object value;
  
    @Override public Object get() {
      // A 2-field variant of Double Checked Locking.
      if (!initialized) {
    	synchronized (this) {
          if (!initialized) {
            // An exception from the delegate leaves initialized false, so a later get calls it
            // again.
            Object t = delegate.get();
            value = t;
            initialized = true;
            return t;
          }
        }
      }
      return value;
    }
  
    @Override public String toString() {
      Object description;
  	// Before the first successful get, the flag is false and the description shows the delegate
  	// instead of a value.
  	if (initialized) {
        String valueString = String.valueOf(this.value);
    	description=new StringBuilder(valueString.length() + 25).append("<supplier that returned ")
            .append(valueString)
            .append(">")
            .toString();
      }
      else 
    	description=this.delegate;
      String descriptionString = String.valueOf(description);
      return new StringBuilder(descriptionString.length() + 19).append("Suppliers.memoize(")
          .append(descriptionString)
          .append(")")
          .toString();
    }
}
