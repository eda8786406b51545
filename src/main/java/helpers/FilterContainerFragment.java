package helpers;

import android.content.Context;
import android.util.Pair;

import com.evberen.ott.OttApplication;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.vimtv.R;

/**
 * Error text the player views show when playback fails: a connection problem asks the viewer to
 * check the connection, anything else shows the general error with the player's error code name.
 */
public class FilterContainerFragment implements ErrorMessageProvider<PlaybackException> {

    @Override
    public Pair<Integer, String> getErrorMessage(PlaybackException error) {
        Context context = OttApplication.appContext;
        boolean network = error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED
                || error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT;
        String message;
        if (context == null) {
            message = error.getErrorCodeName();
        } else if (network) {
            message = context.getString(R.string.error_checkinternet);
        } else {
            message = context.getString(R.string.something_went_wrong) + " (" + error.getErrorCodeName() + ")";
        }
        return Pair.create(error.errorCode, message);
    }
}
