package base;

import android.app.Application;

/**
 * Base of the app's Application class: the platform Application, which OttApplication extends with
 * its lifecycle bookkeeping.
 */
public class BaseApplication extends Application {
}
