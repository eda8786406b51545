package app.player.ui;

import java.lang.ref.WeakReference;

/**
 * An inbox item together with the listener its clicks go to, held weakly so a closed inbox is not
 * kept alive by a pending click.
 */
public class PopupHost {
    public final WeakReference<ItemSelectListener> listenerRef;
    public final Object item;

    public PopupHost(ItemSelectListener listener, Object item) {
        this.listenerRef = new WeakReference<>(listener);
        this.item = item;
    }
}
