/*
 * Lazily builds the OkHttpClient and the Retrofit-backed ApiService that requests share, keeping
 * both in static fields. getApiService must create the client before the Retrofit instance because
 * the builder takes okHttpClient; later calls find both fields set and return the existing
 * service. The client adds a User-Agent and any common headers to each network request, caches
 * responses on disk, applies one timeout to connect, read and write, and restricts TLS hostnames.
 */
package com.lorvorio.comicvid.http;

import com.lorvorio.comicvid.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {
    private static ApiService apiService = null;
    private static OkHttpClient okHttpClient = null;

    //缓存的大小
    private static int cacheSize = 10 * 1024 * 1024;

    /**
     * Applied separately to connect, read and write, so each phase may take up to 60 seconds.
     */
    private static int timeoutSeconds = 60;

    /**
     * Read by the header interceptor on each request, so entries put here later still take effect
     * on the next call.
     */
    private static Map<String, String> commonHeaders = new HashMap<>();

    public static ApiService getApiService() {
        initClient();
        initRetrofit();
        return apiService;
    }

    private static Cache createCache() {
        // Stored under a "responses" folder in the app's cache directory, which the system may
        // clear when storage runs low.
        File cacheFolder = new File(MyApplication.appContext.getCacheDir(), "responses");
        // cacheSize is 10 * 1024 * 1024 = 10,485,760 bytes, the upper bound OkHttp keeps the disk
        // cache to.
        return new Cache(cacheFolder, cacheSize);
    }

    /**
     * 通用请求header
     */
    private static Interceptor createHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // header() replaces any existing value for the name while addHeader() below
                // appends, so a common header whose name is already on the request is sent twice.
                Request.Builder builder = chain.request().newBuilder();

                builder.header("User-Agent", "Streamline Android App");

                for (Map.Entry<String, String> entry : commonHeaders.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }

                return chain.proceed(builder.build());
            }
        };
    }

    private static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

        // Level NONE makes this interceptor log nothing; raising the level is how request and
        // response logging is turned on.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    private static void initRetrofit() {
        if (apiService == null) {
            // The base URL can be overridden with a JVM system property. Retrofit asks converters
            // in the order added, so String and primitive bodies go to the scalars converter and
            // everything else to Gson.
            apiService = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(System.getProperty("comicvid.api.base_url", "https://api.service.example"))
                    .addConverterFactory(ScalarsConverterFactory.create())    //返回String类型
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(ApiService.class);
        }
    }

    private static void initClient() {
        if (okHttpClient == null) {
            Interceptor headerInterceptor = createHeaderInterceptor();
            HttpLoggingInterceptor loggingInterceptor = createLoggingInterceptor();
            Cache cache = createCache();

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // As a network interceptor, the header interceptor runs only for requests that reach
            // the network, not for responses served from the cache, while the logging interceptor
            // sees each call once; failed connections are retried.
            clientBuilder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .hostnameVerifier(new HostnameVerifier() {
                        // 验证域名
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            // Only these three hosts pass TLS hostname verification, and only with a
                            // certificate issued for them; adding a backend host requires listing it here.
                            return (hostname.equalsIgnoreCase("apidev.devhost.example")
                                    || hostname.equalsIgnoreCase("uat-api.service.example")
                                    || hostname.equalsIgnoreCase("api.service.example"))
                                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    })
                    .cache(cache)
                    .addNetworkInterceptor(headerInterceptor)
                    .addInterceptor(loggingInterceptor)
                    .retryOnConnectionFailure(true);

            okHttpClient = clientBuilder.build();
        }
    }
}
