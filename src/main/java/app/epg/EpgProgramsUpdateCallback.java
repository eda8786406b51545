/*
 * Applies a follow-up program fetch to the rows already in the guide. Without a genre code,
 * response entries are matched to rows by position and the grid is told its data changed. With a
 * genre code, the list goes to NewEpgFragment.applyProgramsData. After either path,
 * EpgPageRunnable is posted after 500 ms; an exception on the way only clears the background.
 */
package app.epg;

import android.os.Handler;
import android.widget.Toast;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.EPGProgramsData;

import java.util.List;

import model.ChannelInfo;

public class EpgProgramsUpdateCallback implements MediaCatalogManager.MediaCatalogCallback {
    /**
     * A null or empty code selects the positional mapping in onSuccess; any other value selects
     * applyProgramsData.
     */
    public final String genreCode;
    public final NewEpgFragment fragment;

    public EpgProgramsUpdateCallback(NewEpgFragment fragment, String genreCode) {
        this.fragment = fragment;
        this.genreCode = genreCode;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Failure only shows a toast with the error code and message; the guide state is left as
        // it is.
        Toast.makeText(fragment.getActivity(), "program fetch failed " + error.getCode() + " " + error.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object o) {
        EPGProgramsData epgProgramsData = (EPGProgramsData) o;
        // A null response or null data returns at once, without clearing the background or
        // scheduling the runnable.
        if (epgProgramsData == null || epgProgramsData.getData() == null) return;

        epgProgramsData.getData().size();

        List<EPGProgramsData.ProgramData> pgList = epgProgramsData.getData();

        // An empty list also skips all further work.
        if (!pgList.equals("[]") && pgList.size() > 0) {
            try {
                if (genreCode == null || genreCode.equalsIgnoreCase("")) {
                    // Without a genre filter, entry i goes to row i of fragment.rows. Entries
                    // beyond the available rows are skipped.
                    for (int i = 0, n = pgList.size(); i < n && i < fragment.rows.size(); i++) {
                        ChannelInfo channelInfo = fragment.rows.get(i);
                        // fragment.focusLeftKeyCode is passed through as the fourth argument of
                        // addProgramsData.
                        fragment.addProgramsData(pgList.get(i).getPrograms(), channelInfo, i, fragment.focusLeftKeyCode);
                    }
                    fragment.epgGridView.notifyDataChange();
                } else NewEpgFragment.applyProgramsData(fragment, pgList);
                // The background is cleared here only while the fragment still reports it is
                // loading programs.
                if (fragment.isLoadingPrograms)
                    fragment.applyBackground(false);
                // The Handler is bound to the looper of the calling thread; EpgPageRunnable with
                // argument 0 runs 500 ms later.
                new Handler().postDelayed(new EpgPageRunnable(fragment, 0), 500);
            } catch (Exception e) {
                // An exception skips the runnable, and for the positional path also the grid
                // refresh, but still clears the background.
                fragment.applyBackground(false);
            }
        }
    }

}
