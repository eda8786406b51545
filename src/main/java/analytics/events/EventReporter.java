/*
 * Holds a single process-wide reporter, built in the static initializer from ConfigLoader
 * properties, that sends event data to the configured aggregation URL. sendEvent uses POST with a
 * "data" form field when http.default.method is POST. Otherwise it sends a GET with the
 * URL-encoded data appended as a query string, and it returns null if anything throws. start
 * creates the event queue and a one-thread scheduler that runs a deferred task every 500 ms. The
 * state field guards start, so repeated calls do nothing once the reporter has started.
 */
package analytics.events;

import android.util.Log;

import config.ConfigLoader;

import http.HttpClient;
import http.HttpResponse;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import app.executor.NamedThreadFactory;

public final class EventReporter{

    // Singleton instance
    public static final EventReporter INSTANCE;
    // Aggregation point
    public final String aggregationPoint;
    // Number of times the reporter was started
    public final AtomicInteger startCount;
    // Event queue
    public BlockingQueue eventQueue;
    /**
     * Insertion-ordered map, created empty in the constructor.
     */
    public Map pendingEvents;
    // 1 = started, 2 = not started
    public int state;

    public EventReporter() {
        Properties cfg = ConfigLoader.properties;
        aggregationPoint = cfg.getProperty("server.aggregation.point");
        startCount = new AtomicInteger(0);
        // Agent authorization token (read, not kept)
        cfg.getProperty("agent.auth.token");
        // Analytics Id (read, not kept)
        cfg.getProperty("agent.analytics.id");
        pendingEvents = new LinkedHashMap();
        state = 2;
    }

    public static HttpResponse sendEvent(EventReporter eventReporter, EventPayload event, String str){
        // Stays null when the request throws, since the catch below swallows every Throwable.
        HttpResponse ret = null;
        try{
            /** Check POST or GET method */
            if(ConfigLoader.properties.getProperty("http.default.method") != null &&
                    "POST".equals(ConfigLoader.properties.getProperty("http.default.method"))){
                HashMap params = new HashMap();
                params.put("data", str);
                ret = HttpClient.post(eventReporter.aggregationPoint, params);
            }else{
                // Encoding as UTF-8 keeps characters such as & and = in the payload from breaking
                // the query string.
                String sparam = String.format("data=%s", URLEncoder.encode(str, "UTF-8"));
                if(!ConfigLoader.loggingDisabled){
                    Log.e("HttpUtils", "Trying to event connect to" + eventReporter.aggregationPoint + "?" + sparam);
                }
                ret = HttpClient.get(eventReporter.aggregationPoint + "?" + sparam);
            }
        }catch (Throwable ignored) {}
        return ret;
    }

    public EventReporter start() {
        // Skips setup when already started, so a second call does not replace eventQueue or add
        // another scheduler.
        if (state != 1) {
            // Start event queue processing
            eventQueue = new LinkedBlockingQueue();
            // Create centralized event scheduler
            ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(1,
                    new NamedThreadFactory(3));
            // Start schedule publisher with a thread pool
            scheduledThreadPool.scheduleAtFixedRate(new androidx.activity.DeferredActions(this, 26), 500L, 500L, TimeUnit.MILLISECONDS);
            // Counts only real starts, since repeated calls skip this block.
            startCount.incrementAndGet();
            state = 1;
        }
        return this;
    }

    static {
        Logger.getLogger(EventReporter.class.getSimpleName());
        // Built when the class loads, so ConfigLoader.properties must already be available at that
        // point.
        INSTANCE = new EventReporter();
    }
}
