package model;

import java.util.ArrayList;
import java.util.List;

import app.epg.EpgChannel;
import guide.ProgramItem;

/**
 * One channel row of the TV guide: the SDK channel's id, title and subtitle image, whether it is
 * live or selected, and its programmes in start-time order (new pages are merged at either end).
 */
public class ChannelInfo implements EpgChannel {

    public String id;
    public String name;
    public String subtitle;
    public boolean isLive;
    public boolean isSelected;
    /** Shows the playback icon in the guide's channel column (text mode). */
    public boolean hasPlayback;
    public List<ProgramItem> programs = new ArrayList<>();
}
