/*
 * Ties the cooperation screen's view, presenter and model together. The presenter asks the model
 * for the cooperation types and for an application, both keyed by the user id. It reports back
 * through getCooperateTypeSuccess, commitSuccess or showFails. type stays a String from presenter
 * to model.
 */
package com.ap.astronomy.ui.cooperation;

import com.ap.astronomy.base.BaseModel;
import com.ap.astronomy.base.BasePresenter;
import com.ap.astronomy.base.BaseView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.CooperateEntity;

import io.reactivex.Flowable;

/**
 * Contract of the cooperation application screen. The presenter methods are package-private,
 * as CooperationPresenter overrides them.
 */
public interface CooperationContract {
    interface View extends BaseView {
        void getCooperateTypeSuccess(CooperateEntity data);
        void showFails(String mes);
        void commitSuccess();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        abstract void getCooperateType(String userAuthorId);
        abstract void applyCooperate(String userAuthorId, String email, String phone, String type);
    }

    abstract class Model extends BaseModel {
        abstract Flowable<HttpResult<CooperateEntity>> getCooperateType(String userAuthorId);
        abstract Flowable<HttpResult> applyCooperate(String userAuthorId, String email, String phone, String type);
    }
}
