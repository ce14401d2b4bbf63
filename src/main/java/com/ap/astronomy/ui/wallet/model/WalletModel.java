/*
 * Builds each wallet request as a key-value map, wraps the map with createAesBody and passes it to
 * the matching WalletApi endpoint created through RetrofitHelper. Each method returns the
 * endpoint's Flowable unchanged. Every request carries user_id converted to an Integer, and number
 * and type are added only where the call needs them.
 */
package com.ap.astronomy.ui.wallet.model;

import com.ap.astronomy.api.WalletApi;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.RechargeDisccountEntity;
import com.ap.astronomy.entity.WxRechargeEntity;
import com.ap.astronomy.ui.wallet.WalletContract;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class WalletModel extends WalletContract.Model {
    @Override
    public Flowable<HttpResult<Integer>> getRechargeNumber(String userId, int value) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        // Integer.valueOf throws NumberFormatException when userId is not a decimal int, such as
        // "12a" or null, so callers must pass a numeric id.
        mHashMap.put("user_id",Integer.valueOf(userId));
        mHashMap.put("number",value);
        return RetrofitHelper.createApi(WalletApi.class).rechargeNumber(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<List<RechargeDisccountEntity>>> getSetting(String userId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",Integer.valueOf(userId));
        return RetrofitHelper.createApi(WalletApi.class).getSetting(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<String>> recharge(String userId, String value, String paytype) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",Integer.valueOf(userId));
        // Here number goes out as the raw String the user typed, unlike getRechargeNumber, which
        // puts an int under the same key.
        mHashMap.put("number",value);
        // type is the pay-method code as text, "1" or "2" when it comes from RechargeActivity.
        mHashMap.put("type",paytype);
        return RetrofitHelper.createApi(WalletApi.class).recharge(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<WxRechargeEntity>> wxRecharge(String userId, String value, String paytype) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",Integer.valueOf(userId));
        mHashMap.put("number",value);
        mHashMap.put("type",paytype);
        return RetrofitHelper.createApi(WalletApi.class).wxRecharge(createAesBody(mHashMap));
    }
}
