/*
 * Wraps a single TrailersAndMoreSupportFragment reference for later use; either mode stores the
 * given fragment as is.
 */
package app.ui;

import com.evberen.ott.ui.fragment.TrailersAndMoreSupportFragment;

public class TrailersFragmentHolder {
    public final TrailersAndMoreSupportFragment fragment;

    public TrailersFragmentHolder(TrailersAndMoreSupportFragment fragment, int mode) {
        if (mode != 1) {
            this.fragment = fragment;
        } else {
            this.fragment = fragment;
        }
    }
}
