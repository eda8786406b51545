/*
 * Passes the source, with null, to the superclass and keeps the source and the int in final
 * fields.
 */
package com.google.common.collect;

public class z_2 extends b0_2 {
    public final int f;
    public final d0_2 g;

    public z_2(d0_2 source, final int i) {
        super(source, null);
        this.f = i;
        this.g = source;
    }
}
