/*
 * Handles two sign-in routes through the account model, a password login and a code-based wxLogin.
 * Both show loading and pass the model's request to addSubscriber. On success they hand the
 * LoginEntity in data.data to loginSuccess; on failure they pass the server message to loginFail,
 * hiding loading first in each case.
 */
package com.ap.astronomy.ui.account.presenter;

import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.LoginEntity;
import com.ap.astronomy.ui.account.AccountContract;
import com.ap.astronomy.ui.account.model.AccountModel;

public class LoginPresenter extends AccountContract.LoginPresenter {
    @Override
    protected AccountContract.Model createModel() {
        return new AccountModel();
    }

    @Override
    public void login(String account, String password) {
        getView().showLoading();
        addSubscriber(mModel.login(account, password), new BaseSubscriber<HttpResult<LoginEntity>>() {
            @Override
            protected void onSuccess(HttpResult<LoginEntity> data, int code) {
                getView().hideLoading();
                // loginSuccess gets data.data unchecked, so the view must handle whatever body the
                // server returned.
                getView().loginSuccess(data.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().hideLoading();
                getView().loginFail(msg);
            }
        });
    }

    @Override
    public void wxLogin(String code) {
        getView().showLoading();
        addSubscriber(mModel.wxLogin(code), new BaseSubscriber<HttpResult<LoginEntity>>() {
            @Override
            protected void onSuccess(HttpResult<LoginEntity> data, int code) {
                getView().hideLoading();
                // Both routes end in the same loginSuccess and loginFail calls, so the view cannot
                // tell which route was used.
                getView().loginSuccess(data.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().hideLoading();
                getView().loginFail(msg);
            }
        });
    }
}
