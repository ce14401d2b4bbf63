/*
 * Resets a password through the account model: resetPassword shows the view's loading state, hands
 * the model's request to addSubscriber, and on either outcome hides loading before reporting
 * forgetSuccess or forgetFail with the server message.
 */
package com.ap.astronomy.ui.account.presenter;

import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.ui.account.AccountContract;
import com.ap.astronomy.ui.account.model.AccountModel;

public class ForgetPresenter extends AccountContract.ForgetPresenter {
    @Override
    protected AccountContract.Model createModel() {
        return new AccountModel();
    }

    @Override
    public void resetPassword(String phone, String code, String password) {
        getView().showLoading();
        addSubscriber(mModel.resetPassword(phone, code, password), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data, int code) {
                // hideLoading comes first in both branches, so loading is gone before the view
                // reacts to the result.
                getView().hideLoading();
                getView().forgetSuccess();
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().hideLoading();
                getView().forgetFail(msg);
            }
        });
    }
}
