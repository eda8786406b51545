/*
 * Applies EPGForTV data to the guide rows. Without a genre code, entry i updates row i through
 * addEpgPrograms and the grid is refreshed; with one, NewEpgFragment.applyEpgPrograms handles the
 * list. Afterwards the background is cleared and EpgPageRunnable is posted after 500 ms, even when
 * the response carried no data.
 */
package app.epg;

import android.os.Handler;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.user.EPGForTV;

import java.util.List;

import model.ChannelInfo;

public class EpgTvCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final NewEpgFragment fragment;
    public final String genreCode;

    public EpgTvCallback(NewEpgFragment fragment, String genreCode) {
        this.fragment = fragment;
        this.genreCode = genreCode;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Failure only clears the background; no message is shown and nothing is scheduled.
        fragment.applyBackground(false);
    }

    @Override
    public void onSuccess(Object o) {
        EPGForTV epgForTV = (EPGForTV) o;
        try {
            if (epgForTV != null) {
                List<EPGForTV.EPGData> pgList = epgForTV.getData();
                // A null, empty or null-data response skips the row update but still reaches the
                // background clear and the posted runnable below.
                if (pgList != null && !pgList.equals("[]") && pgList.size() > 0) {
                    if (genreCode == null || genreCode.equalsIgnoreCase("")) {
                        // Entry i updates row i. Entries beyond the available rows are skipped.
                        for (int i = 0; i < pgList.size() && i < fragment.rows.size(); i++) {
                            ChannelInfo channelInfo = fragment.rows.get(i);
                            fragment.addEpgPrograms(pgList.get(i), channelInfo, 20);
                        }
                        fragment.epgGridView.notifyDataChange();
                    } else NewEpgFragment.applyEpgPrograms(fragment, pgList);
                }
            }
            // Runs for every response that got this far, whether or not any rows changed.
            fragment.applyBackground(false);
            new Handler().postDelayed(new EpgPageRunnable(fragment, 0), 500);
        } catch (Exception e) {
            // An exception from the mapping skips the posted runnable and only clears the
            // background.
            fragment.applyBackground(false);
        }
    }
}
