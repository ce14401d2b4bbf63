/*
 * Declares MVP pieces for three screens: a list, a detail view and a live player. Each view
 * callback interface is paired with an abstract presenter, and the presenter is typed on that view
 * and on Model. Presenters take UI-level arguments and answer through the view's success methods
 * or showFails. Model turns the same arguments into Flowable HttpResult requests. Some presenter
 * arguments, such as the list type and the row position, have no place in the Model signatures, so
 * a presenter must keep them across the request to hand them back.
 */
package com.ap.astronomy.ui.observatory;

import com.ap.astronomy.base.BaseModel;
import com.ap.astronomy.base.BasePresenter;
import com.ap.astronomy.base.BaseView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.entity.ObservatoryDetailEntity;
import com.ap.astronomy.entity.ObservatoryListEntity;
import com.ap.astronomy.entity.ObservatoryLiveEntity;

import io.reactivex.Flowable;

/**
 * Groups the observatory list, detail and live-player contracts with the single Model they share.
 */
public interface ObservatoryContract {
    public interface ObservatoryView extends BaseView {
        /**
         * type matches the one given to getAllObservatory, although Model.getAllObservatory takes
         * no type.
         */
        void getAllObservatorySuccess(ObservatoryListEntity data, int type);
        void showFails(String message);
    }

    public abstract class ObservatoryPresenter extends BasePresenter<ObservatoryView, Model> {
        /**
         * offset and keyWords map onto Model.getAllObservatory; ObservatoryModel sends them as
         * offset and keyword.
         */
        public abstract void getAllObservatory(String userId, int offset, String keyWords, int type);
    }

    public interface ObservatoryDetailView extends BaseView {
        void getDetailSuccess(ObservatoryDetailEntity data);
        void observatoryCommentSuccess();
        /**
         * position names the liked comment row. Model.like does not take it, so the presenter must
         * carry it to this callback.
         */
        void likeSuccess(CommentLikeEntity entity, int position);
        void scSuccess();
        void cancelScSuccess();
        void showFails(String message);
    }

    public abstract class ObservatoryDetailPresenter extends BasePresenter<ObservatoryDetailView, Model> {
        /**
         * sc and cancelSc pair with scSuccess and cancelScSuccess. ObservatoryModel sends them to
         * collectObservatory and unCollectObservatory.
         */
        public abstract void sc(int observatoryId, String userId);
        public abstract void cancelSc(int observatoryId, String userId);
        public abstract void like(int id, String userId, int position);
        /**
         * Unlike the other calls, the observatory id is a String here, and ObservatoryModel puts
         * it into the body as given.
         */
        public abstract void getObservatoryDetail(String observatoryId, String userId);
        public abstract void observatoryComment(int observatoryId, String userId, String replyId, String content);
    }

    /**
     * Written qualified by SuperPlayerActivity, where the simple name is the player view.
     */
    public interface SuperPlayerView extends BaseView {
        void getObservatoryLiveSuccess(ObservatoryLiveEntity observatoryLiveEntity);
        void showFails(String msg);
    }

    public abstract class SuperPlayerPresenter extends BasePresenter<SuperPlayerView, Model> {
        /**
         * id is sent as live_id by ObservatoryModel.
         */
        public abstract void getObservatoryLive(String userId, int id);
    }

    /**
     * A class nested in an interface is implicitly public and static even without modifiers. That
     * lets ObservatoryModel in another package extend it.
     */
    abstract class Model extends BaseModel {
        public abstract Flowable<HttpResult<ObservatoryListEntity>> getAllObservatory(String userId, int offset, String keyWords);
        public abstract Flowable<HttpResult> sc(int observatoryId, String userId);
        public abstract Flowable<HttpResult> cancelSc(int observatoryId, String userId);
        public abstract Flowable<HttpResult<CommentLikeEntity>> like(int id, String userId);
        public abstract Flowable<HttpResult<ObservatoryDetailEntity>> getObservatoryDetail(String observatoryId, String userId);
        public abstract Flowable<HttpResult> observatoryComment(int observatoryId, String userId, String replyId, String content);
        public abstract Flowable<HttpResult<ObservatoryLiveEntity>> getObservatoryLive(String userId, int id);
    }
}
