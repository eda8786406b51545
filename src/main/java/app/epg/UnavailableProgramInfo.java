/*
 * Stands in as the guide's program entry for a time slot with no program data. It reports the name
 * "Program not Available", is neither live nor recording, and returns null for ids, text, language
 * and network. Start and end times are read from the fragment on each call, so they follow the
 * fragment's current time window.
 */
package app.epg;

import com.evberen.ottsdk.model.NetworkInfo;

public class UnavailableProgramInfo implements EpgProgram {

    public final NewEpgFragment fragment;

    public UnavailableProgramInfo(NewEpgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public Boolean getIsLive() {
        return false;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getChannelId() {
        return null;
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public long getEndTime() {
        // When endDate is null the end time is 0, whatever endTimeMillis holds.
        return (fragment.endDate != null) ? fragment.endTimeMillis : 0;
    }

    @Override
    public String getLanguage() {
        return null;
    }

    @Override
    public String getImageUrl() {
        // Returns the string "false" rather than null, so a null check on the image URL passes.
        return "false";
    }

    @Override
    public String getName() {
        return "Program not Available";
    }

    @Override
    public NetworkInfo getNetworkInfo() {
        return null;
    }

    @Override
    public long getStartTime() {
        // When startDate is null the start time is 0.
        return (fragment.startDate != null) ? fragment.startTimeMillis : 0;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public void setRecording(boolean isRecording) {

    }

}
