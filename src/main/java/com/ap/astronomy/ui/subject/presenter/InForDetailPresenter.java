/*
 * Connects the information-detail screen to SubjectModel for loading an item, liking or unliking
 * it, liking or unliking one of its comments, and posting a comment. Each method passes the
 * model's request to addSubscriber with a BaseSubscriber. Every onFail sends its message to
 * showFails, and onSuccess calls the matching view method where there is one. No loading indicator
 * is shown for any of these calls.
 */
package com.ap.astronomy.ui.subject.presenter;

import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.entity.InformationDetailEntity;
import com.ap.astronomy.ui.subject.SubjectContract;
import com.ap.astronomy.ui.subject.model.SubjectModel;

public class InForDetailPresenter extends SubjectContract.InForDetailPresenter {

    @Override
    protected SubjectContract.Model createModel() {
        return new SubjectModel();
    }

    @Override
    public void getInformationDetail(String user_id, int information_id) {
        addSubscriber(mModel.getInformationDetail(user_id, information_id), new BaseSubscriber<HttpResult<InformationDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<InformationDetailEntity> data, int code) {
                getView().getDetailSuccess(data.data);
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                getView().showFails(message);
            }
        });
    }

    @Override
    public void likeInformation(String user_id, int information_id) {
        addSubscriber(mModel.likeInformation(user_id, information_id), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            // Nothing reaches the view on success, and the returned entity is dropped.
            // InForDetailActivity calls this from the like box, which already shows the new
            // checked state.
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> data, int code) {

            }

            @Override
            protected void onFail(String message, int code, Object data) {
                getView().showFails(message);
            }
        });
    }

    @Override
    public void unlikeInformation(String user_id, int information_id) {
        addSubscriber(mModel.unlikeInformation(user_id, information_id), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            // As with likeInformation, only a failure reaches the view.
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> data, int code) {

            }

            @Override
            protected void onFail(String message, int code, Object data) {
                getView().showFails(message);
            }
        });
    }

    @Override
    public void likeInformationComment(String user_id, int comment_id, int position) {
        // position is not sent to the model. The callback only captures it and hands it back with
        // the result, so the view can update that single row of its comment list.
        addSubscriber(mModel.likeInformationComment(user_id, comment_id), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> data, int code) {
                getView().likeCommentResult(data.data, position);
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                getView().showFails(message);
            }
        });
    }

    @Override
    public void unlikeInformationComment(String user_id, int comment_id, int position) {
        // This mirrors likeInformationComment. The view receives the server's like entity together
        // with the untouched position.
        addSubscriber(mModel.unlikeInformationComment(user_id, comment_id), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> data, int code) {
                getView().unLikeCommentResult(data.data, position);
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                getView().showFails(message);
            }
        });
    }

    @Override
    public void commentInformation(String user_id, int information_id, int comment_id, String content) {
        // comment_id goes to the model as given, and InForDetailActivity.btnSendComment passes -1
        // here. On success the view's commentSuccess loads the whole detail again.
        addSubscriber(mModel.commentInformation(user_id, information_id, comment_id, content), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data, int code) {
                getView().commentSuccess();
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                getView().showFails(message);
            }
        });
    }
}
