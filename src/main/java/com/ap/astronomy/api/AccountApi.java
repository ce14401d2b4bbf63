/*
 * Retrofit interface for the login and user endpoints. Every method POSTs a ready-made String
 * body, such as the JSON that createAesBody builds from a Map. Each returns a Flowable that makes
 * the call once it is subscribed, for instance through addSubscriber. Only login, wxLogin and
 * register type their payload as LoginEntity.
 */
package com.ap.astronomy.api;

import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.LoginEntity;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Account calls: sign-in, registration, verification codes, password reset and phone binding.
 */
public interface AccountApi {

    @POST("api/v1.login/login")
    Flowable<HttpResult<LoginEntity>> login(@Body String body);

    @POST("api/v1.login/wxLogin")
    Flowable<HttpResult<LoginEntity>> wxLogin(@Body String body);

    @POST("api/v1.login/register")
    Flowable<HttpResult<LoginEntity>> register(@Body String body);

    @POST("api/v1.login/resetPassword")
    Flowable<HttpResult> resetPassword(@Body String body);

    @POST("api/v1.login/sendCode")
    Flowable<HttpResult> sendCode(@Body String body);

    @POST("api/v1.login/sendEmailCode")
    Flowable<HttpResult> sendEmailCode(@Body String body);

    @POST("api/v1.login/checkPhoneCode")
    Flowable<HttpResult> checkPhoneCode(@Body String body);

    @POST("api/v1.user/bindPhone")
    Flowable<HttpResult> bindPhone(@Body String body);

    @POST("api/v1.user/bindEmail")
    Flowable<HttpResult> bindEmail(@Body String body);
}
