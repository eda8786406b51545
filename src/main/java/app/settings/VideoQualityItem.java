/*
 * Holds the title shown for one video quality option.
 */
package app.settings;

public class VideoQualityItem {
    public String title;

    public VideoQualityItem(String title) {
        this.title = title;
    }
}
