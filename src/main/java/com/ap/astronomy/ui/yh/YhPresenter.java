/*
 * Loads the coupon list for one user through YhModel and hands either the unwrapped payload or the
 * error text to the view.
 */
package com.ap.astronomy.ui.yh;

import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.YhEntity;

public class YhPresenter extends YhContract.Presenter {
    @Override
    protected YhContract.Model createModel() {
        return new YhModel();
    }

    @Override
    void yh(String user_id) {
        addSubscriber(mModel.yh(user_id), new BaseSubscriber<HttpResult<YhEntity>>() {
            @Override
            protected void onSuccess(HttpResult<YhEntity> data, int code) {
                // Only the data field of the HttpResult reaches the view; the code is dropped.
                getView().getSuccess(data.data);
            }

            @Override
            protected void onFail(String e, int code, Object data) {
                getView().showFails(e);
            }
        });
    }
}
