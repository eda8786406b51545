/*
 * Iterator adapter that walks an iterator of map entries and yields each entry's value. hasNext
 * and remove go straight to the backing iterator, so removal acts on the collection it came from.
 */
package com.google.common.collect;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public abstract class EntryValueIterator implements Iterator {
    public final Iterator backingIterator;

    public EntryValueIterator(Iterator it) {
        // Fails fast at construction with NullPointerException rather than on first use.
        Objects.requireNonNull(it);
        this.backingIterator = it;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.backingIterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // Throws ClassCastException if the backing iterator yields anything other than a
        // Map.Entry.
        return ((Map.Entry) this.backingIterator.next()).getValue();
    }

    @Override // java.util.Iterator
    public final void remove() {
        this.backingIterator.remove();
    }
}
