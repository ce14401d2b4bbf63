/*
 * Declares the MVP pieces for browsing celestial bodies and for one body's detail page.
 * AsterPresenter fetches the type list and a filtered, offset-paged list; AsterDetailPresenter
 * loads a body and its comments, likes comments, collects the body and posts comments. Both
 * presenters share one Model whose methods return Flowables of HttpResult and take the same ids
 * and filters, minus the presenter-only mode and position values that appear again in the view
 * callbacks.
 */
package com.ap.astronomy.ui.aster;

import com.ap.astronomy.base.BaseModel;
import com.ap.astronomy.base.BasePresenter;
import com.ap.astronomy.base.BaseView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.AsterDetailEntity;
import com.ap.astronomy.entity.AsterListEntity;
import com.ap.astronomy.entity.AsterTypeEntity;
import com.ap.astronomy.entity.ComCommentEntity;
import com.ap.astronomy.entity.CommentLikeEntity;

import io.reactivex.Flowable;

/**
 * Groups the celestial-body list and detail contracts with the single Model they share.
 */
public interface AsterContract {
    public interface AsterView extends BaseView {
        void getAsterTypeSuccess(AsterTypeEntity entity);
        /**
         * mode matches the value given to AsterPresenter.getAster; the Model's getAster has no
         * mode parameter.
         */
        void getAsterSuccess(AsterListEntity entity, int mode);
        void showFails(String msg);
    }

    public abstract class AsterPresenter extends BasePresenter<AsterView, Model> {
        public abstract void getAsterTye(String userId);
        /**
         * Arguments follow Model.getAster in order with mode inserted before observatory_id;
         * observatory_id, mode and check are all ints, so swapping them still compiles but sends
         * wrong filters.
         */
        public abstract void getAster(String userId, int offset, String sort, String type, String keyWords, int mode, int observatory_id, int check);
    }

    public interface AsterDetailView extends BaseView {
        void getDetailSuccess(AsterDetailEntity asterDetailEntity);
        void getCommentDataSuccess(ComCommentEntity comCommentEntity);
        void commentSuccess();
        /**
         * position matches the row index given to likeAsterComment or unLikeAsterComment, paired
         * with the server's like result.
         */
        void likeCommentSuccess(CommentLikeEntity commentLikeEntity, int position);
        void showFails(String msg);
    }

    public abstract class AsterDetailPresenter extends BasePresenter<AsterDetailView, Model> {
        /**
         * Like and unlike work on a comment id, not the celestial body's id.
         */
        public abstract void likeAsterComment(String userId, int commentId, int position);
        public abstract void unLikeAsterComment(String userId, int commentId, int position);
        public abstract void getAsterDetail(String userId, int asterId);
        /**
         * Collect and uncollect return an untyped HttpResult, and AsterDetailView has no callback
         * dedicated to them.
         */
        public abstract void scAster(String userId, int asterId);
        public abstract void unScAster(String userId, int asterId);
        /**
         * offset pages the comment list; getCommentDataSuccess is the view callback typed for
         * ComCommentEntity.
         */
        public abstract void getAsterComment(String userId, int asterId, int offset);
        public abstract void asterComment(String userId, int asterId, int repeatId, String content);
    }

    abstract class Model extends BaseModel {
        public abstract Flowable<HttpResult<AsterTypeEntity>> getAsterTye(String userId);
        /**
         * The Model version carries every filter but no mode, since the Model only builds the
         * request.
         */
        public abstract Flowable<HttpResult<AsterListEntity>> getAster(String userId, int offset, String sort, String type, String keyWords, int observatory_id, int check);
        public abstract Flowable<HttpResult<CommentLikeEntity>> likeAsterComment(String userId, int commentId);
        public abstract Flowable<HttpResult<CommentLikeEntity>> unLikeAsterComment(String userId, int commentId);
        public abstract Flowable<HttpResult<AsterDetailEntity>> getAsterDetail(String userId, int asterId);
        public abstract Flowable<HttpResult> scAster(String userId, int asterId);
        public abstract Flowable<HttpResult> unScAster(String userId, int asterId);
        public abstract Flowable<HttpResult<ComCommentEntity>> getAsterComment(String userId, int asterId, int offset);
        public abstract Flowable<HttpResult> asterComment(String userId, int asterId, int repeatId, String content);
    }
}
