/*
 * Singleton Retrofit client for the file server at ServerEnvironment.fileUrl. It uses RxJava2 call
 * adapters and JSON conversion through JsonConverterFactory. Its OkHttpClient adds the header
 * interceptor, body-level logging, a 30-second connect timeout and the base class's
 * platform-backed hostname and certificate checks.
 */
package hd.zhbc.ipark.app.network;

import hd.zhbc.ipark.app.config.ServerEnvironment;
import hd.zhbc.ipark.app.net.interceptor.HeaderInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ImageApiClient extends BaseApiClient {
    private static ImageApiClient instance;

    public static ImageApiClient getInstance() {
        if (instance == null) {
            instance = new ImageApiClient();
        }

        return instance;
    }

    private ImageApiClient() {
        // buildClient runs inside this constructor, so okHttpClient is set before retrofit is
        // built.
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerEnvironment.fileUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .client(buildClient())
                .build();
    }

    @Override
    protected OkHttpClient buildClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger());
        // Full request and response bodies are logged through LogUtil.logInfo.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // The 30-second connect timeout is the one setting that differs from IparkApiClient.
        // HeaderInterceptor is an application interceptor and runs before the network logging
        // interceptor, so logged requests include the headers it adds.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addNetworkInterceptor(interceptor)
                .hostnameVerifier(new SystemHostnameVerifier())
                .sslSocketFactory(createSslSocketFactory(), new SystemTrustManager())
                .build();

        return okHttpClient;
    }
}
