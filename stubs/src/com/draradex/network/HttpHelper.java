// Stand-in for the com.draradex.network library: a Retrofit service factory, optionally redirected to the host in system property network.host.
package com.draradex.network;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpHelper {
    private static HttpHelper instance;
    private final Retrofit retrofit;

    private HttpHelper() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            String host = System.getProperty("network.host");
            if (host == null) return chain.proceed(chain.request());
            HttpUrl target = HttpUrl.parse(host);
            HttpUrl url = chain.request().url().newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
        retrofit = new Retrofit.Builder().baseUrl("http://localhost/").client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized HttpHelper getInstance() {
        if (instance == null) instance = new HttpHelper();
        return instance;
    }

    public <T> T getApi(Class<T> service) {
        return retrofit.create(service);
    }
}
