/*
 * Declares the wallet endpoints for balance info, recharge, recharge settings, recharge count and
 * the record list, each a POST with a String body.
 */
package com.ap.astronomy.api;

import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.RechargeDisccountEntity;
import com.ap.astronomy.entity.RecordListEntity;
import com.ap.astronomy.entity.WxRechargeEntity;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WalletApi {

    @POST("api/v1.wallet/info")
    Flowable<HttpResult<String>> info(@Body String body);

    /**
     * wxRecharge and recharge post to the same path. wxRecharge parses the data as
     * WxRechargeEntity and recharge as a plain String, so the caller chooses by the reply it
     * expects.
     */
    @POST("api/v1.wallet/recharge")
    Flowable<HttpResult<WxRechargeEntity>> wxRecharge(@Body String body);

    @POST("api/v1.wallet/recharge")
    Flowable<HttpResult<String>> recharge(@Body String body);

    @POST("api/v1.wallet/get_setting")
    Flowable<HttpResult<List<RechargeDisccountEntity>>> getSetting(@Body String body);

    @POST("api/v1.wallet/recharge_number")
    Flowable<HttpResult<Integer>> rechargeNumber(@Body String body);

    @POST("api/v1.wallet/get_list")
    Flowable<HttpResult<RecordListEntity>> getList(@Body String body);

}
