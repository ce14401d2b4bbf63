/*
 * Connects the post detail view to CommentModel, which createModel supplies as the model. Each
 * method subscribes to a model Flowable through addSubscriber and forwards the outcome to
 * getView(). BaseSubscriber splits the answer into onSuccess and onFail. The presenter keeps no
 * state of its own; position is only carried through to the view callbacks.
 */
package com.ap.astronomy.ui.comment.presenter;

import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.entity.PublishDetailEntity;
import com.ap.astronomy.ui.comment.CommentContract;
import com.ap.astronomy.ui.comment.model.CommentModel;

/**
 * Presenter for the post detail screen: the post with its replies, a reply, and like or unlike of
 * the post. Every failure shows the server message.
 */
public class PublishDetailPresenter extends CommentContract.PublishDetailPresenter {
    @Override
    protected CommentContract.Model createModel() {
        return new CommentModel();
    }

    @Override
    public void getPublishDetail(String userId, int foundId) {
        // On success the whole PublishDetailEntity goes to getReplaySuccess.
        addSubscriber(mModel.getPublishDetail(userId, foundId), new BaseSubscriber<HttpResult<PublishDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<PublishDetailEntity> result, int code) {
                getView().getReplaySuccess(result.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void replayPublish(String userId, int foundId, String content, int commentId) {
        // The reply answer carries no data that is read; onSuccess only signals the view.
        addSubscriber(mModel.replayPublish(userId, foundId, content, commentId), new BaseSubscriber<HttpResult>() {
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
     * position is final so the anonymous subscriber can capture it and hand it back with the new
     * like state.
     */
    @Override
    public void likePublish(String userId, int foundId, final int position) {
        addSubscriber(mModel.likePublish(userId, foundId), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> result, int code) {
                getView().likeSuccess(result.data, position);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void unLikePublish(String userId, int foundId, final int position) {
        // Unlike reports through likeSuccess too; the returned entity carries the new state.
        addSubscriber(mModel.unLikePublish(userId, foundId), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> result, int code) {
                getView().likeSuccess(result.data, position);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }
}
