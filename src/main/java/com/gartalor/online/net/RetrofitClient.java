/*
 * Builds the Retrofit instance every ApiService call goes through. Its base URL is the app's
 * base_url setting (read through StartupHelper, the same preference AppPreferences.getBaseUrl
 * reads), with a "/" added when the stored value lacks one; there is no fixed address here. The
 * instance is rebuilt when that setting has changed since the last call. The main API, the
 * e-invoice upload and query services and the live-room signal service all sit on that one
 * server, so every accessor returns the same instance. Replies are decoded by Gson and wrapped
 * in RxJava 2 Observables; RetrofitUrlManager's interceptor swaps the host of requests that carry
 * a Domain-Name header for the domain registered under that name.
 */
package com.gartalor.online.net;

import com.gartalor.online.utils.StartupHelper;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static final OkHttpClient client;
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RetrofitUrlManager.getInstance().with(builder);
        client = builder.build();
    }

    public static synchronized Retrofit getRetrofit() {
        String baseUrl = StartupHelper.getBaseUrl("base_url");
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    public static Retrofit getInstance() {
        return getRetrofit();
    }

    public static Retrofit getInvoiceRetrofit() {
        return getRetrofit();
    }

    public static Retrofit getUploadRetrofit() {
        return getRetrofit();
    }

    public static Retrofit getTencentRetrofit() {
        return getRetrofit();
    }
}
