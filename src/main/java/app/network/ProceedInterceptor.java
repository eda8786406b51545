/*
 * OkHttp interceptor that forwards each request unchanged to the rest of the chain and returns its
 * response as it is.
 */
package app.network;

import android.content.Context;

import checks.ParamChecks;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ProceedInterceptor implements Interceptor {

    public ProceedInterceptor(Context context, Object component, Object executor, Object scope, Object ttl, int connId) {
        // Only context is checked for null here.
        ParamChecks.checkParameterNotNull(context, "context");
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        ParamChecks.checkParameterNotNull(chain, "chain");

        Request request = chain.request();
        Response response = chain.proceed(request);
        // Fails fast if the chain yields a null response, instead of passing it upward.
        ParamChecks.checkResultNotNull(response, "chain.proceed(request)");

        return response;
    }
}
