/*
 * Declares the home data call plus account deletion, version lookup, server time and mode change,
 * each a POST with a String body returning an RxJava Flowable of HttpResult.
 */
package com.ap.astronomy.api;

import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.HomeEntity;
import com.ap.astronomy.entity.VersionEntity;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HomeApi {

    @POST("api/v1.home/index")
    Flowable<HttpResult<HomeEntity>> homeData(@Body String body);

    @POST("api/v1.user/delAccount")
    Flowable<HttpResult<String>> delAccount(@Body String body);

    @POST("api/v1.home/get_version")
    Flowable<HttpResult<VersionEntity>> get_version(@Body String body);

    /**
     * The server's time comes back as a Long inside HttpResult.
     */
    @POST("api/v1.home/get_unixtime")
    Flowable<HttpResult<Long>> get_unixtime(@Body String body);

    //切换观测模式
    @POST("api/v1.user/changeMode")
    Flowable<HttpResult> changeMode(@Body String body);
}
