package com.ap.astronomy.ui.aster.presenter;

import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.AsterListEntity;
import com.ap.astronomy.entity.AsterTypeEntity;
import com.ap.astronomy.ui.aster.AsterContract;
import com.ap.astronomy.ui.aster.model.AsterModel;

/**
 * Loads the type list and pages of asters for AsterActivity.
 */
public class AsterPresenter extends AsterContract.AsterPresenter {
    private BaseSubscriber<HttpResult<AsterListEntity>> asterSubscriber;

    @Override
    protected AsterContract.Model createModel() {
        return new AsterModel();
    }

    @Override
    public void getAsterTye(String userId) {
        addSubscriber(mModel.getAsterTye(userId), new BaseSubscriber<HttpResult<AsterTypeEntity>>() {

            @Override
            protected void onSuccess(HttpResult<AsterTypeEntity> entity, int code) {
                getView().getAsterTypeSuccess(entity.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    /**
     * mode is not sent to the model. It is kept for the callback so getAsterSuccess knows whether
     * to replace or append. offset receives the activity's running item offset. A request still
     * pending is cancelled, so only the page of the latest one arrives.
     */
    @Override
    public void getAster(String userId, int offset, String sort, String type, String keyWords,final  int mode, int observatory_id, int check) {
        if (asterSubscriber != null) asterSubscriber.dispose();
        addSubscriber(mModel.getAster(userId,offset,sort,type,keyWords,observatory_id,check), asterSubscriber = new BaseSubscriber<HttpResult<AsterListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<AsterListEntity> entity, int code) {
                getView().getAsterSuccess(entity.data, mode);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }
}
