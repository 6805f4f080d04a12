/*
 * Lazily builds one shared set of Retrofit proxies for the TrackingRequest interface, each with
 * its own OkHttp client. The constructor builds all four at once: a Gson proxy and a scalar proxy
 * with 300-second limits, a Gson proxy capped at 5 seconds, and a Gson proxy bound to a fixed
 * development host. Three of them read the base URL from constants when they are built.
 * updateBaseURL changes that URL only by building a whole new instance, so callers must call
 * getInstance again afterwards; earlier references keep the old proxies.
 */
package com.app.tracker.service.api;

import android.content.Context;

import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerPreferences;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class Api {

    /**
     * Replaced as a whole by updateBaseURL, never changed field by field.
     */
    private static Api instance;
    private TrackingRequest gsonService;
    private TrackingRequest gsonServiceLite;
    private TrackingRequest scalarService;
    private TrackingRequest dev;
    private Context context;
    private TrackerPreferences prefs;



    /**
     * Synchronized so that two threads arriving first at the same moment cannot each build a full
     * set of clients.
     */
    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    /**
     * Every proxy is filled here, so the accessors below never return null for a built instance.
     */
    private Api() {
        buildGsonClient();
        buildGsonClientLite();
        buildScalarClient();
        buildGsonDev();
    }

    /**
     * setApi must run before the new Api is built, because the three build methods read
     * constants.getApi() at construction. Retrofit rejects a malformed base URL, or one whose path
     * does not end in '/', so such a value makes the constructor throw before instance is
     * assigned.
     */
    public static void updateBaseURL(String baseURL){
        constants.setApi(baseURL);
        instance = new Api();
    }

    // 5 Second Timeout
    private void buildGsonClientLite(){

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // NONE level keeps request and response bodies out of the log for every call made through
        // this client.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        final OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();
        okhttpClientBuilder.addInterceptor(httpLoggingInterceptor);
        // With connect, read and call limits all at 5 seconds, a response that trickles in slowly
        // still fails once the whole call passes 5 seconds, even if each read arrives in time.
        okhttpClientBuilder.connectTimeout(5, TimeUnit.SECONDS);
        okhttpClientBuilder.readTimeout(5, TimeUnit.SECONDS);
        okhttpClientBuilder.callTimeout(5, TimeUnit.SECONDS);
        final OkHttpClient client = okhttpClientBuilder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(constants.getApi())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        gsonServiceLite = retrofit.create(TrackingRequest.class);
    }

    // 5 Minute Timeout
    private void buildGsonClient(){

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        final OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();
        okhttpClientBuilder.addInterceptor(httpLoggingInterceptor);
        // 300 seconds is 5 minutes. The matching callTimeout caps the whole exchange at 5 minutes,
        // not just each phase.
        okhttpClientBuilder.connectTimeout(300, TimeUnit.SECONDS);
        okhttpClientBuilder.readTimeout(300, TimeUnit.SECONDS);
        okhttpClientBuilder.callTimeout(300, TimeUnit.SECONDS);
        final OkHttpClient client = okhttpClientBuilder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(constants.getApi())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        gsonService = retrofit.create(TrackingRequest.class);
    }

    private void buildGsonDev(){

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        final OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();
        okhttpClientBuilder.addInterceptor(httpLoggingInterceptor);
        okhttpClientBuilder.connectTimeout(300, TimeUnit.SECONDS);
        okhttpClientBuilder.readTimeout(300, TimeUnit.SECONDS);
        okhttpClientBuilder.callTimeout(300, TimeUnit.SECONDS);
        final OkHttpClient client = okhttpClientBuilder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://dev_api.tracker.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        dev = retrofit.create(TrackingRequest.class);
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

        // The scalars converter reads and writes String and primitive bodies as plain text, not
        // JSON, so this proxy suits interface methods using those types.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(constants.getApi())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();
        scalarService = retrofit.create(TrackingRequest.class);
    }

    /**
     * Gives the 5-second proxy, for calls that should fail fast rather than wait minutes.
     */
    public TrackingRequest gsonLite() {
        return gsonServiceLite;
    }
    public TrackingRequest gson() {
        return gsonService;
    }
    public TrackingRequest scalar(){
        return scalarService;
    }
    public TrackingRequest dev(){return dev;}
}
