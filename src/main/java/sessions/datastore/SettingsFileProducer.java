/*
 * Supplies the DataStore file when invoked. It is passed as the file producer to
 * SingleProcessDataStore in DataStoreDelegate.getValue. The file name is read from the delegate at
 * call time, and the file sits under the app's private files directory in a datastore folder.
 */
package sessions.datastore;

import android.content.Context;

import checks.ParamChecks;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class SettingsFileProducer extends Lambda implements Function0 {
    public final Context $applicationContext;
    public final DataStoreDelegate this$0;

    public SettingsFileProducer(Context context, DataStoreDelegate dataStoreDelegate) {
        super(0);
        this.$applicationContext = context;
        this.this$0 = dataStoreDelegate;
    }

    @Override
    public final Object invoke() {
        String fileName;
        Context applicationContext = this.$applicationContext;
        ParamChecks.checkNotNullExpressionValue(applicationContext, "applicationContext");
        String name = this.this$0.fileName;
        ParamChecks.checkNotNullParameter(name, "name");
        // For example, a delegate fileName of "settings" gives "settings.preferences_pb".
        fileName = ParamChecks.stringPlus(name, ".preferences_pb");
        ParamChecks.checkNotNullParameter(fileName, "fileName");
        // The result resolves to filesDir/datastore/<name>.preferences_pb; the folder is part of
        // the relative path, not a separate parent File.
        return new File(applicationContext.getApplicationContext().getFilesDir(), ParamChecks.stringPlus("datastore/", fileName));
    }
}
