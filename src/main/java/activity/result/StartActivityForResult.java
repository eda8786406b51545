/*
 * Passes a caller-built Intent straight through as the launch intent and wraps the returned code
 * and data in an ActivityResult without inspecting either.
 */
package activity.result;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * Contract for launching any activity
 */
public final class StartActivityForResult extends ResultContract{

    @Override
    public Intent createIntent(Context context, Object input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // The input must itself be an Intent; it is returned as is.
        final Intent intent = (Intent) input;
        return intent;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
