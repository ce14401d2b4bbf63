/*
 * Each method subscribes a BaseSubscriber to one model Flowable through addSubscriber, and the
 * subscriber's callbacks forward to getView(). The calls go through mModel, typed as
 * WalletContract.Model, and createModel returns a WalletModel.
 */
package com.ap.astronomy.ui.wallet.presenter;

import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.RechargeDisccountEntity;
import com.ap.astronomy.entity.WxRechargeEntity;
import com.ap.astronomy.ui.wallet.WalletContract;
import com.ap.astronomy.ui.wallet.model.WalletModel;

import java.util.List;

/**
 * Routes recharge-screen requests to WalletModel and passes each successful result.data to the
 * view. A failure's message goes to the view; a failed order also hides its loading indicator.
 */
public class RechargePresenter extends WalletContract.RechargePresenter {
    @Override
    public void getGZ(String userId, int number) {
        // number is the amount typed in RechargeActivity. The view gets result.data, the coin
        // count computed by the server, or the failure message.
        addSubscriber(mModel.getRechargeNumber(userId,number), new BaseSubscriber<HttpResult<Integer>>() {
            @Override
            protected void onSuccess(HttpResult<Integer> result, int code) {
                getView().showGZNum(result.data);
            }

            @Override
            protected void onFail(String message, int code, Object result) {
                getView().showFails(message);
            }
        });
    }

    @Override
    public void getSetting(String userId) {
        addSubscriber(mModel.getSetting(userId), new BaseSubscriber<HttpResult<List<RechargeDisccountEntity>>>() {
            @Override
            protected void onSuccess(HttpResult<List<RechargeDisccountEntity>> result, int code) {
                // The view turns each tier in this list into one label.
                getView().showDisccount(result.data);
            }

            @Override
            protected void onFail(String message, int code, Object result) {
                getView().showFails(message);
            }
        });
    }

    @Override
    public void recharge(String userId, String value, int paytype) {
        // Only code 1 takes the recharge call, whose String order goes to pay. Every other code,
        // such as 2 from the activity's WeChat button, takes wxRecharge and its WxRechargeEntity
        // goes to wxPay.
        if (paytype==1){
            // paytype + "" turns the int into decimal text, so 1 is sent as "1" in the type field.
            addSubscriber(mModel.recharge(userId, value, paytype + ""), new BaseSubscriber<HttpResult<String>>() {
                @Override
                protected void onSuccess(HttpResult<String> result, int code) {
                    getView().pay(result.data);
                }

                @Override
                protected void onFail(String message, int code, Object result) {
                    // On success the activity hides its indicator itself in pay or wakeWxPay. On
                    // failure no such view callback runs, so the indicator is hidden here before
                    // the toast.
                    getView().hideLoading();
                    getView().showFails(message);
                }
            });
        }else {
            addSubscriber(mModel.wxRecharge(userId, value, paytype + ""), new BaseSubscriber<HttpResult<WxRechargeEntity>>() {
                @Override
                protected void onSuccess(HttpResult<WxRechargeEntity> result, int code) {
                    getView().wxPay(result.data);
                }

                @Override
                protected void onFail(String message, int code, Object result) {
                    getView().hideLoading();
                    getView().showFails(message);
                }
            });
        }
    }

    @Override
    protected WalletContract.Model createModel() {
        return new WalletModel();
    }
}
