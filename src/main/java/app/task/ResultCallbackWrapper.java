/*
 * Consumer that routes a TypefaceResult either to one MultiTypeHolder for kind 0 or, for other
 * kinds, to every callback queued in FontCache.pendingRequests under the key held as its target.
 */
package app.task;

import androidx.core.util.Consumer;
import app.image.util.MultiTypeHolder;

import java.util.ArrayList;

public class ResultCallbackWrapper implements Consumer {

    public final Object callbackTarget;
    public final int kind;

    public ResultCallbackWrapper(Object callback, int kind) {
        this.kind = kind;
        this.callbackTarget = callback;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            case 0 -> deliver((TypefaceResult) result);
            default -> deliver((TypefaceResult) result);
        }
    }

    public void deliver(TypefaceResult result) {
        switch (kind) {
            case 0 -> {
                // A null result becomes an error result with code -3, so the holder always
                // receives a value.
                TypefaceResult data = result == null ? new TypefaceResult(-3) : result;
                ((MultiTypeHolder) callbackTarget).onFontResult(data);
            }
            default -> {
                ArrayList resultCallbacks;
                synchronized (FontCache.lock) {
                    resultCallbacks = (ArrayList) FontCache.pendingRequests.get((String) callbackTarget);
                    if (resultCallbacks == null) return;
                    // The list is removed under the lock, so only the first delivery for a key
                    // reaches the callbacks; later ones find no entry and return. The callbacks
                    // then run outside the lock.
                    FontCache.pendingRequests.remove((String) callbackTarget);
                }
                for (int i = 0; i < resultCallbacks.size(); i++) {
                    ((Consumer) resultCallbacks.get(i)).accept(result);
                }
            }
        }
    }
}
