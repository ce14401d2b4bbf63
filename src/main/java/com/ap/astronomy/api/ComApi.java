/*
 * Declares the Retrofit endpoints for the app's content features: user data, search, celestial
 * bodies, observatories, information, comments and likes, activities, published posts,
 * cooperation, collections and messages. Every method is a POST that takes one String request body
 * and returns an RxJava Flowable of HttpResult. Methods declared with a raw HttpResult carry no
 * typed data, so only the HttpResult's own fields are read. Several paths appear twice under
 * different method names or result types.
 */
package com.ap.astronomy.api;

import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.ActivityDetailEntity;
import com.ap.astronomy.entity.ActivityListEntity;
import com.ap.astronomy.entity.AsterDetailEntity;
import com.ap.astronomy.entity.AsterEntity;
import com.ap.astronomy.entity.AsterListEntity;
import com.ap.astronomy.entity.AsterTypeEntity;
import com.ap.astronomy.entity.ComCommentEntity;
import com.ap.astronomy.entity.CommentDetailEntity;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.entity.CooperateEntity;
import com.ap.astronomy.entity.FoundListEntity;
import com.ap.astronomy.entity.InformationDetailEntity;
import com.ap.astronomy.entity.InformationListEntity;
import com.ap.astronomy.entity.InputBean;
import com.ap.astronomy.entity.KfEntity;
import com.ap.astronomy.entity.MessageEntity;
import com.ap.astronomy.entity.ModeDesEntity;
import com.ap.astronomy.entity.MyDataResult;
import com.ap.astronomy.entity.ObservatoryDetailEntity;
import com.ap.astronomy.entity.ObservatoryListEntity;
import com.ap.astronomy.entity.ObservatoryLiveEntity;
import com.ap.astronomy.entity.PublishDetailEntity;
import com.ap.astronomy.entity.SearchResult;
import com.ap.astronomy.entity.TqEntity;
import com.ap.astronomy.entity.UserEntity;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ComApi {

    /**
     * Paths are relative, so they resolve against the base URL of whichever Retrofit instance
     * creates this interface.
     */
    @POST("api/v1.user/myData")
    Flowable<HttpResult<MyDataResult>> getMyData(@Body String body);

    @POST("api/v1.user/info")
    Flowable<HttpResult<UserEntity>> getUser(@Body String body);

    @POST("api/v1.home/search")
    Flowable<HttpResult<SearchResult>> searchHome(@Body String body);

    /**
     * Uses the same path as getAllAster. This variant parses the data as one AsterListEntity
     * object, while getAllAster expects a plain list of AsterEntity. The caller must pick the
     * method that matches the reply body the server sends.
     */
    @POST("api/v1.home/getAllCelestialBody")
    Flowable<HttpResult<AsterListEntity>> getAster(@Body String body);

    @POST("api/v1.home/getAllCelestialBody")
    Flowable<HttpResult<List<AsterEntity>>> getAllAster(@Body String body);

    @POST("api/v1.home/getCelestialBody")
    Flowable<HttpResult<AsterDetailEntity>> getAsterDetail(@Body String body);

    @POST("api/v1.home/getCustomerService")
    Flowable<HttpResult<KfEntity>> getCustomerService(@Body String body);

    @POST("api/v1.home/getAllCelestialType")
    Flowable<HttpResult<AsterTypeEntity>> getAsterTye(@Body String body);

    @POST("api/v1.home/getAllObservatory")
    Flowable<HttpResult<ObservatoryListEntity>> getAllObservatory(@Body String body);

    @POST("api/v1.home/getAllInformation")
    Flowable<HttpResult<InformationListEntity>> getAllInformation(@Body String body);

    /**
     * Returns one observatory's detail. Its comments, live feed, weather and mode description each
     * have their own call.
     */
    @POST("api/v1.home/getObservatory")
    Flowable<HttpResult<ObservatoryDetailEntity>> getObservatoryDetail(@Body String body);

    @POST("api/v1.home/getModeDes")
    Flowable<HttpResult<ModeDesEntity>> getModeDes(@Body String body);

    @POST("api/v1.home/getObservatoryWeather")
    Flowable<HttpResult<TqEntity>> getTq(@Body String body);

    //收藏观测站点
    @POST("api/v1.user/collectObservatory")
    Flowable<HttpResult> collectObservatory(@Body String body);

    //取消收藏观测站点
    @POST("api/v1.user/unCollectObservatory")
    Flowable<HttpResult> unCollectObservatory(@Body String body);

    //收藏天体
    @POST("api/v1.user/collectCelestialBody")
    Flowable<HttpResult> collectCelestialBody(@Body String body);

    //取消收藏天体
    @POST("api/v1.user/unCollectCelestialBody")
    Flowable<HttpResult> unCollectCelestialBody(@Body String body);

    /**
     * getAllObservatory1 and getAllObservatory2 share this order path and result type and differ
     * only in name. getAllObservatory uses the home path instead.
     */
    @POST("api/v1.order/getAllObservatory")
    Flowable<HttpResult<ObservatoryListEntity>> getAllObservatory1(@Body String body);

    @POST("api/v1.order/getAllObservatory")
    Flowable<HttpResult<ObservatoryListEntity>> getAllObservatory2(@Body String body);

    //输入天体搜索
    @POST("api/v1.home/getCelestialCoordinate")
    Flowable<HttpResult<InputBean>> searchInput(@Body String body);

    //直播
    @POST("api/v1.home/getObservatoryLive")
    Flowable<HttpResult<ObservatoryLiveEntity>> getObservatoryLive(@Body String body);

    //评论列表
    @POST("api/v1.home/getAllObservatoryComment")
    Flowable<HttpResult<ComCommentEntity>> getAllObservatoryComment(@Body String body);

    /**
     * The comment lists for observatories, information and celestial bodies all return
     * ComCommentEntity, so one result type serves all three subjects.
     */
    @POST("api/v1.home/getAllInformationComment")
    Flowable<HttpResult<ComCommentEntity>> getAllInformationComment(@Body String body);

    @POST("api/v1.home/getAllCelestialBodyComment")
    Flowable<HttpResult<ComCommentEntity>> getAllCelestialBodyComment(@Body String body);

    //评论详情（含回复）
    @POST("api/v1.home/getObservatoryComment")
    Flowable<HttpResult<CommentDetailEntity>> getObservatoryComment(@Body String body);

    /**
     * The three comment detail calls likewise share CommentDetailEntity, which holds a comment
     * together with its replies.
     */
    @POST("api/v1.home/getInformationComment")
    Flowable<HttpResult<CommentDetailEntity>> getInformationComment(@Body String body);

    @POST("api/v1.home/getCelestialBodyComment")
    Flowable<HttpResult<CommentDetailEntity>> getCelestialBodyComment(@Body String body);

    //发表评论或回复
    @POST("api/v1.user/commentObservatory")
    Flowable<HttpResult> commentObservatory(@Body String body);

    /**
     * Posting a comment or reply returns only the untyped HttpResult, whether the subject is an
     * observatory, an information item or a celestial body.
     */
    @POST("api/v1.user/commentInformation")
    Flowable<HttpResult> commentInformation(@Body String body);

    @POST("api/v1.user/commentCelestialBody")
    Flowable<HttpResult> commentCelestialBody(@Body String body);

    /**
     * Observatory comments have no unlike call: the app sends this one whatever the row's state.
     */
    @POST("api/v1.user/likeObservatoryComment")
    Flowable<HttpResult<CommentLikeEntity>> likeObservatoryComment(@Body String body);

    /**
     * Information comments and celestial-body comments each have a like path and an unlike path,
     * both returning CommentLikeEntity. The caller chooses the path from the row's current like
     * state.
     */
    @POST("api/v1.user/likeInformationComment")
    Flowable<HttpResult<CommentLikeEntity>> likeInformationComment(@Body String body);

    @POST("api/v1.user/unLikeInformationComment")
    Flowable<HttpResult<CommentLikeEntity>> unLikeInformationComment(@Body String body);

    @POST("api/v1.user/likeCelestialBodyComment")
    Flowable<HttpResult<CommentLikeEntity>> likeCelestialBodyComment(@Body String body);

    @POST("api/v1.user/unLikeCelestialBodyComment")
    Flowable<HttpResult<CommentLikeEntity>> unLikeCelestialBodyComment(@Body String body);

    //资讯详情
    @POST("api/v1.home/getInformation")
    Flowable<HttpResult<InformationDetailEntity>> getInformationDetail(@Body String body);

    /**
     * Likes on the information item itself, kept apart from likes on its comments, though both
     * return CommentLikeEntity.
     */
    @POST("api/v1.user/likeInformation")
    Flowable<HttpResult<CommentLikeEntity>> likeInformation(@Body String body);

    @POST("api/v1.user/unLikeInformation")
    Flowable<HttpResult<CommentLikeEntity>> unLikeInformation(@Body String body);

    //活动
    @POST("api/v1.home/getAllActivity")
    Flowable<HttpResult<ActivityListEntity>> getAllActivity(@Body String body);

    /**
     * Returns the detail of one activity. Signing up goes through addActivity under the user path.
     */
    @POST("api/v1.home/getActivity")
    Flowable<HttpResult<ActivityDetailEntity>> getActivityDetail(@Body String body);

    //活动报名
    @POST("api/v1.user/addActivity")
    Flowable<HttpResult> addActivity(@Body String body);

    //好玩（用户动态）
    @POST("api/v1.home/getAllPublish")
    Flowable<HttpResult<FoundListEntity>> getAllPublish(@Body String body);

    /**
     * Published posts follow the same detail, comment, like and unlike pattern as information
     * items, reusing CommentLikeEntity for the like replies.
     */
    @POST("api/v1.home/getPublish")
    Flowable<HttpResult<PublishDetailEntity>> getPublishDetail(@Body String body);

    @POST("api/v1.user/commentPublish")
    Flowable<HttpResult> commentPublish(@Body String body);

    @POST("api/v1.user/likePublish")
    Flowable<HttpResult<CommentLikeEntity>> likePublish(@Body String body);

    @POST("api/v1.user/unLikePublish")
    Flowable<HttpResult<CommentLikeEntity>> unLikePublish(@Body String body);

    //合作
    @POST("api/v1.home/getCooperateType")
    Flowable<HttpResult<CooperateEntity>> getCooperateType(@Body String body);

    /**
     * Sends a cooperation application with an untyped reply. The cooperation types offered come
     * from getCooperateType.
     */
    @POST("api/v1.user/applyCooperate")
    Flowable<HttpResult> applyCooperate(@Body String body);

    //我的活动
    @POST("api/v1.user/myActivity")
    Flowable<HttpResult<ActivityListEntity>> getMyActivity(@Body String body);

    //我的收藏
    @POST("api/v1.user/getCollectObservatory")
    Flowable<HttpResult<ObservatoryListEntity>> getCollectObservatory(@Body String body);

    /**
     * Collected celestial bodies reuse AsterListEntity, the same shape getAster returns. Collected
     * observatories reuse ObservatoryListEntity.
     */
    @POST("api/v1.user/getCollectCelestialBody")
    Flowable<HttpResult<AsterListEntity>> getCollectCelestialBody(@Body String body);

    //消息
    @POST("api/v1.user/getAllMessage")
    Flowable<HttpResult<MessageEntity>> getAllMessage(@Body String body);

    //发布动态
    @POST("api/v1.user/publish")
    Flowable<HttpResult> publish(@Body String body);
}
