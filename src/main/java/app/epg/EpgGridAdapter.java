/*
 * Serves the guide grid its channel rows and their programs straight from the fragment's rows
 * list, and forwards refresh requests to the fragment.
 */
package app.epg;

import java.util.Collections;

import model.ChannelInfo;

public class EpgGridAdapter implements OnItemSelectedListener, EpgDataSource {

    public final NewEpgFragment fragment;

    public EpgGridAdapter(NewEpgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public EpgProgram getProgram(int row, int column) {
        // A row or column index out of range yields an UnavailableProgramInfo placeholder; a null
        // rows or programs list yields null.
        try {
            return fragment.rows.get(row).programs.get(column);
        }catch(IndexOutOfBoundsException indexOutOfBoundsException){
            return new UnavailableProgramInfo(fragment);
        }catch(NullPointerException nullPointerException){
            return null;
        }
    }

    @Override
    public int getProgramCount(int row) {
        return fragment.rows.get(row).programs.size();
    }

    @Override
    public ChannelInfo getTab(int row) {
        return fragment.rows.get(row);
    }

    /**
     * Only the first row is trimmed. After the reversal, the loop starts at the end of the
     * reversed list, which holds the first programs of the original order. It removes each one
     * ending at or before the grid's landing time and stops at the first that ends later; the
     * second reverse restores the order. E.g. end times 10, 20, 30 with landing 20 leave only 30.
     */
    @Override
    public void reversePrograms() {
        int fIndex = fragment.rows.get(0).programs.size();
        Collections.reverse(fragment.rows.get(0).programs);

        for (int i = fIndex - 1; i >= 0; i--) {
            if (fragment.rows.get(0).programs.get(i).getEndTime() <= fragment.epgGridView.getmLandingTimeMillis()) {
                fragment.rows.get(0).programs.remove(i);
            } else {
                break;
            }
        }
        Collections.reverse(fragment.rows.get(0).programs);
    }

    @Override
    public int getTabCount() {
        return fragment.rows.size();
    }

    @Override
    public void refresh() {
        fragment.onRefresh();
    }
}
