/*
 * Singleton Retrofit client for the main API at ServerEnvironment.apiUrl. It is built the same way
 * as the image client: RxJava2 call adapters, JsonConverterFactory, the header interceptor,
 * body-level logging and platform-backed TLS checks.
 */
package hd.zhbc.ipark.app.network;

import hd.zhbc.ipark.app.config.ServerEnvironment;
import hd.zhbc.ipark.app.net.interceptor.HeaderInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class IparkApiClient extends BaseApiClient {
    private static IparkApiClient instance;

    public static IparkApiClient getInstance() {
        if (instance == null) {
            instance = new IparkApiClient();
        }

        return instance;
    }

    private IparkApiClient() {
        // buildClient runs inside this constructor, so okHttpClient is set before retrofit is
        // built.
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerEnvironment.apiUrl)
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

        // No timeouts are set, so OkHttp's default ten-second connect, read and write timeouts
        // apply. HeaderInterceptor runs before the network logging interceptor, so logged requests
        // show its headers.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addNetworkInterceptor(interceptor)
                .hostnameVerifier(new SystemHostnameVerifier())
                .sslSocketFactory(createSslSocketFactory(), new SystemTrustManager())
                .build();

        return okHttpClient;
    }
}
