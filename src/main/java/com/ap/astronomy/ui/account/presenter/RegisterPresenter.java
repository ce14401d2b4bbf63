/*
 * Registers an account through the account model by phone or by email. Each method shows loading,
 * sends the model's register request through addSubscriber, then hides loading. It reports
 * registerSuccess with the LoginEntity body or registerFail with the server message.
 */
package com.ap.astronomy.ui.account.presenter;

import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.LoginEntity;
import com.ap.astronomy.ui.account.AccountContract;
import com.ap.astronomy.ui.account.model.AccountModel;

public class RegisterPresenter extends AccountContract.RegisterPresenter {
    @Override
    protected AccountContract.Model createModel() {
        return new AccountModel();
    }

    @Override
    public void registerPhone(String phone, String code, String password, String invite_code) {
        getView().showLoading();
        addSubscriber(mModel.register(phone, code, password, invite_code), new BaseSubscriber<HttpResult<LoginEntity>>() {
            @Override
            protected void onSuccess(HttpResult<LoginEntity> data, int code) {
                getView().hideLoading();
                // registerSuccess receives data.data unchecked, the same LoginEntity type that a
                // login returns.
                getView().registerSuccess(data.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().hideLoading();
                getView().registerFail(msg);
            }
        });
    }

    @Override
    public void registerEmail(String email, String code, String password, String invite_code) {
        getView().showLoading();
        // The email goes in the same first position that registerPhone uses for the phone number,
        // so register receives either identifier in one parameter; invite_code is forwarded as
        // given.
        addSubscriber(mModel.register(email, code, password, invite_code), new BaseSubscriber<HttpResult<LoginEntity>>() {
            @Override
            protected void onSuccess(HttpResult<LoginEntity> data, int code) {
                getView().hideLoading();
                getView().registerSuccess(data.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().hideLoading();
                getView().registerFail(msg);
            }
        });
    }
}
