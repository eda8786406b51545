/*
 * Holds the player's current state and position figures and turns state changes into analytics
 * events for the listener, which must be an AnalyticsSession. setState maps each numeric state to
 * an event type and builds the event map from the position fields. endPlayback sends a final
 * event, stops both heartbeat executors, clears the session's playSessionId and then resets the
 * fields. reportError sends an error event and then ends playback the same way.
 */
package app.analytics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParam;

import app.analytics2.PeriodicReporter;

import callbacks.SessionApi;

import support.ArrayFactory;

/**
 * <p>
 * Tracks player state and reports playback events to the analytics session.
 * </p>
 */
public final class PlaybackTracker {

    /**
     * A single shared instance held in a static field.
     */
    public static final PlaybackTracker sharedInstance = new PlaybackTracker();
    /**
     * 15 is also the value reset() restores, and setState has no case for it.
     */
    public int state = 15;
    /**
     * These boxed Long values are unboxed when passed to buildPositionEvent, so they must not be
     * null. reset() sets all four to -1, although seekStart and seekEnd start at 0.
     */
    public Long position = -1L,//player position at time of event
    videoLength = -1L,//player specific property
    seekStart = 0L,//player specific property
    seekEnd = 0L;   //player specific property
    /**
     * previousState holds the state from the last setState call and is read only by the pause
     * check. reset() leaves both previousState and bitRate unchanged.
     */
    public int previousState,
    bitRate = -1;//player specific property,
    public String audioTrack = "-1";

    /**
     * Every event-sending method casts it to AnalyticsSession, and only endPlayback checks it for
     * null.
     */
    public SessionApi listener;
    public String sessionLabel;
    public String errorText;

    /**
     * returns string representation of playback state for display or analytics logging purposes
     */
    public String describeState() {
        // Switches on the index that ArrayFactory.toIndex gives for the state. Indices 8 and 9
        // fall through to 12 and so also give "Pause", and any index not listed gives "Idle".
        switch (ArrayFactory.toIndex(state)) {
            case 1:
                return "Play Started";
        
            case 2:
                return "Ad Started";

            case 3:
                return "Ad Skipped";

            case 4:
                return "Ad ended";

            case 5:
                return "Playing";

            case 6:
                return "Buffer Start";

            case 7:
                return "Buffer End";

            case 8: {
            }
            case 9: {
            }
            case 12:
                return "Pause";

            case 10:
                return "Resume";

            case 11:
                return "Seek";
        }

        return "Idle";
    }

    /**
     * sets the current playback state and reports the matching event to the session
     *
     * @param state
     */
    public void setState(int state) {
        this.state = state;
        // Switches on state minus one, so setState(2) sends PLAYBACK_STARTED, setState(7) sends
        // BUFFER_START, and setState(8) or setState(9) sends BUFFER_END. States with no case send
        // nothing but still update previousState.
        switch (state - 1) {
            case 1:
                ((AnalyticsSession) listener).sendEvent(AnalyticsEvent.PLAYBACK_STARTED, buildPositionEvent(position, -1L, -1L));
                break;

            case 13:
                ((AnalyticsSession) listener).sendEvent(AnalyticsEvent.PLAYERLOAD, buildPositionEvent(position, -1L, -1L));
                break;

            case 7:
            case 8:
                ((AnalyticsSession) listener).sendEvent(AnalyticsEvent.BUFFER_END, buildPositionEvent(position, -1L, -1L));
                break;

            case 6:
                ((AnalyticsSession) listener).sendEvent(AnalyticsEvent.BUFFER_START, buildPositionEvent(position, -1L, -1L));
                break;

            case 4:
                ((AnalyticsSession) listener).sendEvent(AnalyticsEvent.ADENDED, buildPositionEvent(position, -1L, -1L));
                break;
            case 3:
                ((AnalyticsSession) listener).sendEvent(AnalyticsEvent.ADSKIPED, buildPositionEvent(position, -1L, -1L));
                break;
            case 2:
                ((AnalyticsSession) listener).sendEvent(AnalyticsEvent.ADSTARTED, buildPositionEvent(position, -1L, -1L));
                break;

            case 10:
                ((AnalyticsSession) listener).sendEvent(AnalyticsEvent.PLAYBACK_RESUME, buildPositionEvent(position, -1L, -1L));
                break;

            case 9:
                // setState(10) sends PLAYBACK_PAUSE unless the previous call was also
                // setState(10), so a repeated pause is reported once.
                if (previousState != 10) {
                    ((AnalyticsSession) listener).sendEvent(AnalyticsEvent.PLAYBACK_PAUSE, buildPositionEvent(position, -1L, -1L));
                }
                break;

            // States 12 and 13 both send SEEK, and they are the only ones that carry seekStart and
            // seekEnd; every other event sends -1 for both.
            case 11:
                ((AnalyticsSession) listener).sendEvent(AnalyticsEvent.SEEK, buildPositionEvent(position, seekStart, seekEnd));
                break;
            case 12:
                ((AnalyticsSession) listener).sendEvent(AnalyticsEvent.SEEK, buildPositionEvent(position, seekStart, seekEnd));
                break;
        }
        // Recorded after the switch so that the pause check above compares against the previous
        // call.
        previousState = state;
    }

    /**
     * Builds an ad event from the given position and ad type. The start and end positions, bit
     * rate, message and audio track are all fixed at "-1", and nothing is sent.
     */
    public Map buildAdEvent(long playerPosition, String adType) {
        Map brokerEvent = new LinkedHashMap();

        brokerEvent.put(AnalyticsParam.TIME_STAMP.getParamKey(), String.valueOf(System.currentTimeMillis()));
        brokerEvent.put(AnalyticsParam.PLAYER_POSITION.getParamKey(), String.valueOf(playerPosition));
        brokerEvent.put(AnalyticsParam.START_TIME_POSITION.getParamKey(), "-1");
        brokerEvent.put(AnalyticsParam.END_TIME_POSITION.getParamKey(), "-1");
        brokerEvent.put(AnalyticsParam.BIT_RATE.getParamKey(), "-1");
        brokerEvent.put(AnalyticsParam.AD_TYPE.getParamKey(), adType);
        brokerEvent.put(AnalyticsParam.EVENT_MESSAGE.getParamKey(), "-1");
        brokerEvent.put(AnalyticsParam.VIDEO_LENGTH.getParamKey(), String.valueOf(videoLength));
        brokerEvent.put(AnalyticsParam.AUDIOTRACK_NAME.getParamKey(), "-1");

        return brokerEvent;
    }

    /**
     * Converts each figure to text, with keys kept in insertion order by the LinkedHashMap. The
     * bit rate and audio track come from the current fields.
     */
    public Map buildPositionEvent(long playerPosition, long startTimePosition, long endTimePosition) {
        Map brokerEvent = new LinkedHashMap();

        brokerEvent.put(AnalyticsParam.TIME_STAMP.getParamKey(), String.valueOf(System.currentTimeMillis()));
        brokerEvent.put(AnalyticsParam.PLAYER_POSITION.getParamKey(), String.valueOf(playerPosition));
        brokerEvent.put(AnalyticsParam.START_TIME_POSITION.getParamKey(), String.valueOf(startTimePosition));
        brokerEvent.put(AnalyticsParam.END_TIME_POSITION.getParamKey(), String.valueOf(endTimePosition));
        brokerEvent.put(AnalyticsParam.AD_TYPE.getParamKey(), "-1");
        brokerEvent.put(AnalyticsParam.EVENT_MESSAGE.getParamKey(), "-1");
        brokerEvent.put(AnalyticsParam.BIT_RATE.getParamKey(), String.valueOf(bitRate));
        brokerEvent.put(AnalyticsParam.AUDIOTRACK_NAME.getParamKey(), audioTrack);
        brokerEvent.put(AnalyticsParam.VIDEO_LENGTH.getParamKey(), String.valueOf(videoLength));

        return brokerEvent;
    }

    /**
     * PLAYBACK_END is sent before playSessionId is cleared, since sendEvent queues only while that
     * id is set. The shared reporter's counter is dropped only when its executor was still
     * present. The fields are reset even when there is no listener.
     */
    public void endPlayback() {
        if (listener != null) {
            Map brokerEvent = buildPositionEvent(position, -1L, -1L);
            AnalyticsSession session = (AnalyticsSession) listener;
            session.sendEvent(AnalyticsEvent.PLAYBACK_END, brokerEvent);
            PeriodicReporter heartbeatState = session.heartbeatState;
            ScheduledExecutorService executor = heartbeatState.executor;
            if (executor != null) {
                executor.shutdownNow();
                heartbeatState.executor = null;
                heartbeatState.counter = null;
            }
            session.playSessionId = null;
            ScheduledExecutorService heartbeatExecutor = session.heartbeatExecutor;
            if (heartbeatExecutor != null) {
                heartbeatExecutor.shutdownNow();
                session.heartbeatExecutor = null;
            }
        }
        reset();
    }

    public PlaybackTracker reset() {
        // The chained assignment sets all four fields to the same -1.
        position = videoLength = seekStart = seekEnd = -1L;
        state = 15;
        audioTrack = "-1";
        return this;
    }

    /**
     * Same shape as buildAdEvent, except the message carries errorText and the ad type is "-1".
     * The error is sent first, then endPlayback sends PLAYBACK_END and tears down the session's
     * executors, so one error makes two sendEvent calls.
     */
    public void reportError(String errorText) {
        long playerPosition = position;
        Map brokerEvent = new LinkedHashMap();

        brokerEvent.put(AnalyticsParam.TIME_STAMP.getParamKey(), String.valueOf(System.currentTimeMillis()));
        brokerEvent.put(AnalyticsParam.PLAYER_POSITION.getParamKey(), String.valueOf(playerPosition));
        brokerEvent.put(AnalyticsParam.START_TIME_POSITION.getParamKey(), "-1");
        brokerEvent.put(AnalyticsParam.END_TIME_POSITION.getParamKey(), "-1");
        brokerEvent.put(AnalyticsParam.BIT_RATE.getParamKey(), "-1");
        brokerEvent.put(AnalyticsParam.AD_TYPE.getParamKey(), "-1");
        brokerEvent.put(AnalyticsParam.EVENT_MESSAGE.getParamKey(), errorText);
        brokerEvent.put(AnalyticsParam.VIDEO_LENGTH.getParamKey(), String.valueOf(videoLength));
        brokerEvent.put(AnalyticsParam.AUDIOTRACK_NAME.getParamKey(), "-1");

        ((AnalyticsSession) listener).sendEvent(AnalyticsEvent.ERROR, brokerEvent);
        endPlayback();
    }
}
