// Stand-in for Firebase Performance's InstrHttpOutputStream (firebase-perf is not served): counts the
// bytes written as a request body and records the size when the body is closed.
package com.google.firebase.perf.network;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.OutputStream;

public final class InstrHttpOutputStream extends OutputStream {

    private final OutputStream outputStream;
    private final NetworkRequestMetricBuilder builder;
    private final Timer timer;
    private long bytesWritten;

    public InstrHttpOutputStream(OutputStream outputStream, NetworkRequestMetricBuilder builder, Timer timer) {
        this.outputStream = outputStream;
        this.builder = builder;
        this.timer = timer;
    }

    @Override
    public void write(int b) throws IOException {
        try {
            outputStream.write(b);
            bytesWritten++;
        } catch (IOException e) {
            builder.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(builder);
            throw e;
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        try {
            outputStream.write(buffer, offset, length);
            bytesWritten += length;
        } catch (IOException e) {
            builder.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(builder);
            throw e;
        }
    }

    @Override
    public void flush() throws IOException {
        // A failed flush sends no error record here, unlike the public class.
        outputStream.flush();
    }

    @Override
    public void close() throws IOException {
        builder.setRequestPayloadBytes(bytesWritten);
        // A failed close sends no error record here, unlike the public class.
        outputStream.close();
    }
}
