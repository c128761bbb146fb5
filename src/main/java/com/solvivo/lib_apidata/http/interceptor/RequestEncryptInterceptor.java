/*
 * Only requests carrying the Encrypt marker are changed. The marker is stripped so it never
 * reaches the server, and the body, if any, is replaced while the method stays the same.
 */
package com.solvivo.lib_apidata.http.interceptor;

import android.util.Base64;

import com.solvivo.lib_apidata.Constants;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Handles the "Encrypt: AES" marker header of some calls: the marker is taken off and the body is
 * sent as the Base64 of its AES/ECB/PKCS5Padding encryption under Constants.AES_KEY (the setting
 * aes_key, which the server holds too). A call without a body is sent as it is.
 */
public class RequestEncryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Only the header's presence is checked, so any value turns encryption on.
        if (request.header("Encrypt") != null) {
            Request.Builder builder = request.newBuilder().removeHeader("Encrypt");
            if (request.body() != null) {
                // The new body keeps the request's method. Its content type becomes text/plain
                // whatever the original type was.
                builder.method(request.method(), encrypt(request.body()));
            }
            request = builder.build();
        }
        return chain.proceed(request);
    }

    private static RequestBody encrypt(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        // The whole body is copied into memory first, because the cipher takes it as one array.
        body.writeTo(buffer);
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key bytes are the UTF-8 of the setting, so their length must be one AES accepts
            // (16, 24 or 32). Any other length makes init throw, and the call fails as an
            // IOException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Constants.AES_KEY.getBytes(Charset.forName("UTF-8")), "AES"));
            // NO_WRAP keeps the Base64 on one line. Example: a 20-byte body pads to 32 bytes, and
            // Base64 turns those into 44 characters.
            String text = Base64.encodeToString(cipher.doFinal(buffer.readByteArray()), Base64.NO_WRAP);
            return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), text);
        } catch (GeneralSecurityException e) {
            // Cipher errors are wrapped so they reach the caller through OkHttp's IOException path
            // as a failed call.
            throw new IOException(e);
        }
    }
}
