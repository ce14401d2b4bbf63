/*
 * Declares, for each home tab, the callbacks its view receives and the requests its presenter
 * accepts, plus one abstract Model of network calls that return Flowable<HttpResult<...>>. Each
 * presenter is a BasePresenter typed by its view and this Model, so every tab shares one model
 * contract. Several presenter methods take extra arguments, such as type or position, that the
 * matching Model method lacks; the implementations keep these for the view callbacks. SubjectView
 * and SubjectPresenter declare no methods.
 */
package com.ap.astronomy.ui.home;

import com.ap.astronomy.base.BaseModel;
import com.ap.astronomy.base.BasePresenter;
import com.ap.astronomy.base.BaseView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.ActivityListEntity;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.entity.FoundListEntity;
import com.ap.astronomy.entity.HomeEntity;
import com.ap.astronomy.entity.InformationListEntity;

import io.reactivex.Flowable;

/**
 * Groups the contracts of the home tabs (home, found, subject with its information and activity
 * lists, me) with the single Model they share.
 */
public interface HomeContract {
    /**
     * Every view here except SubjectView has showFails, which receives the failure message of
     * whichever request failed.
     */
    public interface HomeView extends BaseView {
        void getHomeDataSuccess(HomeEntity homeEntity);
        void showFails(String msg);
    }

    public abstract class HomePresenter extends BasePresenter<HomeView, Model> {
        public abstract void getHomeData(String userId);
    }

    public interface FoundView extends BaseView {
        /**
         * type is the value the caller passed to getFound, handed back unchanged.
         */
        void getFoundSuccess(FoundListEntity entity, int type);
        /**
         * position is the index passed to likePublish or unLikePublish; both requests report here.
         */
        void likeSuccess(CommentLikeEntity likeEntity, int position);
        void showFails(String msg);
    }

    public abstract class FoundPresenter extends BasePresenter<FoundView, Model> {
        public abstract void getFound(String userId, int offset, int type);
        public abstract void likePublish(String userId, int foundId, int position);
        public abstract void unLikePublish(String userId, int foundId, int position);
    }

    public interface SubjectView extends BaseView {
    }

    public abstract class SubjectPresenter extends BasePresenter<SubjectView, Model> {
    }

    public interface InformationView extends BaseView {
        void getAllSuccess(InformationListEntity entity, int type);
        void showFails(String msg);
    }

    public abstract class InformationPresenter extends BasePresenter<InformationView, Model> {
        public abstract void getAllInformation(String userId, int offset, int type);
    }

    public interface ActivityView extends BaseView {
        void getAllSuccess(ActivityListEntity activityListEntity);
        void showFails(String msg);
    }

    public abstract class ActivityPresenter extends BasePresenter<ActivityView, Model> {
        public abstract void getAllActivity(String userId);
    }

    public interface MeView extends BaseView {
        /**
         * status is the mode that was sent to changeModel, not a value read from the response.
         */
        void changeModelSuccess(int status);
        /**
         * email is the address that was sent to bindEmail, not one read back from the server.
         */
        void bindEmailSuccess(String email);
        void showFails(String msg);
    }

    public abstract class MePresenter extends BasePresenter<MeView, Model> {
        public abstract void bindEmail(String userId, String email);
        /**
         * userId is an int here, unlike the String ids everywhere else in this contract.
         */
        public abstract void changeModel(int userId, int mode);
    }

    /**
     * bindEmail and changeModel return a raw HttpResult because their callers only need to know
     * success or failure.
     */
    abstract class Model extends BaseModel {
        public abstract Flowable<HttpResult<HomeEntity>> getHomeData(String userId);
        public abstract Flowable<HttpResult<FoundListEntity>> getFound(String userId, int offset);
        public abstract Flowable<HttpResult<CommentLikeEntity>> likePublish(String userId, int foundId);
        public abstract Flowable<HttpResult<CommentLikeEntity>> unLikePublish(String userId, int foundId);
        public abstract Flowable<HttpResult<InformationListEntity>> getAllInformation(String userId, int offset);
        public abstract Flowable<HttpResult<ActivityListEntity>> getAllActivity(String userId);
        public abstract Flowable<HttpResult> bindEmail(String userId, String email);
        public abstract Flowable<HttpResult> changeModel(int userId, int mode);
    }
}
