package com.ap.astronomy.ui.yh;

import com.ap.astronomy.base.BaseModel;
import com.ap.astronomy.base.BasePresenter;
import com.ap.astronomy.base.BaseView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.YhEntity;

import io.reactivex.Flowable;

/**
 * Contract of the coupon list screen. The presenter method is package-private, as YhPresenter
 * overrides it.
 */
public interface YhContract {
    interface View extends BaseView {
        void getSuccess(YhEntity entity);
        void showFails(String e);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        abstract void yh(String user_id);
    }

    abstract class Model extends BaseModel {
        abstract Flowable<HttpResult<YhEntity>> yh(String user_id);
    }
}
