package styles;

/**
 * The styleable attributes the card views read from their style (leanback's ImageCardView
 * attributes: index 0 is infoAreaBackground, index 1 lbImageCardViewType), and the last element of
 * an int progression that the focus code iterates over.
 */
public final class CardStyleable {

    public static final int[] imageCardView = androidx.leanback.R.styleable.lbImageCardView;

    public static final int[] styleAttrs = androidx.leanback.R.styleable.lbImageCardView;

    /** Outline attributes of TextViewOutline: cap, color, join, miter, width. */
    public static final int[] textViewWithOutline = com.vimtv.R.styleable.TextViewOutline;

    private CardStyleable() {
    }

    /** The last value reached from start stepping by step (step != 0) without passing end. */
    public static int getProgressionLastElement(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : end - differenceModulo(end, start, step);
        }
        if (step < 0) {
            return start <= end ? end : end + differenceModulo(start, end, -step);
        }
        throw new IllegalArgumentException("Step is zero.");
    }

    private static int differenceModulo(int a, int b, int c) {
        return mod(mod(a, c) - mod(b, c), c);
    }

    private static int mod(int a, int b) {
        int r = a % b;
        return r >= 0 ? r : r + b;
    }
}
