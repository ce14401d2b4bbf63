/*
 * Sends getAllActivity through mModel. On success it passes result.data to the view's
 * getAllSuccess; on failure it passes the message to showFails.
 */
package com.ap.astronomy.ui.home.presenter;

import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.ActivityListEntity;
import com.ap.astronomy.ui.home.HomeContract;
import com.ap.astronomy.ui.home.model.HomeModel;

/**
 * Loads the whole activity list in one request.
 */
public class ActivityPresenter extends HomeContract.ActivityPresenter {
    @Override
    public void getAllActivity(String userId) {
        addSubscriber(mModel.getAllActivity(userId), new BaseSubscriber<HttpResult<ActivityListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ActivityListEntity> result, int code) {
                // result.data is passed as is and code is ignored; any null check is left to the
                // view.
                getView().getAllSuccess(result.data);
            }

            @Override
            protected void onFail(String message, int code, Object result) {
                getView().showFails(message);
            }
        });
    }

    /**
     * Supplies a HomeModel, whose getAllActivity posts to ComApi.
     */
    @Override
    protected HomeContract.Model createModel() {
        return new HomeModel();
    }
}
