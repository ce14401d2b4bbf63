/*
 * Forwards the observatory detail screen's requests (detail load, sc, cancelSc, comment like,
 * posting a comment) to ObservatoryModel and routes each result back to the view. Every method
 * hands the model's request to addSubscriber with a BaseSubscriber whose onSuccess calls the
 * matching view callback and whose onFail passes the message to showFails. Only observatoryComment
 * brackets its request with showLoading and hideLoading.
 */
package com.ap.astronomy.ui.observatory.presenter;

import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.entity.ObservatoryDetailEntity;
import com.ap.astronomy.ui.observatory.ObservatoryContract;
import com.ap.astronomy.ui.observatory.model.ObservatoryModel;

public class ObservatoryDetailPresenter extends ObservatoryContract.ObservatoryDetailPresenter {
    @Override
    protected ObservatoryContract.Model createModel() {
        return new ObservatoryModel();
    }


    @Override
    public void sc(int observatoryId, String userId) {
        // sc and cancelSc report success with no payload; the HttpResult body is not read, so the
        // view learns only that the call succeeded.
        addSubscriber(mModel.sc(observatoryId, userId), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data, int code) {
                getView().scSuccess();
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                getView().showFails(message);
            }
        });
    }

    @Override
    public void cancelSc(int observatoryId, String userId) {
        addSubscriber(mModel.cancelSc(observatoryId, userId), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data, int code) {
                getView().cancelScSuccess();
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                getView().showFails(message);
            }
        });
    }

    @Override
    public void like(int id, String userId, int position) {
        // position is not sent to the model; the callback captures it so likeSuccess can update
        // the same row of the comment list.
        addSubscriber(mModel.like(id, userId), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> data, int code) {
                // data.data is the CommentLikeEntity from the response body, handed over together
                // with the row it belongs to.
                getView().likeSuccess(data.data, position);

            }

            @Override
            protected void onFail(String message, int code, Object data) {
                getView().showFails(message);
            }
        });
    }

    @Override
    public void getObservatoryDetail(String observatoryId, String userId) {
        // observatoryId arrives here as a String, unlike the int ids taken by the other requests
        // in this presenter.
        addSubscriber(mModel.getObservatoryDetail(observatoryId, userId), new BaseSubscriber<HttpResult<ObservatoryDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ObservatoryDetailEntity> data, int code) {
                getView().getDetailSuccess(data.data);

            }

            @Override
            protected void onFail(String message, int code, Object data) {
                getView().showFails(message);
            }
        });
    }

    @Override
    public void observatoryComment(int observatoryId, String userId, String replyId, String content) {
        // Loading is shown before the request starts and hidden in both onSuccess and onFail, so
        // the indicator does not stay up after a failed post.
        getView().showLoading();
        addSubscriber(mModel.observatoryComment(observatoryId, userId, replyId, content), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data, int code) {
                // hideLoading runs before observatoryCommentSuccess, whose handler in the detail
                // view starts a fresh detail load.
                getView().hideLoading();
                getView().observatoryCommentSuccess();

            }

            @Override
            protected void onFail(String message, int code, Object data) {
                getView().hideLoading();
                getView().showFails(message);
            }
        });
    }
}
