package com.ap.astronomy.ui.home.view;

import android.os.Bundle;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.SjInformationAdapter;
import com.ap.astronomy.base.BaseMvpFragment;
import com.ap.astronomy.base.listener.OnItemClickListener;
import com.ap.astronomy.base.listener.RefreshListener;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.entity.InformationListEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.event.RefreshInformationEvent;
import com.ap.astronomy.ui.home.HomeContract;
import com.ap.astronomy.ui.home.presenter.InformationPresenter;
import com.ap.astronomy.ui.subject.view.InForDetailActivity;
import com.ap.astronomy.utils.UserHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged news list. offset counts the items loaded so far and is sent as the start of the next
 * page.
 */
public class InformationFragment extends BaseMvpFragment<InformationPresenter> implements HomeContract.InformationView, OnItemClickListener, RefreshListener {
    CommRecyclerView recyclerView;
    private SjInformationAdapter adapter;
    private UserEntity userEntity;
    private int offset = 0;


    @Override
    protected InformationPresenter createPresenter() {
        return new InformationPresenter();
    }

    public void GoTop() {
        if (recyclerView != null)
            recyclerView.getRecyclerView().scrollToPosition(0);
    }

    @Override
    public void initViews() {
        // Paired with unregister in onDestroy. EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this);
        // Read once here. setData uses this id for every later page, so a change of user is not
        // seen until initViews runs again.
        userEntity = UserHelper.getUserInfo(getContext());
        adapter = new SjInformationAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        recyclerView.setRefreshListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshInformationEvent event){
        if(event!=null){
            onRefresh();
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_information;
    }

    @Override
    public void initData() {
        recyclerView.loadStart();
        // The type given to setData comes back as type in getAllSuccess: 1 is refresh, 2 is first
        // load, 3 is load more.
        setData(2);
    }

    private void setData(int type) {
        // A refresh or first load asks for the first page; offset restarts only when its answer
        // comes, so a failed refresh leaves it counting the items still shown.
        mPresenter.getAllInformation(userEntity.id, type == 3 ? offset : 0, type);
    }

    @Override
    public void onRefresh() {
        setData(1);
    }

    @Override
    public void onLoadMore() {
        // offset is kept, so the request continues after the items already shown.
        setData(3);
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("inForId", adapter.getItem(position).id);
        startActivity(InForDetailActivity.class, bundle);
    }

    @Override
    public void getAllSuccess(InformationListEntity entity, int type) {
        // A refresh or first load restarts offset; then it grows only by the number of items
        // returned. For example, 10 items and then 10 more give offset 20 for the next page.
        if (type != 3) {
            offset = 0;
        }
        if (entity.list != null && entity.list.size() > 0) {
            offset += entity.list.size();
            switch (type) {
                case 1:     //刷新
                    adapter.replaceAll(entity.list);
                    break;
                case 2:     //第一次加载
                    adapter.replaceAll(entity.list);
                    break;
                case 3:     //加载更多加载
                    adapter.addAll(entity.list);
                    break;
            }
            recyclerView.loadSuccess(entity.list);
        } else {
            // An empty load-more page only ends the loading state. On refresh or first load, the
            // empty or null list goes to loadSuccess and the adapter keeps its previous items.
            if (type == 3) {
                recyclerView.loadMoreComplete();
            } else {
                recyclerView.loadSuccess(entity.list);
            }
        }
    }

    @Override
    public void showFails(String msg) {
        showToast(msg);
        // Ends the failed load, so the refresh indicator stops and load more works again.
        recyclerView.showDone();
    }
}
