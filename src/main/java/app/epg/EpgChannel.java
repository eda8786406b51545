package app.epg;

/**
 * A channel row of the TV guide as EPGGridView.getSelectChannel returns it (model.ChannelInfo).
 */
public interface EpgChannel {
}
