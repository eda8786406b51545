package activity.result;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.contract.ActivityResultContract.SynchronousResult;

/**
 * Contract that turns an input into an intent to launch and parses the
 * activity result back into an output.
 */
public abstract class ResultContract {

    /**
     * Create intent intent.
     *
     * @param context the context
     * @param input   the input
     * @return the intent
     */
    public abstract Intent createIntent(Context context, Object input);

    // Optional method to provide synchronous result
    public SynchronousResult getSynchronousResult(Context context, Object input) {
        // The default always returns null once context is non-null; subclasses such as
        // RequestMultiplePermissions override it to answer without launching.
        Intrinsics.checkNotNullParameter(context, "context");
        return null;
    }

    /**
     * Parse result o.
     *
     * @param resultCode the result code
     * @param intent     the intent
     * @return the o
     */
    public abstract Object parseResult(int resultCode, Intent intent);
}
