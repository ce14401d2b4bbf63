/*
 * Declares the telescope booking endpoints: telescope lists, available times, prices, targets,
 * filter and bin options, order creation and discount codes. Each is a POST with a String body
 * whose reply is wrapped in HttpResult inside an RxJava Flowable.
 */
package com.ap.astronomy.api;

import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.BinEntity;
import com.ap.astronomy.entity.DiscountCodeEntity;
import com.ap.astronomy.entity.OrderPriceEntity;
import com.ap.astronomy.entity.SubEntity;
import com.ap.astronomy.entity.TargetResult;
import com.ap.astronomy.entity.TelescopeDataEntity;
import com.ap.astronomy.entity.TelescopeEntity;
import com.ap.astronomy.entity.TotalPriceEntity;
import com.ldf.calendar.model.NormalTimeEntity;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SubApi {

    /**
     * The three telescope lookups all return TelescopeEntity. One uses the home path and two use
     * the order path.
     */
    @POST("api/v1.home/getObservatoryTelescope")
    Flowable<HttpResult<TelescopeEntity>> getTelescope(@Body String body);

    @POST("api/v1.order/getObservatoryTelescope")
    Flowable<HttpResult<TelescopeEntity>> getTelescope1(@Body String body);

    @POST("api/v1.order/getObservatoryTelescope2")
    Flowable<HttpResult<TelescopeEntity>> getTelescope2(@Body String body);

    /**
     * getTelescopeTime and majortelescopeTime both return TelescopeDataEntity from separate paths.
     * getNormalTime returns a type from the calendar library's model package.
     */
    @POST("api/v1.order/telescopeTime")
    Flowable<HttpResult<TelescopeDataEntity>> getTelescopeTime(@Body String body);

    @POST("api/v1.order/price")
    Flowable<HttpResult<OrderPriceEntity>> orderPrice(@Body String body);

    @POST("api/v1.order/majorTarget")
    Flowable<HttpResult<TargetResult>> getTarget(@Body String body);

    @POST("api/v1.order/normal")
    Flowable<HttpResult<SubEntity>> subPersonal(@Body String body);

    @POST("api/v1.order/major")
    Flowable<HttpResult<SubEntity>> subProfessional(@Body String body);

    @POST("api/v1.order/normalTime")
    Flowable<HttpResult<NormalTimeEntity>> getNormalTime(@Body String body);

    /**
     * Returns the filter and bin choices for a telescope as a BinEntity.
     */
    @POST("api/v1.home/getTelescopeFilterBin")
    Flowable<HttpResult<BinEntity>> getBin(@Body String body);

    @POST("api/v1.order/majortelescopeTime")
    Flowable<HttpResult<TelescopeDataEntity>> majortelescopeTime(@Body String body);

    /**
     * The normal and major price computations share TotalPriceEntity. orderPrice is a separate
     * path that returns OrderPriceEntity.
     */
    @POST("api/v1.order/normalComputePrice")
    Flowable<HttpResult<TotalPriceEntity>> normalComputePrice(@Body String body);

    @POST("api/v1.order/majorComputePrice")
    Flowable<HttpResult<TotalPriceEntity>> majorComputePrice(@Body String body);

    /**
     * Uses the same confirm path as OrderApi's payment calls, but here the data is parsed as
     * DiscountCodeEntity.
     */
    @POST("api/v1.order/confirm")
    Flowable<HttpResult<DiscountCodeEntity>> confirm(@Body String body);

    @POST("api/v1.order/get_disc_code")
    Flowable<HttpResult> get_disc_code(@Body String body);

}
