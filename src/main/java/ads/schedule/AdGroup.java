/*
 * Holds one ad group's settings, content link and targeting, plus links that let groups form a
 * tree through children and parentGroup and a chain through nextGroup.
 */
package ads.schedule;

import com.evberen.ottsdk.model.Target;

import java.util.ArrayList;
import java.util.List;

public class AdGroup {
    public String campaignKey;
    public String title;
    public int priority;
    public int maxImpressions;
    public String contentUrl;
    public Target target;

    /**
     * Raw list that starts empty; the constructor does not fill it.
     */
    public List children = new ArrayList();
    public AdGroup parentGroup;
    public AdGroup nextGroup;

    public AdGroup(String campaignKey, String title, int priority, int maxImpressions, String contentUrl, Target target) {
        this.campaignKey = campaignKey;
        this.title = title;
        this.priority = priority;
        this.maxImpressions = maxImpressions;
        this.contentUrl = contentUrl;
        this.target = target;
    }
}
