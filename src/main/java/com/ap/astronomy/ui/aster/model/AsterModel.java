/*
 * Serves AsterContract's list, detail, like, collect and comment requests against ComApi. Model
 * names and ComApi names differ: likeAsterComment goes to likeCelestialBodyComment, scAster to
 * collectCelestialBody, getAsterComment to getAllCelestialBodyComment and asterComment to
 * commentCelestialBody. Every map carries user_id; detail, collect and comment calls add
 * celestial_body_id, while like calls add comment_id. Each method creates its own ComApi proxy, so
 * the methods share no state.
 */
package com.ap.astronomy.ui.aster.model;

import com.ap.astronomy.api.ComApi;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.AsterDetailEntity;
import com.ap.astronomy.entity.AsterListEntity;
import com.ap.astronomy.entity.AsterTypeEntity;
import com.ap.astronomy.entity.ComCommentEntity;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.ui.aster.AsterContract;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * Each call builds a parameter map, wraps it with createAesBody and posts it through ComApi.
 */
public class AsterModel extends AsterContract.Model {
    @Override
    public Flowable<HttpResult<AsterTypeEntity>> getAsterTye(String userId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        // The type list request sends nothing but the user id.
        mHashMap.put("user_id",userId);
        return RetrofitHelper.createApi(ComApi.class).getAsterTye(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<AsterListEntity>> getAster(String userId, int offset, String sort, String type, String keyWords, int observatory_id, int check) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        // The int offset is autoboxed into the Object-valued map and sent as a number.
        mHashMap.put("offset",offset);
        mHashMap.put("sort",sort);
        // sort and type are strings that may be null; HashMap keeps a null value under its key, so
        // both keys are always sent.
        mHashMap.put("type",type);
        // The parameter is keyWords but the server key is keyword, singular; keep the key when
        // renaming the argument.
        mHashMap.put("keyword",keyWords);
        // -1 means no observatory was chosen.
        mHashMap.put("observatory_id",observatory_id);
        // check is forwarded unchanged as the last filter.
        mHashMap.put("check",check);
        return RetrofitHelper.createApi(ComApi.class).getAster(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> likeAsterComment(String userId, int commentId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("comment_id",commentId);
        // Like and unlike build identical maps and differ only in the endpoint, so the toggle
        // direction is set by which method the presenter calls, not by a flag.
        return RetrofitHelper.createApi(ComApi.class).likeCelestialBodyComment(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> unLikeAsterComment(String userId, int commentId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("comment_id",commentId);
        return RetrofitHelper.createApi(ComApi.class).unLikeCelestialBodyComment(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<AsterDetailEntity>> getAsterDetail(String userId, int asterId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("celestial_body_id",asterId);
        // Detail uses celestial_body_id, the same key as the collect, comment-list and comment
        // calls, so one id serves all of them.
        return RetrofitHelper.createApi(ComApi.class).getAsterDetail(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult> scAster(String userId, int asterId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("celestial_body_id",asterId);
        // Collect and uncollect mirror the like pair: identical maps, different ComApi endpoints,
        // untyped HttpResult.
        return RetrofitHelper.createApi(ComApi.class).collectCelestialBody(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult> unScAster(String userId, int asterId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("celestial_body_id",asterId);
        return RetrofitHelper.createApi(ComApi.class).unCollectCelestialBody(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<ComCommentEntity>> getAsterComment(String userId, int asterId, int offset) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("celestial_body_id",asterId);
        mHashMap.put("offset",offset);
        // Comment pages use the same offset key as getAster, narrowed here by celestial_body_id.
        return RetrofitHelper.createApi(ComApi.class).getAllCelestialBodyComment(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult> asterComment(String userId, int asterId, int repeatId, String content) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        // The Java parameter below is repeatId while the server key is reply_id.
        mHashMap.put("user_id",userId);
        mHashMap.put("celestial_body_id",asterId);
        // -1 is a top-level comment; any other value is the id of the comment answered.
        mHashMap.put("reply_id",repeatId);
        mHashMap.put("content",content);
        return RetrofitHelper.createApi(ComApi.class).commentCelestialBody(createAesBody(mHashMap));
    }
}
