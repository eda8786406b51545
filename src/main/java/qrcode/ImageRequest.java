package qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

import qrstyle.ImageOptions;

/**
 * Builds the QR code bitmap of a text (the sign-in, plans and web-link codes) with ZXing.
 * The image is size x size pixels: a border of borderWidth pixels in the background colour, and
 * inside it the code. Each module is a square of patternScale times the module size (1 fills the
 * module). With clearBorder set the code has no quiet zone of its own, the border is its only
 * margin; otherwise ZXing's standard quiet zone of four modules is kept inside the border.
 */
public class ImageRequest {
    public String content;
    public int size = 800;
    public int borderWidth;
    public float patternScale = 1.0f;
    public boolean clearBorder;
    public ImageOptions options = new ImageOptions();

    public void setContent(String content) {
        this.content = content;
    }

    public void setOptions(ImageOptions options) {
        this.options = options;
    }

    /** The QR code image; null when there is no content or it does not fit a QR code. */
    public Bitmap render() {
        if (this.content == null || this.content.isEmpty() || this.size <= 0) {
            return null;
        }
        ImageOptions colors = this.options != null ? this.options : new ImageOptions();
        int inner = this.size - 2 * Math.max(0, this.borderWidth);
        if (inner <= 0) {
            return null;
        }
        BitMatrix matrix;
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.MARGIN, this.clearBorder ? 0 : 4);
            // Asked at 1 pixel so the matrix holds one cell per module.
            matrix = new QRCodeWriter().encode(this.content, BarcodeFormat.QR_CODE, 1, 1, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int modules = matrix.getWidth();
        float cell = inner / (float) modules;
        float scale = this.patternScale <= 0 ? 1.0f : Math.min(this.patternScale, 1.0f);
        float inset = cell * (1.0f - scale) / 2.0f;
        int light = colors.auto ? colors.backgroundColor : colors.lightColor;

        Bitmap bitmap = Bitmap.createBitmap(this.size, this.size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(colors.backgroundColor);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(light);
        float left = Math.max(0, this.borderWidth);
        canvas.drawRect(left, left, left + inner, left + inner, paint);
        paint.setColor(colors.darkColor);
        RectF rect = new RectF();
        for (int y = 0; y < modules; y++) {
            for (int x = 0; x < modules; x++) {
                if (matrix.get(x, y)) {
                    rect.set(left + x * cell + inset, left + y * cell + inset,
                            left + (x + 1) * cell - inset, left + (y + 1) * cell - inset);
                    canvas.drawRect(rect, paint);
                }
            }
        }
        return bitmap;
    }
}
