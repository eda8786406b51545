package epgdata;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.schedule.AdGroup;
import ads.schedule.ScheduleWindow;

/**
 * The channels of the TV guide (EPGFragment and its EPG view) in row order, each an AdGroup whose
 * priority is its row and whose children are its ScheduleWindow programmes in start-time order.
 * Row and programme lookups out of range give null.
 */
public class EpgDataSet {

    /** The channels, row by row (AdGroup). */
    public final List channels = new ArrayList();

    /** Takes the channels in the map's key order; the programmes are each channel's children. */
    public EpgDataSet(Map map) {
        if (map != null) {
            channels.addAll(map.keySet());
        }
    }

    public int size() {
        return channels.size();
    }

    public boolean isLoaded() {
        return !channels.isEmpty();
    }

    public AdGroup getChannel(int position) {
        if (position < 0 || position >= channels.size()) {
            return null;
        }
        return (AdGroup) channels.get(position);
    }

    public AdGroup getGroup(int position) {
        return getChannel(position);
    }

    /** The programmes of the channel at position, or null when there is no such channel. */
    public List getPrograms(int position) {
        AdGroup channel = getChannel(position);
        return channel != null ? channel.children : null;
    }

    public ScheduleWindow getEventAt(int channelPosition, int index) {
        List programs = getPrograms(channelPosition);
        if (programs == null || index < 0 || index >= programs.size()) {
            return null;
        }
        return (ScheduleWindow) programs.get(index);
    }

    public ScheduleWindow getWindow(int channelPosition, int index) {
        return getEventAt(channelPosition, index);
    }

    /**
     * The channel this set holds for the row of the given one. A row not held yet gets a copy of
     * the channel (same fields and neighbours, no programmes), put in row order.
     */
    public AdGroup getOrAddChannel(AdGroup channel) {
        int insertAt = channels.size();
        for (int i = 0; i < channels.size(); i++) {
            AdGroup held = (AdGroup) channels.get(i);
            if (held.priority == channel.priority) {
                return held;
            }
            if (held.priority > channel.priority && insertAt == channels.size()) {
                insertAt = i;
            }
        }
        AdGroup copy = new AdGroup(channel.campaignKey, channel.title, channel.priority, channel.maxImpressions, channel.contentUrl, channel.target);
        copy.parentGroup = channel.parentGroup;
        copy.nextGroup = channel.nextGroup;
        channels.add(insertAt, copy);
        return copy;
    }
}
