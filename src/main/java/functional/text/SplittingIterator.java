/*
 * Supplies the strategy that AbstractSplitIterator reads by casting itself, to find separators.
 * All of the splitting logic lives in the parent class.
 */
package functional.text;

import drm.session.MixedCallbackAdapter;

public class SplittingIterator extends AbstractSplitIterator{
   
    public final MixedCallbackAdapter strategy;
        
    public SplittingIterator(MixedCallbackAdapter strategy, Splitter splitter, CharSequence toSplit) {
            super(splitter, toSplit);
            this.strategy = strategy;
     }
   
			
}
