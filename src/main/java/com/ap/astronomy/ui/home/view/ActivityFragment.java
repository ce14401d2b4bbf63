/*
 * Shows the stored user's list of activities in a CommRecyclerView and opens a detail screen when
 * a row is tapped. initViews reads the user and wires the adapter, refresh and click listeners.
 * initData then starts the loading state and asks mPresenter for all activities with the user's
 * id. The answer comes back through getAllSuccess, which replaces the whole list, or through
 * showFails, which only shows a toast. Pull-to-refresh sends the same request again.
 */
package com.ap.astronomy.ui.home.view;

import android.os.Bundle;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.ActivityAdapter;
import com.ap.astronomy.base.BaseMvpFragment;
import com.ap.astronomy.base.listener.OnItemClickListener;
import com.ap.astronomy.base.listener.RefreshListener;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.entity.ActivityListEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.ui.home.HomeContract;
import com.ap.astronomy.ui.home.presenter.ActivityPresenter;
import com.ap.astronomy.ui.subject.view.ActivityDetailActivity;
import com.ap.astronomy.utils.UserHelper;

/**
 * 活动
 */
public class ActivityFragment extends BaseMvpFragment<ActivityPresenter> implements RefreshListener, HomeContract.ActivityView, OnItemClickListener {

    CommRecyclerView recyclerView;
    private ActivityAdapter activityAdapter;
    private UserEntity userEntity;

    @Override
    protected int createLayout() {
        return R.layout.fragment_activity;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    @Override
    public void initViews() {
        // This must run before initData, because setData reads userEntity.id.
        userEntity = UserHelper.getUserInfo(getContext());
        activityAdapter = new ActivityAdapter(getContext());
        recyclerView.setAdapter(activityAdapter);
        recyclerView.setRefreshListener(this);
        activityAdapter.setItemClickListener(this);
    }

    @Override
    public void initData() {
        recyclerView.loadStart();
        setData();

    }

    private void setData() {
        mPresenter.getAllActivity(userEntity.id);
    }


    @Override
    public void showFails(String msg) {
        showToast(msg);
    }

    @Override
    public void getAllSuccess(ActivityListEntity activityListEntity) {
        // The whole list is replaced each time, so a refresh never duplicates rows, and
        // loadSuccess gets the same list to end the loading state.
        activityAdapter.replaceAll(activityListEntity.list);
        recyclerView.loadSuccess(activityListEntity.list);
    }

    @Override
    public void onRefresh() {
        setData();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(int position) {
        Bundle mBundle = new Bundle();
        // The detail screen gets only the item id, under the key activity_id.
        mBundle.putInt("activity_id", activityAdapter.getItem(position).id);
        startActivity(ActivityDetailActivity.class, mBundle);
    }

    public void GoTop() {
        // The check keeps a call that comes before the view field is assigned from touching a null
        // view.
        if (recyclerView != null){
            recyclerView.getRecyclerView().scrollToPosition(0);
        }
    }
}
