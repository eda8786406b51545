package listeners;

import com.evberen.ottsdk.model.Error;

/** Told when a request fails (app.analytics3.RecyclePool logs it). */
public interface ErrorCallback {

    void onFailure(Error error);
}
