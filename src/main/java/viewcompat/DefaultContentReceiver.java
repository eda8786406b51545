/*
 * Receive-content behavior that consumes nothing: it returns the payload unchanged, leaving all of
 * it to the view's default handling, and one shared instance serves every caller.
 */
package viewcompat;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;

public final class DefaultContentReceiver implements OnReceiveContentViewBehavior {
    public static final DefaultContentReceiver INSTANCE = new DefaultContentReceiver();

    @Override
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat payload) {
        return payload;
    }
}
