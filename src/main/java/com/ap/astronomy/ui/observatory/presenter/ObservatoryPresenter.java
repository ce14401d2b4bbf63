package com.ap.astronomy.ui.observatory.presenter;

import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.ObservatoryListEntity;
import com.ap.astronomy.ui.observatory.ObservatoryContract;
import com.ap.astronomy.ui.observatory.model.ObservatoryModel;

public class ObservatoryPresenter extends ObservatoryContract.ObservatoryPresenter {
    private BaseSubscriber<HttpResult<ObservatoryListEntity>> listSubscriber;

    @Override
    protected ObservatoryContract.Model createModel() {
        return new ObservatoryModel();
    }

    /**
     * type is not sent to the model. It only travels to the callback so the view knows whether to
     * replace or append the page. offset is the number of items already loaded. A request still
     * pending is cancelled, so only the page of the latest one arrives.
     */
    @Override
    public void getAllObservatory(String userId, int offset, String keyWords, int type) {
        if (listSubscriber != null) listSubscriber.dispose();
        addSubscriber(mModel.getAllObservatory(userId, offset, keyWords), listSubscriber = new BaseSubscriber<HttpResult<ObservatoryListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ObservatoryListEntity> data, int code) {
                getView().getAllObservatorySuccess(data.data, type);
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                getView().showFails(message);
            }
        });
    }
}
