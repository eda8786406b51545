package ads.schedule;

import com.evberen.ottsdk.model.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor leaves parentGroup and nextGroup null and children empty; callers link groups
 * themselves.
 */
public class AdGroup {
    public String campaignKey;
    public String title;
    public int priority;
    public int maxImpressions;
    public String contentUrl;
    public Target target;

    public List children = new ArrayList();
    public AdGroup parentGroup;
    public AdGroup nextGroup;

    public AdGroup(String str, String str1, int priority, int maxImpressions, String str2, Target target) {
        campaignKey = str;
        title = str1;
        this.priority = priority;
        this.maxImpressions = maxImpressions;
        contentUrl = str2;
        this.target = target;
    }
}
