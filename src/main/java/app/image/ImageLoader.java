package app.image;

/**
 * Entry point of the app's image requests: load(url) starts an {@link ImageRequest}, which is then
 * set up (size, placeholder, error image, fade) and put into an ImageView. Glide does the loading.
 */
public final class ImageLoader {

    private static volatile ImageLoader instance;

    private ImageLoader() {
    }

    public static ImageLoader get() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public static ImageLoader getInstance() {
        return get();
    }

    /** url may be null or empty: the request then shows its placeholder (or error image). */
    public ImageRequest load(String url) {
        return new ImageRequest(this, url);
    }
}
