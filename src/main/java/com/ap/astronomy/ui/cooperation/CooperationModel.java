package com.ap.astronomy.ui.cooperation;

import com.ap.astronomy.api.ComApi;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.CooperateEntity;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * Each call builds a parameter map, wraps it with createAesBody and posts it through ComApi.
 */
public class CooperationModel extends CooperationContract.Model {
    @Override
    Flowable<HttpResult<CooperateEntity>> getCooperateType(String userAuthorId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userAuthorId);
        return RetrofitHelper.createApi(ComApi.class).getCooperateType(createAesBody(mHashMap));
    }

    @Override
    Flowable<HttpResult> applyCooperate(String userAuthorId, String email, String phone, String type) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userAuthorId);
        mHashMap.put("email",email);
        mHashMap.put("phone",phone);
        // type is the id of the chosen cooperation type.
        mHashMap.put("type",type);
        return RetrofitHelper.createApi(ComApi.class).applyCooperate(createAesBody(mHashMap));
    }
}
