/*
 * Runs the Me tab's two account actions through HomeModel, each with a BaseSubscriber over a raw
 * HttpResult whose body is never read. Success is reported with values captured from the call
 * itself, and failure with the server message through showFails.
 */
package com.ap.astronomy.ui.home.presenter;

import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.ui.home.HomeContract;
import com.ap.astronomy.ui.home.model.HomeModel;

/**
 * Binds an e-mail address and switches the observing mode for the Me tab. On success the view
 * gets back the value that was sent.
 */
public class MePresenter extends HomeContract.MePresenter {
    @Override
    public void bindEmail(String userId, final String email) {
        addSubscriber(mModel.bindEmail(userId, email), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result, int code) {
                getView().bindEmailSuccess(email);
            }

            @Override
            protected void onFail(String message, int code, Object result) {
                getView().showFails(message);
            }
        });
    }

    @Override
    public void changeModel(int userId, final int mode) {
        addSubscriber(mModel.changeModel(userId, mode), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result, int code) {
                // The view is told the requested mode; nothing is read back from the server to
                // confirm it.
                getView().changeModelSuccess(mode);
            }

            @Override
            protected void onFail(String message, int code, Object result) {
                getView().showFails(message);
            }
        });
    }

    /**
     * Supplies HomeModel, which sends bindEmail to AccountApi and changeModel to HomeApi.
     */
    @Override
    protected HomeContract.Model createModel() {
        return new HomeModel();
    }
}
