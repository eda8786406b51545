/*
 * Predicate that is true only when every component predicate accepts the input. Components are
 * checked in list order, and checking stops at the first rejection. An empty list accepts
 * everything. The list is stored as given, so later changes to it change this predicate. Equality
 * and hash code follow the list, and toString renders it as Predicates.and(a,b).
 */
package functional.text;

import network.NetworkUtils;

import java.io.Serializable;
import java.util.List;

public class  AndPredicate implements Predicate, Serializable{
	
	private static final long serialVersionUID = 0;
	private final List<? extends Predicate> components;
	
	public AndPredicate(List components,NetworkUtils marker) {
		this.components=components;
	}
	
	@Override
	public boolean apply(Object input) {
		// Components after the first rejection are never evaluated, so their side effects do not
		// occur.
		for (int i = 0; i < this.components.size(); ++i) 
			if (!this.components.get(i).apply(input)) 
				return false;
		return true;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof AndPredicate) {
			AndPredicate other = (AndPredicate) obj;
	        return this.components.equals(other.components);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Adding a fixed constant keeps this hash apart from the hash of the bare component list.
		return this.components.hashCode() + 0x12472c2c;
	}
	
	@Override
    public String toString() {
      StringBuilder builder = new StringBuilder("Predicates.");
      builder.append("and");
      builder.append('(');
      boolean first = true;
      for (Object component : this.components) {
        if (!first) {
          builder.append(',');
        }
        builder.append(component);
        first = false;
      }
      return builder.append(')').toString();
    }
}
