/*
 * Draws a scrollable TV guide as a custom ViewGroup: a column of channel images, one row of
 * program blocks per channel placed on a time axis, a header of half-hour labels, and a marker at
 * the current time. Time maps to x through startTimeMillis and millisPerPixel, which
 * updateTimeRange sets, and rows map to y through channelTopY. setEPGData merges channel data into
 * epgData and links events into a chain. Focus lives in selectedEvent and its active flag; onKeyUp
 * moves it with findEventAt, scrolls with scrollToEvent and reports to the listeners. The
 * Scroller's offsets are applied at the end of onDraw, and channel images are loaded with Glide
 * into bitmapCache, one pending target per key.
 */
package com.evberen.ott.ui.fragment.tvguide;

import app.epg.tvguide.EpgBitmapCallback;
import app.epg.tvguide.EpgController;
import app.epg.tvguide.EpgEventListener;
import app.epg.tvguide.EpgFocusCallback;
import app.epg.tvguide.EpgGestureListener;
import app.epg.tvguide.EpgItemListener;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Scroller;

import ads.schedule.AdGroup;
import epgdata.EpgDataSet;
import ads.schedule.ScheduleWindow;

import dateformat.DateTimeFormats;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.vimtv.R;
import com.evberen.ott.ui.fragment.tvguide.domain.EPGState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.analytics3.AppConstants;

import org.joda.time.LocalDateTime;

public class EPG extends ViewGroup {

    /**
     * Milliseconds of schedule per horizontal pixel, set by updateTimeRange with integer division.
     * For example, a 1920 px display with channelWidth 300 and cellPadding 20 gives 7200000 / 1600
     * = 4500.
     */
    public long millisPerPixel;

    /**
     * Scratch rectangle that onDraw reuses for each shape in turn, so its value between steps
     * carries no meaning.
     */
    public final Rect visibleRect;
    public final Rect programClipRect;
    /**
     * Shared by getProgramAreaRect and onDraw, which also uses it as the text-bounds output of
     * getTextBounds; a Rect returned from getProgramAreaRect changes on the next draw.
     */
    public final Rect channelHeaderRect;
    /**
     * Keeps a program block's bounds after visibleRect.top has been moved to the text baseline,
     * and then becomes the recording badge's rectangle.
     */
    public Rect eventRect;
    public final Paint fillPaint;
    public Paint strokePaint;

    public final int timeLineHeight;
    public final int cellPadding;
    public final int rowHeight;
    public final int channelWidth;
    public final int backgroundColor;
    public final int dateTextColor;
    public final int timeBarColor;
    public final int nowMarkerSize;
    public final int recLabelHeight;
    public final int nowMarkerWidth;
    public final int timeMarkerWidth;
    public final int timeMarkerHeight;
    public final int channelImageLeftMargin;
    public final int channelImageBgRightMargin;
    public final int channelImageRightMargin;
    public final int recTextColor;
    public final int defaultPosterRes;
    public final int nowMarkerOffset;
    public final int unselectedEventBgColor;
    public final int focusedEventBgColor;
    public final int selectedBorderColor;
    public final int transparentColor;
    public final int transparentBorderColor;
    public final int focusedEventTextColor;
    public final int headerHeight;


    /**
     * Created on the first setEPGData call and set back to null by reset; onDraw, scrollToNow and
     * selectInitialEvent do nothing until it reports isLoaded.
     */
    public EpgDataSet epgData = null;
    public int timeSpanSlots;
    public TextPaint eventTextPaint;
    public Typeface bookTypeface;
    public Paint nowLinePaint;
    public final int dateTextSize;
    public final GestureDetector gestureDetector;
    public final Scroller scroller;
    public EpgEventListener epgClickListener;
    public EpgItemListener epgCallBack;
    /**
     * Channel image bitmaps keyed by the channel's campaignKey; onDraw draws from here once a key
     * is present.
     */
    public final Map bitmapCache;
    /**
     * One EpgBitmapCallback per image key whose load has started; a key found here stops onDraw
     * from starting a second Glide request for it.
     */
    public final Map loadingTargets;
    public android.graphics.Paint.Style fillStyle = Paint.Style.FILL;
    public android.graphics.Paint.Align centerAlign = Paint.Align.CENTER;
    public android.graphics.Paint.Align leftAlign = Paint.Align.LEFT;
    /**
     * Time range of the current scroll position, recomputed from getScrollX by onDraw, onKeyUp,
     * scrollToEvent and setCurrentTimeMinutesValue, and used to cull events and to pick focus
     * times.
     */
    public long visibleEndMillis;
    public long visibleStartMillis;
    public Context activityContext;
    public final int pastRecordedBgColor;
    public final int recTextSize;
    /**
     * The focused event. setSelectedEvent and onKeyUp set its active flag to true and clear the
     * previous one's, because onDraw draws the selection border only for active events.
     */
    public ScheduleWindow selectedEvent = null;
    public ScheduleWindow lastEvent;
    /**
     * Once true, onKeyUp stops calling collectVisibleChannels at a row's edges, and a DOWN press
     * that pages sets it as well; setEPGRequested clears it.
     */
    public boolean epgRequested = false;
    /**
     * DOWN on a row with no next group asks for more programs only while pagingNext is true and
     * pagingLoading is false.
     */
    public boolean pagingNext = true;
    public boolean pagingLoading = false;

    /**
     * Largest vertical scroll that updateMaxScrollY allows: the last row's bottom lines up with
     * the view's bottom, or 0 when every row fits.
     */
    public int maxY;
    public final int goLiveTextColor;

    public String nowLiveText;

    /**
     * Width, left offset and outline thickness in pixels of the recording badge drawn inside a
     * program block.
     */
    private final int recordingWidth = 60;
    private final int recordingStartMargin = 16;
    private final int recordingStrokeWidth = 2;
    /**
     * Epoch milliseconds at x = 0 of the time axis; timeToX and pixelToTime both measure from it.
     */
    public long startTimeMillis;

    /**
     * Row index to the row's vertical center in content coordinates, filled in by onDraw for every
     * row it draws; the UP and DOWN keys read it to scroll, so a row that has never been drawn has
     * no entry.
     */
    public final HashMap channelCenterY = new HashMap();

    public EPG(Context context, AttributeSet attrs) {
        super(context, attrs,0);
        // ViewGroup skips onDraw by default, and the whole guide is painted in onDraw.
        setWillNotDraw(false);

        long currentTimeInMillis = getCurrentTimeInMillis();
        Calendar.getInstance().getTimeZone().getOffset(currentTimeInMillis);

        updateTimeRange();

        visibleRect = new Rect();
        programClipRect = new Rect();
        channelHeaderRect = new Rect();
        eventRect = new Rect();

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1);

        // onTouchEvent passes every touch to this detector, so touch handling lives in
        // EpgGestureListener.
        gestureDetector = new GestureDetector(context, new EpgGestureListener(this, null));
        bitmapCache = new HashMap();
        loadingTargets = new HashMap();

        scroller = new Scroller(context);
        scroller.setFriction(0.2f);
        Resources resources = getResources();
        nowLiveText = resources.getString(R.string.now_live);
        defaultPosterRes = R.drawable.default_poster;
        pastRecordedBgColor = resources.getColor(R.color.past_event_recorded_bg_color);
        recTextColor = resources.getColor(R.color.rec_text_color);

        channelImageRightMargin = resources.getInteger(R.integer.channel_image_right_margin);
        channelImageLeftMargin = resources.getInteger(R.integer.channel_image_background_left_margin);
        channelImageBgRightMargin = resources.getInteger(R.integer.channel_image_background_right_margin);

        timeLineHeight = resources.getDimensionPixelSize(2131165490);
        resources.getDimensionPixelSize(2131165488);
        resources.getDimensionPixelSize(R.dimen.epg_time_line_top_header_margin);
        resources.getDimensionPixelSize(2131165487);
        cellPadding = resources.getDimensionPixelSize(2131165459);
        rowHeight = resources.getDimensionPixelSize(2131165458);
        channelWidth = resources.getDimensionPixelSize(2131165461);
        recLabelHeight = resources.getDimensionPixelSize(2131165476);
        nowMarkerWidth = resources.getDimensionPixelSize(2131165481);
        nowMarkerSize = resources.getDimensionPixelSize(2131165479);
        backgroundColor = resources.getColor(R.color.tvguide_bg_color);
        dateTextColor = resources.getColor(R.color.tvguide_date_color);

        transparentColor = resources.getColor(R.color.transparent);
        transparentBorderColor = resources.getColor(R.color.transparent);

        focusedEventBgColor = resources.getColor(R.color.tvguide_focused_event_bg_color);
        unselectedEventBgColor = resources.getColor(R.color.tvguide_un_selected_event_bg_color);
        selectedBorderColor = resources.getColor(R.color.tvguide_event_selected_border_color);
        focusedEventTextColor = resources.getColor(R.color.tvguide_focused_event_text_color);
        int eventTextSize = resources.getDimensionPixelSize(2131166358);
        headerHeight = resources.getDimensionPixelSize(2131165482);
        dateTextSize = resources.getDimensionPixelSize(2131166356);
        timeMarkerWidth = resources.getDimensionPixelSize(2131165483);
        nowMarkerOffset = resources.getDimensionPixelSize(2131165484);
        timeMarkerHeight = resources.getDimensionPixelSize(2131165486);
        timeBarColor = resources.getColor(R.color.us_epg_time_bar);

        goLiveTextColor = resources.getColor(R.color.tv_guide_tab_go_live_text_color);
        recTextSize = resources.getDimensionPixelSize(2131166398);

        bookTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/font_style_book.ttf");

        // Paint for program titles; onDraw changes its color per row, focused row or not.
        eventTextPaint = new TextPaint();
        eventTextPaint.setColor(Color.WHITE);
        eventTextPaint.setStyle(Paint.Style.FILL);
        eventTextPaint.setAntiAlias(true);
        eventTextPaint.setTextSize(eventTextSize);
        eventTextPaint.setTextAlign(Paint.Align.LEFT);
        eventTextPaint.setLinearText(true);
        eventTextPaint.setTypeface(bookTypeface);

        // Current-time line, drawn dashed with 10 px on and 10 px off.
        nowLinePaint = new Paint();
        nowLinePaint.setStrokeWidth(1);
        nowLinePaint.setColor(timeBarColor);
        nowLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        nowLinePaint.setStrokeCap(Paint.Cap.ROUND);
        nowLinePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, -1.5f));
    }

    /**
     * Area right of the channel column, as tall as the channel rows but never taller than the view
     */
    public static Rect getProgramAreaRect(EPG epg) {
        // The program area starts below the header, and its bottom is the total height of all
        // rows, capped at the view height. With rowHeight 100, cellPadding 10 and 5 channels, that
        // is 550, which is kept on a 1080 px view.
        epg.channelHeaderRect.top = epg.headerHeight;
        // The cast requires epgData to be a non-null EpgDataSet; the same holds for every helper
        // that casts it.
        int count = ((EpgDataSet) epg.epgData).size();
        int rowsHeight = (epg.rowHeight + epg.cellPadding) * count;
        epg.channelHeaderRect.bottom = rowsHeight >= epg.getHeight() ? epg.getHeight() : rowsHeight;
        epg.channelHeaderRect.left = epg.channelWidth;
        epg.channelHeaderRect.right = epg.getWidth();
        return epg.channelHeaderRect;
    }

    /**
     * Row at the top of the viewport. Java division truncates toward zero, and negatives are
     * clamped to 0. With scrollY 500, header 80, padding 10 and row 100, (500 - 90) / 110 = 3; row
     * 3 spans 420 to 520, so it is partly visible.
     */
    private int getFirstVisibleChannelPosition() {
        int i = (getScrollY() - cellPadding - headerHeight) / (rowHeight + cellPadding);
        if (i < 0) {
            return 0;
        }
        return i;
    }

    /**
     * Row at the bottom of the viewport, capped at the last row and pushed one row further to be
     * safe; the canvas clips any extra. With an empty data set it returns -1, so the draw loops do
     * not run.
     */
    private int getLastVisibleChannelPosition() {

        int scrollY = getScrollY();
        int count = ((EpgDataSet) epgData).size();

        int bottom = scrollY + getHeight();

        // Example: scrollY 500, height 1080, 20 rows: (1580 + 80 - 10) / 110 = 15; since 1580 > 15
        // * 100 and 15 < 19, the result is 16.
        int channelPosition = (bottom + this.headerHeight - cellPadding) / (rowHeight + cellPadding);
        int lastChannelCanBeShown = (count - 1);

        if (channelPosition > lastChannelCanBeShown) {
            channelPosition = lastChannelCanBeShown;
        }
        if (bottom > ((channelPosition) * rowHeight) && channelPosition < (count - 1)) {
            channelPosition += 1;
        }
        return channelPosition;
    }


    /**
     * Marks programs as requested when focus reaches the edge of the loaded data. For pat 0 or 1
     * it walks the visible rows and sets epgRequested. For pat 2 it does so only when the next
     * group has no event near the middle of the selected event's visible part, walking from the
     * schedule's own row. Any other pat changes nothing. selectedEvent must be non-null for pat 2.
     * onKeyUp calls it with 1 at the right edge and 0 at the left.
     */
    public final void collectVisibleChannels(ScheduleWindow schedule, int pat) {
        String chUsId = "";
        if (pat == 2 && selectedEvent.group.nextGroup != null) {
            // Midpoint of the selected event's visible part. With a visible range of 10:00 to
            // 12:00 and an event from 11:00 to 13:00, max(10:00, 11:00) and min(12:00, 13:00) give
            // 11:30.
            long nextStartMillis = (Math.max(visibleStartMillis, selectedEvent.startTime) + Math.min(visibleEndMillis, selectedEvent.endTime)) / 2;
            if ((findEventAt(selectedEvent.group.nextGroup.priority, nextStartMillis, 2, pat)) == null) {
                for (int i = schedule.group.priority; i <= getLastVisibleChannelPosition(); i++) {
                    if (((EpgDataSet) epgData).getChannel(i) != null) {
                        chUsId += (((EpgDataSet) epgData).getChannel(i).maxImpressions + ",");
                    }
                }

                epgRequested = true;
            }
        } else if (pat == 0) {
            for (int i = getFirstVisibleChannelPosition(); i <= getLastVisibleChannelPosition(); i++) {
                if (((EpgDataSet) epgData).getChannel(i) != null) {
                    chUsId += (((EpgDataSet) epgData).getChannel(i).maxImpressions + ",");
                }
            }
            epgRequested = true;
        } else if (pat == 1) {
            for (int i = getFirstVisibleChannelPosition(); i <= getLastVisibleChannelPosition(); i++) {
                if (((EpgDataSet) epgData).getChannel(i) != null) {
                    chUsId += (((EpgDataSet) epgData).getChannel(i).maxImpressions + ",");
                }
            }
            epgRequested = true;
        }
    }


    /**
     * Emptying both image maps makes onDraw load every channel image again, and clearing
     * channelCenterY drops row positions that belong to the old data. With epgData null, onDraw
     * draws nothing until setEPGData runs again. lastEvent is left as it is.
     */
    public void reset() {
        if (bitmapCache != null) {

            bitmapCache.clear();
        }

        if (loadingTargets != null) {
            loadingTargets.clear();
        }
        channelCenterY.clear();
        this.epgData = null;
        this.selectedEvent = null;
    }


    /**
     * Finds the event that focus moves to on a row and then retries elsewhere. It returns the
     * first event in list order that ends at or after focusTime; the two clauses together reduce
     * to endTime >= focusTime. If the row has none, each retry lowers retryCount. pat 1 moves
     * focusTime 30 minutes later on the same row, pat 0 moves it 30 minutes earlier, pat 2 tries
     * the next row, and pat 3 and any other value try the previous row. At most retryCount + 1
     * lists are searched. It returns null when a row has no program list or the retries run out.
     * selectedEvent must be non-null.
     */
    public final ScheduleWindow findEventAt(int channelPosition, long focusTime, int retryCount, int pat) {
        List programs = ((EpgDataSet) epgData).getPrograms(channelPosition);
        if (programs != null) {
            int addChannelPosition1 = programs.size();
            int i = 0;
            while (i < addChannelPosition1) {
                ScheduleWindow wind = (ScheduleWindow) programs.get(i);
                // Example for RIGHT: with events 10:00–11:00 and 11:00–12:00 and focus at
                // 11:00:00.001, the first event ends too early and the second is returned.
                if ((wind.startTime <= focusTime && wind.endTime >= focusTime) || (wind.startTime > focusTime && wind.endTime >= focusTime)) {
                    // When the selected event is live and the move is vertical, the match is
                    // replaced by the event that covers the time one third of a screen width to
                    // the right of getXPositionStart, so focus stays on the live column.
                    if (selectedEvent.isActiveNow() && (pat == 2 || pat == 3)) {
                        EpgDataSet epgDataSet = epgData;
                        long focus = pixelToTime(getXPositionStart() + ((getWidth() / 3)));
                        int eventIndex = indexOfEventAt(channelPosition, focus);
                        return ((EpgDataSet) epgDataSet).getEventAt(channelPosition, eventIndex);
                    } else {
                        return wind;
                    }
                } else {
                    i++;
                }
            }
            if (retryCount > 0) {
                int retryCount2 = retryCount - 1;
                if (pat == 1) {
                    return findEventAt(channelPosition, focusTime + 1800000, retryCount2, pat);
                }
                if (pat == 0) {
                    return findEventAt(channelPosition, focusTime - 1800000, retryCount2, pat);
                }
                if (pat == 2) {
                    if (selectedEvent.isActiveNow()) {
                        EpgDataSet epgDataSet = epgData;
                        // When the event is live, the next row is resolved directly through
                        // indexOfEventAt at that one-third point rather than by another recursive
                        // search.
                        int cPosition = channelPosition + 1;
                        long focus = pixelToTime(getXPositionStart() + ((getWidth() / 3)));
                        int eventIndex = indexOfEventAt(cPosition, focus);
                        return ((EpgDataSet) epgDataSet).getEventAt(cPosition, eventIndex);
                    } else {
                        return findEventAt(channelPosition + 1, focusTime, retryCount2, pat);
                    }
                } else if (pat == 3) {
                    if (selectedEvent.isActiveNow()) {
                        // From a live event, the previous row is searched at the current clock
                        // time instead of the given focus time.
                        return findEventAt(channelPosition - 1, getCurrentTimeInMillis(), retryCount2, pat);
                    } else {
                        return findEventAt(channelPosition - 1, focusTime, retryCount2, pat);
                    }
                } else {
                    return findEventAt(channelPosition - 1, focusTime, retryCount2, pat);
                }
            }
        }
        return null;
    }


    /**
     * Returns the index of the first event whose start and end both include time (both ends
     * inclusive). If no event matches, it returns the last index, which is -1 for an empty list;
     * if the row has no list, it returns 0. With events 10:00–11:00 and 11:00–12:00, a time of
     * 11:00 gives 0.
     */
    public final int indexOfEventAt(int channelPosition, long time) {
        List programs = ((EpgDataSet) epgData).getPrograms(channelPosition);
        if (programs != null) {
            int programSize = programs.size();
            for (int i = 0; i < programSize; i++) {
                ScheduleWindow event = (ScheduleWindow) programs.get(i);
                if (event.startTime <= time && event.endTime >= time) {
                    return i;
                }
            }
        }
        if (((EpgDataSet) epgData).getPrograms(channelPosition) != null) {
            return ((EpgDataSet) epgData).getPrograms(channelPosition).size() - 1;
        } else {
            return 0;
        }
    }

    public EpgDataSet getEpgData() {
        return epgData;
    }


    public ScheduleWindow getSelectedEvent() {
        return selectedEvent;
    }


    /**
     * x position of one hour before now, the left edge that scrollToNow scrolls to. With the
     * origin three days back and 4500 ms per pixel, (259200000 - 3600000) / 4500 = 56800, plus the
     * 340 px offset, gives 57140.
     */
    private int getXPositionStart() {
        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = getCurrentTimeInMillis();
        calendar.setTimeInMillis(currentTimeMillis);
        int position = timeToX(calendar.getTimeInMillis() - 3600000L);
        return position;
    }

    /**
     * Converts epoch milliseconds to pixel position on screen
     */
    public final int timeToX(long time) {
        // The offset puts the time axis after the channel column and the padding on both sides of
        // it. For example, startTimeMillis + 4500000 at 4500 ms per pixel, with channelWidth 300
        // and padding 20, gives 1000 + 340 = 1340.
        int offset = cellPadding + channelWidth + cellPadding;
        return (int) ((time - this.startTimeMillis) / this.millisPerPixel) + offset;
    }

    private int getChannelAreaWidth() {
        return channelWidth;
    }


    /**
     * Viewport width minus the channel column; scrollToEvent uses it for the first right-edge
     * check.
     */
    private int getProgramAreaWidth() {
        return getWidth() - getChannelAreaWidth();
    }

    private long getCurrentTimeInMillis() {
        return System.currentTimeMillis();
    }

    /**
     * index of the selected event within its channel
     */
    public int getSelectedEventIndex() {
        if (selectedEvent != null && selectedEvent.group != null) {
            // Looks the event up just after its own startTime, so a predecessor ending at that
            // start does not match and the event is found at its own index.
            return indexOfEventAt(selectedEvent.group.priority, selectedEvent.startTime + 1);
        } else {
            // Without a selection or group there is no row to search, so 0 is returned.
            return 0;
        }
    }

    /**
     * Example: 20 rows, header 80, padding 10, row 100: channelTopY(19) = 2180, plus 100 gives
     * 2280; on a 1080 px view maxY is 1200. With no rows, 80 is less than the height, so maxY is
     * 0.
     */
    public final void updateMaxScrollY() {
        maxY = channelTopY((((EpgDataSet) epgData).size() - 1));
        maxY = (maxY + rowHeight);
        if (maxY < getHeight()) {
            maxY = 0;
        } else {
            maxY = (maxY - getHeight());
        }
    }


    /**
     * Hands the active flag from the old selection to the new one, then scrolls the new event into
     * view. scrollToEvent reads selectEvent.group, so selectEvent must have one.
     */
    public void setSelectedEvent(ScheduleWindow selectEvent, boolean animate) {
        if (selectedEvent != null) {
            selectedEvent.active = false;
        }
        if (selectEvent != null) {
            selectEvent.active = true;
        }
        this.selectedEvent = selectEvent;

        scrollToEvent(this.selectedEvent, animate);
        invalidate();
        requestLayout();
    }


    @Override
    public void onDraw(Canvas canvas) {

        if (epgData != null && ((EpgDataSet) epgData).isLoaded()) {

            // The visible range is recomputed from the current scroll each frame so that the
            // culling below matches what is on screen.
            this.visibleStartMillis = pixelToTime(getScrollX());
            this.visibleEndMillis = pixelToTime(getScrollX() + getWidth());

            visibleRect.left = getScrollX();
            visibleRect.top = getScrollY();
            visibleRect.right = visibleRect.left + getWidth();
            visibleRect.bottom = visibleRect.top + getHeight();


            // The channel column background is placed at scrollX in content coordinates, so it
            // stays fixed on screen while the grid scrolls horizontally.
            channelHeaderRect.left = getScrollX() + channelImageLeftMargin;
            channelHeaderRect.top = getScrollY() + headerHeight;
            channelHeaderRect.right = visibleRect.left + channelWidth + channelImageBgRightMargin;
            channelHeaderRect.bottom = channelHeaderRect.top + getHeight();

            fillPaint.setColor(transparentColor);

            canvas.drawRect(channelHeaderRect, fillPaint);

            int start = getFirstVisibleChannelPosition();
            int end = getLastVisibleChannelPosition();


            // Draws each visible row's channel image, stretched to the row rectangle at the left
            // of the viewport, and records the row's center for key navigation.
            for(int index=start; index<=end; index++) {
                visibleRect.left = getScrollX();
                visibleRect.top = channelTopY(index);
                visibleRect.right = visibleRect.left + channelWidth;
                visibleRect.bottom = visibleRect.top + rowHeight;

                channelCenterY.put(index, visibleRect.centerY());

                strokePaint.setStrokeWidth(0.5f);
                strokePaint.setColor(timeBarColor);

                String channelImageKey = ((AdGroup) ((EpgDataSet) epgData).channels.get(index)).campaignKey;

                // A cached bitmap is drawn at once. A key with no cached bitmap and no pending
                // target starts one Glide load. While a load is pending, only the row outline is
                // drawn.
                if (bitmapCache.containsKey(channelImageKey)) {
                    canvas.drawBitmap((Bitmap) bitmapCache.get(channelImageKey), null, visibleRect, null);

                } else if (!loadingTargets.containsKey(channelImageKey)) {
                    loadingTargets.put(channelImageKey, new EpgBitmapCallback(this, channelImageKey));
                    // The cast requires EpgBitmapCallback to be a CustomTarget of Bitmap.
                    CustomTarget<Bitmap> target = (CustomTarget<Bitmap>) loadingTargets.get(channelImageKey);
                    if (target != null) {
                        // override decodes the image at the row rectangle's size. The default
                        // poster stands in while the image loads and when it fails.
                        Glide.with(activityContext)
                                .asBitmap()
                                .load(channelImageKey)
                                .placeholder(defaultPosterRes)
                                .error(defaultPosterRes)
                                .override(visibleRect.width(), visibleRect.height())
                                .into(target);
                    }
                }
                canvas.drawRect(visibleRect, strokePaint);

            }

            start = getFirstVisibleChannelPosition();
            end = getLastVisibleChannelPosition();

            for(int index=start; index<=end; index++) {
                // Clips this row to the program area right of the channel column, so a block that
                // starts before the visible range does not paint over the channel images. The clip
                // reaches one padding above and below the row.
                programClipRect.left = getScrollX() + channelWidth + cellPadding + channelImageRightMargin;
                programClipRect.right = getScrollX() + getWidth();
                programClipRect.top = (rowHeight + cellPadding) * index + headerHeight;
                programClipRect.bottom = programClipRect.top + rowHeight + cellPadding + cellPadding;

                canvas.save();
                canvas.clipRect(programClipRect);

                List schedules = ((EpgDataSet) epgData).getPrograms(index);
                boolean visible = false;
                int len2 = schedules.size();
                for(int eventIndex=0; eventIndex<len2; eventIndex++) {
                    ScheduleWindow event = (ScheduleWindow) schedules.get(eventIndex);
                    // An event counts as visible if it starts inside the range, ends inside it, or
                    // covers all of it. With a range of 10:00 to 12:00, an event from 9:00 to
                    // 13:00 matches only the third test.
                    boolean eventVisible = (event.startTime >= visibleStartMillis && event.startTime <= visibleEndMillis)
                            || (event.endTime >= visibleStartMillis && event.endTime <= visibleEndMillis)
                            || (event.startTime <= visibleStartMillis && event.endTime >= visibleEndMillis);

                    if(eventVisible) {
                        visible = true;
                        int backgroundColor;

                        // Block edges come from timeToX of start and end, and cellPadding is taken
                        // off the right edge to leave a gap before the next block.
                        visibleRect.left = timeToX(event.startTime);
                        visibleRect.top = channelTopY(index);
                        visibleRect.right = timeToX(event.endTime) - cellPadding;
                        visibleRect.bottom = visibleRect.top + rowHeight;
                        // Every block in the selected event's row uses the focused colors, not
                        // only the selected block.
                        if (selectedEvent != null && selectedEvent.group != null && index == selectedEvent.group.priority) {
                            eventTextPaint.setColor(focusedEventTextColor);
                            backgroundColor = focusedEventBgColor;
                        } else {
                            eventTextPaint.setColor(dateTextColor);
                            backgroundColor = unselectedEventBgColor;
                        }

                        // The active block gets a 5 px border in the selection color, and its fill
                        // is inset by about 3 to 4 px so the border still shows.
                        if (event.active) {
                            fillPaint.setColor(backgroundColor);
                            strokePaint.setStrokeWidth(5);
                            strokePaint.setColor(selectedBorderColor);
                            strokePaint.setStyle(Paint.Style.STROKE);
                            canvas.drawRect(visibleRect, strokePaint);
                            fillPaint.setStyle(fillStyle);
                            canvas.drawRect((float) (visibleRect.left + 4.2),visibleRect.top + 3,(float) (visibleRect.right - 3.5),visibleRect.bottom - (float)3,fillPaint);

                        } else {
                            fillPaint.setColor(backgroundColor);
                            strokePaint.setColor(transparentBorderColor);
                            strokePaint.setStrokeWidth(1);
                            strokePaint.setStyle(Paint.Style.STROKE);
                            canvas.drawRect(visibleRect, strokePaint);
                            fillPaint.setStyle(fillStyle);
                            canvas.drawRect(visibleRect, fillPaint);

                        }

                        eventRect.top = visibleRect.top;
                        eventRect.bottom = visibleRect.bottom;
                        eventRect.left = visibleRect.left;
                        eventRect.right = visibleRect.right;
                        final String epgName = event.name;

                        // Measures the title into channelHeaderRect, which is free to reuse here
                        // because the channel column has already been drawn.
                        eventTextPaint.getTextBounds(epgName, 0, epgName.length(), channelHeaderRect);

                        // Baseline at the block's center plus half the text height, which centers
                        // the text vertically. For a block from 200 to 300 and text 24 px tall,
                        // the baseline is 262.
                        int channelTextY = visibleRect.top + ((visibleRect.bottom - visibleRect.top) / 2)
                                + (channelHeaderRect.height() / 2);

                        visibleRect.top = channelTextY;

                        int eventBlockTextMargin = 16;
                        // The title starts 16 px in and is cut to the block width minus 20, ending
                        // in an ellipsis.
                        int channelTextWidth = visibleRect.right - visibleRect.left - 20;

                        String chName = TextUtils.ellipsize(epgName, this.eventTextPaint, channelTextWidth, TextUtils.TruncateAt.END).toString();

                        final int channelNameStartX = visibleRect.left + eventBlockTextMargin;
                        canvas.drawText(chName, channelNameStartX, visibleRect.top, this.eventTextPaint);

                        // Any non-empty label adds a recording badge 16 px right of the block's
                        // left edge and 10 px below its top, recordingWidth wide and
                        // recLabelHeight tall.
                        if (event.label != null && !event.label.equalsIgnoreCase("")) {

                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(System.currentTimeMillis());
                            long timeInMillis = calendar.getTimeInMillis();
                            // An event that has not ended gets a filled badge; a finished one gets
                            // an outlined badge drawn with strokePaint, which is still in STROKE
                            // style.
                            if (event.endTime >= timeInMillis) {

                                int rectTextColor = recTextColor;
                                int rectBackgroundColor = timeBarColor;
                                eventRect.left = recordingStartMargin + eventRect.left;
                                eventRect.top = 10 + eventRect.top;
                                eventRect.bottom = eventRect.top + recLabelHeight;
                                eventRect.right = eventRect.left + recordingWidth;
                                this.fillPaint.setColor(rectBackgroundColor);
                                canvas.drawRoundRect(eventRect.left, eventRect.top, eventRect.right, eventRect.bottom, 3, 3, this.fillPaint);
                                this.fillPaint.setColor(rectTextColor);
                                this.fillPaint.setTextSize(recTextSize);
                                this.fillPaint.setTextAlign(centerAlign);
                                this.fillPaint.setTypeface(bookTypeface);
                                // Subtracting half of (descent + ascent) from the badge's center
                                // puts the text's vertical middle on that center.
                                canvas.drawText(AppConstants.recordingLabel, eventRect.left + (eventRect.width() / 2), (int) (((float) (eventRect.top + (eventRect.height() / 2))) - ((this.fillPaint.descent() + this.fillPaint.ascent()) / 2.0f)), this.fillPaint);
                                // fillPaint is shared with the header labels and the live badge,
                                // so its alignment is set back to left after each centered draw.
                                this.fillPaint.setTextAlign(this.leftAlign);


                            } else {

                                int rectTextColor = pastRecordedBgColor;
                                int eventBlockBackgroundColor = recTextColor;
                                eventRect.left = recordingStartMargin + eventRect.left;
                                eventRect.top = 10 + eventRect.top;
                                eventRect.bottom = eventRect.top + recLabelHeight;
                                eventRect.right = eventRect.left + recordingWidth;
                                this.strokePaint.setStrokeWidth(recordingStrokeWidth);
                                this.strokePaint.setColor(rectTextColor);
                                canvas.drawRoundRect(eventRect.left, eventRect.top, eventRect.right, eventRect.bottom, 3, 3, this.strokePaint);
                                this.fillPaint.setColor(eventBlockBackgroundColor);
                                this.fillPaint.setTextSize(recTextSize);
                                this.fillPaint.setTextAlign(centerAlign);
                                this.fillPaint.setTypeface(bookTypeface);
                                canvas.drawText(AppConstants.recordingLabel, eventRect.left + (eventRect.width() / 2), (int) (((float) (eventRect.top + (eventRect.height() / 2))) - ((this.fillPaint.descent() + this.fillPaint.ascent()) / 2.0f)), this.fillPaint);
                                this.fillPaint.setTextAlign(this.leftAlign);
                            }
                        }
                    } else if( visible) {
                        break;
                    }
                }

                canvas.restore();
            }


            // The header band is drawn after the programs, so rows that scroll up beneath it are
            // covered.
            visibleRect.left = getScrollX();
            visibleRect.top = getScrollY();
            visibleRect.right = visibleRect.left + getWidth();
            visibleRect.bottom = visibleRect.top + headerHeight;


            programClipRect.left = getScrollX();
            programClipRect.top = getScrollY();
            programClipRect.right = programClipRect.left + getWidth();
            programClipRect.bottom = programClipRect.top + headerHeight;

            canvas.save();
            canvas.clipRect(programClipRect);
            fillPaint.setColor(backgroundColor);
            canvas.drawRect(visibleRect, fillPaint);


            fillPaint.setColor(dateTextColor);
            fillPaint.setTextSize(dateTextSize);

            int halfHourMillis = 1800000;

            // four half-hour labels, rounded to the nearest half hour
            for (int i = 0; i < 4; i++) {

                // Example: a visible start of 10:07 plus 15 minutes gives 10:22, which rounds down
                // to 10:00; the next label comes from 10:52 and gives 10:30. The rounding works on
                // epoch milliseconds, so it lands on local half hours only where the zone offset
                // is a multiple of 30 minutes.
                long time = visibleStartMillis + i * halfHourMillis + 900000L;
                time = (time / halfHourMillis) * halfHourMillis;

                String timeLabel = DateTimeFormats.timeFormatter.print(time);
                int top = visibleRect.top + ((visibleRect.bottom - visibleRect.top) / 2);

                canvas.drawText(timeLabel, timeToX(time), top, fillPaint);

                // Tick mark under each label, twice timeMarkerWidth wide, placed recLabelHeight
                // plus timeLineHeight above the header's bottom. A new Rect is made for each label
                // on every frame.
                Rect r = new Rect(visibleRect);
                r.left = timeToX(time);
                r.top = r.bottom - recLabelHeight - timeLineHeight;
                r.right = r.left + timeMarkerWidth + timeMarkerWidth;
                r.bottom = r.top + timeMarkerHeight;

                fillPaint.setColor(dateTextColor);
                canvas.drawRect(r, fillPaint);

            }
            canvas.restore();


            // A strip one padding tall across the header's bottom, nowMarkerOffset above it, in
            // the focused-event color.
            visibleRect.left = getScrollX();
            visibleRect.top = getScrollY() + headerHeight - nowMarkerOffset;
            visibleRect.right = visibleRect.left + getWidth();
            visibleRect.bottom = visibleRect.top + cellPadding;

            fillPaint.setColor(focusedEventBgColor);
            canvas.drawRect(visibleRect, fillPaint);

            Calendar calendar = Calendar.getInstance();
            long currentTimeInMillis = getCurrentTimeInMillis();
            calendar.setTimeInMillis(currentTimeInMillis);
            currentTimeInMillis = calendar.getTimeInMillis();

            // While the current time is outside the visible range, no now line or live badge is
            // drawn.
            if (currentTimeInMillis < this.visibleStartMillis || currentTimeInMillis >= this.visibleEndMillis) {
                visibleRect.left = getScrollX();
                visibleRect.top = getScrollY();
                visibleRect.right = visibleRect.left + channelWidth;
                visibleRect.bottom = visibleRect.top + headerHeight;

                visibleRect.left = getScrollX() + channelWidth;
                visibleRect.top = getScrollY() + headerHeight;
                visibleRect.right = visibleRect.left;
                visibleRect.bottom = visibleRect.top + getHeight();

                this.fillPaint.setColor(timeBarColor);
                canvas.drawRect(visibleRect, this.fillPaint);
            } else {

                // The dashed now line starts just above the strip's bottom (visibleRect.bottom
                // still holds it) and runs one view height down.
                visibleRect.left = timeToX(currentTimeInMillis);
                visibleRect.top = visibleRect.bottom - (nowMarkerSize / 2);
                visibleRect.right = visibleRect.left + timeMarkerWidth;
                visibleRect.bottom = visibleRect.top + getHeight();

                fillPaint.setColor(timeBarColor);
                canvas.drawRect(visibleRect, nowLinePaint);

                visibleRect.left = timeToX(currentTimeInMillis) + timeMarkerWidth;
                visibleRect.top = getScrollY() + headerHeight;
                visibleRect.right = visibleRect.left;
                visibleRect.bottom = visibleRect.top + getHeight();

                this.fillPaint.setColor(timeBarColor);


                // The live badge is nowMarkerWidth wide and centered on the now line. It sits on
                // the header's bottom and is recLabelHeight plus half of nowMarkerSize tall, with
                // nowLiveText centered in it.
                visibleRect.left = visibleRect.left - (nowMarkerWidth / 2);
                visibleRect.bottom = getScrollY() + headerHeight;
                visibleRect.top = visibleRect.bottom - recLabelHeight - (nowMarkerSize / 2);
                visibleRect.right = visibleRect.left + nowMarkerWidth;

                canvas.drawRoundRect(visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom, 3, 3, this.fillPaint);

                this.fillPaint.setColor(goLiveTextColor);
                this.fillPaint.setTextSize(recTextSize);
                this.fillPaint.setTextAlign(centerAlign);
                this.fillPaint.setTypeface(bookTypeface);

                canvas.drawText(nowLiveText, visibleRect.left + (visibleRect.right - visibleRect.left) / 2, visibleRect.top + (visibleRect.bottom - visibleRect.top) / 2 + nowMarkerSize / 2, this.fillPaint);

                this.fillPaint.setTextAlign(leftAlign);


            }

            // Advances the Scroller one step per frame. scrollTo invalidates the view whenever the
            // position changes, so onDraw runs again until the animation ends. A scroll with 0
            // duration is applied here on the next draw.
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
            }
        }
    }




    /**
     * Example: with header 80, padding 10 and row 100, row 3 starts at 80 + 10 + 330 = 420.
     */
    public final int channelTopY(int channelPosition) {

        return headerHeight + cellPadding + (channelPosition * (rowHeight + cellPadding));
    }



    /**
     * Moves the time origin to three days before the present, reselects the event under the
     * one-third point on the selected row, or on row 0 or else row 1, and scrolls so one hour
     * before now is the left edge. startScroll replaces any scroll that setSelectedEvent began.
     * With smooth, it takes 600 ms; otherwise it jumps on the next draw.
     */
    public void scrollToNow(boolean smooth) {
        if (epgData != null && ((EpgDataSet) epgData).isLoaded()) {
            updateTimeRange();
            updateMaxScrollY();

            timeSpanSlots = (int) (511200000L / this.millisPerPixel);

            if(selectedEvent != null) {

                int index = selectedEvent.group.priority;
                EpgDataSet epgDataSet = epgData;
                long t = pixelToTime(getXPositionStart() + (getWidth() / 3));
                int i = indexOfEventAt(index, t);
                ScheduleWindow event = ((EpgDataSet) epgDataSet).getEventAt(index, i);
                if (event != null) {
                    setSelectedEvent(event, smooth);
                }
            } else {
                EpgDataSet channels = epgData;
                long t = pixelToTime(getXPositionStart() + (getWidth() / 3));
                int i = indexOfEventAt(0, t);
                ScheduleWindow event = ((EpgDataSet) channels).getEventAt(0, i);
                if (event != null) {
                    setSelectedEvent(event, smooth);
                } else {
                    channels = epgData;
                    t = pixelToTime(getXPositionStart() + (getWidth() / 3));
                    i = indexOfEventAt(1, t);
                    event = ((EpgDataSet) channels).getEventAt(1, i);
                    if (event != null) {

                        setSelectedEvent(event, smooth);
                    }
                }
            }
            scroller.startScroll(getScrollX(), getScrollY(),
                    (getXPositionStart() - (getScrollX())), 0, smooth ? 600 : 0);
        }
    }



    /**
     * The product is taken in long, so large x values do not overflow int. For example, x = 1000
     * at 4500 ms per pixel gives startTimeMillis + 4500000.
     */
    public final long pixelToTime(int x) {
        return (this.millisPerPixel * ((long) x)) + this.startTimeMillis;
    }


    /**
     * Recomputes the time range and maxY and selects the given event, or else the event under the
     * one-third point on row 0, or else on row 1. Unlike scrollToNow, it does not scroll
     * horizontally. It does nothing until data is loaded.
     */
    public void selectInitialEvent(ScheduleWindow focussedEvent, boolean smooth) {
        if (epgData != null && ((EpgDataSet) epgData).isLoaded()) {
            updateTimeRange();
            updateMaxScrollY();
            timeSpanSlots = (int) (511200000L / this.millisPerPixel);
            if (focussedEvent != null) {
                setSelectedEvent(focussedEvent, smooth);
            }
            else {
                EpgDataSet channels = epgData;
                long t = pixelToTime(getXPositionStart() + (getWidth() / 3));
                int i = indexOfEventAt(0, t);
                ScheduleWindow event = ((EpgDataSet) channels).getEventAt(0, i);
                if (event != null) {
                    setSelectedEvent(event, smooth);
                } else {
                    channels = epgData;
                    t = pixelToTime(getXPositionStart() + (getWidth() / 3));
                    i = indexOfEventAt(1, t);
                    event = ((EpgDataSet) channels).getEventAt(1, i);
                    if (event != null) {

                        setSelectedEvent(event, smooth);
                    }
                }

            }
        }
    }


    public final void updateTimeRange() {
        // two hours span the program area; the timeline starts three days back
        this.millisPerPixel = (7200000 / ( getResources().getDisplayMetrics().widthPixels - this.channelWidth - this.cellPadding));

        // Taken from the local clock and converted in the default zone, so the origin moves each
        // time this runs.
        long originTime = LocalDateTime.now().toDateTime().minusMillis(259200000).getMillis();

        this.startTimeMillis = originTime;


        // getWidth is 0 before the first layout, so both bounds are then startTimeMillis until a
        // later call recomputes them.
        visibleStartMillis = pixelToTime(0);
        visibleEndMillis = pixelToTime(getWidth());

    }

    /**
     * Computes the scroll deltas that bring the event's row and time span into view and starts
     * them with 0 duration. event.group must be non-null. The start-time check reads selectedEvent
     * rather than event.
     */
    public void scrollToEvent(ScheduleWindow event, boolean smooth) {

        int scrollX = 0;

        int scrollY = 0;
        int top = getScrollY();
        int bottom = top + getHeight();

        int rowTop = event.group.priority * (rowHeight + cellPadding) + this.headerHeight;
        int rowBottom = rowTop + rowHeight;
        // Scrolling up also subtracts headerHeight so the row clears the header. With scrollY 500
        // and rowTop 420, the delta is 420 - 500 - 80 = -160.
        if (rowTop < top) {
            scrollY = rowTop - top - this.headerHeight;
        } else if (rowBottom > bottom) {
            scrollY = rowBottom - bottom;
        }

        this.visibleStartMillis = pixelToTime(getScrollX());
        this.visibleEndMillis = pixelToTime(getScrollX() + getProgramAreaWidth());

        if (event.endTime > this.visibleEndMillis) {

            // Scrolls right so the event's end plus 200000 ms comes into view. Example: with a
            // visible end of 12:00 and an end of 12:30, 2000000 / 4500 gives 444 px.
            scrollX = Math.round((this.visibleEndMillis - event.endTime - 200000L) * -1L / this.millisPerPixel);

            long timeSpan = event.endTime - event.startTime;
            // Events longer than 3.3, 2.0 or 1.8 hours are pulled back 1000, 700 or 500 px so that
            // more of their start stays on screen.
            if(timeSpan > (3.3 * 60 * 60 * 1000)) {
                scrollX -= 1000;
            } else if (timeSpan > (2.0  * 60 * 60 * 1000)) {
                scrollX -= 700;
            } else if(timeSpan > (1.8  * 60 * 60 * 1000)) {
                scrollX -= 500;
            }
        }
        this.visibleStartMillis = pixelToTime(getScrollX());
        this.visibleEndMillis = pixelToTime(getScrollX() + getWidth());
        // A start left of the visible range replaces any rightward delta with a leftward one,
        // leaving 200000 ms before the start. For a start at 9:50 with the range starting at
        // 10:00, -800000 / 4500 gives -177.
        if (event.startTime < this.visibleStartMillis) {
            scrollX = Math.round((this.selectedEvent.startTime - this.visibleStartMillis - 200000L) / this.millisPerPixel);
        }

        if(scrollX != 0 || scrollY != 0)
            scroller.startScroll(getScrollX(), getScrollY(), scrollX, scrollY, 0);
    }


    /**
     * This view has no child views to position; everything is painted in onDraw.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Once the size is known, the time range is recomputed and the current event, or a default
        // one, is selected again; nothing happens before data is loaded.
        selectInitialEvent(selectedEvent, false);
    }


    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return false;
    }

    /**
     * Returning false without calling super keeps the framework from routing key events to this
     * view's onKeyDown and onKeyUp, so onKeyUp below runs only when other code calls it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Moves focus with the D-pad: left and right within a row, up and down between groups. At a
     * row's edge it marks data as requested. Enter reports a tap. It redraws whenever there is a
     * selection and always passes the event to super.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        visibleStartMillis = pixelToTime(getScrollX());
        visibleEndMillis = pixelToTime(getScrollX() + getWidth());
        int key = event.getKeyCode();
        if (selectedEvent != null) {

            if (key == KeyEvent.KEYCODE_DPAD_RIGHT) {
                int next = this.selectedEvent.group.priority;
                // Searching from one millisecond after the end skips the current event, because
                // findEventAt matches on endTime >= focusTime.
                long focusTime = this.selectedEvent.endTime + 1;
                int retryCount = 2;
                int pat = 1;
                ScheduleWindow nextEvent = findEventAt(next, focusTime, retryCount, pat);
                if (nextEvent == null) {
                    if (!this.epgRequested) {
                        this.collectVisibleChannels(this.selectedEvent, 1);
                    }
                    return true;
                }
                this.selectedEvent.nextWindow = nextEvent;
                this.selectedEvent.active = false;
                this.selectedEvent = this.selectedEvent.nextWindow;
                this.selectedEvent.active = true;

                this.scrollToEvent(this.selectedEvent, true);
                try {
                    if (this.epgClickListener != null) {
                        ((EpgController) this.epgClickListener).scrollToCurrentTab(this.selectedEvent.startTime, this.selectedEvent
                                .lastShownTime);
                    }
                } catch (Exception e) {
                }
            } else if (key == KeyEvent.KEYCODE_DPAD_LEFT) {
                int next = this.selectedEvent.group.priority;
                // Example: for a row's first event, 10:00–11:00, the search from 9:59:59.999
                // returns that same event, so the start difference is 0 and more data is requested
                // instead of moving.
                long focusTime = this.selectedEvent.startTime - 1;
                int retryCount = 2;
                int pat = 0;
                ScheduleWindow prevEvent = findEventAt(next, focusTime, retryCount, pat);
                if (prevEvent == null) {
                    if (!this.epgRequested) {
                        this.collectVisibleChannels(this.selectedEvent, 0);
                    }
                    return true;
                }
                this.selectedEvent.previousWindow = prevEvent;

                // Focus stays put only while no request is pending; once epgRequested is true, the
                // else branch moves to prevEvent even when it does not start earlier.
                if (this.selectedEvent.startTime - prevEvent.startTime <= 0 && !this.epgRequested) {
                    this.collectVisibleChannels(this.selectedEvent, 0);
                } else {

                    this.selectedEvent.active = false;
                    this.selectedEvent = this.selectedEvent.previousWindow;
                    this.selectedEvent.active = true;

                    this.scrollToEvent(this.selectedEvent, true);
                    if (this.epgClickListener != null) {
                        ((EpgController) this.epgClickListener).scrollToCurrentTab(this.selectedEvent.startTime, this.selectedEvent
                                .lastShownTime);
                    }
                }
            } else if (key == KeyEvent.KEYCODE_DPAD_UP) {
                AdGroup group = this.selectedEvent.group;
                if (group.parentGroup != null) {
                    // Focus time for the row above is the midpoint of the selected event's visible
                    // part, so the new focus lines up with what is on screen.
                    long nextStartMillis = (Math.max(this.visibleStartMillis, this.selectedEvent.startTime) + Math.min(this.visibleEndMillis, this.selectedEvent.endTime)) / 2;

                    int parentPriority = group.parentGroup.priority;
                    ScheduleWindow parentEvent = findEventAt(parentPriority, nextStartMillis, 3, 3);
                    if (parentEvent != null) {
                        this.selectedEvent.active = false;
                        this.selectedEvent = parentEvent;
                        this.selectedEvent.active = true;

                    }


                    // channel the focus moved away from
                    final int index = group.priority;

                    // Scrolls so the row just left has its center 270 px below the top, but only
                    // for rows from index 2 up to five from the end, which leaves the ends of the
                    // list unscrolled.
                    if(channelCenterY.get(index) != null && index >= 2 && index < ((EpgDataSet) epgData).size() - 4) {

                        scrollTo(getScrollX(), (Integer)channelCenterY.get(index) - 270);
                    }

                    // Long events, 1.8 hours or more, and live events are also brought into view
                    // horizontally; other events keep the current horizontal scroll.
                    if(this.selectedEvent.endTime - this.selectedEvent.startTime >= (1.8  * 60 * 60 * 1000)) {
                        scrollToEvent(this.selectedEvent, false);
                    }

                    if(this.selectedEvent.isActiveNow()) {
                        scrollToEvent(this.selectedEvent, false);

                    }



                } else {
                    // On the top row, focus leaves the grid: the event is drawn without its
                    // border, and Enter does nothing until an event is active again.
                    this.selectedEvent.active = false;
                    this.invalidate();
                    this.requestLayout();
                    if (this.epgCallBack != null) {
                        // onKeyUp casts the item callback to EpgFocusCallback outside the try
                        // block.
                        EpgFocusCallback callBack = (EpgFocusCallback) this.epgCallBack;
                        try {
                            if (callBack.fragment.categoriesRecyclerView != null
                                    && callBack.fragment.categoriesAdapter != null) {
                                callBack.fragment.genreFocused = true;
                                // The genre index goes back to 0 and the grid stops being
                                // focusable unless epgBusy is set; in that case the flag is
                                // cleared and the last genre index is kept.
                                if (!callBack.fragment.epgBusy) {
                                    callBack.fragment.genreIndex = 0;
                                    callBack.fragment.epgView.setFocusable(false);
                                } else {
                                    callBack.fragment.epgBusy = false;
                                }

                                callBack.fragment.categoriesRecyclerView.scrollToPosition(callBack.fragment.genreIndex);

                                // getChildAt takes an index among the layout manager's attached
                                // children, and any exception here, such as a null child, is
                                // ignored.
                                callBack.fragment.categoriesRecyclerView.getLayoutManager().getChildAt(callBack.fragment.genreIndex).setFocusable(true);

                                callBack.fragment.categoriesRecyclerView.getLayoutManager().getChildAt(callBack.fragment.genreIndex).requestFocus();
                            }
                        } catch (Exception e3) {
                        }
                    }
                }
            } else if (key == KeyEvent.KEYCODE_DPAD_DOWN) {
                AdGroup group = this.selectedEvent.group;
                if (group.nextGroup != null) {
                    ScheduleWindow nextEvent;
                    long nextStartMillis = (Math.max(this.visibleStartMillis, this.selectedEvent.startTime) + Math.min(this.visibleEndMillis, this.selectedEvent.endTime)) / 2;

                    int nextPriority = group.nextGroup.priority;
                    int retryCount2 = 3;
                    int pat2 = 2;
                    nextEvent = findEventAt(nextPriority, nextStartMillis, retryCount2, pat2);
                    if (nextEvent != null) {
                        this.selectedEvent.active = false;
                        this.selectedEvent = nextEvent;
                        this.selectedEvent.active = true;

                        // channel the focus moved away from
                        final int index = group.priority;

                        // Scrolls so the row just left has its center 350 px below the top, but
                        // only when that center is past 280 px and the row is not the last one.
                        if(channelCenterY.get(index) != null && (Integer)channelCenterY.get(index) > 280 && index < (((EpgDataSet) epgData).size() - 1)) {

                            scrollTo(getScrollX(), (Integer)channelCenterY.get(index) - 350);
                        }
                    }

                    if(this.selectedEvent.endTime - this.selectedEvent.startTime >= (1.8  * 60 * 60 * 1000)) {
                        scrollToEvent(this.selectedEvent, false);
                    }

                    if(this.selectedEvent.isActiveNow()) {
                        scrollToEvent(this.selectedEvent, false);
                    }

                } else if (!this.pagingLoading &&
                        this.pagingNext) {
                    this.pagingLoading = true;
                    this.epgRequested = true;
                    try {
                        if (this.epgClickListener != null) {
                            ((EpgController) this.epgClickListener).loadPrograms("", this.selectedEvent.startTime, group, true);
                        }
                    } catch (Exception e5) {
                    }
                }
            } else if ((key == KeyEvent.KEYCODE_ENTER || key == KeyEvent.KEYCODE_DPAD_CENTER) && this.selectedEvent.active) {
                try {
                    if (this.epgClickListener != null) {
                        ((EpgController) this.epgClickListener).onProgramTap(this.selectedEvent.group.priority, (int)this.selectedEvent.lastShownTime, this.selectedEvent.group.campaignKey, this.selectedEvent, this.epgData);
                    }
                } catch (Exception e4) {
                }
            }
            this.invalidate();
            this.requestLayout();
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public void onRestoreInstanceState(Parcelable state) {
        try {
            // Only an EPGState restores the selection; any other state goes straight to super, and
            // an exception from either path is ignored.
            if (state instanceof EPGState) {
                EPGState customView = (EPGState) state;
                super.onRestoreInstanceState(customView.getSuperState());
                this.selectedEvent = customView.selectedEvent;
                return;
            }
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
        }
    }


    @Override
    public Parcelable onSaveInstanceState() {
        // Keeps the selected event in the saved state so that onRestoreInstanceState can bring it
        // back.
        EPGState customView = new EPGState(super.onSaveInstanceState());
        customView.selectedEvent = selectedEvent;
        return customView;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev);
    }


    /**
     * onKeyUp casts this listener to EpgController.
     */
    public void setEPGClickListener(EpgEventListener clickListener) {
        this.epgClickListener = clickListener;
    }

    public void setEPGCallBack(EpgItemListener callBack) {
        this.epgCallBack = callBack;
    }

    /**
     * Merges incoming channels into epgData. Each channel is matched or added with
     * getOrAddChannel, its events are appended to the stored ones, and the combined list is sorted
     * by the natural order of ScheduleWindow and written back. Events appended again are not
     * removed as duplicates. An exception ends the merge at that point, and any channels already
     * merged are kept. This method does not invalidate the view.
     */
    public void setEPGData(EpgDataSet channels) {
        if (this.epgData == null) {
            this.epgData = new EpgDataSet(new LinkedHashMap());
        }

        if (channels != null) {
            try {
                EpgDataSet channels2 = (EpgDataSet) channels;
                int len = channels2.size();
                for (int i = 0; i < len; i++) {
                    AdGroup it = channels2.getChannel(i);
                    AdGroup addChannel = (AdGroup) ((EpgDataSet) this.epgData).getOrAddChannel(it);
                    List list = (List) it.children;
                    addChannel.children.addAll(list);

                    ArrayList allEvents = new ArrayList();
                    allEvents.addAll(addChannel.children);
                    Collections.sort(allEvents);

                    addChannel.children.clear();
                    int len2 = allEvents.size();
                    for (int j = 0; j < len2; j++) {
                        ScheduleWindow event = (ScheduleWindow) allEvents.get(j);
                        // lastEvent is a field, so the chain continues from the last event of the
                        // previous channel and of the previous call. Every event goes back into
                        // children, including the very first one, which has no previous window.
                        ScheduleWindow prev = lastEvent;
                        if (prev != null) {
                            event.previousWindow = prev;
                            prev.nextWindow = event;
                        }
                        lastEvent = event;

                        if (event.previousWindow != null || prev == null) {
                            addChannel.children.add(event);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Set to false when no further page exists, which stops DOWN on the last group from asking for
     * more.
     */
    public void setIsPagingNext(boolean isPagingNext) {
        this.pagingNext = isPagingNext;
    }

    /**
     * Has to be reset to false after a page arrives, or DOWN on the last group never pages again.
     */
    public void setIsPagingLoading(boolean isPagingLoading) {
        this.pagingLoading = isPagingLoading;
    }

    /**
     * onDraw passes this context to Glide.with, so it has to be set before the first draw that
     * loads an image.
     */
    public void setActivityContext(Context context) {
        this.activityContext = context;
    }

    /**
     * Setting it to false lets edge presses call collectVisibleChannels again.
     */
    public void setEPGRequested(boolean epgRequested) {
        this.epgRequested = epgRequested;
    }

    /**
     * Called every minute by EPGFragment's timer: the visible time range is taken afresh and the
     * view redrawn, so the now line and the live badge follow the clock.
     */
    public void setCurrentTimeMinutesValue() {
        visibleStartMillis = pixelToTime(getScrollX());
        visibleEndMillis = pixelToTime(getScrollX() + getWidth());
        invalidate();
    }
}
