/*
 * Runs one of several actions picked by taskKind, casting the four untyped references to the types
 * that action needs. Kind 0 hands a JSON batch for a channel to the queue's network manager. Kind
 * 1 stores an outgoing event in the event database inside one transaction, schedules its delivery
 * and reports the outcome to a callback. Kind 2 forwards request parameters to a remote service,
 * and all other kinds are passed unchanged to AppDispatchTask.
 */
package push.events;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import rpc.RemoteCall;
import rpc.RemoteService;
import rpc.RequestParams;
import rpc.ResultCallback;

import com.google.android.exoplayer2.ParserException;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.Configs;

import java.util.HashMap;
import java.util.Objects;
import java.util.logging.Logger;

import app.analytics3.AppConstants;
import app.analytics3.AnalyticsTracker;
import app.analytics3.ContentHelper;

import callbacks.ScheduleCallback;

import delivery.SqlCommand;

import org.json.JSONArray;

import transport.OutgoingEvent;
import transport.DestinationContext;

import backends.Backend;

import storage.EventDatabase;

import app.scheduling.Scheduler;

public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run; each branch reads the four references in its own way, so a kind
     * paired with wrongly typed references fails with ClassCastException only when run executes.
     */
    public final int taskKind;
    public final Object ownerRef;
    public final Object contextRef;
    public final Object dataRef;
    public final Object extraRef;

    public DispatchTask(Object ownerRef, Object contextRef, Object dataRef, Object extraRef, int taskKind) {
        this.taskKind = taskKind;
        this.ownerRef = ownerRef;
        this.contextRef = contextRef;
        this.dataRef = dataRef;
        this.extraRef = extraRef;
    }


    @Override
    public final void run() {
        switch (taskKind) {
            case 0: {
                EventQueue owner = (EventQueue) ownerRef;
                Context ctx = (Context) contextRef;
                EventChannel eventType = (EventChannel) dataRef;
                JSONArray eventArray = (JSONArray) extraRef;
                owner.networkManager.sendQueue(ctx, eventType, eventArray, null);
                return;
            }

            case 1: {
                delivery.EventDispatcher owner = (delivery.EventDispatcher) ownerRef;
                DestinationContext transportCtx = (DestinationContext) contextRef;
                ScheduleCallback responseCallback = (ScheduleCallback) dataRef;
                OutgoingEvent userEvent = (OutgoingEvent) extraRef;

                Logger log = delivery.EventDispatcher.LOGGER;

                Objects.requireNonNull(owner);
                try {
                    Backend strategy = owner.backendRegistry.lookup(transportCtx.backendName);

                    // An unknown backend name stores nothing: the callback gets an
                    // IllegalArgumentException, and break leaves the switch, which ends run just
                    // as return does.
                    if (strategy == null) {
                        String errMsg = String.format("Transport backend '%s' is not registered", transportCtx.backendName);
                        delivery.EventDispatcher.LOGGER.warning(errMsg);
                        IllegalArgumentException iae = new IllegalArgumentException(errMsg);

                        responseCallback.onSchedule(iae);
                        break;
                    }

                    // The registry's backend must be a DefaultBackend; any other type throws
                    // ClassCastException, which the outer catch reports to the callback.
                    OutgoingEvent resolved = ((backendimpl.DefaultBackend) strategy).decorate(userEvent);

                    EventDatabase store = (EventDatabase) owner.guard;
                    SQLiteDatabase db = store.getDatabase();
                    // opens the transaction, retrying while the database is locked
                    store.retryIfLocked(new tasks.DatabaseAction(db, 11),
                            backendimpl.StoreCallbacks.FAILURE_HANDLER);

                    // endTransaction always runs, but setTransactionSuccessful is reached only
                    // when both the insert and the scheduling succeed, so a failure in either
                    // rolls back the stored row.
                    try {
                        EventDatabase eventStore = (EventDatabase) owner.eventStore;
                        Objects.requireNonNull(eventStore);

                        long rowId;

                        logging.LogUtil.debug("SQLiteEventStore", "Storing event with priority=%s, name=%s for destination %s",
                                transportCtx.priority, resolved.eventName, transportCtx.backendName);

                        SqlCommand inserter = new SqlCommand(eventStore, resolved, transportCtx, 1);

                        Long backendRowId = (Long) eventStore.inTransaction(inserter);
                        rowId = backendRowId;

                        Scheduler scheduler = (Scheduler) owner.workScheduler;
                        scheduler.schedule(transportCtx, 1, false);

                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }

                    // Success is reported only after the transaction has ended.
                    responseCallback.onSchedule(null);
                } catch (Exception err) {
                    delivery.EventDispatcher.LOGGER.warning("Error scheduling event " + err.getMessage());
                    responseCallback.onSchedule(err);
                }
                return;
            }

            case 2: {
                RemoteCall owner = (RemoteCall) ownerRef;
                RemoteService remote = (RemoteService) contextRef;
                RequestParams params = (RequestParams) dataRef;
                ResultCallback callback = (ResultCallback) extraRef;
                // The owner contributes only its target; the callback is handed on unchanged for
                // the remote service to invoke.
                remote.dispatch(owner.target, params, callback);
                return;
            }

            // Kind 3 (the player's stream set-up) and the default kind (the registration event)
            // are the app's own; they live in AppDispatchTask.
            default:
                // Kinds other than 0 to 2 are wrapped again with the same references and run at
                // once on the current thread.
                new AppDispatchTask(ownerRef, contextRef, dataRef, extraRef, taskKind).run();
                return;
        }
    }
}
