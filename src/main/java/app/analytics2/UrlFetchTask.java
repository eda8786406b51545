/*
 * Background task that fetches the first given URL as plain text and hands the body to a
 * remote-config callback on the UI thread. If nothing was read, the callback gets the word "error"
 * instead. doInBackground joins all response lines without line breaks. Any exception yields an
 * empty string, which onPostExecute turns into the error case. The callback is stored both in a
 * shared static holder and in a per-task field, and delivery uses the field.
 */
package app.analytics2;

import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import config.ConfigLoader;
import drm.session.MixedCallbackAdapter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class UrlFetchTask extends AsyncTask<String, Void, Object> {

    private final MixedCallbackAdapter callback;

    public UrlFetchTask(MixedCallbackAdapter source) {
        // The callback is also kept per task, so a newer task does not replace it for pending
        // ones.
        CallbackHolder.callback = source;
        this.callback = source;
    }

    @Override
    public Object doInBackground(String[] urls) {
        String[] urlObj = (String[])urls;
        if (!ConfigLoader.loggingDisabled) {
            Log.e("Analytics", "API requested");
        }
        String url = urlObj[0].toString();
        MixedCallbackAdapter source = CallbackHolder.callback;
        String result = "";
        URLConnection connection = null;
        BufferedReader in = null;
        try {
            URL urlToMake = new URL(url);
            // The connection is wrapped by Firebase Performance instrumentation before use. It is
            // later cast to HttpURLConnection, so a non-HTTP URL throws there and ends in the
            // empty result.
            connection = (URLConnection) FirebasePerfUrlConnection.instrument(urlToMake.openConnection());
            connection.setRequestProperty("Accept-Charset", "utf-8");
            connection.setRequestProperty("Accept", "text/plain");
            // If a read stalls for 5 seconds it throws, and the catch below turns that into an
            // empty result.
            connection .setReadTimeout(5000);
            ((HttpURLConnection) connection). getResponseCode();
            InputStream is = connection.getInputStream();
            in = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line = "";
            // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            result =sb.toString();
             return result;

        } catch (Throwable e) {
            return result;
        } finally {
            // Closing the reader also closes the underlying stream. Close errors are swallowed so
            // that disconnect still runs.
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable ignored) {
                }
            }
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    @Override
    public void onPostExecute(Object  result) {

        String _result = (String) result;
        super.onPostExecute(_result);
        // Both a null and an empty result map to "error", so applyRemoteConfig always receives a
        // non-empty string.
        if (_result != null && _result.length() > 0) {
            callback.applyRemoteConfig(_result);
        } else {

            callback.applyRemoteConfig("error");
        }

    }
}
