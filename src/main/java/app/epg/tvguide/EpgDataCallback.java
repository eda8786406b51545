/*
 * Receives one page of programs for a single guide row and appends it to that row's group in the
 * dataset. The row is found through tabIndex in the fragment's channelMap. Its programs are kept
 * only when the channel's contentUrl equals the channel id in the response. Once the fragment is
 * known to be attached, each path ends with loading cleared and the progress bar hidden; errors
 * while parsing are swallowed and also reach that step.
 */
package app.epg.tvguide;

import android.view.View;

import com.evberen.ott.ui.fragment.tvguide.EPGFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.user.EPGForTV;

import ads.schedule.AdGroup;
import epgdata.EpgDataSet;

import java.util.ArrayList;
import java.util.List;

public class EpgDataCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final Long startTime;
    public final EPGFragment fragment;
    public final int tabIndex;
    public final EpgDataSet epgData;

    public EpgDataCallback(EPGFragment fragment, int tabIndex, Long start, EpgDataSet epgData) {
        this.fragment = fragment;
        this.tabIndex = tabIndex;
        this.startTime = start;
        this.epgData = epgData;
    }

    @Override
    public void onSuccess(Object o) {
        EPGForTV epgForTV = (EPGForTV) o;

        if (!fragment.isAdded()) return;
        if (fragment.hostActivity == null || fragment.hostActivity.isFinishing()) {
            fragment.setLoading(false);
            fragment.progressBar2.setVisibility(View.GONE);
            return;
        }

        if (epgForTV != null) {
            try {
                List<EPGForTV.EPGData> epgList = epgForTV.getData();
                if (epgList != null && epgList.size() > 0) {
                    List programs = new ArrayList<>();
                    // Only the first data entry is read, so the response is expected to describe
                    // one channel.
                    EPGForTV.EPGData epg = epgList.get(0);
                    AdGroup channel = (AdGroup) fragment.channelMap.get(tabIndex);
                    String channelId = epg.getChannel().getMetadata().getId().getValue();
                    if (channel != null && channel.contentUrl != null && channel.contentUrl.equals(channelId)) {
                        programs = EPGFragment.buildPrograms(fragment, epg.getPrograms(), channel, startTime);
                    }
                    // At least two programs are needed: a page with a single program (or a
                    // mismatched channel, leaving the list empty) adds nothing to the view.
                    if (programs.size() > 1 && fragment.epgView != null) {
                        // New programs are appended to the existing children, and then the whole
                        // dataset is set again so the view recomputes its layout.
                        epgData.getGroup(tabIndex).children.addAll(programs);
                        fragment.epgView.setEPGData(epgData);
                        fragment.epgView.invalidate();
                        fragment.epgView.requestLayout();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        fragment.setLoading(false);
        fragment.progressBar2.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (!fragment.isAdded()) return;
        fragment.setLoading(false);
        fragment.progressBar2.setVisibility(View.GONE);
    }
}
