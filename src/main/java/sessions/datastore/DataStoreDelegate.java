/*
 * Creates a preferences DataStore lazily on the first property read and caches it for all later
 * reads through this delegate. The store is built under a lock with a double check, so concurrent
 * first reads create it only once. Its file comes from SettingsFileProducer, its migrations from
 * produceMigrations applied to the application context, and its corruption handler from the
 * constructor.
 */
package sessions.datastore;

import android.content.Context;

import androidx.datastore.core.handlers.NoOpCorruptionHandler;

import checks.ParamChecks;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;
import androidx.datastore.preferences.core.PreferenceDataStore;

import kotlin.reflect.KProperty;

import androidx.datastore.preferences.core.PreferencesSerializer;

import androidx.datastore.core.CorruptionHandler;
import androidx.datastore.core.DataStore;
import androidx.datastore.core.DataMigrationInitializer;
import androidx.datastore.core.SingleProcessDataStore;

public final class DataStoreDelegate {
    /**
     * volatile makes sure a thread that sees a non-null store on the lock-free fast path also sees
     * it fully built.
     */
    public volatile DataStore cachedStore;
    public final String fileName;
    public final Function1 produceMigrations;
    public final ReplaceFileCorruptionHandler corruptionHandler;
    public final CoroutineScope scope;
    /**
     * A private monitor, so outside code that locks the delegate itself cannot block store
     * creation.
     */
    public final Object lock = new Object();

	public DataStoreDelegate(String fileName, ReplaceFileCorruptionHandler fileCorruptionHandler, Function1 function1, CoroutineScope coroutineScope) {
        this.fileName = fileName;
        this.corruptionHandler = fileCorruptionHandler;
        this.produceMigrations = function1;
        this.scope = coroutineScope;
    }

    public final Object getValue(Object obj, KProperty property) {
        Context thisRef = (Context) obj;
        ParamChecks.checkNotNullParameter(thisRef, "thisRef");
        ParamChecks.checkNotNullParameter(property, "property");
        DataStore store = this.cachedStore;
        if (store == null) {
            synchronized (this.lock) {
                // Checked again inside the lock because another thread may have built the store
                // between the fast-path read and acquiring the lock.
                if (this.cachedStore == null) {
                    // The application context is used instead of thisRef, so the store does not
                    // keep a shorter-lived context alive.
                    Context applicationContext = thisRef.getApplicationContext();
                    CorruptionHandler handler = this.corruptionHandler;
                    Function1 migrationsProducer = this.produceMigrations;
                    ParamChecks.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    // The producer runs only once, inside the lock, and must return a non-null
                    // List; the check two lines down rejects null.
                    List list = (List) migrationsProducer.invoke(applicationContext);
                    CoroutineScope coroutineScope = this.scope;
                    SettingsFileProducer settingsFileProducer = new SettingsFileProducer(applicationContext, this);
                    ParamChecks.checkNotNullParameter(list, "migrations");
                    ParamChecks.checkNotNullParameter(coroutineScope, "scope");
                    PreferencesSerializer serializer = PreferencesSerializer.INSTANCE;
                    Function0 fileProducer = settingsFileProducer;
                    // With no handler supplied, a no-op handler is used, so corruption errors
                    // reach the caller instead of being replaced.
                    CorruptionHandler handlerOrDefault = handler == null ? new NoOpCorruptionHandler() : handler;
                    List initializers = CollectionsKt.listOf(DataMigrationInitializer.Companion.getInitializer(list));
                    SingleProcessDataStore dataStore = new SingleProcessDataStore(fileProducer, serializer, initializers, handlerOrDefault, coroutineScope);
                    this.cachedStore = new PreferenceDataStore(dataStore);
                }
                // Reached by both the thread that built the store and threads that waited on the
                // lock while it was built.
                store = this.cachedStore;
                ParamChecks.checkNotNull(store);
            }
        }
        return store;
    }
}
