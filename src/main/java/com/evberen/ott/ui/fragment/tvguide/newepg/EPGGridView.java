/*
 * Draws a scrollable TV programme grid as a custom View: a channel column on the left, a time
 * header across the top, one row of program blocks per channel placed by time, and a live-time
 * marker. Channels and programs come from an EpgDataSource adapter, looked up by row index and by
 * program index within a row. Drawing and key navigation share the selection state (selectedRow,
 * selectedEvent, focusTimeMillis) and the visible time window (lowerBoundaryMillis to
 * upperBoundaryMillis). updateBoundaries sets the window and row count after size or adapter
 * changes and ends in refreshSelection, which recomputes millisPerPixel before timeToX places
 * anything. setSelection and moveSelection move the selection, slide the window and report rows
 * entering or leaving view, while a posted runnable reselects and redraws about once a minute
 * while attached.
 */
package com.evberen.ott.ui.fragment.tvguide.newepg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.Xfermode;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.vimtv.R;

import app.epg.ChannelListener;
import app.epg.EpgChannel;
import app.epg.EpgDataSource;
import app.epg.EpgGridAdapter;
import app.epg.EpgImageTarget;
import app.epg.EpgProgram;
import app.epg.NewEpgFragment;
import app.epg.OnItemSelectedListener;
import app.epg.PositionHandler;

import app.analytics3.LogcatLogger;

import app.ui.KeyHandler;

import model.ChannelInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EPGGridView extends View {
    /**
     * Period in milliseconds between runs of refreshRunnable; onAttachedToWindow also derives the
     * first delay from it.
     */
    private final static int REFRESH_TIME = 60 * 1000; // Ms
    /**
     * Width of the live-time rectangle, which starts at timeToX of the current time.
     */
    public final int liveLineWidth = 2; // In pixel
    /**
     * Inset applied to both sides of a program block; drawEvents applies it twice, once before the
     * record icon and once more before the title, so titles start 20 px inside a block.
     */
    public final int EVENT_PADDING = 10;

    /**
     * Spacing in the channel column: channel names start this far from the row's left edge, and
     * each live or playback icon takes its own width plus this value from the space left for the
     * name.
     */
    public final int playbackIconAndTextPadding = 15;

    // Static instances
    public final SimpleDateFormat _12HoursFormat = new SimpleDateFormat("hh:mm a",
            Locale.getDefault());
    /**
     * Pattern yields day, month, year and a 24-hour time; onDraw uses it for header labels when
     * hourSystem is true, the device uses 24-hour time and forceTwelveHour is false.
     */
    public final SimpleDateFormat _24HoursFormat = new SimpleDateFormat("dd/MMM/yy HH:mm",
            Locale.getDefault());
    /**
     * Used only to format times in log messages.
     */
    public final SimpleDateFormat day_format = new SimpleDateFormat("EE, MMM dd, hh:mm a",
            Locale.getDefault());
    /**
     * When false, drawEvents draws neither the selected-row colour nor the selection border;
     * requestFocus sets it back to true.
     */
    public boolean showSelection = true;
    /**
     * Set on paint while the time header is painted, so the header background replaces whatever
     * rows were drawn under it instead of blending; onDraw clears it to null afterwards.
     */
    public final Xfermode srcXfermode;
    /**
     * Reassigned at each onDraw when hourSystem is true; when false, header labels keep this
     * value.
     */
    public SimpleDateFormat dateFormat = _24HoursFormat;
    /**
     * True lets onDraw choose the header format from the device's 12/24-hour setting on every
     * frame.
     */
    public boolean hourSystem = true;
    /**
     * Keeps the 12-hour header format even when the device is set to 24-hour time.
     */
    public boolean forceTwelveHour = false;
    public boolean showDottedLineBar = false;
    public boolean channelImageKeepAspect = false;
    /**
     * Gap between the channel column and the program area; timeToX, updateScale and the header and
     * clip rectangles all add it to channelItemWidth.
     */
    public int channelMargin = (int) getResources().getDimensionPixelOffset(R.dimen.margin_default_0);
    /**
     * Compared by reference in drawEvents and getSelectColumn, so it has to be the same object the
     * adapter returns for its row.
     */
    public EpgProgram selectedEvent = null;
    /**
     * Adapter row index of the selected channel; getSelectRow returns it only while an adapter is
     * set, otherwise -1.
     */
    public int selectedRow = 0;
    // Accurate available time range (milliSecond)
    public long startTimeMillis;
    /**
     * The grid's notion of now: positions the live bar and decides past versus upcoming icons;
     * drawEvents resets it to the clock at the end of every pass.
     */
    public long currentTimeMillis = System.currentTimeMillis();
    /**
     * Start of the visible time window; timeToX maps this instant to the left edge of the program
     * area.
     */
    public long lowerBoundaryMillis;
    /**
     * End of the visible window; the live bar is drawn only while now is before this instant.
     */
    public long upperBoundaryMillis;
    /**
     * Time used by findEventIndex when the selection changes row, so vertical moves land on the
     * program airing at the same time; it moves to the selected program's start on horizontal
     * moves.
     */
    public long focusTimeMillis = 0;
    /**
     * Adapter index of the top drawn row; screen row p shows adapter row p + firstVisibleRow.
     */
    public int firstVisibleRow = 0;
    /**
     * Pixel shift added by getRowTop to every row; scrollToRow sets it to 0 or to a negative value
     * so the selected row's bottom stays on screen.
     */
    public int scrollOffsetY = 0;
    /**
     * Rows drawn per frame; updateBoundaries derives it from the measured height and caps it at
     * the channel count.
     */
    public int visibleRowCount;
    // Config data
    public int eventLineColor;
    public int itemLayoutColor;
    public int itemTextColor;
    public int itemTextSelectedColor;
    public int channelTextSelectedColor;
    public int eventTextSelectedColor;
    public int itemLayoutSelectedColor;
    public int timeBarTextColor;
    public int timeBarBackground;
    public int textSize;
    public int timeBarLineColor;
    public int timeBarHeight;
    public int itemLayoutHeight;
    public int channelItemWidth;
    /**
     * 5,400,000 ms; with the 1,800,000 ms slot below the header shows 5,400,000 / 1,800,000 = 3
     * time labels.
     */
    public long windowDurationMillis = 1 * 1000 * 60 * 30 * 3; // Default 1.5 hours
    /**
     * Width of one header slot; window starts are rounded down to multiples of it.
     */
    public long slotDurationMillis = 1 * 1000 * 60 * 30; // Default half an hour
    public long minStartTimeMillis = currentTimeMillis;
    public long maxEndTimeMillis = minStartTimeMillis + windowDurationMillis;
    /**
     * Whole milliseconds per pixel of the program area, set by updateScale; timeToX divides by it.
     */
    public long millisPerPixel;
    /**
     * Chooses which of the two anchoring rules updateBoundaries uses for the window start.
     */
    public boolean todaySelected = false;
    // Playback selected icon
    public Bitmap playbackSelectedIcon;
    // Playback unselected icon
    public Bitmap playbackIcon;
    // Schedule icon
    public Bitmap scheduleIcon;
    // Record icon
    public Bitmap recordIcon;
    /**
     * Read only by setSelection: above -1 it makes a short program moved to on the right start the
     * window exactly at its start time.
     */
    public int selectedRowIndex = -1;
    /**
     * onAttachedToWindow posts this runnable once per attach, and each run posts it again after
     * REFRESH_TIME while the view stays attached.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Reselects the program at focusTimeMillis on the selected row and redraws, so the
            // live bar and past/upcoming icons advance over time.
            notifyDataChange();
            postDelayed(this, REFRESH_TIME);
        }
    };
    /**
     * Drawing and getChannel/getEvent dereference it without checks, while the getters that do
     * check return -1, 0 or null when it is unset.
     */
    public EpgDataSource adapter = null;
    public OnItemSelectedListener onItemSelectedListener = null;
    public ChannelListener onItemClickListener = null;
    /**
     * Shared by every drawing step; colour, text size, alignment and xfermode carry over between
     * steps, so each step sets what it needs before drawing.
     */
    public final Paint paint;
    /**
     * Stroke paint for the border around the selected program; drawEvents sets its width and
     * colour on every use.
     */
    public final Paint selectionPaint;
    /**
     * Drawn in the text-mode channel column for channels whose isLive flag is set; drawChannels
     * also uses its width to size the playback icon slot.
     */
    public Bitmap liveIcon;
    /**
     * Receives onRightEdge for rows that come into the visible range and onLeftEdge for rows that
     * leave it, from updateBoundaries and setSelection.
     */
    public PositionHandler onItemVisibleChangeListener;
    /**
     * Set before this view's setOnKeyListener override runs in the constructor, because that
     * override dereferences it.
     */
    public KeyHandler keyListener;
    public boolean showChannelImage = false;
    /**
     * Set by onDraw each frame to whether now lies inside the window; setSelection reads it when
     * deciding how far to slide the window for a program airing now.
     */
    public boolean liveVisible = false;
    public boolean loadingMore;
    public final HashMap cachedRows = new HashMap<>();
    /**
     * Initialisation order matters: the Rects and paint exist before setTypeface and reset,
     * attributes are read before the TypedArray is recycled, and keyListener is built before
     * setOnKeyListener, which would otherwise dereference null. updateScale runs here while the
     * width is still 0, so the real scale only appears after onSizeChanged calls updateBoundaries.
     */
    public EPGGridView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Backup day format, currently unused
        new SimpleDateFormat("dd/MMM/yy hh:mm a", Locale.getDefault());
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
        updateScale();
        canvasBounds = new Rect();
        eventClipRect = new Rect();
        textBounds = new Rect();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        // Default typeface from the app's assets; the typeface attribute read below can replace
        // it.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/font_style_book.ttf");
        paint.setTypeface(font);
        selectionPaint = new Paint();
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(1);

        // Attributes are read by index from the EPGLayout styleable; each call returns the given
        // default when the layout does not set that attribute.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.EPGLayout);
        int playBackSelectIconId = ta.getResourceId(15, 2131231300);
        int playBackIconId = ta.getResourceId(14, 2131231300);
        int recordIconId = ta.getResourceId(16, R.drawable.ic_rec_recoreded_btn_bg);
        int scheduleIconId = ta.getResourceId(17, R.drawable.ic_rec_scheduled_btn_bg);
        int live_Icon_Id = ta.getResourceId(13, 2131231300);
        // Header and channel text size in pixels, 27 when the attribute is absent.
        textSize = ta.getDimensionPixelSize(18, 27);
        eventLineColor = ta.getColor(4, getResources().getColor(R.color.epg_line_color));
        itemTextColor = ta.getColor(11, 0xff676767);
        itemTextSelectedColor = ta.getColor(12, Color.WHITE);
        channelTextSelectedColor = ta.getColor(1, itemTextSelectedColor);
        eventTextSelectedColor = ta.getColor(6, itemTextSelectedColor);
        itemLayoutColor = ta.getColor(8, getResources().getColor(R.color.white50));
        itemLayoutSelectedColor = ta.getColor(10, getResources().getColor(R.color.epg_selector_color));
        ta.getColor(5, 0xff0085c3);
        timeBarLineColor = ta.getColor(21, 0xfff93822);
        timeBarTextColor = ta.getColor(22, 0xffd6d6d6);
        timeBarBackground = ta.getColor(19, 0);
        getResources().getColor(R.color.epg_channel_num_color);
        ta.getColor(24, 0x1701c0fe);
        ta.getColor(23, 0x3000c0ff);
        timeBarHeight = getResources().getDimensionPixelSize(2131165482);
        itemLayoutHeight = getResources().getDimensionPixelSize(2131165458);
        channelItemWidth=getResources().getDimensionPixelOffset(2131165461);
        liveMarkerOffset = getResources().getDimensionPixelSize(2131165488);
        timeBarTopMargin = getResources().getDimensionPixelSize(R.dimen.epg_time_line_top_header_margin);
        liveLabelOffset = getResources().getDimensionPixelSize(2131165487);
        liveLineMargin = getResources().getDimensionPixelSize(2131165476);
        liveMarkerWidth = getResources().getDimensionPixelSize(2131165481);
        liveBarHeight = getResources().getDimensionPixelSize(2131165479);
        liveTextColor = getResources().getColor(R.color.tv_guide_tab_go_live_text_color);
        liveTextSize = getResources().getDimensionPixelSize(2131166398);
        channelImages = new HashMap<>();
        channelImageTargets = new HashMap<>();

        setDateFormat(ta.getString(2));

        // Defaults to the field's initial value, true.
        hourSystem = ta.getBoolean(7, hourSystem);
        // -1 when the attribute is missing, which the switch treats like any unmatched value.
        int type = ta.getInt(25, -1);
        Typeface tf = font;
        switch (type) {
            case 1:
                tf = Typeface.SANS_SERIF;
                break;
            case 2:
                tf = Typeface.SERIF;
                break;
            case 3:
                tf = Typeface.MONOSPACE;
                break;
        }
        // An absent or unknown typeface type keeps the asset font set above.
        setTypeface(tf);
        // Recycled before the icon setters run; they only need the resource ids already copied
        // into locals.
        ta.recycle();
        // A resource id of 0 leaves the corresponding icon unset.
        setPlaybackSelectedIcon(playBackSelectIconId);
        setPlaybackIcon(playBackIconId);
        setRecordIcon(recordIconId);
        setScheduleIcon(scheduleIconId);
        setLiveIcon(live_Icon_Id);
        keyListener = new KeyHandler(this, null);
        setOnKeyListener(keyListener);
        // Selects row 0, clears the selected program and centres focus and time span on
        // currentTimeMillis.
        reset();
    }

    public final Rect canvasBounds;
    public final Rect eventClipRect;
    public final Rect textBounds;

    /**
     * Live marker and label geometry, all taken from resources and fixed for the view's lifetime.
     */
    public final int liveMarkerOffset;
    public final int timeBarTopMargin;
    public final int liveLabelOffset;
    public final int liveLineMargin;
    public final int liveMarkerWidth;
    public final int liveBarHeight;
    public final int liveTextColor;
    public final int liveTextSize;
    /**
     * Logos keyed by channel name; drawChannels draws a bitmap from here when one exists for the
     * name, otherwise starts a Glide load.
     */
    public final Map<String, Bitmap> channelImages;
    /**
     * One target per channel name that already has a Glide load started, so each name is requested
     * at most once.
     */
    public final Map<String, EpgImageTarget> channelImageTargets;

    private int getFirstVisibleChannelPosition() {
        return firstVisibleRow;
    }

    /**
     * Exclusive end of the visible rows: the first adapter index after the last drawn row.
     */
    private int getLastVisibleChannelPosition() {
        return visibleRowCount + firstVisibleRow;
    }

    /**
     * X coordinate of half a window before now; before lowerBoundaryMillis this is left of the
     * program area.
     */
    private int getXPositionStart() {
        return timeToX(currentTimeMillis - windowDurationMillis / 2);
    }

    /**
     * Paints rows first (grid lines, channels, programs), then the time header on top of them, the
     * header corner over the channel column, and finally the live bar and LIVE label. Any
     * exception thrown while painting rows, for example by getChannel or getEvent on a null entry,
     * ends row painting for that frame, yet the header and live bar are still drawn.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Bounds in scrolled canvas coordinates covering the whole view.
        canvasBounds.left = getScrollX();
        canvasBounds.top = getScrollY();
        canvasBounds.right = canvasBounds.left + getWidth();
        canvasBounds.bottom = canvasBounds.top + getHeight();
        // With no channels, no rows are painted and only the header and live bar remain.
        if (adapter != null && adapter.getTabCount() > 0) {
            try {
                drawTimeGridLines(canvas, canvasBounds);
                drawChannels(canvas, canvasBounds);
                drawEvents(canvas, canvasBounds);
            } catch (Exception e) {
                // Drawing stops silently when row data is missing
            }
        }
        paint.setXfermode(srcXfermode);
        // The header background spans only the program area; the corner over the channel column is
        // painted separately below.
        canvasBounds.left = getScrollX() + channelItemWidth + 1 + channelMargin;
        canvasBounds.top = getScrollY();
        canvasBounds.right = canvasBounds.left + getWidth();
        canvasBounds.bottom = canvasBounds.top + timeBarHeight;
        // Clipping to the header strip keeps the labels and lines out of the channel-column corner
        // and the rows below.
        eventClipRect.left = getScrollX() + channelItemWidth + 1 + channelMargin;
        eventClipRect.top = getScrollY();
        eventClipRect.right = getScrollX() + getWidth();
        eventClipRect.bottom = eventClipRect.top + timeBarHeight;

        // Time header
        canvas.save();
        canvas.clipRect(eventClipRect);

        paint.setColor(timeBarBackground);
        canvas.drawRect(canvasBounds, paint);
        paint.setColor(getResources().getColor(R.color.white_50));
        paint.setTextSize(getResources().getDimensionPixelSize(2131166360));
        // The format is chosen anew on every frame, so a change in the device's 12/24-hour setting
        // shows at the next redraw.
        if (hourSystem) {
            dateFormat = _12HoursFormat;
            if (!forceTwelveHour && DateFormat.is24HourFormat(getContext())) {
                dateFormat = _24HoursFormat;
            }
        }
        Paint linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.line_color));

        // One label per slot starting at lowerBoundaryMillis; with the defaults and a 10:00 lower
        // boundary the labels are 10:00, 10:30 and 11:00.
        for (int i = 0; i < windowDurationMillis / slotDurationMillis; i++) {
            long timeInstance = lowerBoundaryMillis + (slotDurationMillis * i);
            String timeSlot = dateFormat.format(timeInstance);
            float xPosition = timeToX(timeInstance);
            // Baseline sits at the header's vertical centre plus half the text size, which roughly
            // centres the label.
            canvas.drawText(timeSlot, xPosition, (canvasBounds.top + (canvasBounds.bottom - canvasBounds.top)/2) + textSize / 2, paint);

            // Beneath each label a mark and a horizontal line running from the label's x to the
            // screen width are drawn, offset by resource dimensions.
            canvas.drawText("'", xPosition, (canvasBounds.top + (canvasBounds.bottom - canvasBounds.top)/2) + (textSize / 2) + getResources().getDimensionPixelOffset(2131165882), paint);
            canvas.drawLine(xPosition,(canvasBounds.top + (canvasBounds.bottom - canvasBounds.top)/2) +  (textSize / 2) + getResources().getDimensionPixelOffset(2131165854),getResources().getDisplayMetrics().widthPixels, (canvasBounds.top + (canvasBounds.bottom - canvasBounds.top)/2) + (textSize / 2) + getResources().getDimensionPixelOffset(2131165854),linePaint);
        }
        canvas.restore();
        // Repaints the corner above the channel column with the header background, so nothing
        // drawn earlier shows there; its only text is a single space.
        canvasBounds.left = getScrollX();
        canvasBounds.top = getScrollY();
        canvasBounds.right = canvasBounds.left + channelItemWidth + channelMargin + 1;
        canvasBounds.bottom = canvasBounds.top + timeBarHeight;
        paint.setColor(timeBarBackground);
        canvas.drawRect(canvasBounds, paint);
        paint.setColor(timeBarTextColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(" ", canvasBounds.left + (canvasBounds.right - canvasBounds.left) / 2, (canvasBounds.top + (canvasBounds.bottom - canvasBounds.top)/ 2) + textSize / 2, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setXfermode(null);

        // Live time bar
        Long timeNow = currentTimeMillis;
        // The window is half-open: a now equal to upperBoundaryMillis counts as outside and hides
        // the live bar.
        if (timeNow >= lowerBoundaryMillis && timeNow < upperBoundaryMillis) {

            liveVisible = true;
            canvasBounds.left = timeToX(timeNow);
            // canvasBounds.bottom still holds the header bottom here, so the bar starts half
            // liveBarHeight above it and runs one view height downwards.
            canvasBounds.top = canvasBounds.bottom - liveBarHeight / 2;
            canvasBounds.right = canvasBounds.left + liveLineWidth;
            canvasBounds.bottom = canvasBounds.top + getHeight();
            paint.setColor(timeBarLineColor);
            if (showDottedLineBar) {
                Paint pNew = new Paint(); //dotted
                pNew.setStrokeWidth(1.1f);
                pNew.setColor(timeBarLineColor);
                pNew.setStyle(Paint.Style.FILL_AND_STROKE);
                pNew.setStrokeCap(Paint.Cap.ROUND);
                pNew.setPathEffect(new DashPathEffect(new float[]{5, 5}, -4.5f));
                canvas.drawRect(canvasBounds, pNew);
            } else {
                canvas.drawRect(canvasBounds, paint);
            }
            // The LIVE label box is placed around the live x position, shifted by half the marker
            // width and resource offsets.
            canvasBounds.left = timeToX(currentTimeMillis) - (liveMarkerWidth / 2) + liveMarkerOffset + getResources().getDimensionPixelOffset(2131165842);
            canvasBounds.top = getScrollY() + timeBarHeight - liveLabelOffset;
            canvasBounds.bottom = canvasBounds.top+getResources().getDimensionPixelOffset(2131165841);
            // The top is derived back from the bottom just set, so the box height is fixed by the
            // margins and bar height rather than by the header.
            canvasBounds.top = canvasBounds.bottom - liveLineMargin - liveBarHeight / 2 - timeBarTopMargin;
            canvasBounds.top = canvasBounds.top +getResources().getDimensionPixelOffset(2131165844);
            canvasBounds.right = canvasBounds.left+getResources().getDimensionPixelOffset(2131165843);
            canvas.drawRoundRect(canvasBounds.left, canvasBounds.top, canvasBounds.right, canvasBounds.bottom, 3, 3, paint);
            paint.setColor(liveTextColor);
            paint.setTextSize(liveTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // Text is centred horizontally in the box; the baseline is the box centre plus half
            // liveBarHeight.
            canvas.drawText("LIVE", canvasBounds.left + (canvasBounds.right - canvasBounds.left) / 2, (canvasBounds.top + (canvasBounds.bottom - canvasBounds.top)/2) + liveBarHeight / 2, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }else {
            liveVisible = false;
        }
    }

    /**
     * Row count depends on the measured height and the pixel scale on the width, so both are
     * recomputed through updateBoundaries after a size change.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBoundaries();
    }

    /**
     * removeCallbacks first keeps a repeated attach from queueing a second copy of the runnable.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (refreshRunnable != null) {
            removeCallbacks(refreshRunnable);
            // Ms is currentTimeMillis cut down to whole seconds, so the remainder is 0 to 999;
            // with a remainder of 400 the first run comes after (60,000 - 400) / 2 = 29,800 ms,
            // and every later one after 60,000 ms.
            long Ms = currentTimeMillis / 1000 * 1000;
            long deference = currentTimeMillis - Ms;
            long delay = (REFRESH_TIME - deference) / 2;
            postDelayed(refreshRunnable, delay);
        }
    }

    /**
     * Removing the runnable here stops the once-a-minute chain, since each run only re-posts
     * itself.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (refreshRunnable != null) {
            removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Row p counted from firstVisibleRow starts p * (itemLayoutHeight + 1) below the header, the
     * extra pixel leaving room for the separator line; with a 100 px row, 80 px header, p = 2 and
     * no offset the top is 280.
     */
    public final int getRowTop(int position) {
        int rowTop = (position) * (itemLayoutHeight + 1) + timeBarHeight + scrollOffsetY;
        return rowTop;
    }

    /**
     * Adjusts scrollOffsetY so the given row fits between the header and the view bottom, and
     * moves firstVisibleRow by at most one row per call. Example with scrollY 0, header 80, height
     * 680 and 100 px rows: viewBottom is 680; a row 5 below firstVisibleRow gives rowTop 606 and
     * rowBottom 706, so the offset becomes 680 - 706 = -26 and firstVisibleRow stays, since 26 is
     * not more than one row.
     */
    public final void scrollToRow(int position) {
        final int viewTop = getScrollY() + timeBarHeight;
        final int viewBottom = (viewTop + getHeight() - timeBarHeight);
        // Counted one row further down than getRowTop and without the header height, against
        // viewTop and viewBottom that do include it.
        int rowTop = (position - firstVisibleRow + 1) * (itemLayoutHeight + 1);
        int rowBottom = rowTop + itemLayoutHeight;
        // A row reaching above the header drops any offset; otherwise a row past the bottom is
        // pulled up exactly to the bottom edge.
        if (rowTop + scrollOffsetY <= viewTop) {
            scrollOffsetY = 0;
        } else if (rowBottom + scrollOffsetY > viewBottom) {
            scrollOffsetY = viewBottom - rowBottom;
        }
        // Only when the row is more than a full row below the view does the top row advance, and
        // the offset regains one row height to make up for it.
        if (rowBottom - viewBottom > itemLayoutHeight) {
            scrollOffsetY += itemLayoutHeight;
            firstVisibleRow++;
        } else if (rowTop < viewTop) {
            firstVisibleRow--;
        }
    }

    public EpgProgram getSelectEvent() {
        if (adapter == null) {
            return null;
        }
        return selectedEvent;
    }

    /**
     * Works on the adapter's program order through reversePrograms. If the selected program has
     * ended at or before the window start, it first picks the program airing now on the selected
     * row, reverses, selects that program and stores its row and column in the fragment; otherwise
     * it only reverses and redraws. selectedEvent must be set.
     */
    public void moveToNextEvent(){
        // Refreshes landingTimeMillis, which becomes the new window start, before the comparison
        // below.
        updateBoundaries();
        if(selectedEvent.getStartTime()<= landingTimeMillis && selectedEvent.getEndTime()<= landingTimeMillis){
            // Looked up before reversePrograms runs, so this is the program at now in the order
            // the adapter had before reversing.
            EpgProgram prog = adapter.getProgram(getSelectRow(), findSelectColumnAt(currentTimeMillis));

            try {
                // A failure while reversing is only logged; the method still reselects and
                // redraws.
                adapter.reversePrograms();
            } catch (Exception e) {
                LogcatLogger.debug("EpgSelection", "exception"+ e.getMessage());
            }
            updateScale();
            if (adapter != null && adapter.getTabCount() > 0) {
                if(prog!= null) {
                    selectedEvent = prog;
                    if (onItemSelectedListener != null) {
                        int row = getSelectRow();
                        int column = findSelectColumnAt(currentTimeMillis);
                        // onItemSelectedListener must be an EpgGridAdapter, or the cast
                        // throws ClassCastException.
                        NewEpgFragment fragment = ((EpgGridAdapter) onItemSelectedListener).fragment;
                        fragment.lastFocusedRow = row;
                        fragment.lastFocusedColumn = column;
                    }
                    invalidate();
                    requestLayout();
                }
            }

            invalidate();
            requestLayout();
            invalidate();
            requestLayout();
        }else{
            adapter.reversePrograms();
            invalidate();
            requestLayout();
        }
    }

    /**
     * Program-area width is the view width minus the channel column, margin and separator pixel;
     * e.g. 1920 - 300 - 20 - 1 = 1599 px gives 5,400,000 / 1599 = 3377 ms per pixel. The integer
     * division rounds down, so the window can come out a few pixels short of the right edge.
     */
    public final void updateScale() {
        final int durationExecptIcon = getWidth() - channelItemWidth - 1 - channelMargin;
        millisPerPixel = windowDurationMillis / durationExecptIcon;
    }

    /**
     * Draws one horizontal line at the top of each visible row across the view width, then a
     * vertical line between the channel column and the program area. bounds arrives with left set
     * to the scroll position.
     */
    public final void drawTimeGridLines(Canvas canvas, Rect bounds) {
        paint.setColor(eventLineColor);
        for (int position = 0; position < visibleRowCount; position++) {
            int top = getRowTop(position);
            bounds.top = top;
            bounds.right = bounds.left + getWidth();
            canvas.drawLine(bounds.left, bounds.top, bounds.right, bounds.top, paint);
        }
        // Runs from the header bottom for a full view height, past the last row.
        canvas.drawLine(getScrollX() + channelItemWidth + channelMargin,
                getScrollY() + timeBarHeight,
                getScrollX() + channelItemWidth + channelMargin,
                getScrollY() + timeBarHeight + getHeight(),
                paint);
    }

    /**
     * Two modes: with showChannelImage, each row gets a background cell and the channel logo;
     * otherwise a cell coloured for selection, live and playback icons at the right edge, and the
     * channel name cut to the space left. getChannel throws for a null channel, which ends row
     * drawing through onDraw's catch.
     */
    public final void drawChannels(Canvas canvas, Rect bounds) {
        textBounds.left = getScrollX();
        textBounds.top = getScrollY();
        textBounds.right = bounds.left + channelItemWidth;
        textBounds.bottom = textBounds.top + getHeight();

        // Image mode highlights the row returned by getSelectRow; text mode below compares with
        // selectedRow directly.
        if (showChannelImage) {
            for (int position = 0; position < visibleRowCount; position++) {
                bounds.left = getScrollX();
                bounds.top = getRowTop(position);
                bounds.right = bounds.left + channelItemWidth;
                bounds.bottom = bounds.top + itemLayoutHeight;

                paint.setColor(eventLineColor);
                canvas.drawLine(bounds.left, bounds.top, bounds.left, bounds.bottom, paint);
                paint.setColor(getResources().getColor(R.color.tvguide_bg_color));

                // Adapter row shown at screen row position.
                int channelPosition = position + firstVisibleRow;
                if (channelPosition == getSelectRow()) {
                    paint.setColor(getResources().getColor(R.color.tvguide_selected_row_color));
                }
                canvas.drawRect(bounds, paint);
                ChannelInfo channel = getChannel(channelPosition);
                // The logo URL is taken from the channel's subtitle field.
                String url = channel.subtitle;
                if (channelImages.containsKey(channel.name)) {
                    Bitmap image = channelImages.get(channel.name);
                    // Shrinks bounds to the image's proportions and centres it; with keepAspect
                    // off the image is stretched over the whole cell.
                    if (channelImageKeepAspect){
                        int iWidth = image.getWidth();
                        int iHeight = image.getHeight();
                        float aspectRatio = iHeight/(float)iWidth;
                        int restWidth = bounds.right - bounds.left;
                        int restHeight = bounds.bottom - bounds.top;
                        int topMargin = 0, bottomMargin = 0, leftMargin = 0, rightMargin = 0;
                        if (iWidth>iHeight){ //horizontal image
                            // Wide image: e.g. a 400x100 logo in a 200x100 cell has ratio 0.25, so
                            // 100 - 200 * 0.25 = 50 px are split as 25 above and 25 below, leaving
                            // 200x50.
                            int difference = (int) (restHeight - restWidth*aspectRatio);
                            topMargin = difference/2;
                            bottomMargin = difference/2;
                            bounds.top = bounds.top+topMargin;
                            bounds.bottom = bounds.bottom-bottomMargin;
                        }else if (iWidth<=iHeight){ //vertical image
                            // Tall or square image: e.g. a 100x200 logo in a 200x100 cell has
                            // ratio 2, so 200 - 100 / 2 = 150 px are split as 75 left and 75
                            // right, leaving 50x100.
                            int difference = (int) (restWidth - restHeight/aspectRatio);
                            leftMargin = difference/2;
                            rightMargin = difference/2;
                            bounds.left = bounds.left+leftMargin;
                            bounds.right = bounds.right-rightMargin;
                        }
                    }
                    // A null source rectangle scales the whole bitmap into bounds.
                    canvas.drawBitmap(image, null, bounds, null);
                } else {
                    // The request is a square as large as the smaller of column width and row
                    // height.
                    int w = Math.min(channelItemWidth, itemLayoutHeight);
                    int h = w;
                    // The target is stored before the load starts, so later frames for the same
                    // name skip this block while the image is still loading.
                    if (!channelImageTargets.containsKey(channel.name)) {
                        channelImageTargets.put(channel.name, new EpgImageTarget(this, channel));
                        Context context = getContext();
                        EpgImageTarget imageTarget = channelImageTargets.get(channel.name);
                        if (imageTarget != null) {
                            Glide.with(context).asBitmap().placeholder(R.drawable.ic_empty_channel_icon).override(w, h).load(url).error(R.drawable.ic_empty_channel_icon).into(imageTarget);
                        }
                    }
                }
            }
        } else {
            // Text mode: each row gets a cell, optional icons at its right edge and the channel
            // name.
            for (int position = 0; position < visibleRowCount; position++) {
                bounds.left = getScrollX();
                bounds.top = getRowTop(position);
                // The cell stops one pixel short of the column edge.
                bounds.right = bounds.left + channelItemWidth - 1;
                bounds.bottom = bounds.top + itemLayoutHeight;
                boolean selected = false;
                int cursor = firstVisibleRow + position;
                paint.setColor(itemLayoutColor);
                if (cursor == selectedRow) {
                    selected = true;
                    paint.setColor(itemLayoutSelectedColor);
                }
                canvas.drawRect(bounds, paint);

                ChannelInfo channel = getChannel(cursor);
                boolean playback = channel.hasPlayback;
                boolean live = channel.isLive;
                int numWidth = bounds.right;
                float startDrawingPoint=0;
                // The live icon sits at the right edge; when a playback icon is also shown it
                // moves left by one more padding and one live-icon width. With right edge 300, 40
                // px icons and padding 15 the live icon goes to 245, or to 190 with playback, and
                // the playback icon to 245.
                if (live) {
                    startDrawingPoint = numWidth - liveIcon.getWidth() - playbackIconAndTextPadding;
                    if(playback) {
                        startDrawingPoint -= playbackIconAndTextPadding;
                        startDrawingPoint -= liveIcon.getWidth();
                    }
                    float drawIconPositionY = bounds.top + itemLayoutHeight / 2f - liveIcon.getHeight() / 2f;
                    canvas.drawBitmap(liveIcon, startDrawingPoint, drawIconPositionY, paint);
                }

                // The playback icon position is measured with the unselected icon and the selected
                // variant is drawn at the same spot.
                if (playback) {
                    startDrawingPoint = numWidth - playbackIcon.getWidth() - playbackIconAndTextPadding;
                    final float drawIconPositionY = bounds.top + itemLayoutHeight / 2f - playbackIcon.getHeight() / 2f;
                    if (selected) {
                        canvas.drawBitmap(playbackSelectedIcon, startDrawingPoint, drawIconPositionY, paint);
                    } else {
                        canvas.drawBitmap(playbackIcon, startDrawingPoint, drawIconPositionY, paint);
                    }
                }

                String txt = channel.name != null ? channel.name : "";

                if (selected) {
                    paint.setColor(channelTextSelectedColor);
                } else {
                    paint.setColor(itemTextColor);
                }
                paint.setTextSize(textSize);
                paint.getTextBounds(txt, 0, txt.length(), textBounds);
                // bounds.top becomes the text baseline: the row's vertical centre plus half the
                // measured name height.
                bounds.top += (bounds.bottom - bounds.top) / 2 + textBounds.height() / 2;

                // Space reserved for padding and icons: two paddings, plus icon width and a
                // padding per icon shown. For a 299 px cell with both 40 px icons that is 30 + 55
                // + 55 = 140, leaving 159 px for the name.
                int remainingWidth = playbackIconAndTextPadding*2;

                if (live) {
                    remainingWidth += (liveIcon.getWidth() + playbackIconAndTextPadding);
                }
                if (playback) {
                    remainingWidth += (playbackSelectedIcon.getWidth() + playbackIconAndTextPadding);
                }
                int width = bounds.right - bounds.left - remainingWidth;
                // breakText returns how many leading characters fit in width, so the name is cut
                // without an ellipsis.
                int count = paint.breakText(txt, true, width, null);
                txt = txt.substring(0, count);

                canvas.drawText(txt, (float) bounds.left + playbackIconAndTextPadding ,
                        bounds.top, paint);
            }
        }
    }

    // in case channel is null, throw an exception with channel number
    public ChannelInfo getChannel(int position) {
        ChannelInfo channel = adapter.getTab(position);
        if (channel == null) {
            // The message names the row index so a missing channel can be traced from the
            // exception onDraw catches.
            throw new NullPointerException(String.format("channel in position %d is null", position));
        }
        return channel;
    }

    // in case epg is null, throw an exception with channel number
    public final EpgProgram getEvent(int channelPosition, int position) {
        EpgProgram event = adapter.getProgram(channelPosition, position);
        if (event == null) {
            // Thrown for a null program, with its row and program index; findEventIndex and
            // drawEvents both reach this.
            throw new NullPointerException(String.format("epg in position [%d, %d] is null", channelPosition, position));
        }
        return event;
    }

    public EpgDataSource getAdapter() {
        return adapter;
    }

    /**
     * The row count, window and selection all depend on the adapter, so they are recomputed as
     * soon as it is set.
     */
    public void setAdapter(EpgDataSource adapter) {
        this.adapter = adapter;
        updateBoundaries();
    }

    /**
     * For each visible row, clips to that row's program area, widens the tracked time span with
     * every program, skips programs outside the window and draws the rest: block, optional record
     * or schedule icon, ellipsized title and, for the selected program, a border. Programs with a
     * start or end of 0 or less are drawn as reaching the tracked span's start or end.
     */
    public final void drawEvents(Canvas canvas, Rect bounds) {
        for (int channelPosition = 0; channelPosition < visibleRowCount; channelPosition++) {
            eventClipRect.left = channelItemWidth + channelMargin;
            eventClipRect.top = getRowTop(channelPosition);
            eventClipRect.right = getWidth();
            eventClipRect.bottom = eventClipRect.top + itemLayoutHeight;

            canvas.save();
            canvas.clipRect(eventClipRect);
            int cursorChannel;
            cursorChannel = channelPosition + firstVisibleRow;

            for (int eventPosition = 0; eventPosition < adapter.getProgramCount(cursorChannel); eventPosition++) {
                EpgProgram event = getEvent(cursorChannel, eventPosition);
                // A row whose first program starts before landingTimeMillis resets the span to
                // that program's clipped range; every other program only widens it. The span is
                // therefore rebuilt from the rows drawn during each frame.
                if (eventPosition == 0 && adapter.getProgram(cursorChannel, 0).getStartTime() < landingTimeMillis) {
                    updateTimeSpan(landingTimeMillis, event.getEndTime(), true);
                } else {
                    updateTimeSpan(event.getStartTime(), event.getEndTime(), false);
                }
                long start = event.getStartTime();
                long end = event.getEndTime();
                // A program is drawn when its start or end falls inside the window, when it covers
                // the whole window, or when both times are 0 or less.
                final boolean eventInVisibleWindow = ((start >= lowerBoundaryMillis && start <= upperBoundaryMillis)
                        || (end > lowerBoundaryMillis && end <= upperBoundaryMillis)
                        || (start <= lowerBoundaryMillis && end >= upperBoundaryMillis)
                        || (start <= 0 && end <= 0));
                if (!eventInVisibleWindow) {
                    continue;
                }
                int channelPosToCheck = channelPosition + firstVisibleRow;
                int cursorEvent = getSelectRow();
                long startTime = event.getStartTime();
                long endTime = event.getEndTime();
                // Unknown times (0 or less) are replaced by the tracked span's bounds.
                startTime = startTime <= 0 ? minStartTimeMillis : startTime;
                // A row's first program is cut to start no earlier than landingTimeMillis, the
                // window start from the last updateBoundaries.
                if(eventPosition==0 && landingTimeMillis>startTime)
                {
                    startTime=landingTimeMillis;
                }
                endTime = endTime <= 0 ? maxEndTimeMillis : endTime;
                bounds.left = timeToX(startTime);
                // The minus one leaves a one-pixel gap between neighbouring blocks.
                bounds.right = timeToX(endTime) - 1;
                bounds.top = getRowTop(channelPosition);
                bounds.bottom = bounds.top + itemLayoutHeight;

                paint.setColor(eventLineColor);
                canvas.drawLine(bounds.left, bounds.top, bounds.left, bounds.bottom, paint);
                // Every block on the selected row gets the selected-row background, not just the
                // selected program.
                if (channelPosToCheck == cursorEvent && showSelection) {
                    paint.setColor(getResources().getColor(R.color.tvguide_selected_row_color));
                } else {
                    paint.setColor(getResources().getColor(R.color.tvguide_bg_color));
                }
                // Draw background
                canvas.drawRect(bounds, paint);

                // Draw event title
                if (startTime < lowerBoundaryMillis) {
                    // Title area is clamped to the window start, so a program that began before
                    // the window shows its title at the left edge of the view.
                    bounds.left = timeToX(lowerBoundaryMillis);
                }
                // For programs with known times the title area is likewise clamped to the window
                // end.
                if (startTime > 0 && endTime > 0) {
                    if (endTime > upperBoundaryMillis) {
                        bounds.right = timeToX(upperBoundaryMillis);
                        if(event.getStartTime() == minStartTimeMillis){
                            event.getEndTime();
                        }
                    }
                }
                // First inset; the record or schedule icon is placed inside it.
                bounds.right -= EVENT_PADDING;
                bounds.left += EVENT_PADDING;
                // Draw record or schedule indicator
                if (event.isRecording() && bounds.right - bounds.left > recordIcon.getWidth()) {

                    // The icon is drawn only when the inset block is wider than the record icon. A
                    // program already ended by now gets the record icon, any other the schedule
                    // icon, and the title then moves right past it.
                    if (endTime < currentTimeMillis) {
                        canvas.drawBitmap(recordIcon, bounds.left, bounds.top + itemLayoutHeight / 2 - recordIcon.getHeight() / 2, paint);
                        bounds.left += recordIcon.getWidth() + EVENT_PADDING;
                    } else {
                        canvas.drawBitmap(scheduleIcon, bounds.left, bounds.top + itemLayoutHeight / 2 - scheduleIcon.getHeight() / 2, paint);
                        bounds.left += scheduleIcon.getWidth() + EVENT_PADDING;
                    }
                }

                if (event == selectedEvent) {
                    paint.setColor(eventTextSelectedColor);
                } else if (channelPosToCheck == cursorEvent) {
                    paint.setColor(itemTextSelectedColor);
                } else {
                    paint.setColor(itemTextColor);
                }
                paint.setTextSize(textSize);
                // The baseline is computed from the title height at textSize before the text size
                // changes for measuring the width below.
                paint.getTextBounds(event.getName(), 0, event.getName().length(), textBounds);
                bounds.top += (bounds.bottom - bounds.top) / 2 + textBounds.height() / 2;
                String txt = event.getName();

                paint.setTextSize(getResources().getDimensionPixelSize(2131166362));
                float textwidth = (float) paint.measureText(txt);
                float nameGapWidth =paint.measureText("...");
                // Second inset, this time for the title.
                bounds.right -= EVENT_PADDING;
                bounds.left += EVENT_PADDING;
                float availableWidth = bounds.right - bounds.left;
                // Ellipsize the title when it does not fit
                if (textwidth > availableWidth) {
                    // The ellipsis width is reserved first: with 200 px available and a 20 px
                    // "...", the title is cut to what fits in 180 px and "..." is appended; when
                    // "..." alone does not fit, only "..." is drawn.
                    float availablePos=availableWidth-nameGapWidth;

                    if(availablePos>0) {
                        int count = paint.breakText(txt, true, availablePos, null);
                        txt = txt.substring(0, count);
                        txt+="...";
                    }else{
                        txt="...";
                    }
                }

                // Live programs get their own colour even on the selected row; other programs on
                // the selected row are white and the rest half-transparent white.
                if (channelPosToCheck == cursorEvent && showSelection && !event.getIsLive()) {
                    paint.setColor(getResources().getColor(R.color.white));
                } else if (event.getIsLive()) {
                    paint.setColor(getResources().getColor(R.color.epg_background));
                } else {
                    paint.setColor(getResources().getColor(R.color.white_50));
                }
                canvas.drawText(txt, bounds.left, bounds.top, paint);
                // The border uses the block's full edges from startTime and endTime, not the
                // padded title area, and is drawn a few pixels inside so the stroke is not clipped
                // by the row.
                if (event == selectedEvent && showSelection) {
                    LogcatLogger.verbose("TAG", "#drawEventWithBorder#epgEvent StartTime= " + day_format.format(selectedEvent.getStartTime()) + " EndTime= " + day_format.format(selectedEvent.getEndTime()));
                    selectionPaint.setStrokeWidth(getResources().getDimensionPixelOffset(2131165930));

                    selectionPaint.setColor(getResources().getColor(R.color.epg_selector_color));
                    selectionPaint.setStyle(Paint.Style.STROKE);
                    bounds.right = timeToX(endTime);
                    bounds.left = timeToX(startTime);
                    bounds.top = getRowTop(channelPosition);
                    bounds.bottom = bounds.top + itemLayoutHeight;
                    canvas.drawRect(bounds.left, (float) (bounds.top + 3.5), bounds.right-4, bounds.bottom-4, selectionPaint);
                }
            }
            canvas.restore(); // Clipbounds
        }
        // The time used for the next frame's live bar and icons is taken after this pass.
        currentTimeMillis = System.currentTimeMillis();
    }

    /**
     * Example: with the lower boundary at 10:00, 3377 ms per pixel, a 300 px column and 20 px
     * margin, 10:30 gives 1,800,000 / 3377 = 533, then 533 + 300 + 20 + 1 = 854. Times before the
     * window give x values inside the channel column or negative.
     */
    public final int timeToX(long millis) {
        return (int) ((millis - lowerBoundaryMillis) / millisPerPixel) + channelItemWidth + channelMargin + 1;
    }

    /**
     * Recomputes the time window, landingTimeMillis and visible rows, keeps firstVisibleRow within
     * range, tells the listener about every visible row and reselects. Must run after size,
     * adapter, date or time changes, because drawing and selection read all of these.
     */
    public final void updateBoundaries() {
        // Today: the window starts at now rounded down to a multiple of slotDurationMillis counted
        // from the epoch; with 30-minute slots, 10:47 becomes 10:30 in time zones offset by whole
        // hours.
        if (todaySelected) {
            this.startTimeMillis = currentTimeMillis;
            this.lowerBoundaryMillis = currentTimeMillis - (currentTimeMillis % slotDurationMillis);//Current lower Boundary (Hours)
            this.lowerBoundaryMillis = lowerBoundaryMillis - 0 * slotDurationMillis;
            LogcatLogger.debug("NearestHalfHour", "" + lowerBoundaryMillis);
        } else {
            // Another day: keeps the calendar day of startTimeMillis but puts in the clock's
            // current hour and minute with seconds zeroed, then rounds down to a slot; a 14:47
            // clock gives 14:30 on that day.
            Date date = new Date(System.currentTimeMillis());
            int hour = date.getHours();
            Date date1 = new Date(System.currentTimeMillis());
            int minit = date1.getMinutes();

            long long_startTimeMillis = this.startTimeMillis;
            Calendar calendar = Calendar.getInstance();
            Date date2 = new Date(long_startTimeMillis);
            calendar.setTime(date2);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minit);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long newStartTimeInMilliseconds = calendar.getTimeInMillis();
            startTimeMillis = newStartTimeInMilliseconds;
            lowerBoundaryMillis = startTimeMillis - (startTimeMillis % slotDurationMillis);//Current lower Boundary (Hours)
            lowerBoundaryMillis = lowerBoundaryMillis - 0 * slotDurationMillis;
        }

        // Both branches end with a window of exactly windowDurationMillis.
        upperBoundaryMillis = lowerBoundaryMillis + windowDurationMillis;

        // landingTimeMillis keeps this start even when setSelection later slides the window;
        // drawEvents cuts first programs to it and setSelection rejects programs ending at or
        // before it.
        landingTimeMillis = lowerBoundaryMillis;
        LogcatLogger.debug("TAG", lowerBoundaryMillis + " lower boundary Time :" + day_format.format(lowerBoundaryMillis));
        LogcatLogger.debug("TAG", upperBoundaryMillis + " upper boundary Time :" + day_format.format(upperBoundaryMillis) + " " + landingTimeMillis);

        if (adapter != null) {
            // Partial rows count: a 680 px view with an 80 px header and 100 px rows gives
            // ceil(600 / 101) = 6.
            visibleRowCount = (int) Math.ceil(((float) getMeasuredHeight() - timeBarHeight) / (itemLayoutHeight + 1));
            if (adapter.getTabCount() < (visibleRowCount)) {
                visibleRowCount = (adapter.getTabCount());
            }
            // When too few rows remain below firstVisibleRow to fill the view, the top row is
            // pulled back and the selected row is scrolled into place again.
            if (firstVisibleRow > adapter.getTabCount() - visibleRowCount) {
                firstVisibleRow = adapter.getTabCount() - visibleRowCount;
                scrollToRow(getSelectRow());
            }
            // onRightEdge is sent for every visible row on each call, not only for rows that just
            // became visible.
            if (onItemVisibleChangeListener != null) {
                for ( int i =  firstVisibleRow; i < firstVisibleRow + visibleRowCount; i++) {
                    onItemVisibleChangeListener.onRightEdge(i);
                }
            }
        }

        // A null selection makes refreshSelection pick the program airing now on the selected row.
        refreshSelection(selectedEvent);
    }

    /**
     * Run by refreshRunnable; needs an adapter and only logs without one.
     */
    public void notifyDataChange(){
        if (adapter == null) {
            Log.i("TAG", "notifyDataChange: please set adapter first");
            return;
        }
        // findEventIndex returns 0 when no program matches, so the row's first program is selected
        // in that case.
        int currentRow = getSelectRow();
        int currentColumn = findEventIndex(currentRow, focusTimeMillis);
        // A row with no program at the column found keeps the current selection.
        EpgProgram currentEvent = adapter.getProgram(currentRow, currentColumn);
        if (currentEvent != null) {
            selectEvent(currentEvent);
        }
        invalidate();
        requestLayout();
    }

    /**
     * Moves to another row at the program overlapping focusTimeMillis; not smooth, so the time
     * window does not move.
     */
    public void setRowSelection(int position) {
        if (adapter != null && adapter.getTabCount() > 0) {
            int newSelectedEventPosition = findEventIndex(position, focusTimeMillis);
            setSelection(position, newSelectedEventPosition, false);
        }
    }

    /**
     * Smooth move within the selected row, so setSelection may slide the window and update
     * focusTimeMillis.
     */
    public void setColumnSelection(int position) {
        if (adapter != null && adapter.getTabCount() > 0) {
            setSelection(getSelectRow(), position, true);
        }
    }

    public EpgChannel getSelectChannel(){
        if (adapter == null) {
            return null;
        }
        EpgChannel programChannel = adapter.getTab(selectedRow);
        return programChannel;
    }

    /**
     * Linear search by reference through the selected row; -1 without an adapter or when the
     * selected program is not in that row.
     */
    public int getSelectColumn() {
        if (adapter != null) {
            for (int i = 0; i < adapter.getProgramCount(getSelectRow()); i++) {
                if (selectedEvent == adapter.getProgram(getSelectRow(), i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public int getSelectRow() {
        if (adapter == null) {
            return -1;
        }
        return selectedRow;
    }

    public void setShowChannelImage(boolean show) {
        showChannelImage = show;
    }

    public void setChannelImageAspectRatio(boolean keepAspect) {
        channelImageKeepAspect = keepAspect;
    }

    /**
     * Leaves the time window untouched; only selection, vertical scroll and the time values
     * derived from currentTimeMillis are reset.
     */
    public final void reset() {
        selectedEvent = null;
        // Move to first channel
        firstVisibleRow = 0;
        selectedRow = 0;
        // Reset origin
        scrollOffsetY = 0;
        // Set landing Time
        focusTimeMillis = currentTimeMillis;
        // Until drawEvents widens it, the tracked span is one window long starting at now.
        minStartTimeMillis = currentTimeMillis;
        maxEndTimeMillis = currentTimeMillis + windowDurationMillis;
    }

    /**
     * Returns the index of the first program on the row that, in effect, ends after the given time
     * and starts before the window end; a row index past the last channel, or no match, gives 0.
     * Unknown times are replaced by the tracked span first.
     */
    public final int findEventIndex(int channelPosition, long timeInMillis) {
        if (channelPosition >= adapter.getTabCount()) {
            return 0;
        }
        for (int cursor = 0; cursor < adapter.getProgramCount(channelPosition); cursor++) {
            EpgProgram event = getEvent(channelPosition, cursor);
            long startTime = event.getStartTime();
            long endTime = event.getEndTime();
            startTime = startTime <= 0 ? minStartTimeMillis : startTime;
            endTime = endTime <= 0 ? maxEndTimeMillis : endTime;
            // cond2 and cond3 cover programs airing at the time that end inside or after the
            // window; cond4 and cond5 cover programs starting at or after it that end inside or
            // after the window. With the time at 10:15 and the window ending at 11:30, a 9:00 to
            // 10:10 program is skipped and a 10:00 to 10:30 one matches.
            boolean cond2 = (startTime <= timeInMillis && endTime > timeInMillis && endTime <= upperBoundaryMillis);
            boolean cond3 = (startTime < timeInMillis && endTime > upperBoundaryMillis);
            boolean cond4 = (startTime >= timeInMillis && endTime <= upperBoundaryMillis);
            boolean cond5 = (startTime >= timeInMillis && startTime < upperBoundaryMillis && endTime >= upperBoundaryMillis);
            if (!(cond2 ||
                    cond3 ||
                    cond4 ||
                    cond5)) {
                event = null;
            }
            if (event != null) {
                return cursor;
            }
        }
        return 0;
    }

    /**
     * Returns the first program on the selected row whose start and end, both inclusive, contain
     * the time, using raw times without the unknown-time substitution; 0 when nothing matches.
     */
    public final int findSelectColumnAt(long timeInMillis) {
        if (adapter == null) {
            return 0;
        }
        int count = adapter.getProgramCount(getSelectRow());
        for (int cursor = 0; cursor < count; cursor++) {
            EpgProgram event = adapter.getProgram(getSelectRow(), cursor);
            long startTime = event.getStartTime();
            long endTime = event.getEndTime();
            if (startTime <= timeInMillis && endTime >= timeInMillis) {
                return cursor;
            }
        }
        return 0;
    }

    /**
     * Used for a row change. When the selected program is airing now and the key is up or down,
     * the target is the program airing now on the new row; otherwise it is the program at
     * focusTimeMillis. selectedEvent must be set.
     */
    public void moveSelection(int channelPosition, int keyCode) {
        if (adapter != null && adapter.getTabCount() > 0) {
            // 3,600,000 ms is one hour; only such long live programs make the vertical move
            // smooth, which lets setSelection slide the window.
            boolean isEventLong = (selectedEvent.getEndTime() - selectedEvent.getStartTime()) >= 3600000;
            if ((currentTimeMillis > selectedEvent.getStartTime() && currentTimeMillis < selectedEvent.getEndTime())
                    && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP)) {
                int cursor = (findEventIndex(channelPosition, currentTimeMillis));
                setSelection(channelPosition, cursor, isEventLong);
            } else {
                int cursor = (findEventIndex(channelPosition, focusTimeMillis));
                setSelection(channelPosition, cursor, false);
            }
        }
    }

    public long getTimeLowerBoundary() {
        return lowerBoundaryMillis;
    }

    public void setEventSelectedBackground(int mEventSelectedBackground) {
    }

    public void setShowSelection(boolean show) {
        showSelection = show;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setOnItemClickListener(ChannelListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Recomputes the pixel scale, then either selects the given program or, for null, the program
     * airing now on the selected row and moves focus to it; always ends by requesting a redraw and
     * layout.
     */
    public final void refreshSelection(EpgProgram targetEvent) {
        updateScale();
        if (adapter != null && adapter.getTabCount() > 0) {
            if(targetEvent!=null){
                selectEvent(targetEvent);
            }else {
                int targetProgramIndex = findEventIndex(selectedRow, currentTimeMillis);
                EpgProgram targetProgram = adapter.getProgram(selectedRow, targetProgramIndex);
                if (targetProgram != null) {
                    selectEvent(targetProgram);
                }
                updateFocusTime();
            }
        }
        invalidate();
        requestLayout();
    }

    /**
     * Redraws the grid keeping the selected programme, e.g. after the selection highlight was
     * switched on or off.
     */
    public final void refreshSelection() {
        refreshSelection(selectedEvent);
    }

    /**
     * Focus moves to the selected program's start only when that start is known (above 0);
     * otherwise it stays.
     */
    public final void updateFocusTime() {
        long oldFocusTimeMillis = focusTimeMillis;
        focusTimeMillis = selectedEvent != null && selectedEvent.getStartTime() > 0
                ? selectedEvent.getStartTime()
                : oldFocusTimeMillis;
    }

    /**
     * Stores the program and, with a listener, writes the selected row and getSelectColumn into
     * the fragment, which is -1 when the program is not in the selected row.
     */
    public final void selectEvent(EpgProgram selectedEvent) {
        LogcatLogger.verbose("TAG","#selectEvent#epgEvent StartTime= " + day_format.format(selectedEvent.getStartTime()) + " EndTime= " + day_format.format(selectedEvent.getEndTime()));
        this.selectedEvent = selectedEvent;
        if (onItemSelectedListener != null) {
            int row = getSelectRow();
            int column = getSelectColumn();
            NewEpgFragment fragment = ((EpgGridAdapter) onItemSelectedListener).fragment;
            fragment.lastFocusedRow = row;
            fragment.lastFocusedColumn = column;
        }
        invalidate();
        requestLayout();
    }

    /**
     * Turns the selection highlight back on whenever focus is requested.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        setShowSelection(true);
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Clamps row and program indexes, rejects programs that end at or before landingTimeMillis,
     * keeps the row in view, records the selection and, for smooth horizontal moves, slides the
     * window so the program shows. Finally redraws through refreshSelection and tells the listener
     * which rows entered or left view.
     */
    public void setSelection(int position, int cursor, boolean isSmooth) {
        final EpgDataSource adapter = this.adapter;
        if (adapter != null && adapter.getTabCount() > 0) {
            // Row 50 with 40 channels becomes 39 and a program index of -1 becomes 0; a row with
            // no programs clamps to index -1.
            if (position < 0) {
                position = 0;
            } else if (position > adapter.getTabCount() - 1) {
                position = adapter.getTabCount() - 1;
            }
            if (cursor < 0) {
                cursor = 0;
            } else if (cursor > adapter.getProgramCount(position) - 1) {
                cursor = adapter.getProgramCount(position) - 1;
            }
            final EpgProgram selectedEvent = adapter.getProgram(position, cursor);
            // A program wholly before the window start is not selected; only the log below runs.
            if (selectedEvent != null && selectedEvent.getEndTime() > landingTimeMillis) {

                // Before the first layout no rows are counted, so the row is put at the top and
                // updateBoundaries computes the rest; the window is not slid and no row
                // notifications are sent.
                if (visibleRowCount == 0) {
                    selectedRow = position;
                    firstVisibleRow = position;
                    this.selectedEvent = selectedEvent;
                    updateBoundaries();
                    return;

                }

                // Old top row, kept to work out which rows enter or leave view.
                int hFromPosition = firstVisibleRow;
                // A row above the view becomes the top row; one more than a full page below pulls
                // the view down, and scrollToRow handles the row just past the bottom.
                if (position < firstVisibleRow) {
                    firstVisibleRow = position;
                } else if (position > firstVisibleRow + visibleRowCount) {
                    firstVisibleRow = position - visibleRowCount;
                }


                // Keeps the top row within 0 and channel count minus visible rows.
                if (firstVisibleRow > adapter.getTabCount() - visibleRowCount) {
                    firstVisibleRow = adapter.getTabCount() - visibleRowCount;
                } else if (firstVisibleRow < 0) {
                    firstVisibleRow = 0;
                }

                int keyCode = -1;
                boolean selectFromStartTime = false;
                final long focusTimeMillis = this.focusTimeMillis;
                // Direction of the move relative to the focus time
                if (isSmooth) {
                    // A program ending at or before the focus time is a move left; one starting at
                    // or after it is a move right. A program spanning the focus time sets no
                    // direction, so the window does not move.
                    if (selectedEvent.getEndTime() <= focusTimeMillis) {
                        keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
                        selectFromStartTime = true;
                    } else if (selectedEvent.getStartTime() >= focusTimeMillis) {
                        keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
                        selectFromStartTime = true;
                    }
                }


                this.selectedEvent = selectedEvent;
                this.selectedRow = position;

                // Focus follows the new program's start before the window logic below reads it.
                if (selectFromStartTime) {
                    updateFocusTime();
                }
                scrollToRow(position);

                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    final long selectedEventStartTime = selectedEvent.getStartTime();
                    final long selectedEventEndTime = selectedEvent.getEndTime();
                    // The window only moves when at least one time is known and the program
                    // touches or crosses a window edge.
                    if (selectedEventStartTime > 0 || selectedEventEndTime > 0) {
                        updateFocusTime();
                        // Shift the visible time window so that the selected event is shown
                        if (selectedEventStartTime <= lowerBoundaryMillis || selectedEventEndTime >= upperBoundaryMillis) {
                            // Near the tracked span's start the window is pinned there: span start
                            // 10:00 and program start 11:00 give 9:30 < 10:00, so the window
                            // becomes 10:00 to 11:30.
                            if (selectedEventStartTime - windowDurationMillis < minStartTimeMillis) {
                                lowerBoundaryMillis = minStartTimeMillis;
                                upperBoundaryMillis = lowerBoundaryMillis + windowDurationMillis;
                            } else if (maxEndTimeMillis - (selectedEventStartTime - selectedEventStartTime % slotDurationMillis) <= windowDurationMillis) {
                                // Near the span's end the window is pinned to end there: span end
                                // 14:00 and a program starting 12:40 (slot 12:30) give 1.5 h,
                                // which fits, so the window becomes 12:30 to 14:00.
                                lowerBoundaryMillis = maxEndTimeMillis - windowDurationMillis;
                                upperBoundaryMillis = maxEndTimeMillis;
                            } else {
                                // Beyond the two pins, only programs ending after
                                // landingTimeMillis move the window.
                                if (selectedEventEndTime > landingTimeMillis) {
                                    // Moving left puts the window start on the selected program's
                                    // slot.
                                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                        lowerBoundaryMillis = selectedEventStartTime - (selectedEventStartTime % slotDurationMillis);
                                        upperBoundaryMillis = lowerBoundaryMillis + windowDurationMillis;
                                    } else if (selectedEventStartTime <= currentTimeMillis && selectedEventEndTime >= currentTimeMillis) {
                                        // A program airing now that ends within a window started
                                        // at its slot, while the live bar is off screen, gets that
                                        // window.
                                        if (selectedEventEndTime < selectedEventStartTime - (selectedEventStartTime % slotDurationMillis) + windowDurationMillis && !liveVisible) {
                                            lowerBoundaryMillis = selectedEventStartTime - (selectedEventStartTime % slotDurationMillis);
                                            upperBoundaryMillis = lowerBoundaryMillis + windowDurationMillis;
                                        } else if (selectedEventEndTime - selectedEventStartTime > slotDurationMillis) {
                                            // A program longer than a slot but no longer than the
                                            // window gets the window ending at its end; a longer
                                            // one gets the window starting at its slot.
                                            if (selectedEventEndTime - selectedEventStartTime <= windowDurationMillis) {
                                                upperBoundaryMillis = selectedEventEndTime;
                                                lowerBoundaryMillis = upperBoundaryMillis - windowDurationMillis;
                                            } else {
                                                lowerBoundaryMillis = selectedEventStartTime - (selectedEventStartTime % slotDurationMillis);
                                                upperBoundaryMillis = lowerBoundaryMillis + windowDurationMillis;
                                            }
                                        } else {
                                            // A short live program only advances the window by one
                                            // slot.
                                            lowerBoundaryMillis += slotDurationMillis;
                                            upperBoundaryMillis = lowerBoundaryMillis + windowDurationMillis;
                                        }
                                    } else {
                                        // Right moves to upcoming or past programs. A 12:10 to
                                        // 13:20 program (70 minutes, more than a slot, within the
                                        // window) gives a window of 11:50 to 13:20.
                                        if (selectedEventEndTime - selectedEventStartTime > slotDurationMillis) {
                                            if (selectedEventEndTime - selectedEventStartTime <= windowDurationMillis) {
                                                upperBoundaryMillis = selectedEventEndTime;
                                                lowerBoundaryMillis = upperBoundaryMillis - windowDurationMillis;
                                                if (selectedEventStartTime >= lowerBoundaryMillis + windowDurationMillis) {
                                                    lowerBoundaryMillis = selectedEventStartTime - slotDurationMillis;
                                                }
                                            } else {
                                                // Programs longer than the window start at their
                                                // slot, unless the program still starts beyond the
                                                // window, in which case the window starts one slot
                                                // before it.
                                                lowerBoundaryMillis = selectedEventStartTime - (selectedEventStartTime % slotDurationMillis);
                                                if (selectedEventStartTime >= lowerBoundaryMillis + windowDurationMillis) {
                                                    lowerBoundaryMillis = selectedEventStartTime - slotDurationMillis;
                                                }
                                                upperBoundaryMillis = lowerBoundaryMillis + windowDurationMillis;
                                            }
                                        } else {
                                            // With selectedRowIndex set, the window starts exactly at
                                            // the program start, not on a slot boundary.
                                            if (selectedRowIndex > -1) {
                                                lowerBoundaryMillis = selectedEventStartTime;
                                            } else {
                                                // Short program: the window advances one slot, and
                                                // if the program still lies beyond the new window it
                                                // starts one slot before the program; with the
                                                // window at 10:00 and a 10:30 to 10:50 program, the
                                                // window becomes 10:30 to 12:00.
                                                lowerBoundaryMillis += slotDurationMillis;
                                                if (selectedEventStartTime >= lowerBoundaryMillis + windowDurationMillis) {
                                                    lowerBoundaryMillis = selectedEventStartTime - slotDurationMillis;
                                                }
                                            }
                                            upperBoundaryMillis = lowerBoundaryMillis + windowDurationMillis;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Redraws and reports the new row and column to the fragment.
                refreshSelection(selectedEvent);
                // Compares the old and new visible ranges: with 6 visible rows and the top row
                // moving from 0 to 2, rows 6 and 7 get onRightEdge and rows 0 and 1 get
                // onLeftEdge.
                if (hFromPosition != firstVisibleRow && onItemVisibleChangeListener != null) {
                    final int toPosition = firstVisibleRow + visibleRowCount - 1;
                    final int fromPosition = hFromPosition + visibleRowCount - 1;
                    List<Integer> before = new ArrayList<>();
                    for (int i = hFromPosition; i <= fromPosition; i++) {
                        before.add(i);
                    }
                    List<Integer> after = new ArrayList<>();
                    for (int i = firstVisibleRow; i <= toPosition; i++) {
                        after.add(i);
                    }
                    for (int i : after) {
                        if (!before.contains(i)) {
                            onItemVisibleChangeListener.onRightEdge(i);
                        }
                    }
                    for (int i : before) {
                        if (!after.contains(i)) {
                            onItemVisibleChangeListener.onLeftEdge(i);
                        }
                    }
                }

            }
            // These logs read the local program found for the requested indexes, not the field.
            if (selectedEvent == null){
                LogcatLogger.debug("EPGGridView", "event we got is null");
            }
            else {
                LogcatLogger.debug("EPGGridView", "event end time" + selectedEvent.getEndTime());
                LogcatLogger.debug("EPGGridView", "landingTime" + landingTimeMillis);
            }
        }
    }

    /**
     * With force the span is replaced by the given range; otherwise it only grows, so a program
     * inside the current span leaves it unchanged.
     */
    public final void updateTimeSpan(long timeStart, long timeEnd, boolean force) {
        if (force) {
            minStartTimeMillis = timeStart;
            maxEndTimeMillis = timeEnd;
        } else {
            if (timeStart < minStartTimeMillis) {
                minStartTimeMillis = timeStart;
            }
            if (maxEndTimeMillis < timeEnd) {
                maxEndTimeMillis = timeEnd;
            }
        }
    }

    public long getmLandingTimeMillis() {
        return landingTimeMillis;
    }

    /**
     * Set to the window start by each updateBoundaries.
     */
    public long landingTimeMillis = System.currentTimeMillis();

    public long getMinStartTimeMillis() {
        return minStartTimeMillis;
    }

    public long getMaxEndTimeMillis() {
        return maxEndTimeMillis;
    }

    public void setTodaySelected(boolean todaySelected) {
        this.todaySelected = todaySelected;
    }


    /**
     * Changes only the paint; the new face appears at the next redraw.
     */
    public void setTypeface(Typeface tf) {
        if (paint.getTypeface() != tf) {
            paint.setTypeface(tf);
        }
    }

    /**
     * Used directly as the paint text size in pixels for headers, channel names and title
     * baselines from the next draw.
     */
    public void setTextSize(int dp) {
        textSize = dp;
    }

    public void setTimeBarLineColor(int timeBarLineColor) {
        this.timeBarLineColor = timeBarLineColor;
    }

    public void setEventLineColor(int eventLineColor) {
        this.eventLineColor = eventLineColor;
    }

    public void setItemLayoutColor(int itemLayoutColor) {
        this.itemLayoutColor = itemLayoutColor;
    }

    public void setItemLayoutSelectedColor(int itemLayoutSelectedColor) {
        this.itemLayoutSelectedColor = itemLayoutSelectedColor;
    }

    public void setEventTextSelectedColor(int eventTextSelectedColor) {
        this.eventTextSelectedColor = eventTextSelectedColor;
    }

    public void setTimeBarBackground(int timeBarBackground) {
        this.timeBarBackground = timeBarBackground;
    }

    public void setChannelTextSelectedColor(int channelTextSelectedColor) {
        this.channelTextSelectedColor = channelTextSelectedColor;
    }

    public void setTimeBarTextColor(int timeBarTextColor) {
        this.timeBarTextColor = timeBarTextColor;
    }

    public void setItemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
    }

    public void setItemTextSelectedColor(int itemTextSelectedColor) {
        this.itemTextSelectedColor = itemTextSelectedColor;
    }

    /**
     * Takes effect for the scale only when updateScale runs next, through refreshSelection or
     * updateBoundaries.
     */
    public void setChannelItemWidth(int channelItemWidth) {
        this.channelItemWidth = channelItemWidth;
    }

    /**
     * The row count is recomputed only by updateBoundaries; row positions use the new height from
     * the next draw.
     */
    public void setItemLayoutHeight(int itemLayoutHeight) {
        this.itemLayoutHeight = itemLayoutHeight;
    }

    public void setTimeBarHeight(int timeBarHeight1) {
        timeBarHeight = timeBarHeight1;
    }

    public void setHourSystem(boolean hourSystem) {
        this.hourSystem = hourSystem;
    }

    public void setDate12FormatForcefully(boolean force) {
        forceTwelveHour = force;
    }

    public void setDateFormat(String pattern) {
        try {
            String backUpPattern = "EE, MMM dd";
            if (TextUtils.isEmpty(pattern)){
                pattern = backUpPattern;
            }
            new SimpleDateFormat(pattern,
                    Locale.getDefault());
        } catch (Exception e) {
            String backUpPattern = "EE, MMM dd";
            new SimpleDateFormat(backUpPattern,
                    Locale.getDefault());
        }

    }



    /**
     * In the not-today mode only the calendar day of this value matters, because updateBoundaries
     * replaces its hour and minute with the clock's.
     */
    public void setStartTime(long mStartTime) {
        startTimeMillis = mStartTime;
    }

    public void setShowDotedLineBar(boolean showDottedLineBar) {
        this.showDottedLineBar = showDottedLineBar;
    }

    /**
     * A resource id of 0 keeps the previous icon; drawEvents reads this icon's width before
     * drawing any recording program.
     */
    public void setRecordIcon(int resourceId) {
        if (resourceId != 0) {
            this.recordIcon = BitmapFactory.decodeResource(this.getResources(), resourceId);
            this.recordIcon = Bitmap.createBitmap(recordIcon);
        }
    }

    public void setPlaybackIcon(int resourceId) {
        if (resourceId != 0) {
            this.playbackIcon = BitmapFactory.decodeResource(this.getResources(), resourceId);
            this.playbackIcon = Bitmap.createBitmap(playbackIcon);
        }
    }

    public void setPlaybackSelectedIcon(int resourceId) {
        if (resourceId != 0) {
            this.playbackSelectedIcon = BitmapFactory.decodeResource(this.getResources(), resourceId);
            this.playbackSelectedIcon = Bitmap.createBitmap(playbackSelectedIcon);
        }
    }

    public void setLiveIcon(int resourceId) {
        if (resourceId != 0) {
            this.liveIcon = BitmapFactory.decodeResource(this.getResources(), resourceId);
            this.liveIcon = Bitmap.createBitmap(liveIcon);
        }
    }

    public void setScheduleIcon(int resourceId) {
        if (resourceId != 0) {
            this.scheduleIcon = BitmapFactory.decodeResource(this.getResources(), resourceId);
            this.scheduleIcon = Bitmap.createBitmap(scheduleIcon);
        }
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener listener) {
        // The view always registers keyListener itself; any other listener is handed to it as
        // its delegate (extra).
        if (keyListener != listener) {
            keyListener.extra = listener;
        }
        super.setOnKeyListener(keyListener);
    }

    /**
     * Also sets the window anchor, but nothing moves until updateBoundaries runs, and drawEvents
     * resets currentTimeMillis to the clock after each pass.
     */
    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
        this.startTimeMillis=currentTimeMillis;
    }

    public long getTimeUpperBoundary() {
        return upperBoundaryMillis;
    }

    /**
     * True only when the program's image URL field equals "true" ignoring case and both its start
     * and end are before currentTimeMillis.
     */
    public boolean isEventDisabled(EpgProgram item) {
        return (item.getImageUrl() != null
                && item.getImageUrl().equalsIgnoreCase("true") /*Disable*/
                && item.getStartTime() < currentTimeMillis
                && item.getEndTime() < currentTimeMillis);
    }
    public void setOnItemVisibleChangeListener(PositionHandler onItemVisibleChangeListener) {
        this.onItemVisibleChangeListener =  onItemVisibleChangeListener;
    }
    /**
     * Stores the flag and logs it.
     */
    public void setLoadMore(boolean val){
        loadingMore = val;
        LogcatLogger.debug("rowCount",loadingMore + " setLoadMore");
    }
}
