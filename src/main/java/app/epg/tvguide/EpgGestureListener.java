/*
 * Turns touch gestures on the guide view into scrolling and program taps. onDown stops any fling
 * in progress. Fling and drag keep the scroll offset within 0..timeSpanSlots horizontally and
 * 0..maxY vertically. A single tap is mapped to a row and a time, and the program found there is
 * forwarded to EpgController.onProgramTap.
 */
package app.epg.tvguide;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evberen.ott.ui.fragment.tvguide.EPG;

import epgdata.EpgDataSet;
import text.StringUtils2;

/**
 * Simple gesture listener implementation.
 */
public class EpgGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final EPG epg;

    public EpgGestureListener(EPG epg, StringUtils2 token) {
        this.epg = epg;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (!epg.scroller.isFinished()) {
            epg.scroller.forceFinished(true);
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Velocities are negated because the content scrolls opposite to the finger's movement.
        epg.scroller.fling(epg.getScrollX(), epg.getScrollY(), -(int) velocityX, -(int) velocityY, 0, epg.timeSpanSlots, 0, epg.maxY);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        int dx = (int) distanceX;
        int dy = (int) distanceY;
        int sx = epg.getScrollX();
        int sy = epg.getScrollY();
        // Drags are clamped at both ends: with sx 10 and dx -30, dx becomes -10 and the view stops
        // at 0; with sx at timeSpanSlots - 5 and dx 20, the view scrolls by only 5.
        if (sx + dx < 0) {
            dx = 0 - sx;
        }
        if (sy + dy < 0) {
            dy = 0 - sy;
        }
        epg.scrollBy(sx + dx > epg.timeSpanSlots ? epg.timeSpanSlots - sx : dx, sy + dy > epg.maxY ? epg.maxY - sy : dy);
        return true;
    }

    /**
     * Determines whether an EPG cell was touched and fires an event to the EPG click listener, if set.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        int touchX = (int) e.getX();
        int touchY = (int) e.getY();
        // Row index: with headerHeight 100, rowHeight 80, cellPadding 4, scrollY 0 and touchY 190,
        // (0 + 190 - 100 + 4) / 84 = 1, so the second row is hit.
        int groupNo = (epg.getScrollY() + touchY - epg.headerHeight + epg.cellPadding) / (epg.rowHeight + epg.cellPadding);
        if (((EpgDataSet) epg.epgData).size() == 0) groupNo = -1;
        if (groupNo != -1 && epg.epgClickListener != null) {
            if (EPG.getProgramAreaRect(epg).contains(touchX, touchY)) {
                int scrollTouchX = epg.getScrollX() + touchX - EPG.getProgramAreaRect(epg).left;
                // The touch x is turned into a time: startTimeMillis plus the pixel offset times
                // millisPerPixel.
                long scrollTimeOffset = epg.startTimeMillis + (scrollTouchX * epg.millisPerPixel);
                int eventNo = epg.indexOfEventAt(groupNo, scrollTimeOffset);
                if (eventNo != -1) {
                    // The click listener must be an EpgController, since it is cast without a
                    // check.
                    String group = ((EpgDataSet) epg.epgData).getWindow(groupNo, eventNo).group.contentUrl;
                    ((EpgController) epg.epgClickListener).onProgramTap(groupNo, eventNo, group, ((EpgDataSet) epg.epgData).getWindow(groupNo, eventNo), epg.epgData);
                }
            }
        }
        return true;
    }
}
