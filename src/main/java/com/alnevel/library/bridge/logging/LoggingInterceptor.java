/*
 * Logs each response as an OkHttp interceptor; BridgeApplication registers it as a network
 * interceptor. It reads the whole body into a string, logs the request headers when a network
 * response exists, and logs the URL together with the body text. It then returns a copy of the
 * response carrying a new body made from that text.
 */
package com.alnevel.library.bridge.logging;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        // chain.request() returns the same request captured above, so the call proceeds unchanged.
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body == null) {
            com.logging.printer.LogPrinter.print("body == null");
            return response;
        }
        MediaType mediaType = body.contentType();
        // string() reads the entire body into memory and consumes it, which is why a replacement
        // body must be built before returning.
        String content = body.string();
        Response networkResponse = response.networkResponse();
        // Headers are logged only when networkResponse is present; the URL and body are logged
        // either way.
        if (networkResponse != null) {
            com.logging.printer.LogPrinter.print(networkResponse.request().headers());
        }
        com.logging.printer.LogPrinter.print("url", request.url() + "   " + content);
        // body只能读取一次，用读出的内容重新构建响应
        return response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
    }
}
