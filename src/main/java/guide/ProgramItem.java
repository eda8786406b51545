package guide;

import com.evberen.ottsdk.model.NetworkInfo;

import app.epg.EpgProgram;

/**
 * One programme cell of the TV guide grid (NewEpgFragment maps the SDK's EPG programmes into it).
 * Times are epoch milliseconds; a filler for a gap or an empty channel is marked isPlaceholder and
 * titled "Program not Available". The template code doubles as the programme id the guide looks
 * its dialog template up by, and the target path as its channel id and content path.
 */
public class ProgramItem implements EpgProgram {

    public long start;
    public long end;
    public String title;
    public String subtitle;
    public String imageUrl;
    public String language;
    public String payType;
    public NetworkInfo networkInfo;
    public String targetPath;
    public String contentType;
    /** The page attribute's "true"/"false" text. */
    public String isLive;
    public String template;
    public boolean isRecording;
    public boolean isPlaceholder;

    @Override
    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    @Override
    public String getId() {
        return template;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getDescription() {
        return targetPath;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public String getChannelId() {
        return targetPath;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    @Override
    public long getStartTime() {
        return start;
    }

    @Override
    public long getEndTime() {
        return end;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public Boolean getIsLive() {
        return "true".equalsIgnoreCase(isLive);
    }
}
