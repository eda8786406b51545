package app.analytics2;

import drm.session.MixedCallbackAdapter;

/**
 * The analytics session's remote-config callback that the last UrlFetchTask hands its result to;
 * a newer task replaces it.
 */
public final class CallbackHolder {

    public static MixedCallbackAdapter callback;

    private CallbackHolder() {
    }
}
