/*
 * Adapts an SDK country list request to a ResultCallback. On success and on failure it logs a
 * warning-level line through the analytics tracker, then forwards the list or the error to the
 * delegate.
 */
package app.analytics3;

import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

import java.util.List;

import app.analytics3.AnalyticsTracker;

public class CountriesCallback implements AppManager.AppManagerCallback {
    public final ResultCallback delegate;

    public CountriesCallback(ResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Object result) {
        // Raw List cast: the elements are passed on as the SDK delivered them, without any check.
        // A non-List result throws ClassCastException before logging.
        List countries = (List) result;
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        MediaCatalogManager catalogManager = OttApi.mediaCatalogManager;
        app.util.SharedHelpers.logAtLevel(builder, "w", " getCountriesList > onSuccess", tracker);

        delegate.onSuccess(countries);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        MediaCatalogManager catalogManager = OttApi.mediaCatalogManager;
        app.util.SharedHelpers.logAtLevel(builder, "w", " getCountriesList > onFailure", tracker);
                delegate.onFailure(error);
    }
}
