/*
 * Declares a single Retrofit form POST to getHistoryChatsPersonal that sends apikey, token and
 * personal and decodes the reply into ChatList.
 */
package com.app.tracker.service.api;

import com.app.tracker.service.api.models.ChatList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface onServiceRequest {

    @FormUrlEncoded
    @POST("getHistoryChatsPersonal")
    Call<ChatList> getChats(@Field("apikey") String key,
                            @Field("token") String token,
                            @Field("personal") String personal);

}
