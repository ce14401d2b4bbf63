/*
 * Shows the paged comment list for one observatory, information item or celestial body, chosen by
 * the type extra. initViews reads the extras and wires CommentAdapter into the CommRecyclerView,
 * and initData starts the first load. Refresh and load-more also go through setData, which resets
 * or keeps offset and calls the presenter method for the type. getCommentSuccess updates the
 * total, offset and list. Like answers come back through the three like*Success callbacks, which
 * write the new state into the adapter item.
 */
package com.ap.astronomy.ui.comment.view;

import android.os.Bundle;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.CommentAdapter;
import com.ap.astronomy.base.BaseMvpActivity;
import com.ap.astronomy.base.listener.OnItemClickListener;
import com.ap.astronomy.base.listener.RefreshListener;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.entity.ComCommentEntity;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.entity.CommentViewEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.ui.comment.CommentContract;
import com.ap.astronomy.ui.comment.presenter.CommentPresenter;
import com.ap.astronomy.utils.UserHelper;

/**
 * All comments of one object, paged by offset. Extras: "id" of the object and "type" (1 observatory,
 * 2 information, 3 celestial body).
 */
public class CommentActivity extends BaseMvpActivity<CommentPresenter> implements CommentContract.CommentView, RefreshListener, CommentAdapter.LikeListener, OnItemClickListener {

    /**
     * Both views are assigned by CommentActivity_ViewBinding.
     */
    TextView tvTotal;
    CommRecyclerView recyclerView;

    private CommentAdapter adapter;
    private UserEntity userEntity;
    /**
     * -1 marks a missing id. initViews then finishes the activity, and initData does nothing.
     */
    private int id = -1;
    private int type = 1;
    /**
     * Number of comments already loaded, sent as the next page's offset.
     */
    private int offset = 0;

    @Override
    protected int createLayout() {
        return R.layout.activity_comment;
    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter();
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("id", -1);
            type = bundle.getInt("type", 1);
        }
        // Without an object id there is nothing to load, so the screen closes before the adapter
        // is built.
        if (id == -1) {
            finish();
            return;
        }
        userEntity = UserHelper.getUserInfo(this);
        adapter = new CommentAdapter(this);
        adapter.setLikeListener(this);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
    }

    @Override
    public void initData() {
        if (id == -1) {
            return;
        }
        // Shows the loading state before the first request; loadType 2 marks the first load.
        recyclerView.loadStart();
        setData(2);
    }

    /**
     * loadType 1 refresh, 2 first load, 3 load more; 1 and 2 start again from offset 0.
     */
    private void setData(int loadType) {
        if (loadType != 3) {
            offset = 0;
        }
        // Any type other than 2 or 3 falls to observatory, so both the default 1 and unknown
        // values load observatory comments.
        if (type == 2) {
            mPresenter.getInformationComment(userEntity.id, id, offset, loadType);
        } else if (type == 3) {
            mPresenter.getAsterComment(userEntity.id, id, offset, loadType);
        } else {
            mPresenter.getObservatoryComment(userEntity.id, id, offset, loadType);
        }
    }

    @Override
    public void onRefresh() {
        setData(1);
    }

    @Override
    public void onLoadMore() {
        setData(3);
    }

    @Override
    public void getCommentSuccess(ComCommentEntity data, int loadType) {
        // The server total is shown even when the page is empty.
        tvTotal.setText(getString(R.string.all_comment_count, data.total));
        if (data.list != null && data.list.size() > 0) {
            // offset grows by the items received, so a first page of 10 makes the next load-more
            // send 10.
            offset += data.list.size();
            if (loadType == 3) {
                adapter.addAll(data.list);
            } else {
                adapter.replaceAll(data.list);
            }
            recyclerView.loadSuccess(data.list, loadType);
        } else if (loadType == 3) {
            recyclerView.loadMoreComplete();
        } else {
            // An empty refresh or first load hands the answer to replaceAll and to loadSuccess
            // without a loadType, so old rows are replaced.
            adapter.replaceAll(data.list);
            recyclerView.loadSuccess(data.list);
        }
    }

    /**
     * Opens the comment with its replies.
     */
    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // The detail screen also needs the object id and type, to pick its endpoints and to post
        // replies on the same object.
        bundle.putInt("comment_id", adapter.getItem(position).id);
        bundle.putInt("id", id);
        bundle.putInt("type", type);
        startActivity(CommentDetailActivity.class, bundle);
    }

    @Override
    public void like(int position) {
        // When isLogin returns false, nothing is sent.
        if (!isLogin()) {
            return;
        }
        CommentViewEntity item = adapter.getItem(position);
        // Information and celestial body comments toggle: liked 1 sends unlike, and any other
        // value sends like.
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
            // Observatory comments always go to the single like call, whatever item.liked holds.
            mPresenter.like(item.id, userEntity.id, position);
        }
    }

    /**
     * Observatory comments: the answer carries like, as ObservatoryDetailActivity reads it.
     */
    @Override
    public void likeSuccess(int position, CommentLikeEntity data) {
        setLiked(position, data.like);
    }

    /**
     * Information and celestial body answers carry the new state in liked.
     */
    @Override
    public void likeInformationSuccess(int position, CommentLikeEntity data) {
        setLiked(position, data.liked);
    }

    @Override
    public void likeAsterSuccess(int position, CommentLikeEntity data) {
        setLiked(position, data.liked);
    }

    /**
     * Updates the item in place and redraws only that row, so the scroll position is kept.
     */
    private void setLiked(int position, int liked) {
        adapter.getItem(position).liked = liked;
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showFails(String msg) {
        // Ends any loading or paging indicator before the toast, so a failed page does not stay in
        // the loading state.
        recyclerView.showDone();
        showToast(msg);
    }
}
