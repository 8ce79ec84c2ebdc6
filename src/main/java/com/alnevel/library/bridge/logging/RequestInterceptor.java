/*
 * Adds an Authorization header to each request passing through the OkHttp chain, holding the text
 * stored under "TOKEN" exactly as stored. A missing token reads as "" from PrefUtils, so the
 * request goes on unchanged.
 */
package com.alnevel.library.bridge.logging;

import android.text.TextUtils;

import com.alnevel.library.bridge.view.PrefUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored log-in token ("Bearer ...") with every request.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = PrefUtils.getString("TOKEN");
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().header("Authorization", token).build();
        }
        return chain.proceed(request);
    }
}
