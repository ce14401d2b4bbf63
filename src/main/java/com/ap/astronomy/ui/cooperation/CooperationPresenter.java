/*
 * Runs the cooperation screen's two network calls through a CooperationModel and reports results
 * to the view. Each call subscribes through addSubscriber with a BaseSubscriber, and failures are
 * passed to showFails with the server message. Only the application call shows and hides a loading
 * indicator.
 */
package com.ap.astronomy.ui.cooperation;

import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.CooperateEntity;

public class CooperationPresenter extends CooperationContract.Presenter{
    @Override
    protected CooperationContract.Model createModel() {
        return new CooperationModel();
    }

    @Override
    void getCooperateType(String userAuthorId) {
        // No loading indicator here; on success data.data is handed to the view, whose handler
        // reads its list.
        addSubscriber(mModel.getCooperateType(userAuthorId), new BaseSubscriber<HttpResult<CooperateEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CooperateEntity> data, int code) {
                getView().getCooperateTypeSuccess(data.data);
            }

            @Override
            protected void onFail(String mes, int code, Object data) {
                getView().showFails(mes);
            }
        });
    }

    @Override
    void applyCooperate(String userAuthorId, String email, String phone, String type) {
        // showLoading is called before subscribing, and both the success and failure paths call
        // hideLoading, so the indicator is cleared either way.
        getView().showLoading();
        addSubscriber(mModel.applyCooperate(userAuthorId, email, phone, type), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data, int code) {
                getView().hideLoading();
                getView().commitSuccess();
            }

            @Override
            protected void onFail(String mes, int code, Object data) {
                getView().hideLoading();
                getView().showFails(mes);
            }
        });
    }
}
