/*
 * Models a programme guide response as per-channel programme lists. Data follows a fixed nesting:
 * a top list of ProgramData, each holding a channelId and its Programs. Each Program has a
 * ProgramDisplay (title, image, markers) and a ProgramTarget (path and page attributes), and the
 * markers hold a StartTime and an EndTime that each wrap one string value. Gson fills a level only
 * when its key is present, so reading a start time needs a null check at every step from Program
 * down to StartTime.getValue().
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the "EPGProgramsData" data the server sends; field names are the JSON keys.
 */
public class EPGProgramsData implements Serializable {
    /**
     * For example,
     * {"data":[{"channelId":"c1","programs":[{"id":"p1","display":{"title":"News","markers":{"startTime":{"value":"v"}}}}]}]}
     * is read back as
     * getData().get(0).getPrograms().get(0).getDisplay().getMarkers().getStartTime().getValue(),
     * which returns "v".
     */
    @SerializedName("data")
    @Expose
    private List<EPGProgramsData.ProgramData> data;

    public List<EPGProgramsData.ProgramData> getData() {
        return data;
    }

    public void setData(List<EPGProgramsData.ProgramData> data) {
        this.data = data;
    }

    /**
     * Wraps the end time as the raw string under "value". Nothing here parses or checks its
     * format, so turning it into a time is left to the reader, and any format error shows up
     * there.
     */
    public static class EndTime implements Serializable {
        @SerializedName("value")
        @Expose
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * One programme in a channel's list. template is a plain string, and display and target are
     * null when their keys are absent.
     */
    public static class Program implements Serializable {
        @SerializedName("display")
        @Expose
        private EPGProgramsData.ProgramDisplay display;

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("target")
        @Expose
        private EPGProgramsData.ProgramTarget target;

        @SerializedName("template")
        @Expose
        private String template;

        public EPGProgramsData.ProgramDisplay getDisplay() {
            return display;
        }

        public void setDisplay(EPGProgramsData.ProgramDisplay display) {
            this.display = display;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public EPGProgramsData.ProgramTarget getTarget() {
            return target;
        }

        public void setTarget(EPGProgramsData.ProgramTarget target) {
            this.target = target;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }
    }

    /**
     * Groups one channel's programmes under channelId. The programs list keeps the JSON order and
     * is null, not empty, when the key is missing.
     */
    public static class ProgramData implements Serializable {
        @SerializedName("channelId")
        @Expose
        private String channelId;

        @SerializedName("programs")
        @Expose
        private List<EPGProgramsData.Program> programs;

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public List<EPGProgramsData.Program> getPrograms() {
            return programs;
        }

        public void setPrograms(List<EPGProgramsData.Program> programs) {
            this.programs = programs;
        }
    }

    public static class ProgramDisplay implements Serializable {
        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;

        @SerializedName("markers")
        @Expose
        private EPGProgramsData.ProgramMarkers markers;

        @SerializedName("title")
        @Expose
        private String title;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public EPGProgramsData.ProgramMarkers getMarkers() {
            return markers;
        }

        public void setMarkers(EPGProgramsData.ProgramMarkers markers) {
            this.markers = markers;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Start and end are separate wrappers, so a programme can have one without the other. Nothing
     * here checks that the start comes before the end.
     */
    public static class ProgramMarkers implements Serializable {
        @SerializedName("endTime")
        @Expose
        private EPGProgramsData.EndTime endTime;

        @SerializedName("startTime")
        @Expose
        private EPGProgramsData.StartTime startTime;

        public EPGProgramsData.EndTime getEndTime() {
            return endTime;
        }

        public void setEndTime(EPGProgramsData.EndTime endTime) {
            this.endTime = endTime;
        }

        public EPGProgramsData.StartTime getStartTime() {
            return startTime;
        }

        public void setStartTime(EPGProgramsData.StartTime startTime) {
            this.startTime = startTime;
        }
    }

    public static class ProgramPageAttributes implements Serializable {
        @SerializedName("contentType")
        @Expose
        private String contentType;

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }
    }

    /**
     * Holds where selecting the programme leads: a path string and page attributes that carry a
     * content type. Both are null when their keys are absent.
     */
    public static class ProgramTarget implements Serializable {
        @SerializedName("pageAttributes")
        @Expose
        private EPGProgramsData.ProgramPageAttributes pageAttributes;

        @SerializedName("path")
        @Expose
        private String path;

        public EPGProgramsData.ProgramPageAttributes getPageAttributes() {
            return pageAttributes;
        }

        public void setPageAttributes(EPGProgramsData.ProgramPageAttributes pageAttributes) {
            this.pageAttributes = pageAttributes;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * Has the same shape as EndTime: one raw string under "value", left unparsed.
     */
    public static class StartTime implements Serializable {
        @SerializedName("value")
        @Expose
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
