/*
 * Lazily builds, once per process, two Retrofit proxies for onDashAPI, one with Gson conversion
 * and one with plain-text scalar conversion. Both use 300-second connect, read and whole-call
 * limits. Both read their base URL from constants.api when the instance is first created. Nothing
 * here rebuilds the instance, so a later change to that value never reaches these proxies.
 */
package com.app.tracker.service.api;

import com.app.tracker.service.constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class Monnet {

    private static Monnet instance;
    private onDashAPI gsonService;
    private onDashAPI scalarService;

    /**
     * Synchronized so that concurrent first calls share one instance and do not build duplicate
     * clients.
     */
    public static synchronized Monnet getInstance() {
        if (instance == null) {
            instance = new Monnet();
        }
        return instance;
    }

    /**
     * Either build order works, since neither method depends on the other.
     */
    private Monnet() {
        buildGsonClient();
        buildScalarClient();
    }


    private void buildGsonClient(){

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        final OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();
        okhttpClientBuilder.addInterceptor(httpLoggingInterceptor);
        okhttpClientBuilder.connectTimeout(300, TimeUnit.SECONDS);
        okhttpClientBuilder.readTimeout(300, TimeUnit.SECONDS);
        okhttpClientBuilder.callTimeout(300, TimeUnit.SECONDS);
        final OkHttpClient client = okhttpClientBuilder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(constants.api)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        gsonService = retrofit.create(onDashAPI.class);
    }

    private void buildScalarClient(){

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        final OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();
        okhttpClientBuilder.addInterceptor(httpLoggingInterceptor);
        okhttpClientBuilder.connectTimeout(300, TimeUnit.SECONDS);
        okhttpClientBuilder.readTimeout(300, TimeUnit.SECONDS);
        okhttpClientBuilder.callTimeout(300, TimeUnit.SECONDS);
        final OkHttpClient client = okhttpClientBuilder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(constants.api)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();
        scalarService = retrofit.create(onDashAPI.class);
    }

    public onDashAPI gson() {
        return gsonService;
    }
    public onDashAPI scalar(){
        return scalarService;
    }
}
