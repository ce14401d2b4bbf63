/*
 * Implements the shared observatory Model and keeps no state of its own. Each method calls
 * RetrofitHelper.createApi on every request and returns the Flowable unsubscribed, so a presenter
 * must subscribe before anything is sent. Every body carries user_id, plus whichever of
 * observatory_id, comment_id, live_id, offset, keyword, reply_id or content the call needs.
 */
package com.ap.astronomy.ui.observatory.model;

import com.ap.astronomy.api.ComApi;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.entity.ObservatoryDetailEntity;
import com.ap.astronomy.entity.ObservatoryListEntity;
import com.ap.astronomy.entity.ObservatoryLiveEntity;
import com.ap.astronomy.ui.observatory.ObservatoryContract;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * Each call builds a parameter map, wraps it with createAesBody and posts it through ComApi.
 */
public class ObservatoryModel extends ObservatoryContract.Model {
    @Override
    public Flowable<HttpResult<ObservatoryListEntity>> getAllObservatory(String userId, int offset, String keyWords) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        // user_id is put first in every method below. A null userId is still stored, because
        // HashMap accepts null values.
        mHashMap.put("user_id",userId);
        mHashMap.put("offset",offset);
        // The parameter keyWords is sent under the singular key keyword.
        mHashMap.put("keyword",keyWords);
        return RetrofitHelper.createApi(ComApi.class).getAllObservatory(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult> sc(int observatoryId, String userId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("observatory_id",observatoryId);
        // sc and cancelSc build identical bodies; only the endpoint differs.
        return RetrofitHelper.createApi(ComApi.class).collectObservatory(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult> cancelSc(int observatoryId, String userId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("observatory_id",observatoryId);
        return RetrofitHelper.createApi(ComApi.class).unCollectObservatory(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> like(int id, String userId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        // The id here is a comment id, sent as comment_id, not an observatory id.
        mHashMap.put("comment_id",id);
        return RetrofitHelper.createApi(ComApi.class).likeObservatoryComment(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<ObservatoryDetailEntity>> getObservatoryDetail(String observatoryId, String userId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        // This observatoryId is a String, so the body carries it as given, unlike the int ids of
        // sc and cancelSc.
        mHashMap.put("observatory_id",observatoryId);
        return RetrofitHelper.createApi(ComApi.class).getObservatoryDetail(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult> observatoryComment(int observatoryId, String userId, String replyId, String content) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("observatory_id",observatoryId);
        // The detail screen passes null, which Gson leaves out of the body.
        mHashMap.put("reply_id",replyId);
        mHashMap.put("content",content);
        return RetrofitHelper.createApi(ComApi.class).commentObservatory(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<ObservatoryLiveEntity>> getObservatoryLive(String userId, int id) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        // The live stream's id goes under live_id.
        mHashMap.put("live_id",id);
        return RetrofitHelper.createApi(ComApi.class).getObservatoryLive(createAesBody(mHashMap));
    }
}
