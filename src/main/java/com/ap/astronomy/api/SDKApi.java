package com.ap.astronomy.api;

import com.ap.astronomy.base.retrofit.HttpResult;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Hands the push SDK's registration id to the server.
 */
public interface SDKApi {

    @POST("api/v1.user/jpush")
    Flowable<HttpResult> jpush(@Body String body);
}
