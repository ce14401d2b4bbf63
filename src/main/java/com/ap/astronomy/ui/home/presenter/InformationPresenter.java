/*
 * Requests one page of information for a user at an offset through HomeModel. It forwards that
 * page, together with the caller's type, to getAllSuccess, or sends the message to showFails.
 */
package com.ap.astronomy.ui.home.presenter;

import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.InformationListEntity;
import com.ap.astronomy.ui.home.HomeContract;
import com.ap.astronomy.ui.home.model.HomeModel;

/**
 * Loads pages of the information list. type is not sent; it only travels back to the view.
 */
public class InformationPresenter extends HomeContract.InformationPresenter {
    @Override
    public void getAllInformation(String userId, int offset, final int type) {
        addSubscriber(mModel.getAllInformation(userId, offset), new BaseSubscriber<HttpResult<InformationListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<InformationListEntity> result, int code) {
                getView().getAllSuccess(result.data, type);
            }

            @Override
            protected void onFail(String message, int code, Object result) {
                getView().showFails(message);
            }
        });
    }

    /**
     * HomeModel routes this call to ComApi.getAllInformation.
     */
    @Override
    protected HomeContract.Model createModel() {
        return new HomeModel();
    }
}
