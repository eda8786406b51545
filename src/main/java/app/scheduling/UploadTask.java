package app.scheduling;

import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.adapters.ConsumerAdapter;
import app.callbacks.StoreCallbacks;
import app.persistence.EventStore;
import app.persistence.SqliteEventStore;
import app.sync.Store;
import app.transport.TransportContext;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.Objects;

/**
 * Runs one upload attempt for a transport context, or reschedules it with attempt + 1. completion
 * runs in every case.
 */
public final class UploadTask implements Runnable {

    public final TransportRuntime runtime;
    public final TransportContext transportContext;
    public final int attempt;
    public final Runnable completion;

    public UploadTask(TransportRuntime runtime, TransportContext transportContext, int attempt, Runnable completion) {
        this.runtime = runtime;
        this.transportContext = transportContext;
        this.attempt = attempt;
        this.completion = completion;
    }

    @Override
    public final void run() {
        TransportRuntime r = this.runtime;
        TransportContext tc = this.transportContext;
        int attempt = this.attempt;
        Runnable completion = this.completion;
        Objects.requireNonNull(r);
        try {
            Store store = r.guard;
            EventStore eventStore = r.eventStore;
            Objects.requireNonNull(eventStore);
            ConsumerAdapter adapter = new ConsumerAdapter(eventStore, 6);
            SqliteEventStore sqliteEventStore = (SqliteEventStore) ((SqliteEventStore) store);
            // This critical section runs before the connectivity check, so it happens even when
            // offline.
            sqliteEventStore.runCriticalSection(adapter);

            // "connectivity" is the CONNECTIVITY_SERVICE name.
            ConnectivityManager conMan = (ConnectivityManager) r.context.getSystemService("connectivity");

            NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
            boolean connected = false;

            // A missing network counts as disconnected, as does one that is not yet connected.
            if (networkInfo != null && networkInfo.isConnected()) {
                connected = true;
            }

            // Without connectivity the attempt is rescheduled instead of uploaded
            if (!connected) {
                sqliteEventStore = (SqliteEventStore) r.guard;
                SQLiteDatabase database = ((SQLiteDatabase) sqliteEventStore.getDatabase());
                ConsumerAdapter databaseAdapter = new ConsumerAdapter((Object) database, 11);
                StoreCallbacks callbacks = StoreCallbacks.FALLBACK;
                sqliteEventStore.runWithRetry(databaseAdapter, callbacks);
                int backoff = attempt;
                try {
                    ((Scheduler) r.workScheduler).schedule(tc, backoff + 1, false);
                    // The transaction is marked successful only if schedule returns. If schedule
                    // throws, endTransaction rolls the transaction back.
                    database.setTransactionSuccessful();
                } finally {
                    // endTransaction always runs, so the database is not left inside a
                    // transaction.
                    database.endTransaction();
                }
            } else {
                r.upload(tc, attempt);
            }
        } catch (SynchronizationException exception) {
            Scheduler scheduler = (Scheduler) r.workScheduler;
            // A synchronization failure is not surfaced. The same context is retried at attempt +
            // 1.
            scheduler.schedule(tc, attempt + 1, false);
        } finally {
            // Runs after success, rescheduling or exception alike.
            completion.run();
        }
    }
}
