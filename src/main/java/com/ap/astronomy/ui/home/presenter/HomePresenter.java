/*
 * Fetches the home data for one user through HomeModel. It reports result.data to
 * getHomeDataSuccess, or the failure message to showFails; the request starts when addSubscriber
 * subscribes to the Flowable from mModel.
 */
package com.ap.astronomy.ui.home.presenter;

import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.HomeEntity;
import com.ap.astronomy.ui.home.HomeContract;
import com.ap.astronomy.ui.home.model.HomeModel;

/**
 * Loads the home dashboard and hands the data, or the server message, to the view.
 */
public class HomePresenter extends HomeContract.HomePresenter {
    @Override
    public void getHomeData(String userId) {
        addSubscriber(mModel.getHomeData(userId), new BaseSubscriber<HttpResult<HomeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<HomeEntity> result, int code) {
                // Only result.data is used; code is ignored.
                getView().getHomeDataSuccess(result.data);
            }

            @Override
            protected void onFail(String message, int code, Object result) {
                getView().showFails(message);
            }
        });
    }

    /**
     * Supplies HomeModel, whose getHomeData posts to HomeApi.
     */
    @Override
    protected HomeContract.Model createModel() {
        return new HomeModel();
    }
}
