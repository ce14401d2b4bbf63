/*
 * Declares the order endpoints: listing, cancelling, confirming, paying, detail, deletion, coupon
 * queries and service. The three payment methods post to the same confirm path and differ only in
 * the declared result. payOrderWx parses the data as WxRechargeEntity, while payOrderGZ and
 * payOrderZfb read only the untyped HttpResult.
 */
package com.ap.astronomy.api;

import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.ConfirmOrderEntity;
import com.ap.astronomy.entity.OrderDetailEntity;
import com.ap.astronomy.entity.OrderListEntity;
import com.ap.astronomy.entity.WxRechargeEntity;
import com.ap.astronomy.entity.YhEntity;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrderApi {

    //获取订单
    @POST("api/v1.order/getAll")
    Flowable<HttpResult<OrderListEntity>> getOrder(@Body String body);

    //取消订单
    @POST("api/v1.order/cancel")
    Flowable<HttpResult> cancelSub(@Body String body);

    //取消订阅
    @POST("api/v1.order/cancelService")
    Flowable<HttpResult> cancelService(@Body String body);

    //确认订单信息
    @POST("api/v1.order/info")
    Flowable<HttpResult<ConfirmOrderEntity>> confirmOrder(@Body String body);

    //订单支付--微信支付
    @POST("api/v1.order/confirm")
    Flowable<HttpResult<WxRechargeEntity>> payOrderWx(@Body String body);

    @POST("api/v1.order/confirm")
    Flowable<HttpResult> payOrderGZ(@Body String body);

    //订单支付--支付宝
    @POST("api/v1.order/confirm")
    Flowable<HttpResult> payOrderZfb(@Body String body);

    //订单详情
    @POST("api/v1.order/get")
    Flowable<HttpResult<OrderDetailEntity>> getOrderDetail(@Body String body);

    //删除订单
    @POST("api/v1.order/del")
    Flowable<HttpResult> deleteOrder(@Body String body);

    //查询优惠券
    @POST("api/v1.user/getCoupon")
    Flowable<HttpResult> getCoupon(@Body String body);

    /**
     * Returns an untyped reply. Of the two coupon calls, only getAllCoupon parses its data, as
     * YhEntity.
     */
    @POST("api/v1.order/service")
    Flowable<HttpResult> service(@Body String body);

    //我的优惠券
    @POST("api/v1.user/getAllCoupon")
    Flowable<HttpResult<YhEntity>> getAllCoupon(@Body String body);
}
