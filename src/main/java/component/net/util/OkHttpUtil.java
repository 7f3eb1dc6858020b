package component.net.util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import component.toolkit.utils.LogUtils;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The app's one HTTP client; IS_DEBUG, read when the client is first built, logs each request.
 */
public class OkHttpUtil {
    public static boolean IS_DEBUG = false;
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS);
            if (IS_DEBUG) {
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
}
