/*
 * Loads one comment and its replies through CommentDetailPresenter, picking the information,
 * celestial body or observatory endpoint by type. The comment appears as a one-item CommentAdapter
 * list and the replies in ReplayAdapter. sendComment posts the typed text as a reply to this
 * comment, and replaySuccess reloads both by calling initData again. Liking the shown comment
 * follows the same rules as the comment list.
 */
package com.ap.astronomy.ui.comment.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.CommentAdapter;
import com.ap.astronomy.adapter.ReplayAdapter;
import com.ap.astronomy.base.BaseMvpActivity;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.entity.CommentDetailEntity;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.entity.CommentViewEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.ui.comment.CommentContract;
import com.ap.astronomy.ui.comment.presenter.CommentDetailPresenter;
import com.ap.astronomy.utils.UserHelper;

import java.util.Collections;

/**
 * One comment with its replies, and a box to reply to it. Extras: "comment_id", the commented
 * object's "id" and its "type" (1 observatory, 2 information, 3 celestial body).
 */
public class CommentDetailActivity extends BaseMvpActivity<CommentDetailPresenter> implements CommentContract.CommentDetailView, CommentAdapter.LikeListener {

    CommRecyclerView recyclerView;
    CommRecyclerView recyclerViewReplay;
    TextView tvCommentTotal;
    EditText edComment;

    private CommentAdapter adapter;
    private ReplayAdapter replayAdapter;
    private UserEntity userEntity;
    private int commentId = -1;
    /**
     * Id of the commented object and the target of replies. It is read with getInt's default of 0
     * when the extra is absent.
     */
    private int id;
    private int type = 1;

    @Override
    protected int createLayout() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected CommentDetailPresenter createPresenter() {
        return new CommentDetailPresenter();
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            commentId = bundle.getInt("comment_id", -1);
            id = bundle.getInt("id");
            type = bundle.getInt("type", 1);
        }
        // Without a comment id the screen closes, and initData checks the same value so no request
        // goes out.
        if (commentId == -1) {
            finish();
            return;
        }
        userEntity = UserHelper.getUserInfo(this);
        // The layout's fold icon belongs to the post screen; here the comment always shows.
        findViewById(R.id.image_zd).setVisibility(View.GONE);
        // Like taps on the shown comment come back through like(position).
        adapter = new CommentAdapter(this);
        adapter.setLikeListener(this);
        recyclerView.setAdapter(adapter);
        replayAdapter = new ReplayAdapter(this);
        recyclerViewReplay.setAdapter(replayAdapter);
    }

    @Override
    public void initData() {
        if (commentId == -1) {
            return;
        }
        // Types other than 2 and 3 use the observatory endpoint, as in CommentActivity.
        if (type == 2) {
            mPresenter.informationCommentDetail(userEntity.id, commentId);
        } else if (type == 3) {
            mPresenter.asterCommentDetail(userEntity.id, commentId);
        } else {
            mPresenter.observatoryCommentDetail(userEntity.id, commentId);
        }
    }

    public void sendComment() {
        if (!isLogin()) {
            return;
        }
        // The text is trimmed, so an all-blank entry counts as empty and only shows a hint.
        String content = edComment.getText().toString().trim();
        if (content.isEmpty()) {
            showToast(getString(R.string.input_comment_content));
            return;
        }
        // The object id and this comment's id go together: the text is posted on the object with
        // reply_id set to commentId.
        if (type == 2) {
            mPresenter.commentInformation(userEntity.id, id, commentId, content);
        } else if (type == 3) {
            mPresenter.asterComment(userEntity.id, id, commentId, content);
        } else {
            mPresenter.observatoryComment(userEntity.id, id, commentId, content);
        }
        // The box is cleared as soon as the request is handed to the presenter, before any answer
        // arrives.
        edComment.setText("");
    }

    @Override
    public void getCommentDetailSuccess(CommentDetailEntity data) {
        // The header list holds only the commented item, so likes on it report position 0.
        adapter.replaceAll(Collections.singletonList(data.item));
        // The count shown is the number of replies returned in this answer.
        tvCommentTotal.setText(getString(R.string.discussion_count, String.valueOf(data.list.size())));
        replayAdapter.replaceAll(data.list);
        // Called without arguments, since the replies here are not paged.
        recyclerViewReplay.loadSuccess();
    }

    @Override
    public void replaySuccess() {
        // A successful reply reloads the comment and its replies so the new reply appears.
        initData();
    }

    @Override
    public void like(int position) {
        if (!isLogin()) {
            return;
        }
        CommentViewEntity item = adapter.getItem(position);
        if (type == 2) {
            if (item.liked == 1) {
                mPresenter.unlikeInformationComment(userEntity.id, item.id, position);
            } else {
                mPresenter.likeInformationComment(userEntity.id, item.id, position);
            }
        } else if (type == 3) {
            if (item.liked == 1) {
                mPresenter.unLikeAsterComment(userEntity.id, item.id, position);
            } else {
                mPresenter.likeAsterComment(userEntity.id, item.id, position);
            }
        } else {
            // Observatory comments go to the single like call whatever item.liked holds.
            mPresenter.like(item.id, userEntity.id, position);
        }
    }

    /**
     * Observatory comments: the answer carries like.
     */
    @Override
    public void likeSuccess(int position, CommentLikeEntity data) {
        setLiked(position, data.like);
    }

    @Override
    public void likeInformationSuccess(int position, CommentLikeEntity data) {
        setLiked(position, data.liked);
    }

    @Override
    public void likeAsterSuccess(int position, CommentLikeEntity data) {
        setLiked(position, data.liked);
    }

    /**
     * Updates the item in place and redraws only that row.
     */
    private void setLiked(int position, int liked) {
        adapter.getItem(position).liked = liked;
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showFails(String msg) {
        // Only a toast; no list state is reset here, unlike CommentActivity.
        showToast(msg);
    }
}
