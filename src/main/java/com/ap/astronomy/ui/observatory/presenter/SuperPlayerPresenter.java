/*
 * Fetches the live-stream entry for one observatory through ObservatoryModel and passes the
 * response's data to the view, or its failure message to showFails.
 */
package com.ap.astronomy.ui.observatory.presenter;

import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.ObservatoryLiveEntity;
import com.ap.astronomy.ui.observatory.ObservatoryContract;
import com.ap.astronomy.ui.observatory.model.ObservatoryModel;

public class SuperPlayerPresenter extends ObservatoryContract.SuperPlayerPresenter{
    @Override
    protected ObservatoryContract.Model createModel() {
        return new ObservatoryModel();
    }

    @Override
    public void getObservatoryLive(String userId, int id) {
        // userId and id go to the model unchanged; only data.data, the ObservatoryLiveEntity,
        // reaches the view.
        addSubscriber(mModel.getObservatoryLive(userId, id), new BaseSubscriber<HttpResult<ObservatoryLiveEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ObservatoryLiveEntity> data, int code) {
                getView().getObservatoryLiveSuccess(data.data);
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                getView().showFails(message);
            }
        });
    }
}
