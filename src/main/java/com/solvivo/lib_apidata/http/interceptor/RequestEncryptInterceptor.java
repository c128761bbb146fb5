package com.solvivo.lib_apidata.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Handles the "Encrypt" marker header of some calls. Encrypting the body needs a key that this
 * code does not hold, so the body is sent as it is: only the marker is taken off.
 */
public class RequestEncryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("Encrypt") != null) {
            request = request.newBuilder().removeHeader("Encrypt").build();
        }
        return chain.proceed(request);
    }
}
