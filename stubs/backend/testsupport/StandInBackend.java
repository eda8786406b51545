package testsupport;

import android.provider.Settings;

import com.evberen.ottsdk.OttSDK;

import app.analytics3.AppPreferences;
import app.analytics3.OttApi;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the tenant's backend (the init JSON CDN and the REST API hosts), which can't be had here: a local
 * HTTP server on this machine that answers each path with &lt;path&gt;.json from the folder named by the system
 * property backend.data, if it holds one, else from its default data, stubs/backend/data/ (the class path's
 * backend/; "init.json" for the init JSON; "${base}" in a file is this server's URL), or with what a test set by
 * {@link #respond}. It is on the test class path only: the app never links it. The app reaches it through OttSDK's init URL
 * setting; every request is kept for the tests to read. One server serves the whole test run (the SDK keeps
 * its clients and base URLs in static fields from one test to the next); {@link #shared()} clears what the
 * previous test set.
 */
public class StandInBackend extends Dispatcher {

    private static StandInBackend shared;

    /** The run's backend, started on first use, with no answers set and no requests kept. */
    public static synchronized StandInBackend shared() {
        if (shared == null) {
            shared = new StandInBackend().start();
        } else {
            // The previous test's calls still in flight answer now, against its own state, and not in this test.
            Pump.until(() -> System.currentTimeMillis() - shared.lastRequestAt > 1000, 15000);
        }
        shared.answers.clear();
        shared.requests.clear();
        forgetProcessState();
        AppPreferences.instance = null;
        // A device always has an ANDROID_ID (the SDK sends it as box-id); Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        return shared;
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private volatile long lastRequestAt;

    private StandInBackend start() {
        try {
            server.setDispatcher(this);
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(OttSDK.INIT_URL_PROPERTY, server.url("/init.json").toString());
        return this;
    }

    /**
     * The app keeps its SDK managers and preferences in static fields, bound to the Application of the test
     * that made them; on a device there is one Application, so each test starts from its own.
     */
    static void forgetProcessState() {
        OttApi.preferenceManager = null;
        OttApi.appManager = null;
        OttApi.mediaCatalogManager = null;
        OttApi.appConfigs = null;
    }

    /**
     * Answers requests whose path (without the query) ends with pathSuffix with this JSON (null: the fixture again);
     * a pathSuffix with a query ("getPageContent?path=movie%2Fx") answers the requests whose path and query contain it.
     */
    public StandInBackend respond(String pathSuffix, String json) {
        if (json == null) {
            answers.remove(pathSuffix);
            return this;
        }
        answers.put(pathSuffix, json);
        return this;
    }

    /** Whether no request came in the last ms of real time. */
    public boolean quietFor(long ms) {
        return System.currentTimeMillis() - lastRequestAt > ms;
    }

    /** The requests so far whose path contains part. */
    public List<RecordedRequest> requestsTo(String part) {
        List<RecordedRequest> found = new CopyOnWriteArrayList<>();
        for (RecordedRequest r : requests) {
            if (r.getPath().contains(part)) {
                found.add(r);
            }
        }
        return found;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        lastRequestAt = System.currentTimeMillis();
        String path = request.getPath();
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String body = null;
        for (Map.Entry<String, String> answer : answers.entrySet()) {
            if (path.endsWith(answer.getKey())) {
                body = answer.getValue();
            }
        }
        for (Map.Entry<String, String> answer : answers.entrySet()) {
            if (answer.getKey().contains("?") && request.getPath().contains(answer.getKey())) {
                body = answer.getValue();
            }
        }
        if (body == null && System.getProperty("backend.data") != null) {
            body = readFile(new java.io.File(System.getProperty("backend.data"), path + (path.endsWith(".json") ? "" : ".json")));
        }
        if (body == null) {
            body = read("backend" + path + (path.endsWith(".json") ? "" : ".json"));
        }
        if (body == null) {
            System.out.println("stand-in backend: no answer for " + path);
            return new MockResponse().setResponseCode(404).setBody("{\"status\":false,\"error\":{\"code\":404,\"message\":\"not found\","
                    + "\"details\":{\"description\":\"not found\"}}}");
        }
        String base = server.url("/").toString();
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.replace("${base}", base));
    }

    private static String readFile(java.io.File file) {
        try {
            return file.isFile() ? new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static String read(String resource) {
        try (InputStream in = StandInBackend.class.getClassLoader().getResourceAsStream(resource)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
