/*
 * Splits text into an unmodifiable list of strings at the separator held by its strategy, with no
 * trimming and no item limit. split drives a SplittingIterator to the end, so empty pieces between
 * adjacent separators are kept.
 */
package functional.text;

import drm.session.MixedCallbackAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class Splitter {
    public final CharMatcher trimmer;
    public final int limit;
    public final MixedCallbackAdapter strategy;
    public Splitter(MixedCallbackAdapter strategy) {
      super();
      this.trimmer = NoneMatcher.NONE;
      this.strategy = strategy;
      this.limit = Integer.MAX_VALUE;
    }
    
    public List split(CharSequence toSplit) {
    	// getClass throws NullPointerException for a null toSplit before any iterator is built.
    	toSplit.getClass();
        Splitter splitter = this;    
        Objects.requireNonNull(splitter.strategy);
        // The strategy is passed both directly and inside the splitter. The separator lookup reads
        // the directly passed copy.
        AbstractSplitIterator iterator = new SplittingIterator(splitter.strategy,splitter,toSplit);
        ArrayList arrayList = new ArrayList<>();
        while (iterator.hasNext()) 
        	arrayList.add((String) iterator.next());
        return Collections.unmodifiableList(arrayList);
    }
}
