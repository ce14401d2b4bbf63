/*
 * Connects the activity-detail screen to SubjectModel. Each method hands a model request to
 * addSubscriber with a BaseSubscriber whose onSuccess and onFail pass the outcome to the view.
 * getActivityDetail gives the returned detail to getDetailSuccess. addActivity wraps its request
 * in showLoading and hideLoading. A failure reaches the view only as a message through showFails.
 */
package com.ap.astronomy.ui.subject.presenter;

import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.ActivityDetailEntity;
import com.ap.astronomy.ui.subject.SubjectContract;
import com.ap.astronomy.ui.subject.model.SubjectModel;

public class ActivitiyDetailPresenter extends SubjectContract.ActivityDetailPresenter {

    @Override
    protected SubjectContract.Model createModel() {
        return new SubjectModel();
    }

    @Override
    public void getActivityDetail(String user_id, int activity_id) {
        addSubscriber(mModel.getActivityDetail(user_id, activity_id), new BaseSubscriber<HttpResult<ActivityDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ActivityDetailEntity> data, int code) {
                getView().getDetailSuccess(data.data);
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                getView().showFails(message);
            }
        });
    }

    @Override
    public void addActivity(String user_id, int activity_id, String realname, String phone, int just_num) {
        // Shown before the request starts, and each of the two callbacks below hides it again, so
        // neither a success nor a failure leaves the indicator up.
        getView().showLoading();
        addSubscriber(mModel.addActivity(user_id, activity_id, realname, phone, just_num), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data, int code) {
                getView().hideLoading();
                getView().addActivitySuccess();
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                getView().hideLoading();
                getView().showFails(message);
            }
        });
    }
}
