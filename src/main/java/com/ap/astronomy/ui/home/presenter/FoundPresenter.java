/*
 * Drives the found feed: getFound loads a page from an offset, and likePublish and unLikePublish
 * toggle a like, all through HomeModel. Each call subscribes with addSubscriber and a
 * BaseSubscriber. Its onSuccess forwards result.data to the view, and its onFail forwards the
 * message to showFails. The caller-only arguments are final so the anonymous subscribers can
 * capture them.
 */
package com.ap.astronomy.ui.home.presenter;

import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.entity.FoundListEntity;
import com.ap.astronomy.ui.home.HomeContract;
import com.ap.astronomy.ui.home.model.HomeModel;

/**
 * Loads pages of the found feed and likes or unlikes a post. type and position are not sent; they
 * only travel back to the view.
 */
public class FoundPresenter extends HomeContract.FoundPresenter {
    @Override
    public void getFound(String userId, int offset, final int type) {
        addSubscriber(mModel.getFound(userId, offset), new BaseSubscriber<HttpResult<FoundListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<FoundListEntity> result, int code) {
                getView().getFoundSuccess(result.data, type);
            }

            @Override
            protected void onFail(String message, int code, Object result) {
                getView().showFails(message);
            }
        });
    }

    @Override
    public void likePublish(String userId, int foundId, final int position) {
        addSubscriber(mModel.likePublish(userId, foundId), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> result, int code) {
                // The view receives the server's CommentLikeEntity along with the position
                // captured when the request started.
                getView().likeSuccess(result.data, position);
            }

            @Override
            protected void onFail(String message, int code, Object result) {
                // All three requests share this showFails path, so the view cannot tell which one
                // failed.
                getView().showFails(message);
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
            protected void onFail(String message, int code, Object result) {
                getView().showFails(message);
            }
        });
    }

    /**
     * Supplies the HomeModel that turns these calls into ComApi requests.
     */
    @Override
    protected HomeContract.Model createModel() {
        return new HomeModel();
    }
}
