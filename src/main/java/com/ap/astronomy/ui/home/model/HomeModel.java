/*
 * Implements the home Model. Each method puts its arguments into a HashMap under fixed snake_case
 * keys, passes the map to createAesBody and hands the result to a Retrofit api from
 * RetrofitHelper.createApi. The request runs only when the returned Flowable is subscribed, which
 * the presenters do through addSubscriber. Home data and mode changes go to HomeApi, e-mail
 * binding to AccountApi, and the feed, likes, information and activity lists to ComApi.
 */
package com.ap.astronomy.ui.home.model;

import com.ap.astronomy.api.AccountApi;
import com.ap.astronomy.api.ComApi;
import com.ap.astronomy.api.HomeApi;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.ActivityListEntity;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.entity.FoundListEntity;
import com.ap.astronomy.entity.HomeEntity;
import com.ap.astronomy.entity.InformationListEntity;
import com.ap.astronomy.ui.home.HomeContract;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * Each call builds a parameter map, wraps it with createAesBody and posts it through the matching
 * api interface.
 */
public class HomeModel extends HomeContract.Model {
    @Override
    public Flowable<HttpResult<HomeEntity>> getHomeData(String userId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        // Only user_id is sent; the home request has no paging.
        mHashMap.put("user_id",userId);
        return RetrofitHelper.createApi(HomeApi.class).homeData(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<FoundListEntity>> getFound(String userId, int offset) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        // offset is boxed to an Integer and sent as given; the caller does all the paging
        // arithmetic.
        mHashMap.put("offset",offset);
        return RetrofitHelper.createApi(ComApi.class).getAllPublish(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> likePublish(String userId, int foundId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("found_id",foundId);
        // Like and unlike build the same map and differ only in the ComApi method they call.
        return RetrofitHelper.createApi(ComApi.class).likePublish(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> unLikePublish(String userId, int foundId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("found_id",foundId);
        return RetrofitHelper.createApi(ComApi.class).unLikePublish(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<InformationListEntity>> getAllInformation(String userId, int offset) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("offset",offset);
        return RetrofitHelper.createApi(ComApi.class).getAllInformation(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<ActivityListEntity>> getAllActivity(String userId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        // No offset is sent, so the whole activity list comes back in one response.
        return RetrofitHelper.createApi(ComApi.class).getAllActivity(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult> bindEmail(String userId, String email) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("email",email);
        return RetrofitHelper.createApi(AccountApi.class).bindEmail(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult> changeModel(int userId, int mode) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        // user_id is stored as an Integer here, while every other call stores it as a String.
        mHashMap.put("user_id",userId);
        mHashMap.put("mode",mode);
        // The Model method changeModel maps to the api method changeMode.
        return RetrofitHelper.createApi(HomeApi.class).changeMode(createAesBody(mHashMap));
    }
}
