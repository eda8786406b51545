package app.analytics3;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Class providing method to crop bitmap into circle.
 * Center-crops the image to a square and draws it as an anti-aliased circle.
 */
public class BitmapCircleCropper {
    /**
     * Transforms bitmap into a circle with anti-aliased edges.
     * The original bitmap is recycled.
     * @param bitmap original bitmap without any transformations
     * @return bitmap cropped into a circle shape
     */
    public Bitmap cropCircle(Bitmap bitmap) {
        int circleDiameter = Math.min(bitmap.getWidth(), bitmap.getHeight());

        // Crops the centered square. For example, 400x300 gives offsets 50 and 0. Integer division
        // drops half-pixels.
        Bitmap squareBitmap = Bitmap.createBitmap(
                bitmap,
                (bitmap.getWidth() - circleDiameter) / 2,
                (bitmap.getHeight() - circleDiameter) / 2,
                circleDiameter,
                circleDiameter
        );


        // createBitmap can return the source itself when nothing is cropped. Recycling it then
        // would destroy the square before drawing.
        if (squareBitmap != bitmap) {
            bitmap.recycle();
        }

        Bitmap output = Bitmap.createBitmap(
                circleDiameter,
                circleDiameter,
                squareBitmap.getConfig()
        );

        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(squareBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // Float half, so an odd diameter of 301 is centered at 150.5.
        float r = circleDiameter / 2f;
        canvas.drawCircle(r, r, r, paint);

        // This may be the caller's original bitmap, so the input is always unusable afterwards.
        squareBitmap.recycle();

        return output;

    }
}
