/*
 * Supplier that returns the same held object on every get. Two instances are equal when
 * NetworkUtils.equal accepts their held objects. toString shows Suppliers.ofInstance(value).
 */
package functional.text;

import com.google.common.base.Supplier;
import network.NetworkUtils;

import java.io.Serializable;
import java.util.Arrays;

public class ConstantSupplier implements Supplier, Serializable {
    public final Object instance;
    public ConstantSupplier(Object instance) { this.instance = instance;}
    private static final long serialVersionUID = 0;
    public Object get() {
      return instance;
    }
    
    public int hashCode() {
      // Hashing a one-element array gives 31 plus the instance's hash, or 31 when the instance is
      // null.
      return Arrays.hashCode(new Object[] {instance});
    }
    
    public boolean equals(Object obj) {
      if (obj instanceof ConstantSupplier) {
        ConstantSupplier that = (ConstantSupplier) obj;
        return NetworkUtils.equal(this.instance, that.instance);
      }
      return false;
    }
    
    public String toString() {
    	String instanceString = String.valueOf(this.instance);
    	// The extra 22 characters cover the prefix "Suppliers.ofInstance(" (21) and the closing
    	// parenthesis.
    	return new StringBuilder(instanceString.length() + 22).append("Suppliers.ofInstance(").append(instanceString).append(")").toString();
    }
}
