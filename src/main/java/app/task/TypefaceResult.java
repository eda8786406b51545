package app.task;

import android.graphics.Typeface;

/**
 * Outcome of a font load: resultCode 0 with the typeface, or a nonzero code and no typeface
 * (-1 provider not found, -2 wrong certificates, -3 failed to load, 1 font not found).
 */
public final class TypefaceResult {
    public final Typeface typeface;
    public final int resultCode;

    public TypefaceResult(Typeface typeface) {
        this.typeface = typeface;
        this.resultCode = 0;
    }

    public TypefaceResult(int resultCode) {
        this.typeface = null;
        this.resultCode = resultCode;
    }
}
