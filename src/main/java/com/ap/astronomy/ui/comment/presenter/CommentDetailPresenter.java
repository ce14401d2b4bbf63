/*
 * Drives the comment detail screen: each public method sends one model request through
 * addSubscriber and hands the reply to a view callback. On success result.data goes to the
 * callback that matches the request, and on failure the server message goes to showFails. Likes
 * split by kind into likeSuccess, likeInformationSuccess and likeAsterSuccess, while posts for all
 * three kinds end in replaySuccess. The position argument is never sent to the model; it is only
 * carried back so the view can update the row it came from. createModel supplies the CommentModel
 * that serves as mModel.
 */
package com.ap.astronomy.ui.comment.presenter;

import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.CommentDetailEntity;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.ui.comment.CommentContract;
import com.ap.astronomy.ui.comment.model.CommentModel;

public class CommentDetailPresenter extends CommentContract.CommentDetailPresenter {
    @Override
    public void informationCommentDetail(String userId, int id) {
        addSubscriber(mModel.informationCommentDetail(userId, id), new BaseSubscriber<HttpResult<CommentDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentDetailEntity> result, int code) {
                // All three detail kinds report through getCommentDetailSuccess, so the view cannot
                // tell which kind answered.
                getView().getCommentDetailSuccess(result.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void observatoryCommentDetail(String userId, int id) {
        addSubscriber(mModel.observatoryCommentDetail(userId, id), new BaseSubscriber<HttpResult<CommentDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentDetailEntity> result, int code) {
                getView().getCommentDetailSuccess(result.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void asterCommentDetail(String userId, int id) {
        addSubscriber(mModel.asterCommentDetail(userId, id), new BaseSubscriber<HttpResult<CommentDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentDetailEntity> result, int code) {
                getView().getCommentDetailSuccess(result.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    /**
     * Unlike the other like methods, this one takes the comment id before the user id, and it
     * passes them to the model in that order.
     */
    @Override
    public void like(int commentId, String userId, int position) {
        addSubscriber(mModel.like(commentId, userId), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> result, int code) {
                getView().likeSuccess(position, result.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    /**
     * position is not part of the request; the success handler returns it to the view together
     * with the new like state.
     */
    @Override
    public void likeInformationComment(String userId, int id, int position) {
        addSubscriber(mModel.likeInformationComment(userId, id), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> result, int code) {
                getView().likeInformationSuccess(position, result.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    /**
     * Shares likeInformationSuccess with the like call, so the view has to read the new state from
     * the returned CommentLikeEntity because the callback does not say which request answered.
     */
    @Override
    public void unlikeInformationComment(String userId, int id, int position) {
        addSubscriber(mModel.unlikeInformationComment(userId, id), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> result, int code) {
                getView().likeInformationSuccess(position, result.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    /**
     * Like on an aster comment; the result goes to likeAsterSuccess, which is separate from the
     * information and generic like callbacks.
     */
    @Override
    public void likeAsterComment(String userId, int id, int position) {
        addSubscriber(mModel.likeAsterComment(userId, id), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> result, int code) {
                getView().likeAsterSuccess(position, result.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    /**
     * Reports through likeAsterSuccess just as likeAsterComment does, so like and unlike are told
     * apart only by the returned entity.
     */
    @Override
    public void unLikeAsterComment(String userId, int id, int position) {
        addSubscriber(mModel.unLikeAsterComment(userId, id), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> result, int code) {
                getView().likeAsterSuccess(position, result.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    /**
     * The reply is a raw HttpResult whose body is ignored; replaySuccess only signals that the
     * post went through, and replayId goes to the model unchanged.
     */
    @Override
    public void asterComment(String userId, int asterId, int replayId, String content) {
        addSubscriber(mModel.asterComment(userId, asterId, replayId, content), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result, int code) {
                getView().replaySuccess();
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    /**
     * Same flow as asterComment, for an observatory; it also ends in replaySuccess.
     */
    @Override
    public void observatoryComment(String userId, int observatoryId, int replayId, String content) {
        addSubscriber(mModel.observatoryComment(userId, observatoryId, replayId, content), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result, int code) {
                getView().replaySuccess();
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    /**
     * Same flow for an information item; since all three post kinds call replaySuccess, the view
     * cannot tell them apart from the callback.
     */
    @Override
    public void commentInformation(String userId, int informationId, int replayId, String content) {
        addSubscriber(mModel.commentInformation(userId, informationId, replayId, content), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result, int code) {
                getView().replaySuccess();
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    /**
     * Each presenter instance builds its own CommentModel.
     */
    @Override
    protected CommentContract.Model createModel() {
        return new CommentModel();
    }
}
