/*
 * Turns each comment-screen request into a server call. A method fills a fresh map with the user
 * id and the ids it was given, wraps the map with createAesBody, and passes the body to the
 * matching ComApi endpoint from RetrofitHelper.createApi. Nothing is kept between calls, so the
 * methods can run in any order. Observatory, information and celestial body comments each get a
 * paged list, a detail, a post call and like calls. Posts, keyed by found_id, get a detail, a
 * reply, a like and an unlike. The Flowable is returned unchanged, and the presenters subscribe to
 * it and handle its errors.
 */
package com.ap.astronomy.ui.comment.model;

import com.ap.astronomy.api.ComApi;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.ComCommentEntity;
import com.ap.astronomy.entity.CommentDetailEntity;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.entity.PublishDetailEntity;
import com.ap.astronomy.ui.comment.CommentContract;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * Each call builds a parameter map, wraps it with createAesBody and posts it through ComApi.
 * reply_id is the comment answered, -1 for a top-level comment.
 */
public class CommentModel extends CommentContract.Model {
    /**
     * Observatory comment page. offset is the number of comments the caller already holds.
     * CommentActivity sends 0 first and then its running count, so pages of 10 and 7 items make
     * the third request send 17.
     */
    @Override
    public Flowable<HttpResult<ComCommentEntity>> getObservatoryComment(String userId, int id, int offset) {
        // The map is local, so requests running at the same time never share parameters.
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("observatory_id",id);
        mHashMap.put("offset",offset);
        return RetrofitHelper.createApi(ComApi.class).getAllObservatoryComment(createAesBody(mHashMap));
    }

    /**
     * Same request as the observatory page, keyed by information_id instead of observatory_id.
     */
    @Override
    public Flowable<HttpResult<ComCommentEntity>> getInformationComment(String userId, int id, int offset) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("information_id",id);
        mHashMap.put("offset",offset);
        return RetrofitHelper.createApi(ComApi.class).getAllInformationComment(createAesBody(mHashMap));
    }

    /**
     * Celestial body comments go out under the key celestial_body_id, while the Java methods call
     * them aster.
     */
    @Override
    public Flowable<HttpResult<ComCommentEntity>> getAsterComment(String userId, int id, int offset) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("celestial_body_id",id);
        mHashMap.put("offset",offset);
        return RetrofitHelper.createApi(ComApi.class).getAllCelestialBodyComment(createAesBody(mHashMap));
    }

    /**
     * Takes commentId before userId, the reverse of every other like method here, so callers must
     * keep this order. Observatory comments have only this endpoint, and the activities call it
     * whatever the comment's liked value is.
     */
    @Override
    public Flowable<HttpResult<CommentLikeEntity>> like(int commentId, String userId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("comment_id",commentId);
        return RetrofitHelper.createApi(ComApi.class).likeObservatoryComment(createAesBody(mHashMap));
    }

    /**
     * Information comments have separate like and unlike endpoints, and the caller picks one from
     * the item's liked flag.
     */
    @Override
    public Flowable<HttpResult<CommentLikeEntity>> likeInformationComment(String userId, int commentId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("comment_id",commentId);
        return RetrofitHelper.createApi(ComApi.class).likeInformationComment(createAesBody(mHashMap));
    }

    /**
     * Sends the same two keys as the like call; only the endpoint differs.
     */
    @Override
    public Flowable<HttpResult<CommentLikeEntity>> unlikeInformationComment(String userId, int commentId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("comment_id",commentId);
        return RetrofitHelper.createApi(ComApi.class).unLikeInformationComment(createAesBody(mHashMap));
    }

    /**
     * Celestial body likes mirror the information pair, with their own like and unlike endpoints.
     */
    @Override
    public Flowable<HttpResult<CommentLikeEntity>> likeAsterComment(String userId, int commentId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("comment_id",commentId);
        return RetrofitHelper.createApi(ComApi.class).likeCelestialBodyComment(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> unLikeAsterComment(String userId, int commentId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("comment_id",commentId);
        return RetrofitHelper.createApi(ComApi.class).unLikeCelestialBodyComment(createAesBody(mHashMap));
    }

    /**
     * Loads one comment with its replies as a CommentDetailEntity. Only comment_id identifies it,
     * and the object id is not sent.
     */
    @Override
    public Flowable<HttpResult<CommentDetailEntity>> informationCommentDetail(String userId, int commentId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("comment_id",commentId);
        return RetrofitHelper.createApi(ComApi.class).getInformationComment(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<CommentDetailEntity>> observatoryCommentDetail(String userId, int commentId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("comment_id",commentId);
        return RetrofitHelper.createApi(ComApi.class).getObservatoryComment(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<CommentDetailEntity>> asterCommentDetail(String userId, int commentId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("comment_id",commentId);
        return RetrofitHelper.createApi(ComApi.class).getCelestialBodyComment(createAesBody(mHashMap));
    }

    /**
     * Posts a comment on a celestial body, and replayId goes out as reply_id.
     * CommentDetailActivity passes the comment it shows here, so the new text becomes a reply to
     * that comment.
     */
    @Override
    public Flowable<HttpResult> asterComment(String userId, int asterId, int replayId, String content) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("celestial_body_id",asterId);
        mHashMap.put("reply_id",replayId);
        mHashMap.put("content",content);
        return RetrofitHelper.createApi(ComApi.class).commentCelestialBody(createAesBody(mHashMap));
    }

    /**
     * Same request as the celestial body post, keyed by observatory_id.
     */
    @Override
    public Flowable<HttpResult> observatoryComment(String userId, int observatoryId, int replayId, String content) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("observatory_id",observatoryId);
        mHashMap.put("reply_id",replayId);
        mHashMap.put("content",content);
        return RetrofitHelper.createApi(ComApi.class).commentObservatory(createAesBody(mHashMap));
    }

    /**
     * Same request again, keyed by information_id.
     */
    @Override
    public Flowable<HttpResult> commentInformation(String userId, int informationId, int replayId, String content) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("information_id",informationId);
        mHashMap.put("reply_id",replayId);
        mHashMap.put("content",content);
        return RetrofitHelper.createApi(ComApi.class).commentInformation(createAesBody(mHashMap));
    }

    /**
     * Post detail needs only the user id and found_id.
     */
    @Override
    public Flowable<HttpResult<PublishDetailEntity>> getPublishDetail(String userId, int foundId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("found_id",foundId);
        return RetrofitHelper.createApi(ComApi.class).getPublishDetail(createAesBody(mHashMap));
    }

    /**
     * Parameters run content then commentId, unlike the comment posts where the reply id comes
     * before content. commentId is sent as reply_id.
     */
    @Override
    public Flowable<HttpResult> replayPublish(String userId, int foundId, String content, int commentId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("found_id",foundId);
        mHashMap.put("content",content);
        mHashMap.put("reply_id",commentId);
        return RetrofitHelper.createApi(ComApi.class).commentPublish(createAesBody(mHashMap));
    }

    /**
     * Like and unlike act on the post itself through found_id; no comment id is sent.
     */
    @Override
    public Flowable<HttpResult<CommentLikeEntity>> likePublish(String userId, int foundId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("found_id",foundId);
        return RetrofitHelper.createApi(ComApi.class).likePublish(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> unLikePublish(String userId, int foundId) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",userId);
        mHashMap.put("found_id",foundId);
        return RetrofitHelper.createApi(ComApi.class).unLikePublish(createAesBody(mHashMap));
    }
}
