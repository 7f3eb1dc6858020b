/*
 * Builds one shared OkHttp client on first use, with 15-second connect and 30-second read
 * timeouts, and offers a blocking download on top of it. IS_DEBUG must be set before the first
 * getClient call; changing it afterwards does not alter the client already built.
 */
package component.net.util;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import component.toolkit.utils.LogUtils;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * The app's one HTTP client; IS_DEBUG, read when the client is first built, logs each request.
 */
public class OkHttpUtil {
    public static boolean IS_DEBUG = false;
    private static OkHttpClient client;

    /**
     * Synchronized so that concurrent first callers build only one client.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS);
            if (IS_DEBUG) {
                // Logs the request, then passes it on unchanged.
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        LogUtils.d("http " + chain.request());
                        return chain.proceed(chain.request());
                    }
                });
            }
            client = builder.build();
        }
        return client;
    }

    /**
     * Saves what url answers into file, on the calling thread; an unsuccessful answer throws.
     */
    public static void download(String url, File file) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // Both the response and the file sink are closed when the block ends, normally or by
        // exception; the body is streamed into the file rather than held in memory.
        try (Response response = getClient().newCall(request).execute();
             BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            sink.writeAll(response.body().source());
        }
    }
}
