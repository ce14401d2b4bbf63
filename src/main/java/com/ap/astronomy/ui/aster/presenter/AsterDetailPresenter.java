/*
 * Drives a detail screen for the item given by asterId. Each method sends one request through
 * mModel, an AsterModel from createModel, and registers a BaseSubscriber with addSubscriber. On
 * success the callback passes entity.data to the matching view method. Every failure goes to
 * showFails with the server message, whatever the request.
 */
package com.ap.astronomy.ui.aster.presenter;

import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.AsterDetailEntity;
import com.ap.astronomy.entity.ComCommentEntity;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.ui.aster.AsterContract;
import com.ap.astronomy.ui.aster.model.AsterModel;

public class AsterDetailPresenter extends AsterContract.AsterDetailPresenter {
    @Override
    protected AsterContract.Model createModel() {
        return new AsterModel();
    }

    @Override
    public void likeAsterComment(String userId, int commentId,final int position) {
        addSubscriber(mModel.likeAsterComment(userId, commentId), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> entity, int code) {
                getView().likeCommentSuccess(entity.data, position);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void unLikeAsterComment(String userId, int commentId, final int position) {
        // An unlike also reports through likeCommentSuccess, with the returned CommentLikeEntity
        // and the same captured position.
        addSubscriber(mModel.unLikeAsterComment(userId, commentId), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> entity, int code) {
                getView().likeCommentSuccess(entity.data,position);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void getAsterDetail(String userId, int asterId) {
        // The detail entity from the response's data field goes unchanged to getDetailSuccess.
        addSubscriber(mModel.getAsterDetail(userId, asterId), new BaseSubscriber<HttpResult<AsterDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<AsterDetailEntity> entity, int code) {
                getView().getDetailSuccess(entity.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }


    @Override
    public void scAster(String userId, int asterId) {
        addSubscriber(mModel.scAster(userId, asterId), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult entity, int code) {

            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void unScAster(String userId, int asterId) {
        addSubscriber(mModel.unScAster(userId, asterId), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult entity, int code) {

            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void getAsterComment(String userId, int asterId, int offset) {
        // offset goes only to the model; getCommentDataSuccess does not receive it.
        addSubscriber(mModel.getAsterComment(userId, asterId, offset), new BaseSubscriber<HttpResult<ComCommentEntity>>() {

            @Override
            protected void onSuccess(HttpResult<ComCommentEntity> entity, int code) {
                getView().getCommentDataSuccess(entity.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void asterComment(String userId, int asterId, int repeatId, String content) {
        addSubscriber(mModel.asterComment(userId, asterId, repeatId, content), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult entity, int code) {
                getView().commentSuccess();
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }
}
