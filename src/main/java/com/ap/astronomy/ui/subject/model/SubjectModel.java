/*
 * Implements the subject Model without keeping any state between calls. Each method copies its
 * arguments into a new HashMap under the server's key names, wraps the map with the inherited
 * createAesBody, and returns the matching ComApi call from a freshly created Retrofit api. The
 * returned Flowable is cold, so nothing is sent until a presenter subscribes to it.
 */
package com.ap.astronomy.ui.subject.model;

import com.ap.astronomy.api.ComApi;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.ActivityDetailEntity;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.entity.InformationDetailEntity;
import com.ap.astronomy.ui.subject.SubjectContract;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * Each call builds a parameter map, wraps it with createAesBody and posts it through ComApi. The
 * user_id parameters carry the stored user id.
 */
public class SubjectModel extends SubjectContract.Model {
    @Override
    public Flowable<HttpResult<ActivityDetailEntity>> getActivityDetail(String user_id, int activity_id) {
        // The keys must match the server's parameter names exactly, because the whole map goes
        // into createAesBody.
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",user_id);
        mHashMap.put("activity_id",activity_id);
        // RetrofitHelper.createApi runs on every request; no api instance is cached in a field.
        return RetrofitHelper.createApi(ComApi.class).getActivityDetail(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult> addActivity(String user_id, int activity_id, String realname, String phone, int just_num) {
        // All five booking fields are sent; activity_id and just_num go in as ints and the rest as
        // strings.
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",user_id);
        mHashMap.put("activity_id",activity_id);
        mHashMap.put("realname",realname);
        mHashMap.put("phone",phone);
        mHashMap.put("just_num",just_num);
        return RetrofitHelper.createApi(ComApi.class).addActivity(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<InformationDetailEntity>> getInformationDetail(String user_id, int information_id) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",user_id);
        mHashMap.put("information_id",information_id);
        return RetrofitHelper.createApi(ComApi.class).getInformationDetail(createAesBody(mHashMap));
    }

    /**
     * Liking and unliking an item send the same two keys and differ only in the ComApi method
     * called.
     */
    @Override
    public Flowable<HttpResult<CommentLikeEntity>> likeInformation(String user_id, int information_id) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",user_id);
        mHashMap.put("information_id",information_id);
        return RetrofitHelper.createApi(ComApi.class).likeInformation(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> unlikeInformation(String user_id, int information_id) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",user_id);
        mHashMap.put("information_id",information_id);
        // The Model's unlikeInformation maps onto ComApi.unLikeInformation, with a capital L.
        return RetrofitHelper.createApi(ComApi.class).unLikeInformation(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> likeInformationComment(String user_id, int comment_id) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",user_id);
        // Comment likes send only the user and comment ids; the list position stays with the
        // caller.
        mHashMap.put("comment_id",comment_id);
        return RetrofitHelper.createApi(ComApi.class).likeInformationComment(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> unlikeInformationComment(String user_id, int comment_id) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",user_id);
        mHashMap.put("comment_id",comment_id);
        // The matching ComApi method is unLikeInformationComment, with a capital L.
        return RetrofitHelper.createApi(ComApi.class).unLikeInformationComment(createAesBody(mHashMap));
    }

    /**
     * Unlike the comment-like calls, this method sends its comment_id under the key reply_id, next
     * to information_id and content.
     */
    @Override
    public Flowable<HttpResult> commentInformation(String user_id, int information_id, int comment_id, String content) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("user_id",user_id);
        mHashMap.put("information_id",information_id);
        // comment_id is the comment answered, -1 for a top-level comment.
        mHashMap.put("reply_id",comment_id);
        mHashMap.put("content",content);
        return RetrofitHelper.createApi(ComApi.class).commentInformation(createAesBody(mHashMap));
    }
}
