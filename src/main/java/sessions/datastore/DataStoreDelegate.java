package sessions.datastore;

import android.content.Context;

import androidx.appcompat.widget.DefaultCorruptionHandler;

import checks.ParamChecks;

import coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;

import handlers.FileCorruptionHandler;

import java.util.List;

import lists.Lists;

import preferences.FileProducer;
import preferences.PreferenceStore;

import reflect.Property;

import serializers.PreferencesSerializer;

import store.CorruptionHandler;
import store.DataStore;
import store.MigrationInitializer;
import store.SingleProcessDataStore;

public final class DataStoreDelegate {
    public volatile DataStore cachedStore;
    public final String fileName;
    public final Function1 produceMigrations;
    public final FileCorruptionHandler corruptionHandler;
    public final CoroutineScope scope;
    public final Object lock = new Object();

	public DataStoreDelegate(String str, FileCorruptionHandler fileCorruptionHandler, Function1 function1, CoroutineScope coroutineScope) {
        this.fileName = str;
        this.corruptionHandler = fileCorruptionHandler;
        this.produceMigrations = function1;
        this.scope = coroutineScope;
    }

    public final Object getValue(Object obj, Property property) {
        Context thisRef = (Context) obj;
        ParamChecks.checkNotNullParameter(thisRef, "thisRef");
        ParamChecks.checkNotNullParameter(property, "property");
        DataStore store = this.cachedStore;
        if (store == null) {
            synchronized (this.lock) {
                if (this.cachedStore == null) {
                    Context applicationContext = thisRef.getApplicationContext();
                    CorruptionHandler handler = this.corruptionHandler;
                    Function1 migrationsProducer = this.produceMigrations;
                    ParamChecks.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    List list = (List) migrationsProducer.invoke(applicationContext);
                    CoroutineScope coroutineScope = this.scope;
                    SettingsFileProducer settingsFileProducer = new SettingsFileProducer(applicationContext, this);
                    ParamChecks.checkNotNullParameter(list, "migrations");
                    ParamChecks.checkNotNullParameter(coroutineScope, "scope");
                    PreferencesSerializer serializer = PreferencesSerializer.INSTANCE;
                    FileProducer fileProducer = new FileProducer(settingsFileProducer);
                    CorruptionHandler handlerOrDefault = handler == null ? new DefaultCorruptionHandler() : handler;
                    List initializers = Lists.listOf(new MigrationInitializer(list, null));
                    SingleProcessDataStore dataStore = new SingleProcessDataStore(fileProducer, serializer, initializers, handlerOrDefault, coroutineScope);
                    this.cachedStore = new PreferenceStore(dataStore);
                }
                store = this.cachedStore;
                ParamChecks.checkNotNull(store);
            }
        }
        return store;
    }
}
