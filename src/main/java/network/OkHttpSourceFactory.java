/*
 * A factory the player asks for HttpDataSources, each an OkHttpSource that runs one synchronous
 * OkHttp call per open. A load goes open, then read until RESULT_END_OF_INPUT, then close: open
 * builds the request from layered headers and the DataSpec's range, checks the status, works out
 * how many bytes to deliver and skips any the server sent before the asked position; read hands
 * out bytes up to that count; close ends the transfer and releases the response. The listener
 * hooks are called along that path, skipped bytes included.
 */
package network;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.HttpUtil;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Builds HttpDataSources for the player that load through the app's OkHttpClient, so stream requests
 * carry the client's cookies. The user agent and the transfer listener (the bandwidth meter, may be
 * null) are given to every source it makes.
 */
public class OkHttpSourceFactory extends HttpDataSource.BaseFactory {
    public final Call.Factory callFactory;
    @Nullable
    public final String userAgent;
    @Nullable
    public final TransferListener listener;

    public OkHttpSourceFactory(Call.Factory callFactory, @Nullable String userAgent, @Nullable TransferListener listener) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    protected HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        // A new source for each call, sharing only the call factory, user agent and the default
        // properties passed in.
        OkHttpSource source = new OkHttpSource(callFactory, userAgent, defaultRequestProperties);
        if (listener != null) {
            source.addTransferListener(listener);
        }
        return source;
    }

    /** One HTTP(S) load through OkHttp. */
    public static class OkHttpSource extends BaseDataSource implements HttpDataSource {
        private final Call.Factory callFactory;
        @Nullable
        private final String userAgent;
        private final HttpDataSource.RequestProperties defaultRequestProperties;
        /**
         * Headers set through setRequestProperty; in makeRequest they override the defaults and
         * are overridden by the DataSpec's own headers.
         */
        private final HttpDataSource.RequestProperties requestProperties = new HttpDataSource.RequestProperties();
        @Nullable
        private DataSpec dataSpec;
        @Nullable
        private Response response;
        @Nullable
        private InputStream responseByteStream;
        /**
         * True from a successful open until close; close does nothing while it is false, so a
         * second close or a close after a failed open reports no extra transfer end.
         */
        private boolean opened;
        /**
         * Bytes this open promises, or C.LENGTH_UNSET when unknown; read stops once bytesRead
         * reaches it.
         */
        private long bytesToRead;
        private long bytesRead;

        public OkHttpSource(Call.Factory callFactory, @Nullable String userAgent, HttpDataSource.RequestProperties defaultRequestProperties) {
            super(true);
            this.callFactory = callFactory;
            this.userAgent = userAgent;
            this.defaultRequestProperties = defaultRequestProperties;
        }

        @Nullable
        @Override
        public Uri getUri() {
            // The URL of the request that produced the response, which after redirects is the
            // final one rather than the DataSpec's.
            return response == null ? null : Uri.parse(response.request().url().toString());
        }

        @Override
        public int getResponseCode() {
            return response == null ? -1 : response.code();
        }

        @Override
        public Map<String, List<String>> getResponseHeaders() {
            return response == null ? Collections.emptyMap() : response.headers().toMultimap();
        }

        @Override
        public void setRequestProperty(String name, String value) {
            requestProperties.set(name, value);
        }

        @Override
        public void clearRequestProperty(String name) {
            requestProperties.remove(name);
        }

        @Override
        public void clearAllRequestProperties() {
            requestProperties.clear();
        }

        @Override
        public long open(DataSpec dataSpec) throws HttpDataSourceException {
            this.dataSpec = dataSpec;
            bytesRead = 0;
            bytesToRead = 0;
            transferInitializing(dataSpec);
            Request request = makeRequest(dataSpec);
            Response okResponse;
            try {
                okResponse = callFactory.newCall(request).execute();
                // Stored before the status check so closeConnectionQuietly can release it on every
                // failure path below.
                response = okResponse;
                responseByteStream = okResponse.body().byteStream();
            } catch (IOException e) {
                throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
            }
            int responseCode = okResponse.code();
            if (!okResponse.isSuccessful()) {
                if (responseCode == 416 && dataSpec.position == HttpUtil.getDocumentSize(okResponse.headers().get("Content-Range"))) {
                    opened = true;
                    transferStarted(dataSpec);
                    return dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : 0;
                }
                closeConnectionQuietly();
                throw new InvalidResponseCodeException(responseCode, okResponse.message(), null,
                        okResponse.headers().toMultimap(), dataSpec, new byte[0]);
            }
            ResponseBody body = okResponse.body();
            // A 200 answer to a range request carries the whole body: skip up to the asked position.
            long bytesToSkip = responseCode == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
            // A requested length wins; otherwise the body length less the skipped bytes:
            // contentLength 10000 with position 4000 on a 200 gives 6000, and an unknown length
            // lets reads run until the stream ends.
            if (dataSpec.length != C.LENGTH_UNSET) {
                bytesToRead = dataSpec.length;
            } else {
                long contentLength = body.contentLength();
                bytesToRead = contentLength != -1 ? (contentLength - bytesToSkip) : C.LENGTH_UNSET;
            }
            // The transfer is started before skipping, so the skipped bytes skipFully reports fall
            // inside it.
            opened = true;
            transferStarted(dataSpec);
            try {
                skipFully(bytesToSkip, dataSpec);
            } catch (HttpDataSourceException e) {
                // The response is released before the error goes up; opened stays true, so a later
                // close still ends the transfer.
                closeConnectionQuietly();
                throw e;
            }
            return bytesToRead;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws HttpDataSourceException {
            // A zero-length request returns 0 without touching the stream.
            if (length == 0) {
                return 0;
            }
            if (bytesToRead != C.LENGTH_UNSET) {
                long bytesRemaining = bytesToRead - bytesRead;
                if (bytesRemaining == 0) {
                    return C.RESULT_END_OF_INPUT;
                }
                // Clamped to what remains: with 6000 expected, 5900 read and a 4096-byte request,
                // only 100 are asked for.
                length = (int) Math.min(length, bytesRemaining);
            }
            int read;
            try {
                read = responseByteStream.read(buffer, offset, length);
            } catch (IOException e) {
                throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_READ);
            }
            if (read == -1) {
                return C.RESULT_END_OF_INPUT;
            }
            bytesRead += read;
            bytesTransferred(read);
            return read;
        }

        @Override
        public void close() {
            if (opened) {
                opened = false;
                transferEnded();
                closeConnectionQuietly();
            }
        }

        private Request makeRequest(DataSpec dataSpec) throws HttpDataSourceException {
            HttpUrl url = HttpUrl.parse(dataSpec.uri.toString());
            if (url == null) {
                throw new HttpDataSourceException("Malformed URL", dataSpec,
                        PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK, HttpDataSourceException.TYPE_OPEN);
            }
            Request.Builder builder = new Request.Builder().url(url);
            // Three header layers applied in order; header() replaces an earlier value of the same
            // name, so the DataSpec's headers beat per-source ones, which beat the defaults.
            for (Map.Entry<String, String> header : defaultRequestProperties.getSnapshot().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            for (Map.Entry<String, String> header : requestProperties.getSnapshot().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            for (Map.Entry<String, String> header : dataSpec.httpRequestHeaders.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            // Null when the whole resource is wanted (position 0, length unset); position 4000
            // with no length gives an open-ended range from byte 4000.
            String range = HttpUtil.buildRangeRequestHeader(dataSpec.position, dataSpec.length);
            if (range != null) {
                builder.addHeader("Range", range);
            }
            if (userAgent != null) {
                builder.addHeader("User-Agent", userAgent);
            }
            if (!dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP)) {
                // Asking for identity keeps OkHttp from adding gzip, so Content-Length and byte
                // positions refer to the resource's own bytes.
                builder.addHeader("Accept-Encoding", "identity");
            }
            RequestBody requestBody = null;
            if (dataSpec.httpBody != null) {
                requestBody = RequestBody.create(null, dataSpec.httpBody);
            } else if (dataSpec.httpMethod == DataSpec.HTTP_METHOD_POST) {
                // OkHttp rejects a POST without a body, so an empty one is sent when the DataSpec
                // has none.
                requestBody = RequestBody.create(null, new byte[0]);
            }
            builder.method(dataSpec.getHttpMethodString(), requestBody);
            return builder.build();
        }

        private void skipFully(long bytesToSkip, DataSpec dataSpec) throws HttpDataSourceException {
            byte[] skipBuffer = new byte[4096];
            try {
                while (bytesToSkip > 0) {
                    int read = responseByteStream.read(skipBuffer, 0, (int) Math.min(bytesToSkip, skipBuffer.length));
                    // Checked after each chunk of at most 4096 bytes so an interrupted load thread
                    // stops a long skip; the InterruptedIOException becomes an unspecified error
                    // below.
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedIOException();
                    }
                    // The body ended before the asked position was reached.
                    if (read == -1) {
                        throw new HttpDataSourceException(dataSpec,
                                PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE, HttpDataSourceException.TYPE_OPEN);
                    }
                    bytesToSkip -= read;
                    bytesTransferred(read);
                }
            } catch (IOException e) {
                // HttpDataSourceException is itself an IOException and passes through unchanged;
                // other IO errors are wrapped.
                if (e instanceof HttpDataSourceException) {
                    throw (HttpDataSourceException) e;
                }
                throw new HttpDataSourceException(dataSpec,
                        PlaybackException.ERROR_CODE_IO_UNSPECIFIED, HttpDataSourceException.TYPE_OPEN);
            }
        }

        private void closeConnectionQuietly() {
            if (response != null) {
                // Releases the body and its connection; the fields are cleared so a later close or
                // failure does not close it again.
                response.close();
                response = null;
            }
            responseByteStream = null;
        }
    }
}
