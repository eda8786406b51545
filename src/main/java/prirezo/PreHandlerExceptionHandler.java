/*
 * Forwards coroutine exceptions to the platform's uncaught-exception pre-handler, but only on API
 * levels 26 and 27; on any other level handleException does nothing. The pre-handler getter on
 * Thread is found by reflection once, stored in the volatile _preHandler field and reused on later
 * calls.
 */
package prirezo;

import kotlinx.coroutines.CoroutineExceptionHandler;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;


import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.AbstractCoroutineContextElement;

public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * Holds this object as a sentinel until the lookup runs, then the Method found, or null when
     * the lookup threw or the method is not public and static; volatile so a result written by one
     * thread is seen by others.
     */
    private volatile Object _preHandler;

    public PreHandlerExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
        this._preHandler = this;
    }

    @Override
    public void handleException(CoroutineContext ctx, Throwable exception) {
        Object handlerObject;
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
        if (26 <= Build.VERSION.SDK_INT && 28 > Build.VERSION.SDK_INT) {
            Object cached = this._preHandler;
            // On API 26-27 the pre-handler getter is looked up once via reflection and cached
            if (cached == this) {
                try {
                    Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    boolean usable = true;
                    // The method is invoked with a null receiver below, so it must be both public
                    // and static to be used.
                    if (!(Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers()))) {
                        usable = false;
                    }
                    if (!usable) {
                        declaredMethod = null;
                    }
                    cached = declaredMethod;
                } catch (Throwable unused) {
                    cached = null;
                }
                this._preHandler = cached;
            }
            Method method = (Method) cached;
            if (method != null) {
                // A failure while invoking is rethrown as IllegalStateException, whereas a failure
                // during the lookup only leaves the cached value null.
                try { handlerObject = method.invoke(null); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
            } else {
                handlerObject = null;
            }
            if ((handlerObject instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) handlerObject : null) != null && (uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) handlerObject) != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
