/*
 * Loads pages of comments for an observatory, an information item or an aster, and sends likes on
 * those comments. Each method makes one model call through addSubscriber; on success result.data
 * goes back to the view together with the caller's loadType or position, and on failure the
 * message goes to showFails. The three page loads share getCommentSuccess, while likes use the
 * same callbacks as the detail presenter: likeSuccess, likeInformationSuccess and
 * likeAsterSuccess.
 */
package com.ap.astronomy.ui.comment.presenter;

import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.ComCommentEntity;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.ui.comment.CommentContract;
import com.ap.astronomy.ui.comment.model.CommentModel;

/**
 * Unlike CommentDetailPresenter, this presenter has no methods for posting comments or loading a
 * single comment's detail.
 */
public class CommentPresenter extends CommentContract.CommentPresenter {
    /**
     * Supplies the CommentModel that all requests below go through as mModel.
     */
    @Override
    protected CommentContract.Model createModel() {
        return new CommentModel();
    }

    @Override
    public void getObservatoryComment(String userId, int id, int offset, int loadType) {
        // loadType is not sent to the model. It is only echoed back through getCommentSuccess, so
        // the view knows which load the page answers.
        addSubscriber(mModel.getObservatoryComment(userId, id, offset), new BaseSubscriber<HttpResult<ComCommentEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ComCommentEntity> result, int code) {
                getView().getCommentSuccess(result.data, loadType);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });

    }

    /**
     * Same flow as getObservatoryComment; id and offset go to the model unchanged.
     */
    @Override
    public void getInformationComment(String userId, int id, int offset, int loadType) {
        addSubscriber(mModel.getInformationComment(userId, id, offset), new BaseSubscriber<HttpResult<ComCommentEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ComCommentEntity> result, int code) {
                getView().getCommentSuccess(result.data, loadType);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    /**
     * Aster comments share getCommentSuccess with the other two kinds, so the view's loadType is
     * the only extra context returned with the page.
     */
    @Override
    public void getAsterComment(String userId, int id, int offset, int loadType) {
        addSubscriber(mModel.getAsterComment(userId, id, offset), new BaseSubscriber<HttpResult<ComCommentEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ComCommentEntity> result, int code) {
                getView().getCommentSuccess(result.data, loadType);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    /**
     * The comment id comes before the user id here, matching the model's like signature rather
     * than the other like methods.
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
     * position is not sent to the model; it is handed back with the result so the view can update
     * that row.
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
     * Like and unlike both report through likeInformationSuccess, so the new state comes only from
     * the returned entity.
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
     * Aster likes report through likeAsterSuccess, which is separate from the information and
     * generic like callbacks.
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
     * Shares likeAsterSuccess with likeAsterComment, so the view has to read the liked state from
     * the returned entity.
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
}
