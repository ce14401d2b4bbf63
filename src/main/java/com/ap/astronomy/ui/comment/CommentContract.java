/*
 * Declares the MVP pieces for comment threads on three owners, observatories, information items
 * and celestial bodies, plus replies on posts. CommentPresenter pages a comment list,
 * CommentDetailPresenter loads one comment, likes and posts replies, and PublishDetailPresenter
 * does the same for a post. Presenter methods add position or loadType arguments that the Model
 * lacks; those values appear again in the view callbacks, not in Model calls. All Model calls
 * return Flowables of HttpResult, typed where a body is expected.
 */
package com.ap.astronomy.ui.comment;

import com.ap.astronomy.base.BaseModel;
import com.ap.astronomy.base.BasePresenter;
import com.ap.astronomy.base.BaseView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.entity.ComCommentEntity;
import com.ap.astronomy.entity.CommentDetailEntity;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.entity.PublishDetailEntity;

import io.reactivex.Flowable;

/**
 * Groups the comment list, comment detail and post detail contracts with the single Model they
 * share. Comments belong to an observatory, an information item or a celestial body (aster).
 */
public interface CommentContract {
    public interface CommentView extends BaseView {
        /**
         * loadType matches the value given to one of the three get-comment presenter calls; the
         * Model's versions take no loadType.
         */
        void getCommentSuccess(ComCommentEntity data, int loadType);
        /**
         * Three like callbacks, one per owner kind: likeSuccess pairs with like, the
         * observatory-comment call, and the other two pair with the information and aster likes.
         */
        void likeSuccess(int position, CommentLikeEntity data);
        void likeInformationSuccess(int position, CommentLikeEntity data);
        void likeAsterSuccess(int position, CommentLikeEntity data);
        void showFails(String msg);
    }

    public abstract class CommentPresenter extends BasePresenter<CommentView, Model> {
        /**
         * Each owner has its own list call with the same userId, id, offset and loadType order.
         */
        public abstract void getObservatoryComment(String userId, int id, int offset, int loadType);
        public abstract void getInformationComment(String userId, int id, int offset, int loadType);
        public abstract void getAsterComment(String userId, int id, int offset, int loadType);
        /**
         * like alone puts commentId before userId; with int and String types a swapped call fails
         * to compile, so only the order differs, not the meaning.
         */
        public abstract void like(int commentId, String userId, int position);
        /**
         * Information and aster comments have both like and unlike calls; observatory comments
         * have only like in this presenter.
         */
        public abstract void likeInformationComment(String userId, int id, int position);
        /**
         * Spelling differs: unlikeInformationComment versus unLikeAsterComment; overriding
         * implementations must match each name exactly.
         */
        public abstract void unlikeInformationComment(String userId, int id, int position);
        public abstract void likeAsterComment(String userId, int id, int position);
        public abstract void unLikeAsterComment(String userId, int id, int position);
    }

    public interface CommentDetailView extends BaseView {
        /**
         * One detail callback serves all three owners; which presenter method was called decides
         * which detail endpoint was used.
         */
        void getCommentDetailSuccess(CommentDetailEntity data);
        /**
         * replaySuccess carries no data, matching the untyped HttpResult of the three
         * comment-posting Model calls.
         */
        void replaySuccess();
        void likeSuccess(int position, CommentLikeEntity data);
        void likeInformationSuccess(int position, CommentLikeEntity data);
        void likeAsterSuccess(int position, CommentLikeEntity data);
        void showFails(String msg);
    }

    public abstract class CommentDetailPresenter extends BasePresenter<CommentDetailView, Model> {
        /**
         * Each detail call takes a comment id, as the Model's commentId parameter names it, not
         * the owner's id.
         */
        public abstract void informationCommentDetail(String userId, int id);
        public abstract void observatoryCommentDetail(String userId, int id);
        public abstract void asterCommentDetail(String userId, int id);
        public abstract void like(int commentId, String userId, int position);
        public abstract void likeInformationComment(String userId, int id, int position);
        public abstract void unlikeInformationComment(String userId, int id, int position);
        public abstract void likeAsterComment(String userId, int id, int position);
        public abstract void unLikeAsterComment(String userId, int id, int position);
        /**
         * The owner id comes first, then replayId, then content; replayPublish below puts content
         * before its comment id instead.
         */
        public abstract void asterComment(String userId, int asterId, int replayId, String content);
        /**
         * observatoryComment and commentInformation follow a different naming pattern but the same
         * argument order.
         */
        public abstract void observatoryComment(String userId, int observatoryId, int replayId, String content);
        public abstract void commentInformation(String userId, int informationId, int replayId, String content);
    }

    public interface PublishDetailView extends BaseView {
        void getReplaySuccess(PublishDetailEntity data);
        void replaySuccess();
        /**
         * Unlike the other two views, likeSuccess here takes the entity first and the position
         * second.
         */
        void likeSuccess(CommentLikeEntity data, int pos);
        void showFails(String mes);
    }

    public abstract class PublishDetailPresenter extends BasePresenter<PublishDetailView, Model> {
        /**
         * The only callback typed for PublishDetailEntity is getReplaySuccess, which receives the
         * post with its comment_list.
         */
        public abstract void getPublishDetail(String userId, int foundId);
        public abstract void replayPublish(String userId, int foundId, String content, int commentId);
        /**
         * Post likes act on the post itself through foundId; position has no Model counterpart.
         */
        public abstract void likePublish(String userId, int foundId, int position);
        public abstract void unLikePublish(String userId, int foundId, int position);
    }

    abstract class Model extends BaseModel {
        /**
         * List fetches take an offset for paging and no loadType.
         */
        public abstract Flowable<HttpResult<ComCommentEntity>> getObservatoryComment(String userId, int id, int offset);
        public abstract Flowable<HttpResult<ComCommentEntity>> getInformationComment(String userId, int id, int offset);
        public abstract Flowable<HttpResult<ComCommentEntity>> getAsterComment(String userId, int id, int offset);
        /**
         * Likes an observatory comment. Note commentId comes first.
         */
        public abstract Flowable<HttpResult<CommentLikeEntity>> like(int commentId, String userId);
        /**
         * From here on userId comes first in every Model method.
         */
        public abstract Flowable<HttpResult<CommentLikeEntity>> likeInformationComment(String userId, int commentId);
        public abstract Flowable<HttpResult<CommentLikeEntity>> unlikeInformationComment(String userId, int commentId);
        public abstract Flowable<HttpResult<CommentLikeEntity>> likeAsterComment(String userId, int commentId);
        public abstract Flowable<HttpResult<CommentLikeEntity>> unLikeAsterComment(String userId, int commentId);
        /**
         * Detail calls return CommentDetailEntity for every owner, so the three endpoints share
         * one response shape.
         */
        public abstract Flowable<HttpResult<CommentDetailEntity>> informationCommentDetail(String userId, int commentId);
        public abstract Flowable<HttpResult<CommentDetailEntity>> observatoryCommentDetail(String userId, int commentId);
        public abstract Flowable<HttpResult<CommentDetailEntity>> asterCommentDetail(String userId, int commentId);
        /**
         * Posting a comment returns an untyped HttpResult with no body class declared.
         */
        public abstract Flowable<HttpResult> asterComment(String userId, int asterId, int replayId, String content);
        public abstract Flowable<HttpResult> observatoryComment(String userId, int observatoryId, int replayId, String content);
        public abstract Flowable<HttpResult> commentInformation(String userId, int informationId, int replayId, String content);
        /**
         * Post detail, post replies and post likes reuse this Model rather than a separate one.
         */
        public abstract Flowable<HttpResult<PublishDetailEntity>> getPublishDetail(String userId, int foundId);
        /**
         * replayPublish takes content before commentId, the reverse of the owner comment calls
         * above.
         */
        public abstract Flowable<HttpResult> replayPublish(String userId, int foundId, String content, int commentId);
        /**
         * Post likes return CommentLikeEntity, the same type as comment likes.
         */
        public abstract Flowable<HttpResult<CommentLikeEntity>> likePublish(String userId, int foundId);
        public abstract Flowable<HttpResult<CommentLikeEntity>> unLikePublish(String userId, int foundId);
    }
}
