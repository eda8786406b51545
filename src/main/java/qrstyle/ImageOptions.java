package qrstyle;

/**
 * Colours of a QR code image (qrcode.ImageRequest), as ARGB ints: lightColor for the light
 * modules, darkColor for the dark ones, backgroundColor for the border around the code. With auto
 * set, the light modules take the background colour, so the code blends into its border.
 */
public class ImageOptions {
    public int lightColor = 0xFFFFFFFF;
    public int darkColor = 0xFF000000;
    public int backgroundColor = 0xFFFFFFFF;
    public boolean auto;
}
