/*
 * Holds a reference that always reports itself present. Equality and hash code delegate to the
 * held object, and toString shows Optional.of(value).
 */
package functional.text;

public final class PresentOptional implements java.io.Serializable {
	private static final long serialVersionUID = 0;

	private final Object reference;

	public PresentOptional(Object reference) {
		this.reference = reference;
	}

	public boolean isPresent() {
		return true;
	}

	public Object get() {
		return reference;
	}

	@Override
	public boolean equals(Object object) {
		if (object instanceof PresentOptional) {
			PresentOptional other = (PresentOptional) object;
			// A null reference makes equals and hashCode throw NullPointerException, since the
			// constructor accepts null.
			return reference.equals(other.reference);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return reference.hashCode() + 0x598df91c;
	}

	@Override
	public String toString() {
		String referenceString=String.valueOf(this.reference);
		// 13 covers the prefix "Optional.of(" (12) and the closing parenthesis.
		return new StringBuilder(referenceString.length() + 13).append("Optional.of(").append(referenceString).append(")").toString();
	}
}
