package nb;

/**
 * What the trailers screen's dialogs and fragments ask of their host: show or hide the bottom
 * gradient and make the background see-through.
 */
public interface TrailersListener {

    void setGradientVisible(boolean visible);

    void setBackgroundTransparent(boolean transparentBackground);
}
