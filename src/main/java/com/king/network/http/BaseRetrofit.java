/*
 * Builds one Retrofit service of type T for a base URL. Gson parses replies and RxJava2 lets
 * methods return Observable. The service is created once in the constructor and returned as is by
 * getService.
 */
package com.king.network.http;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建接口服务：Gson 解析，RxJava2 返回
 */
public class BaseRetrofit<T> {
    private final T service;

    public BaseRetrofit(Class<T> api, String baseUrl) {
        // Each instance gets its own OkHttpClient. Retrofit rejects a base URL without a trailing
        // slash when the builder runs.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(api);
    }

    public T getService() {
        return service;
    }
}
