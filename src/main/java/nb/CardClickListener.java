package nb;

/**
 * Marks a host that takes the card clicks of the trailers rows (TrailersAndMoreActivity).
 */
public interface CardClickListener {
}
