/*
 * Describes one guide entry: identity, texts, channel, timing, live state and a recording mark
 * that can be changed in place.
 */
package app.epg;

import com.evberen.ottsdk.model.NetworkInfo;

public interface EpgProgram {

    NetworkInfo getNetworkInfo();

    String getId();

    String getName();

    String getImageUrl();

    String getDescription();

    String getLanguage();

    String getChannelId();

    String getTitle();

    boolean isRecording();

    void setRecording(boolean recording);

    long getStartTime();

    long getEndTime();

    String getSubtitle();

    String getContentType();

    Boolean getIsLive();
}
