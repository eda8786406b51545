/*
 * Builds and caches the Retrofit instances the SDK uses to call its backend services, each one on
 * its own OkHttp client. A single adapter from getInstance reads base URLs, session id, tenant
 * code and device id from a PreferenceManager, so that manager must be set before any client
 * getter runs. Each getter picks a base URL from the app's initial data, usually falling back to
 * the general API URL. It builds the OkHttp client through one of the getHttpClient variants and
 * keeps the Retrofit in a static field, returned as is until resetClient clears it. Headers,
 * optional response caching, an optional extra network interceptor and optional certificate
 * pinning are fixed when a client is built; only the True-Client-IP value is read at request time.
 */
package com.evberen.ottsdk.rest.network;

import android.content.Context;

import com.google.gson.Gson;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.PreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.network.ProceedInterceptor;

public class RestAdapter {
    /**
     * Read only when a client is built by a getHttpClient variant without a cache parameter.
     * Changing it afterwards does nothing for clients already held in the static Retrofit fields
     * until they are rebuilt. Defaults to false.
     */
    private static boolean enableCache;
    public static String TAG = "RestAdapter";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed adapter
     * to other threads.
     */
    private static volatile RestAdapter instance = null;
    /**
     * Seconds, applied alike to the connect, read and write timeouts of every OkHttp client built
     * here.
     */
    public static final long TIMEOUT_DURATION = 60;
    public static String OTT_BASE_URL = "https://paas.example";
    /**
     * Each Retrofit field here is built lazily by its getter and then returned unchanged. Being
     * static, they outlive later changes to the preference manager or session until resetClient
     * sets most of them back to null.
     */
    private static Retrofit ottRetrofit;
    private static Retrofit ottClientKeyLoginRetrofit;
    private static Retrofit viAppSectionsDataRetrofit;
    private static Retrofit ottSearchRetrofit;
    private static Retrofit ottHeaderRetrofit;
    private static Retrofit ottLocationRetrofit;
    private static Retrofit ottLocalNowRetrofit;
    private static Retrofit ottInstallReferrerRetrofit;
    private static Retrofit ottOTPRetrofit;
    private static Retrofit ottPaymentRetrofit;
    private static Retrofit ottGuideRetrofit;
    private static Retrofit tivoRetrofit;
    /**
     * Built at class load with the default base URL and Retrofit's own client, so it sends none of
     * the session headers; getRetrofit replaces it with a configured instance on every call.
     */
    private static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(OTT_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create()).build();
    private PreferenceManager preferenceManager;
    /**
     * Overwritten by every getHttpClient call, so it holds only the most recently built client,
     * and that is the only client cancelAll reaches.
     */
    public OkHttpClient okClient;
    /**
     * Static and replaced on every getInstance call, so the cache folder, the ProceedInterceptor
     * and the ucv lookup use whichever Context was passed last.
     */
    private static Context mContext;
    /**
     * Shared cache that provideCache hands back while its folder is unchanged, so clients built
     * with caching on share one Cache object over the same directory.
     */
    private static Cache httpCache;


    /**
     * Read by the header interceptor on every request rather than captured at build time, so
     * setTrueClientIP takes effect at once for clients already built.
     */
    public String mTrueClientIP = "";

    /**
     * Set only through the three-argument getInstance; while null, createConfigRequest falls back
     * to the initial data's API URL.
     */
    private String configBaseUrl;
    /**
     * Private so the only instance is the one getInstance creates.
     */
    private RestAdapter() {

    }
    /**
     * Takes effect only for clients built afterwards, so call it before the first getter, or
     * follow it with resetClient for the clients that method clears.
     */
    public static void enableCache(boolean enable){
        enableCache = enable;
    }
    /**
     * Lazy singleton; the Context is stored on every call, even when the instance already exists.
     */
    public static RestAdapter getInstance(Context context) {
        mContext = context;
        // The outer check skips the lock once the adapter exists; the inner one, under the lock,
        // stops two threads that both saw null from each creating an adapter.
        if (instance == null) {
            synchronized (RestAdapter.class) {
                if (instance == null) {
                    instance = new RestAdapter();
                }
            }
        }
        return instance;
    }

    /**
     * The shared adapter; a non-null preference manager replaces the one it reads headers and
     * base URLs from, and a non-null base URL is used by createConfigRequest.
     */
    public static RestAdapter getInstance(Context context, PreferenceManager preferenceManager, String configBaseUrl) {
        RestAdapter adapter = getInstance(context);
        if (preferenceManager != null) {
            adapter.setPreferenceManager(preferenceManager);
        }
        // Clearing the config Retrofit makes the next createConfigRequest rebuild it against the
        // new URL; a null argument keeps both the old URL and the built client.
        if (configBaseUrl != null) {
            adapter.configBaseUrl = configBaseUrl;
            ottLocalNowRetrofit = null;
        }
        return adapter;
    }

    /**
     * A service of the main API client, from the shared adapter.
     */
    public static <T> T createAPI(Context context, Class<T> service) {
        // Requires a preference manager already on the adapter, since getApiClient reads the base
        // URL and the headers from it.
        return getInstance(context).getApiClient().create(service);
    }

    /**
     * A service on the config client: the base URL given to getInstance, else the API base URL
     * of the initial data, with the session headers. Kept until resetClient.
     */
    public <T> T createConfigRequest(Class<T> service) {
        if (ottLocalNowRetrofit == null) {
            String baseUrl = configBaseUrl;
            // Fallback order: configBaseUrl, then the initial data's API URL, then OTT_BASE_URL.
            // With configBaseUrl null and an API URL present, the API URL is used; with both
            // missing, the default is used.
            if (baseUrl == null && preferenceManager != null && preferenceManager.getAppInitialData() != null) {
                baseUrl = preferenceManager.getAppInitialData().getApi();
            }
            // An empty string from either source also falls through to the default, so Retrofit
            // never gets an empty base URL on this path.
            if (baseUrl == null || baseUrl.isEmpty()) {
                baseUrl = OTT_BASE_URL;
            }
            // The headers are captured in the OkHttp client now, so a session id that changes
            // later is not sent from here until resetClient or a new configBaseUrl clears this
            // field.
            ottLocalNowRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getHttpClient(baseUrl))
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return ottLocalNowRetrofit.create(service);
    }

    /**
     * The map is filled once by getHttpClient and read on each request, so every request carries
     * the values current when the client was built.
     */
    private Interceptor getInterceptor(HashMap<String, String> keyValue) {
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String apiHitUrl = request.url().toString();
                Request.Builder builder = request.newBuilder();
                for (Map.Entry<String, String> entry : keyValue.entrySet()) {
                    // addHeader appends, so a header of the same name already set by the service
                    // method is sent twice rather than replaced.
                    builder.addHeader(entry.getKey(), entry.getValue());
                }

                // Unlike the map entries, header() replaces any existing True-Client-IP instead of
                // appending; a null or empty value leaves the header off.
                if(mTrueClientIP != null && mTrueClientIP.length() > 0){
                    OttLog.error(TAG,"sending trueclient ip "+mTrueClientIP);
                    builder.header("True-Client-IP" , mTrueClientIP) ;
                }
                // Undo the encoding of '&' and '=' in the request URL
                if(apiHitUrl.contains("%26") || apiHitUrl.contains("%3D")) {
                    // Worked case: a query ending q=a%26b%3Dc becomes q=a&b=c, so an encoded
                    // ampersand or equals sign inside a value turns into a real query separator
                    // before the request leaves.
                    if(apiHitUrl.contains("%26")) {
                        apiHitUrl = apiHitUrl.replace("%26", "&");
                    }
                    if(apiHitUrl.contains("%3D")) {
                        apiHitUrl = apiHitUrl.replace("%3D", "=");
                    }
                    // Only this branch rebuilds the URL; the other branch keeps the original URL
                    // and adds just the headers.
                    request = builder
                            .url(apiHitUrl)
                            .build();
                } else {
                    request = builder.build();
                }
                // Installed as a network interceptor, so it runs for requests that reach the
                // network and not for responses served straight from the cache.
                return chain.proceed(request);
            }
        };
        return headerInterceptor;
    }

    /**
     * synchronized so clients built at the same time share one Cache instead of each creating one
     * for the same folder.
     */
    private static synchronized Cache provideCache() {
        Cache cache = null;
        try {
            // The cache holds 10 * 1024 * 1024 = 10,485,760 bytes in the "http-cache" folder under
            // the cache dir of the latest mContext, and one instance per folder is shared by all
            // clients.
            File directory = new File(mContext.getCacheDir(), "http-cache");
            // A Context whose cache dir differs yields a different folder, and a new Cache then
            // replaces the shared one.
            if (httpCache != null && httpCache.directory().equals(directory)) {
                return httpCache;
            }
            cache = new Cache(directory, 10 * 1024 * 1024); // 10 MB
            httpCache = cache;
        } catch (Exception e) {
        }
        // Any exception while building, such as a null mContext, leaves cache null; OkHttp accepts
        // a null cache and then stores no responses.
        return cache;
    }

    /**
     * Rewrites every network response's Cache-Control to max-age=120 (2 minutes × 60 seconds),
     * whatever the server sent, so the OkHttp cache stores and reuses it for two minutes.
     */
    public static Interceptor provideCacheInterceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                okhttp3.Response response = chain.proceed(chain.request());

                CacheControl cacheControl = new CacheControl.Builder()
                        .maxAge(2, TimeUnit.MINUTES)
                        .build();

                return response.newBuilder()
                        .header("Cache-Control", cacheControl.toString())
                        .build();
            }
        };
    }

    /**
     * Same rewrite with a caller-chosen age in minutes: cacheTime 5 gives max-age=300, and 0 gives
     * max-age=0, so a stored response is stale at once. A negative value makes the CacheControl
     * builder throw when a response arrives.
     */
    public static Interceptor provideCacheInterceptor(final int cacheTime) {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                okhttp3.Response response = chain.proceed(chain.request());

                CacheControl cacheControl = new CacheControl.Builder()
                        .maxAge(cacheTime, TimeUnit.MINUTES)
                        .build();

                return response.newBuilder()
                        .header("Cache-Control", cacheControl.toString())
                        .build();
            }
        };
    }

    /**
     * Cancels queued and running calls only on the client in okClient; calls on clients built
     * earlier keep running.
     */
    public void cancelAll() {
        if (okClient != null) {
            okClient.dispatcher().cancelAll();
        }
    }

    /**
     * Builds a new OkHttp client and Retrofit on every call, with the default base URL and the
     * current headers, and also replaces okClient.
     */
    public Retrofit getRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(OTT_BASE_URL)
                .client(getHttpClient(OTT_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit;
    }

    /**
     * Main API client whose base URL is the initial data's API field, else an empty string.
     * Retrofit rejects an empty base URL, so the initial data must be loaded before the first
     * call.
     */
    public Retrofit getApiClient() {
        if (ottRetrofit == null) {
            String APIBaseUrl = "";
            if(preferenceManager != null && preferenceManager.getAppInitialData() != null && preferenceManager.getAppInitialData().getApi() != null) {
                APIBaseUrl = preferenceManager.getAppInitialData().getApi();
            }
            if(preferenceManager == null) {
                OttLog.error(TAG,"getAPIClient - preferencemanager null");
            }
            if(preferenceManager.getAppInitialData() == null) {
                OttLog.error(TAG,"getAPIClient - preferencemanager Appinitial data is null");
            }
            OttLog.error(TAG,"getAPIClient - baseurl :  "+APIBaseUrl);
            // The session headers are captured in this client, so the else branch below keeps
            // sending the old values until resetClient clears the field.
            ottRetrofit = new Retrofit.Builder()
                    .baseUrl(APIBaseUrl)
                    .client(getHttpClient(APIBaseUrl))
                    .addConverterFactory(GsonConverterFactory.create()).build();
            if(preferenceManager.getSessionId() != null) {
                OttLog.error(TAG,"Request header session id : present");
            }
        } else {
            if(preferenceManager.getSessionId() != null) {
                OttLog.error(TAG,"Request header session id :  using previous headers");
            }
        }
        return ottRetrofit;
    }

    /**
     * Uses the initial data's own URL for this client with no fallback to the API URL. resetClient
     * does not clear this field, so it keeps the base URL and headers of its first build.
     */
    public Retrofit getTivoApiClient() {
        if (tivoRetrofit == null) {
            String APIBaseUrl = "";
            if(preferenceManager != null
                    && preferenceManager.getAppInitialData()!= null
                    && preferenceManager.getAppInitialData().getTivo()!= null) {
                APIBaseUrl = preferenceManager.getAppInitialData().getTivo();
            }

            if(preferenceManager == null) {
                OttLog.error(TAG,"getTivoClient - preferencemanager null");
            }

            if(preferenceManager.getAppInitialData() == null) {
                OttLog.error(TAG,"getTivoClient - preferencemanager Appinitial data is null");
            }

            OttLog.error(TAG,"getTivoClient - baseurl :  "+APIBaseUrl);
            tivoRetrofit = new Retrofit.Builder()
                    .baseUrl(APIBaseUrl)
                    .client(getHttpClient(APIBaseUrl))
                    .addConverterFactory(GsonConverterFactory.create()).build();

        }
        return tivoRetrofit;
    }

    /**
     * Base URL is the initial data's location URL, else its API URL, else an empty string; an
     * empty location value is used as is.
     */
    public Retrofit getLocationClient() {
        if (ottLocationRetrofit == null) {
            String APIBaseUrl = "";
            if(preferenceManager != null
                    && preferenceManager.getAppInitialData() != null
                    && preferenceManager.getAppInitialData().getLocation() != null) {
                APIBaseUrl = preferenceManager.getAppInitialData().getLocation();
            } else if(preferenceManager != null && preferenceManager.getAppInitialData() != null && preferenceManager.getAppInitialData().getApi() != null) {
                APIBaseUrl = preferenceManager.getAppInitialData().getApi();
            }
            if(preferenceManager == null) {
                OttLog.error(TAG,"getLocationClient - preferencemanager null");
            }
            if(preferenceManager.getAppInitialData() == null) {
                OttLog.error(TAG,"getLocationClient - preferencemanager Appinitial data is null");
            }
            OttLog.error(TAG,"getLocationClient - baseurl :  "+APIBaseUrl);
            ottLocationRetrofit = new Retrofit.Builder()
                    .baseUrl(APIBaseUrl)
                    .client(getHttpClient(APIBaseUrl))
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return ottLocationRetrofit;
    }

    /**
     * Base URL is the initial data's search URL, else its API URL; as with location, an empty
     * search URL is not treated as missing.
     */
    public Retrofit getSearchClient() {
        if (ottSearchRetrofit == null) {
            String APIBaseUrl = "";
            if(preferenceManager != null && preferenceManager.getAppInitialData() != null && preferenceManager.getAppInitialData().getSearch() != null) {
                APIBaseUrl = preferenceManager.getAppInitialData().getSearch();
            } else if(preferenceManager != null && preferenceManager.getAppInitialData() != null && preferenceManager.getAppInitialData().getApi() != null) {
                APIBaseUrl = preferenceManager.getAppInitialData().getApi();
            }
            if(preferenceManager == null) {
                OttLog.error(TAG,"getSearchClient - preferencemanager null");
            }
            if(preferenceManager.getAppInitialData() == null) {
                OttLog.error(TAG,"getSearchClient - preferencemanager Appinitial data is null");
            }
            OttLog.error(TAG,"getSearchClient - baseurl :  "+APIBaseUrl);
            ottSearchRetrofit = new Retrofit.Builder()
                    .baseUrl(APIBaseUrl)
                    .client(getHttpClient(APIBaseUrl))
                    .addConverterFactory(GsonConverterFactory.create()).build();
        } else {
            if(preferenceManager.getSessionId() != null) {
                OttLog.error(TAG,"Request header session id : present");
            }
        }
        return ottSearchRetrofit;
    }

    /**
     * Unlike the location and search clients, a guide URL of only whitespace counts as missing
     * here and falls back to the API URL.
     */
    public Retrofit getGuideClient() {
        if (ottGuideRetrofit == null) {
            String APIBaseUrl = "";
            if(preferenceManager != null
                    && preferenceManager.getAppInitialData() != null
                    && preferenceManager.getAppInitialData().getGuideURL() != null
                    && preferenceManager.getAppInitialData().getGuideURL().trim().length() > 0) {
                APIBaseUrl = preferenceManager.getAppInitialData().getGuideURL();
            } else if(preferenceManager != null
                    && preferenceManager.getAppInitialData() != null
                    && preferenceManager.getAppInitialData().getApi() != null) {
                APIBaseUrl = preferenceManager.getAppInitialData().getApi();
            }
            ottGuideRetrofit = new Retrofit.Builder()
                    .baseUrl(APIBaseUrl)
                    .client(getHttpClient(APIBaseUrl))
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return ottGuideRetrofit;
    }

    /**
     * Base URL is the initial data's referral URL, else its API URL, else an empty string.
     */
    public Retrofit getReferrerClient() {
        if (ottInstallReferrerRetrofit == null) {
            String APIBaseUrl = "";
            if(preferenceManager != null && preferenceManager.getAppInitialData() != null && preferenceManager.getAppInitialData().getReferralURL() != null) {
                APIBaseUrl = preferenceManager.getAppInitialData().getReferralURL();
            } else if(preferenceManager != null && preferenceManager.getAppInitialData() != null && preferenceManager.getAppInitialData().getApi() != null) {
                APIBaseUrl = preferenceManager.getAppInitialData().getApi();
            }
            if(preferenceManager == null) {
                OttLog.error(TAG,"getLocationClient - preferencemanager null");
            }
            if(preferenceManager.getAppInitialData() == null) {
                OttLog.error(TAG,"getLocationClient - preferencemanager Appinitial data is null");
            }
            OttLog.error(TAG,"getLocationClient - baseurl :  "+APIBaseUrl);
            ottInstallReferrerRetrofit = new Retrofit.Builder()
                    .baseUrl(APIBaseUrl)
                    .client(getHttpClient(APIBaseUrl))
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return ottInstallReferrerRetrofit;
    }

    public String getDomain(String url){
        if (url.startsWith("https://")){
            url = url.substring("https://".length());
        }
        return url;
    }

    /**
     * A blank OTP URL, like a null one, falls back to the API URL; the client is then kept until
     * resetClient.
     */
    public Retrofit getOTPClient() {
        if (ottOTPRetrofit == null) {
            String APIBaseUrl = "";
            if(preferenceManager != null
                    && preferenceManager.getAppInitialData() != null
                    && preferenceManager.getAppInitialData().getOtpURL() != null
                    && preferenceManager.getAppInitialData().getOtpURL().trim().length() > 0) {
                APIBaseUrl = preferenceManager.getAppInitialData().getOtpURL();
            } else if(preferenceManager != null
                    && preferenceManager.getAppInitialData() != null
                    && preferenceManager.getAppInitialData().getApi() != null) {
                APIBaseUrl = preferenceManager.getAppInitialData().getApi();
            }
            if(preferenceManager == null) {
                OttLog.error(TAG,"getAPIClient - preferencemanager null");
            }
            if(preferenceManager.getAppInitialData() == null) {
                OttLog.error(TAG,"getAPIClient - preferencemanager Appinitial data is null");
            }
            OttLog.error(TAG,"getAPIClient - baseurl :  "+APIBaseUrl);
            ottOTPRetrofit = new Retrofit.Builder()
                    .baseUrl(APIBaseUrl)
                    .client(getHttpClient(APIBaseUrl))
                    .addConverterFactory(GsonConverterFactory.create()).build();
            if(preferenceManager.getSessionId() != null) {
                OttLog.error(TAG,"Request header session id : present");
            }
        } else {
            if(preferenceManager.getSessionId() != null) {
                OttLog.error(TAG,"Request header session id :  using previous headers");
            }
        }
        return ottOTPRetrofit;
    }

    /**
     * A blank payment gateway URL, like a null one, falls back to the API URL; the client is then
     * kept until resetClient.
     */
    public Retrofit getPaymentClient() {
        if (ottPaymentRetrofit == null) {
            String APIBaseUrl = "";
            if(preferenceManager != null
                    && preferenceManager.getAppInitialData() != null
                    && preferenceManager.getAppInitialData().getPaymentGateWayUrl() != null
                    && preferenceManager.getAppInitialData().getPaymentGateWayUrl().trim().length() > 0) {
                APIBaseUrl = preferenceManager.getAppInitialData().getPaymentGateWayUrl();
            }else if(preferenceManager != null
                    && preferenceManager.getAppInitialData() != null
                    && preferenceManager.getAppInitialData().getApi() != null) {
                APIBaseUrl = preferenceManager.getAppInitialData().getApi();
            }
            if(preferenceManager == null) {
                OttLog.error(TAG,"getAPIClient - preferencemanager null");
            }
            if(preferenceManager.getAppInitialData() == null) {
                OttLog.error(TAG,"getAPIClient - preferencemanager Appinitial data is null");
            }
            OttLog.error(TAG,"getAPIClient - baseurl :  "+APIBaseUrl);
            ottPaymentRetrofit = new Retrofit.Builder()
                    .baseUrl(APIBaseUrl)
                    .client(getHttpClient(APIBaseUrl))
                    .addConverterFactory(GsonConverterFactory.create()).build();
            if(preferenceManager.getSessionId() != null) {
                OttLog.error(TAG,"Request header session id : present");
            }
        } else {
            if(preferenceManager.getSessionId() != null) {
                OttLog.error(TAG,"Request header session id :  using previous headers");
            }
        }
        return ottPaymentRetrofit;
    }

    /**
     * The clientKey becomes a header only when this Retrofit is first built; later calls with a
     * different key get the cached client and its original key until resetClient.
     */
    public Retrofit getApiClient(String clientKey) {
        if (ottClientKeyLoginRetrofit == null) {
            String APIBaseUrl = "";
            if(preferenceManager != null && preferenceManager.getAppInitialData() != null && preferenceManager.getAppInitialData().getApi() != null) {
                APIBaseUrl = preferenceManager.getAppInitialData().getApi();
            }
            if(preferenceManager == null) {
                OttLog.error(TAG,"getAPIClient - preferencemanager null");
            }
            if(preferenceManager.getAppInitialData() == null) {
                OttLog.error(TAG,"getAPIClient - preferencemanager Appinitial data is null");
            }
            OttLog.error(TAG,"getAPIClient - baseurl :  "+APIBaseUrl);
            ottClientKeyLoginRetrofit = new Retrofit.Builder()
                    .baseUrl(APIBaseUrl)
                    .client(getHttpClient(clientKey, APIBaseUrl))
                    .addConverterFactory(GsonConverterFactory.create()).build();
            if(preferenceManager.getSessionId() != null) {
                OttLog.error(TAG,"Request header session id : present");
            }
        } else {
            if(preferenceManager.getSessionId() != null) {
                OttLog.error(TAG,"Request header session id :  using previous headers");
            }
        }

        return ottClientKeyLoginRetrofit;
    }

    /**
     * The cache flag and minutes of the first call are kept; later calls with other values return
     * the same Retrofit until resetClient. The static enableCache flag plays no part here.
     */
    public Retrofit getApiClient(boolean cacheEnable,int cacheTime) {
        if (viAppSectionsDataRetrofit == null) {
            String APIBaseUrl = "";
            if(preferenceManager != null && preferenceManager.getAppInitialData() != null && preferenceManager.getAppInitialData().getApi() != null) {
                APIBaseUrl = preferenceManager.getAppInitialData().getApi();
            }
            if(preferenceManager == null) {
                OttLog.error(TAG,"getAPIClient - preferencemanager null");
            }
            if(preferenceManager.getAppInitialData() == null) {
                OttLog.error(TAG,"getAPIClient - preferencemanager Appinitial data is null");
            }
            OttLog.error(TAG,"getAPIClient - baseurl :  "+APIBaseUrl);
            viAppSectionsDataRetrofit = new Retrofit.Builder()
                    .baseUrl(APIBaseUrl)
                    .client(getHttpClient(APIBaseUrl, cacheEnable, cacheTime))
                    .addConverterFactory(GsonConverterFactory.create()).build();
            if(preferenceManager.getSessionId() != null) {
                OttLog.error(TAG,"Request header session id : present");
            }
        } else {
            if(preferenceManager.getSessionId() != null) {
                OttLog.error(TAG,"Request header session id :  using previous headers");
            }
        }

        return viAppSectionsDataRetrofit;
    }

    /**
     * Always uses OTT_BASE_URL, and resetClient does not clear it, so its headers stay those of
     * its first build.
     */
    public Retrofit getHeaderClient() {
        if (ottHeaderRetrofit == null) {
            String APIBaseUrl = OTT_BASE_URL;

            ottHeaderRetrofit = new Retrofit.Builder()
                    .baseUrl(APIBaseUrl)
                    .client(getHttpClient(APIBaseUrl))
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return ottHeaderRetrofit;
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    /**
     * Does not rebuild cached clients; follow it with resetClient so the getters pick up the new
     * manager's URLs and headers.
     */
    public void setPreferenceManager(PreferenceManager preferenceManager1) {
        this.preferenceManager = preferenceManager1;
    }

    /**
     * Returns the main API Retrofit without building it: null before the first getApiClient call
     * and after resetClient.
     */
    public Retrofit getOttClient() {
        return ottRetrofit;
    }

    /**
     * Builds a fresh client on each call. The headers are copied from the preference manager now,
     * and the static enableCache flag decides whether responses are cached for two minutes;
     * preferenceManager must be non-null.
     */
    public OkHttpClient getHttpClient(String baseUrl) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE makes the logging interceptor pass every call through without output.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        HashMap<String, String> headers = new HashMap<>();

            // session-id and tenant-code are sent only when set, while box-id and ucv go on every
            // request.
            if(preferenceManager.getSessionId() != null) {
                headers.put("session-id", preferenceManager.getSessionId());
                OttLog.error(TAG,"Request header session id : present");
            }

            if(preferenceManager.getTenantCode() != null) {
                headers.put("tenant-code", preferenceManager.getTenantCode());
            }
            headers.put("box-id", preferenceManager.getDeviceUniqueId());
            // ucv comes from the SDK preferences, defaulting to OttSDK.ucvVersion when nothing is
            // stored there.
            int ucv = PreferencesUtils.getInt(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,"api_header_ucv",OttSDK.ucvVersion);
            headers.put("ucv", String.valueOf(ucv));

        OkHttpClient.Builder builder;
        if(enableCache) {
            // The header interceptor is added before the cache interceptor, so requests pass
            // through them in that order and responses come back through them in reverse.
            builder = new OkHttpClient.Builder()
                    .addNetworkInterceptor(getInterceptor(headers))
                    .connectTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .addNetworkInterceptor(provideCacheInterceptor())
                    .addInterceptor(logging)
                    .cache(provideCache());
        }else{
            builder = new OkHttpClient.Builder()
                    .addNetworkInterceptor(getInterceptor(headers))
                    .connectTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .addInterceptor(logging);
        }

        // Added after the header interceptor, so it sees each request with the session headers
        // already set.
        if(OttSDK.chuckersEnabled){
            builder.addNetworkInterceptor(new ProceedInterceptor(mContext,null,null,null,
                    null,30));
        }
        if(OttSDK.sslPinningEnabled) {
            if (OttSDK.getInstance() != null){
                CertificatePinner certificatePinner = new CertificatePinner.Builder()
                        .add(getDomain(baseUrl), OttSDK.getInstance() !=null ? OttSDK.getInstance().getDomainCertificate():"")
                        .build();
                builder.certificatePinner(certificatePinner);
            }
        }

        // Kept in okClient for cancelAll before being returned.
        okClient = builder.build();
        return okClient;
    }

    /**
     * Same build as getHttpClient(String) with an extra clientKey header, taken from the argument
     * on every call.
     */
    public OkHttpClient getHttpClient(String clientKey, String baseUrl) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        HashMap<String, String> headers = new HashMap<>();

            if(preferenceManager.getSessionId() != null) {
                headers.put("session-id", preferenceManager.getSessionId());
                OttLog.error(TAG,"Request header session id : present");
            }

            if(preferenceManager.getTenantCode() != null) {
                headers.put("tenant-code", preferenceManager.getTenantCode());
            }
            headers.put("clientKey", clientKey);
            headers.put("box-id", preferenceManager.getDeviceUniqueId());
        int ucv = PreferencesUtils.getInt(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,"api_header_ucv",OttSDK.ucvVersion);
        headers.put("ucv", String.valueOf(ucv));

        OkHttpClient.Builder builder;

        if(enableCache) {
            builder = new OkHttpClient.Builder()
                    .addNetworkInterceptor(getInterceptor(headers))
                    .connectTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .addNetworkInterceptor(provideCacheInterceptor())
                    .addInterceptor(logging)
                    .cache(provideCache());
        }else{
            builder = new OkHttpClient.Builder()
                    .addNetworkInterceptor(getInterceptor(headers))
                    .connectTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .addInterceptor(logging);
        }

        if(OttSDK.chuckersEnabled){
            builder.addNetworkInterceptor(new ProceedInterceptor(mContext,null,null,null,
                    null,30));
        }
        if(OttSDK.sslPinningEnabled) {
            if (OttSDK.getInstance() != null){
                CertificatePinner certificatePinner = new CertificatePinner.Builder()
                        .add(getDomain(baseUrl), OttSDK.getInstance() !=null ? OttSDK.getInstance().getDomainCertificate():"")
                        .build();
                builder.certificatePinner(certificatePinner);
            }
        }

        okClient = builder.build();
        return okClient;
    }

    /**
     * Like getHttpClient(String), but caching follows cacheEnable instead of the static flag, and
     * cached responses last cacheTime minutes instead of two.
     */
    public OkHttpClient getHttpClient(String baseUrl, boolean cacheEnable,int cacheTime) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        HashMap<String, String> headers = new HashMap<>();

            if(preferenceManager.getSessionId() != null) {
                headers.put("session-id", preferenceManager.getSessionId());
                OttLog.error(TAG,"Request header session id : present");
            }

            if(preferenceManager.getTenantCode() != null) {
                headers.put("tenant-code", preferenceManager.getTenantCode());
            }
            headers.put("box-id", preferenceManager.getDeviceUniqueId());
        int ucv = PreferencesUtils.getInt(mContext,PreferencesUtils.SDK_PREFERENCE_NAME,"api_header_ucv",OttSDK.ucvVersion);
        headers.put("ucv", String.valueOf(ucv));

        OkHttpClient.Builder builder;
        if(cacheEnable) {
            builder = new OkHttpClient.Builder()
                    .addNetworkInterceptor(getInterceptor(headers))
                    .connectTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .addNetworkInterceptor(provideCacheInterceptor(cacheTime))
                    .addInterceptor(logging)
                    .cache(provideCache());
        }else{
            builder = new OkHttpClient.Builder()
                    .addNetworkInterceptor(getInterceptor(headers))
                    .connectTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .addInterceptor(logging);
        }

        if(OttSDK.chuckersEnabled){
            builder.addNetworkInterceptor(new ProceedInterceptor(mContext,null,null,null,
                    null,30));
        }
        if(OttSDK.sslPinningEnabled) {
            if (OttSDK.getInstance() != null){
                CertificatePinner certificatePinner = new CertificatePinner.Builder()
                        .add(getDomain(baseUrl), OttSDK.getInstance() !=null ? OttSDK.getInstance().getDomainCertificate():"")
                        .build();
                builder.certificatePinner(certificatePinner);
            }
        }

        okClient = builder.build();
        return okClient;
    }

    /**
     * Converts by serialising the JSONObject to text and parsing it with a new Gson. Any
     * exception, including a null object or a mismatched field type, yields null.
     */
    public <T> Object getDataFromJSONObject(JSONObject jsonObject, Class<T> clazz)
    {
        try
        {
            return new Gson().fromJson(jsonObject.toString(), clazz);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Read live by every built client's header interceptor; null or empty stops the True-Client-IP
     * header.
     */
    public void setTrueClientIP(String mTrueClientIP) {
        this.mTrueClientIP = mTrueClientIP;
    }

    /**
     * Clears the cached Retrofits so the next getter call rebuilds each one with the current URLs
     * and headers, such as a new session id. ottHeaderRetrofit, tivoRetrofit, okClient and the
     * shared cache are left untouched.
     */
    public void resetClient() {
        ottRetrofit = null;
        ottClientKeyLoginRetrofit = null;
        viAppSectionsDataRetrofit = null;
        ottSearchRetrofit=null;
        ottLocationRetrofit=null;
        ottInstallReferrerRetrofit=null;
        ottOTPRetrofit=null;
        ottPaymentRetrofit=null;
        ottGuideRetrofit=null;
        ottLocalNowRetrofit=null;
    }

}
