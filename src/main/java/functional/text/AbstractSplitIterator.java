/*
 * Lazily splits a character sequence into strings at each separator character, producing one item
 * per hasNext/next pair. computeNext finds the next separator through the subclass's strategy and
 * trims both ends of each piece with the trimmer. It also counts pieces against limit, so the last
 * allowed piece takes the rest of the input. A state code tracks whether an item is ready, being
 * computed, consumed or exhausted, and next must follow a true hasNext.
 */
package functional.text;

import support.ArrayFactory;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class AbstractSplitIterator implements Iterator {

    public final CharMatcher trimmer;
    public final boolean omitEmptyStrings;
    public final CharSequence toSplit;

    public AbstractSplitIterator(Splitter splitter, CharSequence toSplit) {
        this.trimmer = splitter.trimmer;
        this.omitEmptyStrings = false;
        this.limit = splitter.limit;
        this.toSplit = toSplit;
    }

    /**
     * State codes as set in this class: 2 at the start and after each next, 4 while computeNext
     * runs, 1 when nextItem holds an item, and 3 once the input is exhausted.
     */
    public int state = 2;
    public int limit;

    /**
     * Position from which the next separator is searched. -1 means the final piece was already
     * produced, which keeps the loop from running again.
     */
    public int offset = 0;
    public Object nextItem;

    /**
     * Example with separator ',' on "a,,b": the first call finds ',' at 1 and yields "a" with
     * offset 2. The second finds ',' at 2 and yields "". The third finds none and yields "b" with
     * offset -1. The fourth skips the loop and returns false. A trailing separator, as in "a,",
     * yields "a" then "".
     */
    public final boolean computeNext() {
        // Marking the computation as running makes a reentrant hasNext throw instead of recursing.
        state = 4;
        int start = offset;
        while (offset != -1) {
            int end;
            // The separator matcher is held by the splitting strategy
            SplittingIterator splittingIterator = (SplittingIterator) this;
            int separatorPosition = ((CharMatcher) splittingIterator.strategy.target).indexIn(splittingIterator.toSplit, offset);
            // No further separator: this piece runs to the end of the input, and offset -1 ends
            // iteration on the next call.
            if (separatorPosition == -1) {
                end = toSplit.length();
                offset = -1;
            } else {
                end = separatorPosition;
                offset = separatorPosition + 1;
            }
            if (offset == start) {
                offset++;
                if (offset > toSplit.length()) {
                    offset = -1;
                }
                continue;
            }

            // Leading and then trailing trimmer characters are stripped. The Splitter shown always
            // sets the trimmer to NONE, so its pieces come back unchanged.
            int trimPoint = start;
            while (trimPoint < end && trimmer.matches(toSplit.charAt(trimPoint))) {
                trimPoint++;
            }

            while (end > trimPoint && trimmer.matches(toSplit.charAt(end - 1))) {
                end--;
            }
            if (omitEmptyStrings && trimPoint == end) {
                // Don't include this part and don't reduce the limit
                start = offset;
                continue;
            }

            // limit counts the pieces still allowed. At 1, the current piece is widened to the end
            // of the input, separators included, and iteration stops. With Splitter's
            // Integer.MAX_VALUE this happens only after Integer.MAX_VALUE - 1 pieces.
            if (limit == 1) {
                // We've reached the max, just emit the rest
                end = toSplit.length();
                offset = -1;
                // If there's an endline or whitespace at the end of the string we need to trim it
                // here since there's no further iteration
                while (end > trimPoint && trimmer.matches(toSplit.charAt(end - 1))) {
                    end--;
                }
            } else {
                limit--;
            }
            nextItem = toSplit.subSequence(trimPoint, end).toString();
            state = 1;
            return true;
        }
        state = 3;
        nextItem = null;
        return false;
    }

    /**
     * Returns at once when an item is ready or iteration has ended, as mapped by
     * ArrayFactory.ordinal; otherwise it computes the next item.
     */
    @Override
    public final boolean hasNext() {
        switch (state) {
            case 4:
                throw new IllegalStateException();
        }
        switch (ArrayFactory.ordinal(state)) {
            case 0:
                return true;
            case 2:
                return false;
        }
        return computeNext();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Resetting the state to 2 makes the next hasNext compute a fresh item instead of
        // reporting the one just consumed.
        state = 2;
        Object result = nextItem;
        nextItem = null;
        return result;
    }
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
