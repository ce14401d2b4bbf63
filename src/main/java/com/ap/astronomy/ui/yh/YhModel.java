/*
 * Builds the coupon-list request for the model side of YhContract. The user id goes into a map,
 * createAesBody from the base model turns the map into the request body, and OrderApi.getAllCoupon
 * posts it.
 */
package com.ap.astronomy.ui.yh;

import com.ap.astronomy.api.OrderApi;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.YhEntity;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * Posts the user id to the coupon-list endpoint of OrderApi.
 */
public class YhModel extends YhContract.Model {
    @Override
    Flowable<HttpResult<YhEntity>> yh(String user_id) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",user_id);
        // The returned Flowable is cold, so the request runs only when the presenter subscribes.
        return RetrofitHelper.createApi(OrderApi.class).getAllCoupon(createAesBody(mHashMap));
    }
}
