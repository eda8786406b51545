// Stand-in for Firebase Performance's InstrHttpInputStream (firebase-perf is not served): counts the
// bytes read from a response body and completes the request record when the body ends or closes.
package com.google.firebase.perf.network;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.InputStream;

public final class InstrHttpInputStream extends InputStream {

    private final InputStream inputStream;
    private final NetworkRequestMetricBuilder builder;
    private final Timer timer;
    private long bytesRead;
    private boolean finished;

    public InstrHttpInputStream(InputStream inputStream, NetworkRequestMetricBuilder builder, Timer timer) {
        this.inputStream = inputStream;
        this.builder = builder;
        this.timer = timer;
    }

    private void finish() {
        if (!finished) {
            finished = true;
            builder.setResponsePayloadBytes(bytesRead);
            builder.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            builder.build();
        }
    }

    private IOException failed(IOException e) {
        builder.setTimeToResponseCompletedMicros(timer.getDurationMicros());
        NetworkRequestMetricBuilderUtil.logError(builder);
        finished = true;
        return e;
    }

    @Override
    public int read() throws IOException {
        try {
            int b = inputStream.read();
            if (b == -1) {
                finish();
            } else {
                bytesRead++;
            }
            return b;
        } catch (IOException e) {
            throw failed(e);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            int n = inputStream.read(buffer, offset, length);
            if (n == -1) {
                finish();
            } else {
                bytesRead += n;
            }
            return n;
        } catch (IOException e) {
            throw failed(e);
        }
    }

    @Override
    public int available() throws IOException {
        // An IOException passes straight through here, while the public class first sends the
        // error record.
        return inputStream.available();
    }

    @Override
    public void close() throws IOException {
        try {
            inputStream.close();
        } finally {
            finish();
        }
    }
}
