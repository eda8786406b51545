/*
 * Keeps one process-wide SharedPreferences holder whose loading runs on a single background
 * thread, with writers that report whether they stored anything. Each put method first tries to
 * start loading from the application context, and returns false while prefs is still null.
 */
package app.settings2;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppContextProvider;
import com.google.firebase.perf.logging.AndroidLogger;
import app.prefs.ActionRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrefsStore {
	public static final AndroidLogger logger = AndroidLogger.getInstance();
	public static PrefsStore instance;
	public final ExecutorService executor;
	/**
	 * Volatile, so a value set on another thread is seen here without locking.
	 */
	public volatile SharedPreferences prefs;

	public PrefsStore(ExecutorService executor) {
		this.executor = executor;
	}

	public static synchronized PrefsStore getInstance() {
		if (instance == null) {
			ExecutorService executor = Executors.newSingleThreadExecutor();
			instance = new PrefsStore(executor);
		}
		return instance;
	}

	// Returns null while the context provider is not initialised yet.
	public final Context getAppContext() {
		try {
			AppContextProvider.getInstance();
		} catch (IllegalStateException e) {
			return null;
		}
		AppContextProvider provider = AppContextProvider.getInstance();
		provider.ensureNotDeleted();
		return provider.context;
	}

	public synchronized void initPrefs(Context context) {
		if (prefs == null && context != null) {
			// Only queues the work and returns, so prefs may still be null right after this call;
			// a null context or an already set prefs queues nothing.
			executor.execute(new ActionRunnable(this, context, 2));
		}
	}

	public boolean putLong2(String key, long value) {
		if (prefs == null) {
			initPrefs(getAppContext());
			if (prefs == null) return false;
		}

		prefs.edit().putLong(key, value).apply();
		return true;
	}

	public boolean putDouble(String key, double value) {
		// Stores the raw bit pattern as a long, so the value must be read back with
		// Double.longBitsToDouble; NaN payloads are kept as they are.
		return putLong2(key, Double.doubleToRawLongBits(value));
	}

	public boolean putString3(String key, String value) {
		if (prefs == null) {
			initPrefs(getAppContext());
			if (prefs == null) return false;
		}

		// A null value removes the key instead of storing null.
		if (value == null) {
			prefs.edit().remove(key).apply();
		} else {
			prefs.edit().putString(key, value).apply();
		}
		return true;
	}

	public boolean putBoolean3(String key, boolean value) {
		if (prefs == null) {
			initPrefs(getAppContext());
			if (prefs == null) return false;
		}

		prefs.edit().putBoolean(key, value).apply();
		return true;
	}
}
