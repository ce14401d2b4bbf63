package com.ap.astronomy.api;

import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.AsterDetailEntity;
import com.ap.astronomy.entity.AsterEntity;
import com.ap.astronomy.entity.AsterListEntity;
import com.ap.astronomy.entity.AsterTypeEntity;
import com.ap.astronomy.entity.InformationListEntity;
import com.ap.astronomy.entity.InputBean;
import com.ap.astronomy.entity.KfEntity;
import com.ap.astronomy.entity.ModeDesEntity;
import com.ap.astronomy.entity.MyDataResult;
import com.ap.astronomy.entity.ObservatoryDetailEntity;
import com.ap.astronomy.entity.ObservatoryListEntity;
import com.ap.astronomy.entity.ObservatoryLiveEntity;
import com.ap.astronomy.entity.SearchResult;
import com.ap.astronomy.entity.TqEntity;
import com.ap.astronomy.entity.UserEntity;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every call POSTs a String body that is already serialized and emits an HttpResult. Methods
 * returning a raw HttpResult carry no typed data.
 */
public interface ComApi {

    @POST("api/v1.user/myData")
    Flowable<HttpResult<MyDataResult>> getMyData(@Body String body);

    @POST("api/v1.user/info")
    Flowable<HttpResult<UserEntity>> getUser(@Body String body);

    @POST("api/v1.home/search")
    Flowable<HttpResult<SearchResult>> searchHome(@Body String body);

    /**
     * Same path as getAllAster. This one expects a single AsterListEntity object, not a list. Use
     * the method whose type matches the response shape.
     */
    @POST("api/v1.home/getAllCelestialBody")
    Flowable<HttpResult<AsterListEntity>> getAster(@Body String body);

    /**
     * Same path as getAster, but the data is parsed as a List of AsterEntity.
     */
    @POST("api/v1.home/getAllCelestialBody")
    Flowable<HttpResult<List<AsterEntity>>> getAllAster(@Body String body);

    @POST("api/v1.home/getCelestialBody")
    Flowable<HttpResult<AsterDetailEntity>> getAsterDetail(@Body String body);

    @POST("api/v1.home/getCustomerService")
    Flowable<HttpResult<KfEntity>> getCustomerService(@Body String body);

    @POST("api/v1.home/getAllCelestialType")
    Flowable<HttpResult<AsterTypeEntity>> getAsterTye(@Body String body);

    /**
     * Home path. getAllObservatory1 and getAllObservatory2 call the order path instead.
     */
    @POST("api/v1.home/getAllObservatory")
    Flowable<HttpResult<ObservatoryListEntity>> getAllObservatory(@Body String body);

    @POST("api/v1.home/getAllInformation")
    Flowable<HttpResult<InformationListEntity>> getAllInformation(@Body String body);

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
     * Same path and type as getAllObservatory2. The two differ only by name.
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


}
