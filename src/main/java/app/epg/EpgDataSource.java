package app.epg;

import model.ChannelInfo;

public interface EpgDataSource {

    /**
     * Row indexes a channel tab; column indexes a program within that row.
     */
    EpgProgram getProgram(int row, int column);

    int getProgramCount(int row);

    ChannelInfo getTab(int row);
    void reversePrograms();

    int getTabCount();

    /** Loads the guide again (the grid's time window has moved past its data). */
    void refresh();
}
