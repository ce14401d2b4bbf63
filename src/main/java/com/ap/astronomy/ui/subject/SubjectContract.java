/*
 * Declares the MVP contract for the activity-detail and information-detail screens. Each View
 * lists the callbacks its presenter makes, and each abstract Presenter is typed to that View and
 * the one shared Model. The Model returns one Flowable of HttpResult per server call. The
 * presenter methods mirror the Model's, except that the two comment-like calls take an extra
 * position that the Model never receives; it appears again only in the view's likeCommentResult
 * and unLikeCommentResult.
 */
package com.ap.astronomy.ui.subject;

import com.ap.astronomy.base.BaseModel;
import com.ap.astronomy.base.BasePresenter;
import com.ap.astronomy.base.BaseView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.ActivityDetailEntity;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.entity.InformationDetailEntity;

import io.reactivex.Flowable;

/**
 * Groups the activity-detail and information-detail contracts with the single Model they share.
 */
public interface SubjectContract {
    public interface ActivityDetailView extends BaseView {
        void getDetailSuccess(ActivityDetailEntity data);
        void showFails(String message);
        /**
         * This callback carries no data, which matches Model.addActivity returning an untyped
         * HttpResult.
         */
        void addActivitySuccess();
    }

    public abstract class ActivityDetailPresenter extends BasePresenter<ActivityDetailView, Model> {
        public abstract void getActivityDetail(String user_id, int activity_id);
        public abstract void addActivity(String user_id, int activity_id, String realname, String phone, int just_num);
    }

    public interface InForDetailView extends BaseView {
        void getDetailSuccess(InformationDetailEntity data);
        void showFails(String message);
        void commentSuccess();
        void likeCommentResult(CommentLikeEntity data, int position);
        /**
         * No callback here takes the CommentLikeEntity that the Model's likeInformation and
         * unlikeInformation return; only the comment variants report back with a position.
         */
        void unLikeCommentResult(CommentLikeEntity data, int position);
    }

    public abstract class InForDetailPresenter extends BasePresenter<InForDetailView, Model> {
        public abstract void getInformationDetail(String user_id, int information_id);
        public abstract void likeInformation(String user_id, int information_id);
        public abstract void unlikeInformation(String user_id, int information_id);
        public abstract void likeInformationComment(String user_id, int comment_id, int position);
        public abstract void unlikeInformationComment(String user_id, int comment_id, int position);
        /**
         * comment_id is the reply target that SubjectModel sends as reply_id.
         */
        public abstract void commentInformation(String user_id, int information_id, int comment_id, String content);
    }

    /**
     * Because it is nested in an interface, Model is implicitly public and static, so SubjectModel
     * in another package can extend it.
     */
    abstract class Model extends BaseModel {
        public abstract Flowable<HttpResult<ActivityDetailEntity>> getActivityDetail(String user_id, int activity_id);
        /**
         * Both addActivity and commentInformation return a raw HttpResult, so callers get no typed
         * payload.
         */
        public abstract Flowable<HttpResult> addActivity(String user_id, int activity_id, String realname, String phone, int just_num);
        public abstract Flowable<HttpResult<InformationDetailEntity>> getInformationDetail(String user_id, int information_id);
        public abstract Flowable<HttpResult<CommentLikeEntity>> likeInformation(String user_id, int information_id);
        public abstract Flowable<HttpResult<CommentLikeEntity>> unlikeInformation(String user_id, int information_id);
        public abstract Flowable<HttpResult<CommentLikeEntity>> likeInformationComment(String user_id, int comment_id);
        public abstract Flowable<HttpResult<CommentLikeEntity>> unlikeInformationComment(String user_id, int comment_id);
        public abstract Flowable<HttpResult> commentInformation(String user_id, int information_id, int comment_id, String content);
    }
}
