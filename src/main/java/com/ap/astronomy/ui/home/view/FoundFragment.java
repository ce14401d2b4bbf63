/*
 * Shows a paged feed of published posts for the stored user, with pull-to-refresh, load-more,
 * likes and a button to publish a new post. Every request goes through setData to
 * mPresenter.getFound with a type code. The answer comes back to getFoundSuccess with the same
 * code, which decides whether rows are replaced or appended and how offset moves. Like taps go out
 * through like and return through likeSuccess, carrying the row position. The fragment listens on
 * EventBus from initViews until onDestroy and reloads when a post or the user changes.
 */
package com.ap.astronomy.ui.home.view;

import android.os.Bundle;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.FoundAdapter;
import com.ap.astronomy.base.BaseMvpFragment;
import com.ap.astronomy.base.listener.OnItemClickListener;
import com.ap.astronomy.base.listener.RefreshListener;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.entity.CommentLikeEntity;
import com.ap.astronomy.entity.FoundEntity;
import com.ap.astronomy.entity.FoundListEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.event.UpDataFoundEvent;
import com.ap.astronomy.event.UpDataUserEvent;
import com.ap.astronomy.ui.comment.view.PublishDetailActivity;
import com.ap.astronomy.ui.home.HomeContract;
import com.ap.astronomy.ui.home.presenter.FoundPresenter;
import com.ap.astronomy.ui.issue.IssueActivity;
import com.ap.astronomy.utils.UserHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 好玩
 */
public class FoundFragment extends BaseMvpFragment<FoundPresenter> implements HomeContract.FoundView,
        FoundAdapter.PublishLikeListener, RefreshListener, OnItemClickListener {

    /**
     * FoundFragment_ViewBinding assigns this field from R.id.recycle_found.
     */
    CommRecyclerView recyclerView;
    /**
     * Counts the rows loaded so far and is sent as the start of the next load-more request.
     */
    private int offset = 0;
    private FoundAdapter adapter;
    private UserEntity userEntity;

    @Override
    protected int createLayout() {
        return R.layout.fragment_found;
    }

    @Override
    protected FoundPresenter createPresenter() {
        return new FoundPresenter();
    }

    public void tolBar() {
        // The list scrolls to the top only when isClickTwo() returns true; otherwise the tap does
        // nothing.
        if (!isClickTwo()) {
            return;
        }
        recyclerView.getRecyclerView().scrollToPosition(0);
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy, so the @Subscribe methods below get
        // events only between those two calls.
        EventBus.getDefault().register(this);
        userEntity = UserHelper.getUserInfo(getContext());
        adapter = new FoundAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        adapter.setItemClickListener(this);
        adapter.setPublishLikeListener(this);
        recyclerView.loadStart();
        setData(2);
    }


    /**
     * Type codes: 1 is pull-to-refresh, 2 is the first load, 3 is load-more. Only 1 and 2 ask
     * from offset 0, which restarts when their answer comes; 3 continues from the current offset.
     */
    private void setData(int type) {
        mPresenter.getFound(userEntity.id, type == 3 ? offset : 0, type);
    }

    public void sendFound() {
        // When isLogin() is false, the method returns without opening the publish screen.
        if (!isLogin()) {
            return;
        }
        startActivity(IssueActivity.class);
    }


    @Override
    public void getFoundSuccess(FoundListEntity entity, int type) {
        // A first load or refresh starts counting again. Example: offset is 40 and a refresh
        // returns 10 items, so offset goes to 0 and then to 10.
        if (type == 2 || type == 1) {
            offset = 0;
        }
        if (entity.list != null && entity.list.size() > 0) {
            // For load-more, an offset of 20 plus 10 new items gives 30, and the rows are appended
            // instead of replacing the list.
            offset += entity.list.size();
            if (type == 3) {
                adapter.addAll(entity.list);
            } else if (type == 1 || type == 2) {
                adapter.replaceAll(entity.list);
            }
            recyclerView.loadSuccess(entity.list, type);
        } else {
            // An empty load-more page only closes the load-more state. An empty first load or
            // refresh still passes its empty or null list to loadSuccess with the type.
            if (type == 3) {
                recyclerView.loadMoreComplete();
            } else {
                recyclerView.loadSuccess(entity.list, type);
            }
        }

    }

    @Override
    public void showFails(String msg) {
        showToast(msg);
        // Ends a failed load, so the refresh indicator stops and load more works again.
        recyclerView.showDone();
    }

    @Override
    public void likeSuccess(CommentLikeEntity likeEntity, int position) {
        // The server's liked value becomes the row's state, and the count moves by one in the same
        // direction. Example: 5 likes become 6 after a like and 4 after an unlike.
        adapter.getItem(position).liked = likeEntity.liked;
        if (likeEntity.liked == 1) {
            adapter.getItem(position).like_total += 1;
        } else {
            adapter.getItem(position).like_total -= 1;
        }
        // Only this row is redrawn.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onItemClick(int position) {
        FoundEntity foundEntity = adapter.getItem(position);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("foundId", foundEntity.id);
        startActivity(PublishDetailActivity.class, mBundle);
    }

    @Override
    public void onRefresh() {
        setData(1);
    }

    @Override
    public void onLoadMore() {
        setData(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataFound(UpDataFoundEvent event) {
        // This runs on the main thread, and any posted UpDataFoundEvent reloads the feed from
        // offset 0.
        if (event != null) {
            setData(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataUser(UpDataUserEvent event) {
        if (event != null) {
            // The stored user may have changed since initViews read it.
            userEntity = UserHelper.getUserInfo(getContext());
            setData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void like(int position) {
        if (!isLogin()) {
            return;
        }
        // A row with liked 1 sends an unlike and any other value sends a like. The position goes
        // along with the request so likeSuccess updates the same row.
        if (adapter.getItem(position).liked == 1) {
            mPresenter.unLikePublish(userEntity.id, adapter.getItem(position).id, position);
        } else {
            mPresenter.likePublish(userEntity.id, adapter.getItem(position).id, position);
        }
    }
}
