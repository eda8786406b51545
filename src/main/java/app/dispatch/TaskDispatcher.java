/*
 * Bundles a receiver, an argument and an integer type code into a Runnable whose run() switches on
 * the code to do one small action, such as delivering a listener callback, applying new player or
 * ad playback state, swapping a video surface, releasing an audio track or completing a task. The
 * receiver and argument are stored as Object and cast inside each branch, so a caller must pair
 * each type code with objects of the types that branch expects, or run() fails with
 * ClassCastException. Type 17 hands off to handleRtspResponse, which matches RTSP responses to
 * pending requests by CSeq and updates the shared client state, and answers requests sent by the
 * server with 405. Type 25 and every code without its own branch treat the receiver as an intent
 * handler.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.view.Surface;

import ads.AdHelper;
import ads.AdLoader;
import ads.AdMediaPeriod;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import ads.AdPlaybackStateListener;
import ads.AdsMediaPeriod;
import ads.AdsMediaSource;
import ads.AdsTimeline;
import ads.ChildMediaSource;

import audio.AudioListenerHolder;
import audio.AudioTrackReleaser;

import callbacks.StringListener;

import checks.Assertions;

import com.bumptech.glide.manager.ListenerActions;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource.RtspPlaybackException;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource.RtspUdpUnsupportedTransportException;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import components.LazyProvider;
import components.ProviderList;

import androidx.core.content.res.ResourcesCompat;
import core.MessageChannel;

import drm.DrmSessionRequest;

import events.ListenerHolder;
import events.Message;

import executors.TaskCompletionSourceImpl;
import executors.ThreadConfig;

import extractor.SeekMap;
import extractor.UnseekableSeekMap;

import futures.BaseFuture;

import ima.AdIndex;
import ima.AdMediaPeriodInfo;
import ima.AdPlaybackController;
import ima.AdTagLoader;
import ima.TimelineListener;

import inject.ConsumerCallback;
import inject.Provider;

import intents.IntentHandler;

import listeners.ResultListener;

import loading.UriSource;

import media.AdPosition;
import media.AdPositionInfo;
import media.SeekMapHandler;

import player.ConcatenatedTimeline;
import player.Format;
import player.MediaSourceHolderSnapshot;
import player.PlaybackInfo;
import player.PlaybackInfoUpdate;
import player.PlayerHolder;
import player.PlayerImpl;
import player.PlayerInternal;
import player.PlayerMessage;
import player.Timeline;

import priorities.Priority;

import rtsp.RtspClientState;
import rtsp.RtspConnection;
import rtsp.RtspHeaders;
import rtsp.RtspHeadersBuilder;
import rtsp.RtspMessageUtil;
import rtsp.RtspRange;
import rtsp.RtspRequest;
import rtsp.RtspRtpInfoParser;
import rtsp.SdpParser;

import sender.ForcedSender;

import support.Casts;

import surface.SurfaceManager;

import sync.ResourceHolder;

import tasks.CallbackWrapper;
import tasks.SuccessListener;

import transport.TransportContext;
import transport.TransportImpl;
import transport.TransportRuntime;

import util.Logger;
import util.ResultHandler;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only three final fields and no other state, so running the same instance again repeats the
 * selected branch's side effects.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch in run(); the values handled are 0 to 28, and any other value falls
     * through to the intent-handler branch.
     */
    public final int type;
    /**
     * Receiver of the action; its required type depends on type, for example a PlayerImpl for type
     * 5 or a SurfaceManager for type 22.
     */
    public final Object target;
    /**
     * Argument passed to the receiver; for type 27 it is the completer, and for type 28 it is the
     * latch to count down.
     */
    public final Object payload;

    /**
     * Argument order is receiver, argument, type code, which differs from the field order.
     */
    public TaskDispatcher(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Parses one RTSP message given as lines, where the first line is the start line, the header
     * lines follow up to the first empty line, and the rest is the body.
     */
    private final void handleRtspResponse() {
        // Both casts are unchecked: the receiver must be an RtspConnection and the payload a List
        // of String lines.
        RtspConnection connection = (RtspConnection) this.target;
        List<String> responseLines = (List<String>) this.payload;
        // The raw lines are stored in the client state before they are parsed, so the state sees
        // the message even if a later parse step throws.
        RtspClientState.setResponse((RtspClientState) connection.clientState, responseLines);
        Pattern responsePattern = RtspMessageUtil.RESPONSE_PATTERN;
        // A first line that fits the response pattern is treated as a response to one of our
        // requests; anything else goes to the request branch below.
        if (responsePattern.matcher((CharSequence) responseLines.get(0)).matches()) {
            Matcher matcher = responsePattern.matcher((CharSequence) responseLines.get(0));
            Assertions.checkArgument(matcher.matches());
            String group = matcher.group(1);
            Objects.requireNonNull(group);
            int statusCode = Integer.parseInt(group);
            int bodyIndex = responseLines.indexOf("");
            Assertions.checkArgument(bodyIndex > 0);
            List<String> headerLines = responseLines.subList(1, bodyIndex);
            RtspHeadersBuilder headersBuilder = new RtspHeadersBuilder();
            headersBuilder.addHeaderLines(headerLines);
            RtspHeaders headers = headersBuilder.build();
            // The body lines are joined back with the RTSP line separator so that the SDP parser
            // receives the original text.
            String body = Joiner.on(RtspMessageUtil.LINE_SEPARATOR).join(responseLines.subList(bodyIndex + 1, responseLines.size()));
            // CSeq is mandatory; a missing header fails requireNonNull, and a non-numeric value
            // fails parseInt. Both happen before the try block below, so these exceptions leave
            // the method.
            String seqNumberString = headers.get("CSeq");
            Objects.requireNonNull(seqNumberString);
            int seqNumber = Integer.parseInt(seqNumberString);
            // The CSeq links this response to the request sent earlier with the same sequence
            // number.
            RtspRequest pendingRequest = (RtspRequest) ((RtspClientState) connection.clientState).pendingRequests.get(seqNumber);
            // A response whose CSeq has no pending request is dropped silently. Because the entry
            // is removed before it is handled, a second response with the same CSeq is also
            // dropped.
            if (pendingRequest != null) {
                ((RtspClientState) connection.clientState).pendingRequests.remove(seqNumber);
                // The method code of the original request, not anything in the response, decides
                // how a 200 response is handled and what name appears in error messages.
                int method = pendingRequest.method;
                try {
                    // 200 is the RTSP OK status; the switch below applies the success result for
                    // the method of the original request.
                    if (statusCode == 200) {
                        switch (method) {
                            // For these method codes a success needs no further action.
                            case 1:
                            case 3:
                            case 7:
                            case 8:
                            case 9:
                            case 11:
                            case 12:
                                        break;
                            // The body of a successful method-2 response is parsed as SDP and
                            // passed to the connection; a ParserException from SdpParser is
                            // reported through the catch below.
                            case 2:
                                            connection.handleEvent(new androidx.recyclerview.widget.DialogAndAuthCallbacks(statusCode, SdpParser.parse(body)));
                                            break;

                            // For method code 4, the Public header lists the methods the server
                            // supports.
                            case 4:
                                List advertisedMethods = ImmutableList.copyOf(RtspMessageUtil.parseMethods(headers.get("Public")));
                                // A follow-up request is sent only when no SDP session exists yet.
                                // An empty method list is taken as no restriction, so the method-2
                                // request is still sent; the error message names that request
                                // DESCRIBE.
                                if (((RtspClientState) connection.clientState).sdpSession == null) {
                                    if (advertisedMethods.isEmpty() || advertisedMethods.contains(2)) {
                                        MessageChannel channel = ((RtspClientState) connection.clientState).channel;
                                        channel.send(channel.createRequest(2, ((RtspClientState) connection.clientState).sessionId, ImmutableMap.of(), ((RtspClientState) connection.clientState).requestUri));
                                    } else {
                                        ((RtspClientState) connection.clientState).listener.onError("DESCRIBE not supported.", null);
                                    }
                                }
                                break;

                            // Method code 5 closes the connection.
                            case 5:
                                    connection.handleClose();
                                    break;
                            // For method code 6, the response carries playback range and per-track
                            // RTP info.
                            case 6:
                                String rangeHeader = headers.get("Range");
                                // A missing Range header falls back to RtspRange.DEFAULT; a
                                // malformed one throws ParserException, which the outer catch
                                // reports.
                                RtspRange range = (rangeHeader == null) ? RtspRange.DEFAULT : RtspRange.parse(rangeHeader);
                                ImmutableList packets;
                                // A missing or malformed RTP-Info header yields an empty list.
                                try {
                                    String rtpInfoHeader = headers.get("RTP-Info");
                                    packets = (rtpInfoHeader == null) ? ImmutableList.of() : RtspRtpInfoParser.parse(rtpInfoHeader, ((RtspClientState) connection.clientState).requestUri);
                                } catch (ParserException e) {
                                    packets = ImmutableList.of();
                                }
                                // The status, range and RTP-Info list are wrapped together and
                                // handed to the connection in one call.
                                MessageChannel response = new MessageChannel(statusCode, range, packets);
                                connection.handleResponse(response);
                                break;

                            // For method code 10, a success must carry both Session and Transport
                            // headers, otherwise a ParserException is thrown and reported through
                            // the catch.
                            case 10:
                                String sessionHeader = headers.get("Session");
                                String transportHeader = headers.get("Transport");
                                if (sessionHeader != null && transportHeader != null) {
                                    androidx.recyclerview.widget.c_2 sessionValues = RtspMessageUtil.parseSession(sessionHeader);
                                    // The state must not be -1 at this point, and it then moves to
                                    // 1. The session id taken from the Session header is stored
                                    // before startSession runs, which depends on it.
                                    Assertions.checkState(((RtspClientState) connection.clientState).sessionState != -1);
                                    ((RtspClientState) connection.clientState).sessionState = 1;
                                    ((RtspClientState) connection.clientState).sessionId = (String) sessionValues.d;
                                    ((RtspClientState) connection.clientState).startSession();
                                    break;
                                } else {
                                    throw ParserException.c("Missing mandatory session or transport header", null);
                                }
                            // An unlisted method code throws IllegalStateException. The catch
                            // below covers only ParserException and IllegalArgumentException, so
                            // this exception leaves the method.
                            default:
                                throw new IllegalStateException();
                        }
                    } else if (statusCode == 401) {
                        // 401 is the RTSP Unauthorized status. Only one retry with credentials is
                        // made: with no session URI, or after a retry has already been tried, the
                        // 401 becomes a playback error named like "<method> 401".
                        if (((RtspClientState) connection.clientState).sessionUri == null || ((RtspClientState) connection.clientState).authAttempted) {
                            RtspClientState.notifyError((RtspClientState) connection.clientState, new RtspPlaybackException(RtspMessageUtil.getMethodName(method) + " " + statusCode));
                            return;
                        }
                        // Missing headers yield an empty list here, which is turned into a
                        // ParserException below.
                        ImmutableList wwwAuthenticateHeaders = headers.headerMap.get(RtspHeaders.normalizeName("WWW-Authenticate"));
                        if (wwwAuthenticateHeaders.isEmpty()) {
                            throw ParserException.c("Missing WWW-Authenticate header in a 401 response.", null);
                        }
                        // Keeps the last parsed challenge unless one with scheme 2 is found first.
                        for (int i = 0; i < wwwAuthenticateHeaders.size(); i++) {
                            ((RtspClientState) connection.clientState).authChallenge = RtspMessageUtil.parseAuthChallenge((String) wwwAuthenticateHeaders.get(i));
                            if (((RtspClientState) connection.clientState).authChallenge.scheme == 2) {
                                break;
                            }
                        }
                        ((RtspClientState) connection.clientState).channel.resendLastRequest();
                        ((RtspClientState) connection.clientState).authAttempted = true;
                    } else if (statusCode == 461) {
                        // 461 is the RTSP Unsupported Transport status; the request's own
                        // Transport header must be present, otherwise requireNonNull throws.
                        String requestMessage = RtspMessageUtil.getMethodName(method) + " " + statusCode;
                        String transportMode = pendingRequest.headers.get("Transport");
                        Objects.requireNonNull(transportMode);
                        // For method code 10 over a transport without "TCP", the narrower
                        // UDP-unsupported exception is raised so the listener can tell this case
                        // apart from other failures; every other case gets the general playback
                        // exception.
                        RtspClientState.notifyError((RtspClientState) connection.clientState, (method == 10 && !transportMode.contains("TCP")) ? new RtspUdpUnsupportedTransportException(requestMessage) : new RtspPlaybackException(requestMessage));
                    } else if (statusCode == 301 || statusCode == 302) {
                        // On a 301 or 302 redirect the session state goes back to 0, unless it is
                        // -1, which is kept.
                        if (((RtspClientState) connection.clientState).sessionState != -1) {
                            ((RtspClientState) connection.clientState).sessionState = 0;
                        }
                        // Without a Location header the redirect cannot be followed, so it is
                        // reported through the listener and no request is sent.
                        String locationHeader = headers.get("Location");
                        if (locationHeader == null) {
                            ((RtspClientState) connection.clientState).listener.onError("Redirection without new location.", null);
                            return;
                        }
                        // Both the request URI and the session URI are derived from the new
                        // location before the method-2 request is sent again, so that request goes
                        // to the redirected address.
                        Uri locationUri = Uri.parse(locationHeader);
                        ((RtspClientState) connection.clientState).requestUri = RtspMessageUtil.getRequestUri(locationUri);
                        ((RtspClientState) connection.clientState).sessionUri = RtspMessageUtil.getSessionUri(locationUri);
                        MessageChannel channel = ((RtspClientState) connection.clientState).channel;
                        channel.send(channel.createRequest(2, ((RtspClientState) connection.clientState).sessionId, ImmutableMap.of(), ((RtspClientState) connection.clientState).requestUri));
                    } else {
                        // Any other status code, including other 2xx and 4xx codes, fails playback
                        // with a message made of the method name and the status code.
                        RtspClientState.notifyError((RtspClientState) connection.clientState, new RtspPlaybackException(RtspMessageUtil.getMethodName(method) + " " + statusCode));
                    }
                } catch (ParserException | IllegalArgumentException e) {
                    // Parse failures and invalid arguments raised while handling the response are
                    // wrapped in a single playback exception sent to the client state's error
                    // path.
                    RtspClientState.notifyError((RtspClientState) connection.clientState, new RtspPlaybackException(e));
                }
            }
        } else {
            // Requests from the server are answered with 405.
            MessageChannel channel = ((RtspClientState) connection.clientState).channel;
            // A message that is not a response must match the request pattern; otherwise
            // checkArgument throws out of the method.
            Matcher matcher = RtspMessageUtil.REQUEST_PATTERN.matcher((CharSequence) responseLines.get(0));
            Assertions.checkArgument(matcher.matches());
            String group = matcher.group(1);
            Objects.requireNonNull(group);
            // The method name is validated and the URI parsed only to reject malformed requests;
            // their results are not used.
            RtspMessageUtil.validateMethod(group);
            String group2 = matcher.group(2);
            Objects.requireNonNull(group2);
            Uri.parse(group2);
            int bodyIndex = responseLines.indexOf("");
            Assertions.checkArgument(bodyIndex > 0);
            List<String> headerLines = responseLines.subList(1, bodyIndex);
            RtspHeadersBuilder headersBuilder = new RtspHeadersBuilder();
            headersBuilder.addHeaderLines(headerLines);
            RtspHeaders headers = headersBuilder.build();
            // The body is joined and discarded; only the CSeq is needed to answer.
            Joiner.on(RtspMessageUtil.LINE_SEPARATOR).join(responseLines.subList(bodyIndex + 1, responseLines.size()));
            String seqNumberString = headers.get("CSeq");
            Objects.requireNonNull(seqNumberString);
            int seqNumber = Integer.parseInt(seqNumberString);
            // 405 is the RTSP Method Not Allowed status. The reply reuses the server's CSeq and
            // carries our user agent and current session id.
            channel.sendResponse(new MessageChannel(405, new RtspHeadersBuilder(((RtspClientState) channel.clientState).userAgent, ((RtspClientState) channel.clientState).sessionId, seqNumber).build()));
            // Moves our next CSeq past the one the server used. For example, with nextCSeq 5 and a
            // server CSeq of 7 it becomes 8, while a server CSeq of 2 leaves it at 5.
            channel.nextCSeq = Math.max(channel.nextCSeq, seqNumber + 1);
        }
    }

    /**
     * Each branch casts target and payload to the types that branch expects and performs exactly
     * one action; a mismatched pair fails with ClassCastException.
     */
    @Override
    public final void run() {
        int i = this.type;
        switch (i) {
            case 0:
                // Always ends with a NullPointerException.
                Casts.check(this.target);
                Objects.requireNonNull(null);
                throw null;
            // Delivers a retrieved Typeface to the font callback on the thread that runs this
            // task.
            case 1: {
                ResourcesCompat.FontCallback font = (ResourcesCompat.FontCallback) this.target;
                Typeface typeface = (Typeface) this.payload;
                font.onFontRetrieved(typeface);
                return;
            }
            // Passes the string payload to the listener's onResult.
            case 2: {
                StringListener listener = (StringListener) this.target;
                listener.onResult((String) this.payload);
                return;
            }
            // Passes the payload, of any type, to the wrapper's success listener.
            case 3: {
                CallbackWrapper wrapper = (CallbackWrapper) this.target;
                Object t = this.payload;
                ((SuccessListener) wrapper.listener).onSuccess(t);
                return;
            }
            // Reports the job as finished with no reschedule, since the second argument to
            // jobFinished is false.
            case 4: {
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.payload;
                int serviceConstant = JobInfoSchedulerService.a;
                jobService.jobFinished(jobParameters, false);
                return;
            }
            // Applies a playback info update to the player, but only after every pending operation
            // has been acknowledged.
            case 5: {
                PlayerImpl player = (PlayerImpl) this.target;
                PlaybackInfoUpdate update = (PlaybackInfoUpdate) this.payload;
                // Subtracts this update's acknowledgements from the pending count in place. For
                // example, 3 pending and 2 in this update leave 1, so nothing is applied yet; a
                // later update carrying 1 brings the count to 0 and applies its playback info.
                int remainingAcks = player.pendingOperationAcks -= update.operationAcks;
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }
                if (update.hasPlayWhenReadyChangeReason) {
                    player.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason;
                }
                // Only the last pending acknowledgement applies the new playback info.
                if (remainingAcks == 0) {
                    Timeline newTimeline = update.playbackInfo.timeline;
                    // When the timeline becomes empty, the masking window index and position are
                    // reset to -1 and 0.
                    if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingWindowPositionMs = 0L;
                    }
                    // The new timeline is split back into its child timelines, one per media
                    // source snapshot; the counts must match, or checkState throws.
                    if (!newTimeline.isEmpty()) {
                        List timelines = Arrays.asList(((ConcatenatedTimeline) newTimeline).timelines);
                        Assertions.checkState(timelines.size() == player.mediaSourceHolderSnapshots.size());
                        for (int index = 0; index < timelines.size(); index++) {
                            ((MediaSourceHolderSnapshot) player.mediaSourceHolderSnapshots.get(index)).timeline = (Timeline) timelines.get(index);
                        }
                    }
                    // The sentinel -9223372036854775807 is passed as the position whenever no
                    // discontinuity is reported.
                    boolean positionDiscontinuity = true;
                    long discontinuityPositionUs = -9223372036854775807L;
                    if (player.pendingDiscontinuity) {
                        // A pending discontinuity is dropped when the update stays in the same
                        // period and its requested content position equals the start position
                        // already recorded for the discontinuity.
                        if (update.playbackInfo.periodId.equals(player.playbackInfo.periodId) && update.playbackInfo.requestedContentPositionUs == player.playbackInfo.discontinuityStartPositionUs) {
                            positionDiscontinuity = false;
                        }
                        if (positionDiscontinuity) {
                            // For a content period in a non-empty timeline, the period position is
                            // converted to a window position; for ads or an empty timeline, the
                            // requested content position is used as it is.
                            if (!newTimeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                PlaybackInfo playbackInfo = update.playbackInfo;
                                discontinuityPositionUs = player.periodPositionToWindowPosition(newTimeline, playbackInfo.periodId, playbackInfo.requestedContentPositionUs);
                            } else {
                                discontinuityPositionUs = update.playbackInfo.requestedContentPositionUs;
                            }
                        }
                    } else {
                        discontinuityPositionUs = -9223372036854775807L;
                        positionDiscontinuity = false;
                    }
                    // The discontinuity flag is cleared before updatePlaybackInfo runs, so the
                    // next update starts clean; the last change reasons stay stored on the player.
                    player.pendingDiscontinuity = false;
                    player.updatePlaybackInfo(update.playbackInfo, 1, player.pendingPlayWhenReadyChangeReason, false, positionDiscontinuity, player.pendingDiscontinuityReason, discontinuityPositionUs, -1, false);
                }
                return;
            }
            // Delivers a player message directly on the calling thread.
            case 6: {
                PlayerInternal playerInternal = (PlayerInternal) this.target;
                PlayerMessage message = (PlayerMessage) this.payload;
                try {
                    playerInternal.deliverMessage(message);
                    return;
                } catch (ExoPlaybackException e) {
                    Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    // The checked playback exception is logged and rethrown unchecked, because
                    // run() cannot declare it.
                    throw new RuntimeException(e);
                }
            }
            case 7: {
                AudioListenerHolder listenerHolder = (AudioListenerHolder) this.target;
                String message = (String) this.payload;
                listenerHolder.listener.onError(message);
                return;
            }
            // Releases an audio track and, whether or not flush or release throws, frees the
            // holder and updates the shared release count.
            case 8: {
                AudioTrack audioTrack = (AudioTrack) this.target;
                ResourceHolder resourceHolder = (ResourceHolder) this.payload;
                Object lock = AudioTrackReleaser.LOCK;
                // flush runs before release; an exception from either one still reaches the
                // finally block.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    resourceHolder.release();
                    synchronized (AudioTrackReleaser.LOCK) {
                        // The count is changed under AudioTrackReleaser.LOCK. When the last active
                        // release finishes, the shared executor is shut down and cleared, so a
                        // later release has to set up a new one.
                        AudioTrackReleaser.activeReleases--;
                        if (AudioTrackReleaser.activeReleases == 0) {
                            AudioTrackReleaser.releaseExecutor.shutdown();
                            AudioTrackReleaser.releaseExecutor = null;
                        }
                    }
                }
                return;
            }
            // Acquires a DRM session for the format, but only when the manager's p field is
            // nonzero and the request has not been released; otherwise the task does nothing.
            case 9: {
                DrmSessionRequest request = (DrmSessionRequest) this.target;
                Format format = (Format) this.payload;
                com.google.android.exoplayer2.drm.b_2 manager = request.sessionManager;
                // The looper must be non-null here, or requireNonNull throws. The new session is
                // stored on the request, and the request is added to the manager's n_2 collection.
                if (manager.p != 0 && !request.released) {
                    Looper looper = manager.t;
                    Objects.requireNonNull(looper);
                    request.session = manager.b(looper, request.eventDispatcher, format, false);
                    request.sessionManager.n_2.add(request);
                    return;
                }
                return;
            }
            // Stores the new ad playback state and refreshes, but only when it differs by
            // equals(), so a repeated state causes no refresh.
            case 10: {
                AdPlaybackController controller = (AdPlaybackController) this.target;
                AdPlaybackState adPlaybackState = (AdPlaybackState) this.payload;
                if (!adPlaybackState.equals(controller.adPlaybackState)) {
                    controller.adPlaybackState = adPlaybackState;
                    controller.refresh();
                }
                return;
            }
            // The same change-only rule, applied to the controller's timeline.
            case 11: {
                TimelineListener timelineListener = (TimelineListener) this.target;
                Timeline timeline = (Timeline) this.payload;
                AdPlaybackController controller = timelineListener.controller;
                if (!timeline.equals(controller.timeline)) {
                    controller.timeline = timeline;
                    controller.refresh();
                    return;
                }
                return;
            }
            // Installs the seek map reported by the extractor and tells the listener about
            // duration, seekability and whether the source is dynamic.
            case 12: {
                SeekMapHandler seekMapHandler = (SeekMapHandler) this.target;
                SeekMap seekMap = (SeekMap) this.payload;
                // If a seek map is already known, the payload is replaced by an unseekable one
                // with the sentinel duration. The duration and the seekability reported below
                // still come from the payload.
                seekMapHandler.seekMap = seekMapHandler.knownSeekMap == null ? seekMap : new UnseekableSeekMap(-9223372036854775807L);
                seekMapHandler.durationUs = seekMap.getDurationUs();
                // A non-live source that reports the sentinel duration is marked dynamic and gets
                // loading mode 7; every other case gets mode 1.
                boolean isUnbounded = !seekMapHandler.isLiveStream && seekMap.getDurationUs() == -9223372036854775807L;
                seekMapHandler.isDynamic = isUnbounded;
                seekMapHandler.loadingMode = isUnbounded ? 7 : 1;
                seekMapHandler.listener.onSourceInfo(seekMapHandler.durationUs, seekMap.isSeekable(), seekMapHandler.isDynamic);
                // A released handler still notifies the listener but skips notifyRefresh.
                if (!seekMapHandler.released) {
                    seekMapHandler.notifyRefresh();
                    return;
                }
                return;
            }
            // Reports a prepared ad to the IMA player callbacks when an ads manager exists;
            // otherwise the task does nothing.
            case 13: {
                AdHelper adHelper = (AdHelper) this.target;
                AdPosition adPosition = (AdPositionInfo) this.payload;
                AdsMediaPeriod mediaPeriod = adHelper.mediaPeriod;
                AdLoader adLoader = mediaPeriod.adLoader;
                int adGroupIndex = adPosition.adGroupIndex;
                int adIndexInGroup = adPosition.adIndex;
                AdTagLoader controller = (AdTagLoader) adLoader;
                // The ad loader is cast to AdTagLoader without a check, and the media period must
                // already be registered in its map, or requireNonNull throws.
                if (controller.adsManager != null) {
                    AdMediaPeriodInfo mediaPeriodInfo = (AdMediaPeriodInfo) controller.adsMediaPeriods.get(mediaPeriod);
                    Objects.requireNonNull(mediaPeriodInfo);
                    AdIndex adIndex = new AdIndex(adGroupIndex, adIndexInGroup);
                    Objects.requireNonNull(mediaPeriodInfo.adGroups);
                    // The media info is looked up by the ad's group and index within the group; an
                    // ad that was never mapped is only logged as a warning.
                    AdMediaInfo mediaInfo = (AdMediaInfo) mediaPeriodInfo.adMediaInfoHolder.getMap().get(adIndex);
                    if (mediaInfo != null) {
                        // Every registered callback is told the ad has loaded, in list order.
                        for (int i5 = 0; i5 < mediaPeriodInfo.callbacks.size(); i5++) {
                            ((VideoAdPlayer.VideoAdPlayerCallback) mediaPeriodInfo.callbacks.get(i5)).onLoaded(mediaInfo);
                        }
                        return;
                    } else {
                        Logger.warn("AdTagLoader", "Unexpected prepared ad " + adIndex);
                        return;
                    }
                }
                return;
            }
            // Applies a new ad playback state to the media period unless the listener has been
            // released.
            case 14: {
                AdPlaybackStateListener listener = (AdPlaybackStateListener) this.target;
                AdPlaybackState adPlaybackState = (AdPlaybackState) this.payload;
                if (!listener.released) {
                    AdsMediaPeriod mediaPeriod = listener.mediaPeriod;
                    int adGroupCount = adPlaybackState.adGroupCount;
                    AdPlaybackState source = mediaPeriod.adPlaybackState;
                    // On the first state, one row per ad group is created, and each row is filled
                    // with the same empty AdMediaPeriod array; later states must keep the same
                    // group count, or checkState throws.
                    if (source == null) {
                        Arrays.fill(mediaPeriod.adMediaPeriods = new AdMediaPeriod[adGroupCount][], new AdMediaPeriod[0]);
                    } else {
                        Assertions.checkState(adGroupCount == source.adGroupCount);
                    }
                    mediaPeriod.adPlaybackState = adPlaybackState;
                    mediaPeriod.updateAdGroups();
                    mediaPeriod.refresh();
                    return;
                }
                return;
            }
            // Distributes per-ads-id playback states to the child sources and rebuilds the
            // timeline.
            case 15: {
                AdsMediaSource source = (AdsMediaSource) this.target;
                ImmutableMap adsId = (ImmutableMap) this.payload;
                // A child with no entry in the new map keeps its previous state.
                for (ChildMediaSource mediaSource : (Collection<ChildMediaSource>) source.childMediaSources.values()) {
                    AdPlaybackState adPlaybackState = (AdPlaybackState) adsId.get(mediaSource.adsId);
                    if (adPlaybackState != null) {
                        mediaSource.adPlaybackState = adPlaybackState;
                    }
                }
                // lastChild is updated on its own because it is not reached through
                // childMediaSources.values().
                if (source.lastChild != null) {
                    AdPlaybackState adPlaybackState2 = (AdPlaybackState) adsId.get(source.lastChild.adsId);
                    if (adPlaybackState2 != null) {
                        source.lastChild.adPlaybackState = adPlaybackState2;
                    }
                }
                // The whole map is kept, and source info is refreshed only after a timeline has
                // been received; until then, only the stored map changes.
                source.latestAdPlaybackStates = adsId;
                if (source.timeline != null) {
                    source.refreshSourceInfo(new AdsTimeline(source.timeline, adsId));
                    return;
                }
                return;
            }
            // Clears the completion flag before loading the URI, so the flag cannot report the
            // previous load as finished.
            case 16: {
                UriSource rtspConnection = (UriSource) this.target;
                Uri p = (Uri) this.payload;
                rtspConnection.loadCompleted = false;
                rtspConnection.load(p);
                return;
            }
            case 17:
                handleRtspResponse();
                return;
            // Reads the handler's result and passes it to the listener on the thread that runs
            // this task.
            case 18: {
                ResultHandler handler = (ResultHandler) this.target;
                ResultListener onResultListener = (ResultListener) this.payload;
                onResultListener.onResult(handler.getResult());
                return;
            }
            // Types 19 to 21 share one holder type, and the payload's type decides which listener
            // method is called: a Message goes to onEvent, a String to onMessage and an Exception
            // to onError.
            case 19: {
                ListenerHolder listenerHolder = (ListenerHolder) this.target;
                Message message = (Message) this.payload;
                listenerHolder.listener.onEvent(message);
                return;
            }
            case 20: {
                ListenerHolder listenerHolder = (ListenerHolder) this.target;
                String message = (String) this.payload;
                listenerHolder.listener.onMessage(message);
                return;
            }
            case 21: {
                ListenerHolder listenerHolder = (ListenerHolder) this.target;
                Exception exception = (Exception) this.payload;
                listenerHolder.listener.onError(exception);
                return;
            }
            // Replaces the video surface with one built on the new texture and hands it to every
            // registered player.
            case 22: {
                SurfaceManager surfaceManager = (SurfaceManager) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.payload;
                SurfaceTexture surfaceTexture2 = surfaceManager.surfaceTexture;
                Surface surface = surfaceManager.surface;
                // The new surface is created and stored before the players are updated. The old
                // texture and surface are released only after every player has switched to the new
                // one.
                Surface surface2 = new Surface(surfaceTexture);
                surfaceManager.surfaceTexture = surfaceTexture;
                surfaceManager.surface = surface2;
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during the loop do not disturb it.
                for (PlayerHolder holder : (CopyOnWriteArrayList<PlayerHolder>) surfaceManager.listeners) {
                    holder.player.setVideoSurface(surface2);
                }
                // The previous texture and surface are released after the switch.
                if (surfaceTexture2 != null) {
                    surfaceTexture2.release();
                }
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
            }
            // Sets the provider of a lazy provider once and passes the provider to the waiting
            // consumer callback.
            case 23: {
                LazyProvider lazyProvider = (LazyProvider) this.target;
                Provider provider = (Provider) this.payload;
                // The UNSET check runs before the lock is taken; a second call finds a provider
                // already set and throws IllegalStateException.
                if (lazyProvider.provider == LazyProvider.UNSET) {
                    ConsumerCallback consumerCallback = null;
                    // The callback is taken and cleared and the provider is set under the lock,
                    // but onProvided is called after the lock is released.
                    synchronized (lazyProvider) {
                        ConsumerCallback consumerCallback2 = lazyProvider.callback;
                        lazyProvider.callback = null;
                        lazyProvider.provider = provider;
                        consumerCallback = consumerCallback2;
                    }
                    consumerCallback.onProvided(provider);
                    return;
                }
                throw new IllegalStateException("provide() can be called only once.");
            }
            // Adds a provider to a list that may not have resolved its values yet.
            case 24: {
                ProviderList list = (ProviderList) this.target;
                Provider value = (Provider) this.payload;
                synchronized (list) {
                    // While providedValues is null the provider is queued unresolved; once it
                    // exists, the provider is resolved at once with get() while the lock is held.
                    if (list.providedValues == null) {
                        list.pendingProviders.add(value);
                    } else {
                        list.providedValues.add(value.get());
                    }
                }
                return;
            }
            // Configures the current thread, first its priority and then an optional StrictMode
            // policy, before it runs the wrapped runnable.
            case 26: {
                ThreadConfig threadConfig = (ThreadConfig) this.target;
                Runnable runnable = (Runnable) this.payload;
                // The priority and policy stay on the thread after the runnable returns.
                android.os.Process.setThreadPriority(threadConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            }
            // Runs the callable and completes the owning task with its result, or with any
            // Exception it throws.
            case 27: {
                Callable callable = (Callable) this.target;
                ListenerActions completer = (ListenerActions) this.payload;
                try {
                    Object call = callable.call();
                    BaseFuture impl = (TaskCompletionSourceImpl) completer.owner;
                    int flags = TaskCompletionSourceImpl.FLAGS;
                    impl.setResult(call);
                } catch (Exception e3) {
                    BaseFuture impl = (TaskCompletionSourceImpl) completer.owner;
                    int flags = TaskCompletionSourceImpl.FLAGS;
                    // Only Exception subclasses are caught; an Error thrown by the callable leaves
                    // the task incomplete.
                    impl.setException(e3);
                }
                return;
            }
            // Forces an upload for the sender's transport context at HIGHEST priority, then
            // releases the waiting thread through the latch.
            case 28: {
                ForcedSender forcedSender = (ForcedSender) this.target;
                CountDownLatch latch = (CountDownLatch) this.payload;
                try {
                    TransportImpl transportImpl = forcedSender.transport;
                    Priority priority = Priority.HIGHEST;
                    // Only a TransportImpl carries a context that can be raised to HIGHEST
                    // priority; any other transport is logged and skipped.
                    if (transportImpl instanceof TransportImpl) {
                        TransportContext context = transportImpl.transportContext.withPriority(priority);
                        TransportRuntime.getInstance().uploader.upload(context, 1);
                    } else {
                        Assertions.warn("ForcedSender", "Expected instance of `TransportImpl`, got `%s`.", transportImpl);
                    }
                } catch (SQLException e) {}
                // A SQLException from the upload is swallowed, so the latch is still counted down
                // and the waiter is released.
                latch.countDown();
                return;
            }
            // Type 25 and every other value without its own branch, including negative codes and
            // codes above 28, treat the receiver as an IntentHandler and pass it the Intent.
            case 25:
            default: {
                IntentHandler handler = (IntentHandler) this.target;
                Intent intent = (Intent) this.payload;
                handler.handle(intent);
                return;
            }
        }
    }
}
