package app.epg.tvguide;

import ads.schedule.AdGroup;
import ads.schedule.ScheduleWindow;
import epgdata.EpgDataSet;

/**
 * What the EPG view reports to its controller (EpgController): a request for more programmes, a
 * programme chosen with OK or a tap, and the time the selection moved to.
 */
public interface EpgEventListener {

    void loadPrograms(String channelId, long startTime, AdGroup channel, boolean isNextTime);

    void onProgramTap(int channelNumber, int programIndex, String channelId, ScheduleWindow program, EpgDataSet epgData);

    void scrollToCurrentTab(long timeElapsed, long iteratedTime);
}
