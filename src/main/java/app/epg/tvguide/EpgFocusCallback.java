package app.epg.tvguide;

import com.evberen.ott.ui.fragment.tvguide.EPGFragment;

/**
 * The EPG view's callback to its fragment: when Up is pressed on the first channel, the view hands
 * focus to the fragment's genre list.
 */
public class EpgFocusCallback implements EpgItemListener {
    public final EPGFragment fragment;

    public EpgFocusCallback(EPGFragment fragment) {
        this.fragment = fragment;
    }
}
