/*
 * Bundles many unrelated callback roles into one class; the constructor used picks the role by
 * storing the object it acts on in target and a role number in kind. Roles include a protocol
 * buffer field writer over a ProtoWriter, a single-segment DASH index around one RangedUri, event
 * logging, Leanback paging on row selection, building a player from a stream response,
 * authorization callbacks, service metadata lookup, uncaught-exception handling, a listener list,
 * a URL wrapper and remote analytics configuration. Most methods cast target to their role's type,
 * so a method from another role fails with ClassCastException.
 */
package drm.session;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.User;
import com.google.android.gms.tasks.Task;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.protobuf.CodedOutputStream;
import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.LoginWithAmazonActivity;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.stream.Stream;
import com.evberen.ottsdk.model.stream.StreamResponse;

import app.analytics.AnalyticsSession;
import app.analytics3.OttApi;
import app.analytics3.StreamResultListener;
import cache.SizeLimitedCache;
import config.ConfigLoader;
import crash.CrashController;
import crash.CrashTask;
import crash.TaskAwaiter;
import dash.PositionHint;
import com.google.android.exoplayer2.source.dash.DashSegmentIndex;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import app.details.SectionDetailsFragment;
import app.details.ViewTask;
import app.dialogs.ErrorDialogs;
import app.dispatch.ViewClickHandler;
import eventlog.EventLogger;
import measurement.EventConnector;
import measurement.EventConnectorImpl;
import ui.menu.RecommendationFragment;
import ui.menu.SectionCallback;
import playback.RemovableListener;
import prefs.PreferenceStore;
import proto.ByteSequence;
import proto.MessageBase;
import proto.schema.MessageSchema;
import proto.schema.MessageStructure;
import proto.ProtoWriter;
import settings.SettingsProvider;
import sources.Source;
import state.ConfigHolder;
import app.ui.PlaybackEventListener;
import upstream.ListenerEntry;
import helpers.FilterContainerFragment;
import common.ListUtils;
import worker.WorkerConfig;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class MixedCallbackAdapter implements
        DashSegmentIndex,
        EventLogger,
        Listener,
        StreamResultListener,
        OnItemViewSelectedListener {

    /**
     * Returned by getNextSegmentAvailableTimeUs. Long.MIN_VALUE + 1 cannot be a real time value.
     */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    /**
     * The role object; its runtime type must match the methods called, for example a ProtoWriter
     * for the write*Field methods or a Class for readServiceMetaData.
     */
    public Object target;
    /**
     * Read only by onError, onSuccess and toString; every other method relies on target alone.
     */
    public int kind;

    /**
     * Kind 0, wrapping a DefaultDrmSessionManager.
     */
    public MixedCallbackAdapter(com.google.android.exoplayer2.drm.DefaultDrmSessionManager mediaDrm, WorkerConfig ip) {
        this.kind = 0;
        this.target = mediaDrm;
    }

    /**
     * Kind 3: this RangedUri is what getSegmentUrl returns for any segment number.
     */
    public MixedCallbackAdapter(RangedUri media, PositionHint hint) {
        this.kind = 3;
        this.target = media;
    }

    /**
     * Kind 7: the service class whose manifest metadata readServiceMetaData reads.
     */
    public MixedCallbackAdapter(Class serviceClass) {
        this.kind = 7;
        this.target = serviceClass;
    }

    /**
     * Caller-chosen kind, used for roles such as the URL wrapper (12, see toString) or the
     * authorization callback (16, see onSuccess).
     */
    public MixedCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 2, holding the Source.
     */
    public MixedCallbackAdapter(Source t, ConfigHolder configManager) {
        this.kind = 2;
        this.target = t;
    }

    /**
     * Delegates to the int constructor with the size from defaultCacheSize, so the result is a
     * kind 14 cache.
     */
    public MixedCallbackAdapter(Context context) {
        this(defaultCacheSize(context));
    }

    /**
     * Kind 14: the cache is given this adapter along with the size limit.
     */
    public MixedCallbackAdapter(int size) {
        this.kind = 14;
        this.target = new SizeLimitedCache(this, size);
    }

    /**
     * Kind 11 leaves target null; every other kind gets an empty CopyOnWriteArrayList, the list
     * removeListener expects.
     */
    public MixedCallbackAdapter(int kind, ErrorDialogs exoLifeCycleManager) {
        this.kind = kind;
        if (kind != 11) {
            this.target = new CopyOnWriteArrayList<>();
            return;
        }
        this.target = null;
    }

    /**
     * Kind 13: the back link makes writer.adapter this object, which writeGroupField and
     * writeMessageField pass to the schema so nested messages are written through the same
     * adapter.
     */
    public MixedCallbackAdapter(ProtoWriter protoWriter) {
        this.kind = 13;
        this.target = protoWriter;
        protoWriter.adapter = this;
    }

    // One seventh of the app's memory class, in bytes.
    private static int defaultCacheSize(Context context) {
        // "activity" is the Context.ACTIVITY_SERVICE name.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP; apps that request a large heap are sized
        // from getLargeMemoryClass instead.
        boolean largeHeap = (context.getApplicationInfo().flags & 0x100000) != 0;
        // The memory class is in megabytes and is multiplied as a long so large classes cannot
        // overflow int; for example 192 MB gives 201326592 / 7 = 28760941 bytes.
        return (int) ((largeHeap ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass())
                * 1048576L / 7L);
    }

    // Field tags are written as fieldNumber << 3 | wireType.
    public void writeBoolField(int fieldNumber, boolean value)
            throws CodedOutputStream.OutOfSpaceException {
        ProtoWriter writer = (ProtoWriter) this.target;
        writer.writeUInt32NoTag(fieldNumber << 3 | 0);
        // A bool is a one-byte varint: field 1 set to true writes tag 0x08 then byte 0x01.
        writer.writeRawByte((byte) (value ? 1 : 0));
    }

    public void writeBytesField(int fieldNumber, ByteSequence value)
            throws CodedOutputStream.OutOfSpaceException {
        ProtoWriter writer = (ProtoWriter) this.target;
        // Wire type 2 marks a length-delimited value.
        writer.writeUInt32NoTag(fieldNumber << 3 | 2);
        writer.writeBytesNoTag(value);
    }


    public void writeDoubleField(int fieldNumber, double value)
            throws CodedOutputStream.OutOfSpaceException {
        ProtoWriter writer = (ProtoWriter) this.target;
        // Raw bits keep NaN payloads unchanged; the value goes out as wire type 1, a fixed 8-byte
        // field.
        long bits = Double.doubleToRawLongBits(value);
        writer.writeUInt32NoTag(fieldNumber << 3 | 1);
        writer.writeFixed64NoTag(bits);
    }

    /**
     * Enums share the int32 encoding, so this and writeInt32Field both delegate to writeInt32.
     */
    public void writeEnumField(int fieldNumber, int value)
            throws CodedOutputStream.OutOfSpaceException {
        ((ProtoWriter) this.target).writeInt32(fieldNumber, value);
    }

    public void writeFixed32Field(int fieldNumber, int value)
            throws CodedOutputStream.OutOfSpaceException {
        ProtoWriter writer = (ProtoWriter) this.target;
        // Wire type 5 is a fixed 4-byte value, the same encoding writeSFixed32Field and
        // writeFloatField use.
        writer.writeUInt32NoTag(fieldNumber << 3 | 5);
        writer.writeFixed32NoTag(value);
    }


    public void writeFixed64Field(int fieldNumber, long value)
            throws CodedOutputStream.OutOfSpaceException {
        ProtoWriter writer = (ProtoWriter) this.target;
        // Wire type 1 is a fixed 8-byte value, matching writeSFixed64Field.
        writer.writeUInt32NoTag(fieldNumber << 3 | 1);
        writer.writeFixed64NoTag(value);
    }

    public void writeFloatField(int fieldNumber, float value)
            throws CodedOutputStream.OutOfSpaceException {
        ProtoWriter writer = (ProtoWriter) this.target;
        // The float's raw bits travel as a fixed 4-byte field, so NaN payloads survive.
        int bits = Float.floatToRawIntBits(value);
        writer.writeUInt32NoTag(fieldNumber << 3 | 5);
        writer.writeFixed32NoTag(bits);
    }

    public void writeGroupField(
            int fieldNumber, Object value, MessageSchema messageSchema)
            throws CodedOutputStream.OutOfSpaceException {
        ProtoWriter writer = (ProtoWriter) this.target;
        MessageStructure message = (MessageStructure) value;
        // Groups carry no length: a start tag of wire type 3 and an end tag of wire type 4 bracket
        // the nested fields, so field 2 writes tag 19, the fields, then tag 20.
        int tag = fieldNumber << 3;
        writer.writeUInt32NoTag(tag | 3);
        // Nested fields go through writer.adapter, which the kind 13 constructor sets to this
        // adapter.
        messageSchema.writeTo(message, writer.adapter);
        writer.writeUInt32NoTag(tag | 4);
    }

    public void writeInt32Field(int fieldNumber, int value)
            throws CodedOutputStream.OutOfSpaceException {
        ((ProtoWriter) this.target).writeInt32(fieldNumber, value);
    }

    public void writeInt64Field(int fieldNumber, long value)
            throws CodedOutputStream.OutOfSpaceException {
        ProtoWriter writer = (ProtoWriter) this.target;
        // int64 is a plain varint with wire type 0.
        writer.writeUInt32NoTag(fieldNumber << 3 | 0);
        writer.writeUInt64NoTag(value);
    }

    @SuppressWarnings("unchecked")
    public void writeBytesOrStringField(int fieldNumber, Object value)
            throws CodedOutputStream.OutOfSpaceException {
        // Strings and byte sequences share wire type 2; a value that is neither makes the
        // ByteSequence cast throw.
        if (value instanceof String) {
            ProtoWriter writer = (ProtoWriter) this.target;
            String text = (String) value;
            writer.writeUInt32NoTag(fieldNumber << 3 | 2);
            writer.writeStringNoTag(text);
        } else {
            ProtoWriter writer = (ProtoWriter) this.target;
            ByteSequence bytes = (ByteSequence) value;
            writer.writeUInt32NoTag(fieldNumber << 3 | 2);
            writer.writeBytesNoTag(bytes);
        }
    }

    public void writeMessageField(int fieldNumber, Object value, MessageSchema messageSchema)
            throws CodedOutputStream.OutOfSpaceException {
        ProtoWriter writer = (ProtoWriter) this.target;
        MessageStructure message = (MessageStructure) value;
        // The size from getSerializedSize is written before the body, so it must equal what
        // writeTo then emits or every later field is read at the wrong offset.
        writer.writeUInt32NoTag(fieldNumber << 3 | 2);
        writer.writeUInt32NoTag(((MessageBase) message).getSerializedSize(messageSchema));
        messageSchema.writeTo(message, writer.adapter);
    }

    public void writeSFixed32Field(int fieldNumber, int value)
            throws CodedOutputStream.OutOfSpaceException {
        ProtoWriter writer = (ProtoWriter) this.target;
        writer.writeUInt32NoTag(fieldNumber << 3 | 5);
        writer.writeFixed32NoTag(value);
    }

    public void writeSFixed64Field(int fieldNumber, long value)
            throws CodedOutputStream.OutOfSpaceException {
        ProtoWriter writer = (ProtoWriter) this.target;
        writer.writeUInt32NoTag(fieldNumber << 3 | 1);
        writer.writeFixed64NoTag(value);
    }

    public void writeSInt32Field(int fieldNumber, int value)
            throws CodedOutputStream.OutOfSpaceException {
        ProtoWriter writer = (ProtoWriter) this.target;
        // ZigZag maps signed to unsigned so small negatives stay short: 0 to 0, -1 to 1, 1 to 2,
        // -2 to 3.
        int encoded = ProtoWriter.encodeZigZag32(value);
        writer.writeUInt32NoTag(fieldNumber << 3 | 0);
        writer.writeUInt32NoTag(encoded);
    }

    public void writeSInt64Field(int fieldNumber, long value)
            throws CodedOutputStream.OutOfSpaceException {
        ProtoWriter writer = (ProtoWriter) this.target;
        // The same ZigZag mapping on 64 bits, written as a varint.
        long encoded = ProtoWriter.encodeZigZag64(value);
        writer.writeUInt32NoTag(fieldNumber << 3 | 0);
        writer.writeUInt64NoTag(encoded);
    }

    public void writeUInt32Field(int fieldNumber, int value)
            throws CodedOutputStream.OutOfSpaceException {
        ProtoWriter writer = (ProtoWriter) this.target;
        writer.writeUInt32NoTag(fieldNumber << 3 | 0);
        writer.writeUInt32NoTag(value);
    }

    public void writeUInt64Field(int fieldNumber, long value)
            throws CodedOutputStream.OutOfSpaceException {
        ProtoWriter writer = (ProtoWriter) this.target;
        writer.writeUInt32NoTag(fieldNumber << 3 | 0);
        writer.writeUInt64NoTag(value);
    }

    /**
     * Forwards to the EventConnectorImpl in target, always passing "clx" as the first argument.
     */
    @Override
    public void logEvent(String eventName, Bundle bundle) {
        ((EventConnectorImpl) (EventConnector) this.target).logEvent(
                "clx",
                eventName,
                bundle);
    }

    /**
     * Every segment number resolves to the one RangedUri in target; with getFirstSegmentNum 0 and
     * a count of 1 this describes a single-segment index.
     */
    @Override
    public RangedUri getSegmentUrl(long d) {
        return (RangedUri) (this.target);
    }

    /**
     * Pages in more cards when the selection nears the end of a ListRow; item is cast to Card
     * before any check, so other item types throw.
     */
    @Override
    public void onItemSelected(Presenter.ViewHolder parent, Object item, RowPresenter.ViewHolder viewHolder, Row row) {
        Row viewHolder1 = row;
        Card card1 = (Card) item;
        if (viewHolder1 instanceof ListRow) {
            ArrayObjectAdapter list = (ArrayObjectAdapter) ((ListRow) viewHolder1).getAdapter();
            int position = list.indexOf(item);
            // The threshold is four from the end: with 10 items it is 6, so positions 6 to 9
            // trigger; with four or fewer items it equals the size and no position reaches it.
            int threshold = (list.size() > 4 ? list.size() - 4 : list.size());
            if (position >= threshold) {
                // Requests only while the fragment reports more data; card1 instanceof Card is
                // false only for a null item.
                if (((RecommendationFragment) this.target).hasMoreData && card1 instanceof Card) {
                    String pageUri = card1.getTarget().getPath();
                    // The next page is asked for with the fragment's infoCode, lastIndex and
                    // pageSize, and the result goes to a SectionCallback holding the fragment and
                    // this row's adapter.
                    OttApi.getMediaCatalogManager().getPageSectionContent(pageUri, ((RecommendationFragment) this.target).infoCode, ((RecommendationFragment) this.target).lastIndex, ((RecommendationFragment) this.target).pageSize, null, null, new SectionCallback(((RecommendationFragment) this.target), list));
                }
            }
        }
    }

    /**
     * Stores the stream response on the fragment, picks a stream URL and, when the fragment is
     * attached, builds a preview player for that URL.
     */
    @Override
    public void onResult(Object response) {
        if (response instanceof StreamResponse) {
            ((SectionDetailsFragment) this.target).streamResponse = (StreamResponse) response;
            List<Stream> streams = ((SectionDetailsFragment) this.target).streamResponse.getStreams();
            String url = "";
            if (streams != null) {
                // Both branches stop at the first stream whose URL and type are non-null, whatever
                // that type is; url stays empty when none qualifies.
                for (int index = 0; index < streams.size(); index++) {
                    Stream mStream = streams.get(index);
                    if (mStream != null) {
                        String streamType = mStream.getStreamType();
                        String streamUrl = "";
                        if (mStream.getUrl() != null && streamType != null && streamType.equalsIgnoreCase("widevine")) {
                            streamUrl = mStream.getUrl();

                            url = streamUrl;
                            break;
                        } else if (mStream.getUrl() != null && streamType != null) {
                            streamUrl = mStream.getUrl();
                            url = streamUrl;
                            break;
                        }
                    }
                }
            }
            SectionDetailsFragment fragment = (SectionDetailsFragment) this.target;
            if (fragment.getActivity() != null) {
                // An empty url, meaning no stream qualified, skips all player setup.
                if (url != null && !url.equalsIgnoreCase("")) {
                    // The old player and pending task are cleared first; a new player is built
                    // below only if player is null afterwards.
                    fragment.releasePlayer();
                    fragment.cancelPendingRunnable();
                    if (fragment.player == null && fragment.getActivity() != null) {
                        DefaultTrackSelector trackSelector = new DefaultTrackSelector(fragment.getActivity(), new AdaptiveTrackSelection.Factory());
                        LocationInfo locationInfo = OttApplication.locationInfo;
                        DefaultRenderersFactory rendererOptions = new DefaultRenderersFactory(fragment.getActivity());
                        // Mode 0 is DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF, so only
                        // built-in renderers are used.
                        rendererOptions.setExtensionRendererMode(0);

                        ExoPlayer.Builder builder = new ExoPlayer.Builder(fragment.getActivity(), rendererOptions);
                        builder.setTrackSelector(trackSelector);
                        fragment.player = builder.build();
                        // A view is attached only when there is none yet and a container exists to
                        // hold it.
                        if (fragment.playerView == null && fragment.playerContainer != null) {
                            fragment.attachPlayerView(fragment.playerContainer);
                        }
                        if (fragment.playerView != null) {
                            fragment.playerView.setPlayer(fragment.player);
                            fragment.playerView.setErrorMessageProvider(new FilterContainerFragment());
                            fragment.playerView.hideController();
                        }
                        // Media item, prepare, then seek to 0, in this order.
                        fragment.player.setMediaItem(MediaItem.fromUri(url));
                        fragment.player.prepare();
                        fragment.player.seekTo(0L);
                        if (fragment.playerContainer != null) {
                            fragment.playerContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    // A ViewTask is kept in pendingRunnable and posted to run after 1000 ms on the
                    // fragment's handler.
                    fragment.pendingRunnable =
                            new ViewTask(fragment, 1);
                    fragment.handler.postDelayed(
                            fragment.pendingRunnable, 1000);

                    // The listener is added whenever a player exists, even if none was built in
                    // this call.
                    if (fragment.player != null)
                        fragment.player.addListener(new PlaybackEventListener(fragment, url, 1));
                }
            }
        }
    }

    @Override
    public void onStateChanged(String artUrl, boolean sys) {
        // Logs the art URL under the fragment's log tag.
        app.util.SharedHelpers.logDebug("artUrl: ", artUrl, ((SectionDetailsFragment) this.target).logTag);
    }


    /**
     * Returns the target service class's manifest metadata; null when the context has no
     * PackageManager, no ServiceInfo comes back, or the component is not found.
     */
    public Bundle readServiceMetaData(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.");
                return null;
            }
            // GET_META_DATA is needed for ServiceInfo.metaData to be filled in; it is still null
            // when the service declares no metadata.
            ServiceInfo si =
                    pm.getServiceInfo(
                            new ComponentName(context, (Class) this.target), PackageManager.GET_META_DATA);
            if (si == null) {
                Log.w("ComponentDiscovery", ((Class) this.target) + " has no service info.");
                return null;
            }
            return si.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("ComponentDiscovery", "Application info not found.");
        }
        return null;
    }

    @Override
    public void onError(Object error) {
        switch (this.kind) {
            case 16:
                break;
            default:
                break;
        }

    }

    /**
     * Kind 16 treats result as an AuthorizeResult and, only when it carries an access token,
     * fetches the user for the activity in target; any other kind expects a ViewClickHandler whose
     * target is the activity and posts a DeferredActions task to its UI thread.
     */
    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 16:
                if (((AuthorizeResult) result).getAccessToken() != null) {
                    LoginWithAmazonActivity amazonActivity = ((LoginWithAmazonActivity) this.target);
                    User.fetch(amazonActivity, new com.bumptech.glide.manager.ListenerActions(amazonActivity, 24));
                    return;
                }
                return;
            default:
                ((LoginWithAmazonActivity) ((ViewClickHandler) this.target).target).runOnUiThread(new androidx.activity.DeferredActions(this, 28));
                return;
        }

    }

    @SuppressWarnings("FutureReturnValueIgnored")
    public void handleUncaughtException(SettingsProvider settingsProvider, Thread thread, Throwable ex) {
        CrashController controller = (CrashController) this.target;
        synchronized (controller) {
            String message = "Handling uncaught exception \"" + ex + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null);
            }

            // Taken before the task is queued, so it records when the crash was handled rather
            // than when the task ran.
            final long timestampMillis = System.currentTimeMillis();

            Task task = controller.backgroundWorker.submitTask(
                    new CrashTask(controller, timestampMillis, ex, thread, settingsProvider, false));

            try {
                // Blocks until the background task completes; a timeout or other failure is only
                // logged and the method returns.
                TaskAwaiter.await(task);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    /**
     * Every segment start time is reported as 0.
     */
    @Override
    public long getTimeUs(long timeUs) {
        return 0;
    }

    @Override
    public long getDurationUs(long windowIndex, long positionUs) {
        // The duration is simply the second argument passed in.
        return positionUs;
    }

    @Override
    public long getSegmentNum(long positionUs, long liveTimeUs) {
        return 0;
    }

    @Override
    public long getNextSegmentAvailableTimeUs(long positionUs, long liveTimeUs) {
        return TIME_UNSET;
    }

    @Override
    public long getFirstAvailableSegmentNum(long positionUs, long liveTimeUs) {
        return 0;
    }

    @Override
    public boolean isExplicit() {
        // Reports the index as explicit, that is, segments are listed rather than computed from a
        // template.
        return true;
    }

    @Override
    public long getFirstSegmentNum() {
        return 0;
    }

    @Override
    public long getSegmentCount(long durationUs) {
        // Always one segment, whatever the duration; getAvailableSegmentCount agrees.
        return 1;
    }

    @Override
    public long getAvailableSegmentCount(long timeUs, long durationUs) {
        return 1;
    }

    /**
     * target must be a URL; URL.openConnection returns an unconnected connection, so no network
     * traffic happens yet.
     */
    public URLConnection openConnection2() throws IOException {
        return ((URL) this.target).openConnection();
    }

    public void removeListener(RemovableListener listener) {
        // Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop is
        // allowed; each entry whose listener is the same object is flagged released, then removed.
        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) this.target) {
            if (entry.listener == listener) {
                entry.released = true;
                ((CopyOnWriteArrayList) this.target).remove(entry);
            }
        }
    }

    @Override
    public String toString() {
        // Only kind 12 prints the wrapped URL; other kinds use Object's default.
        switch (this.kind) {
            case 12:
                return ((URL) this.target).toString();
        }
        return super.toString();
    }

    /**
     * Parses the remote analytics config into the session in target, saves endpoint and heartbeat
     * to preferences, starts the session and reports to its listener; malformed JSON falls back to
     * defaults and takes the same path.
     */
    public void applyRemoteConfig(String response) {

        try {

            JSONObject respObj = new JSONObject(response);

            String hbRate;
            // Without hb_rate the previous heartbeat value is kept and saved again.
            if (respObj.has("hb_rate")) {
                hbRate = respObj.getString("hb_rate");
                ((AnalyticsSession) this.target).heartbeatInterval = hbRate;
            }

            String endPoint;
            if (respObj.has("collector_api")) {
                endPoint = "https://" + respObj.getString("collector_api");
                ((AnalyticsSession) this.target).serverUrl = endPoint;
            } else
                ((AnalyticsSession) this.target).serverUrl = "";

            // Diagnostic log, skipped while logging is disabled.
            if (!ConfigLoader.loggingDisabled)
                Log.e("Player Analytics", "Is Activity exists?" + ((AnalyticsSession) this.target).inForeground);

            // Without a context nothing is saved or started, and the listener, if any, gets "init
            // failed".
            if (((AnalyticsSession) this.target).context != null) {
                PreferenceStore.save(((AnalyticsSession) this.target).context, "EvbeRenAnalyticsPreferences", "endpint", ((AnalyticsSession) this.target).serverUrl);
                PreferenceStore.save(((AnalyticsSession) this.target).context, "EvbeRenAnalyticsPreferences", "heartbeat", ((AnalyticsSession) this.target).heartbeatInterval);
                ((AnalyticsSession) this.target).startSession(((AnalyticsSession) this.target).createStartTask());
                if (((AnalyticsSession) this.target).listener != null)
                    ((AnalyticsSession) this.target).listener.onSuccess();
            } else if (((AnalyticsSession) this.target).listener != null)
                ((AnalyticsSession) this.target).listener.onData("init failed");

        } catch (JSONException e) {
            ((AnalyticsSession) this.target).heartbeatInterval = "20";
            ((AnalyticsSession) this.target).serverUrl = ListUtils.defaultEndpoint();
            // Malformed JSON lands here with heartbeat "20" and the default endpoint already set;
            // the rest mirrors the success path.
            if (((AnalyticsSession) this.target).context != null) {
                PreferenceStore.save(((AnalyticsSession) this.target).context, "EvbeRenAnalyticsPreferences", "endpint", ((AnalyticsSession) this.target).serverUrl);
                PreferenceStore.save(((AnalyticsSession) this.target).context, "EvbeRenAnalyticsPreferences", "heartbeat", ((AnalyticsSession) this.target).heartbeatInterval);
                ((AnalyticsSession) this.target).startSession(((AnalyticsSession) this.target).createStartTask());
                if (((AnalyticsSession) this.target).listener != null)
                    ((AnalyticsSession) this.target).listener.onSuccess();
            } else if (((AnalyticsSession) this.target).listener != null)
                ((AnalyticsSession) this.target).listener.onData("init failed");

        }
    }
}
