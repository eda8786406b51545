/*
 * Single-method test over any object, implemented by the character matchers and by AndPredicate.
 */
package functional.text;

public interface Predicate {
   
    public boolean apply(Object input);
    
}
