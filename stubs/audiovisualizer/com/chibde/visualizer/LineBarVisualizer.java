// Stand-in for LineBarVisualizer of the audio visualizer library (com.chibde:audiovisualizer), which
// no registry serves: a view that draws a row of vertical bars; setPlayer feeds it the bytes of an
// audio session through android.media.audiofx.Visualizer, setColor and setDensity style it.
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

public class LineBarVisualizer extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density = 50f;
    private byte[] bytes;
    private Visualizer visualizer;

    public LineBarVisualizer(Context context) {
        this(context, null);
    }

    public LineBarVisualizer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineBarVisualizer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setDensity(float density) {
        this.density = Math.max(1f, density);
        invalidate();
    }

    public void setPlayer(int audioSessionId) {
        release();
        visualizer = new Visualizer(audioSessionId);
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                bytes = waveform;
                postInvalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }

    public void release() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int bars = (int) density;
        float barWidth = getWidth() / (float) bars;
        paint.setStrokeWidth(Math.max(1f, barWidth * 0.6f));
        float middle = getHeight() / 2f;
        for (int i = 0; i < bars; i++) {
            float level = 0.05f;
            if (bytes != null && bytes.length > 0) {
                int value = bytes[i * bytes.length / bars] + 128;
                level = Math.max(0.05f, Math.abs(value - 128) / 128f);
            }
            float x = i * barWidth + barWidth / 2f;
            float half = level * middle;
            canvas.drawLine(x, middle - half, x, middle + half, paint);
        }
    }
}
