/*
 * Lists observatories so the user can pick one, and returns the chosen item to the caller.
 * initViews reads the subscription mode and an optional celestial body id from the extras and
 * wires up the adapter. initData then starts the first load through setData(2). setData chooses
 * the endpoint by mode, and its response either replaces or extends the adapter list before the
 * recycler view is told how the load ended. Tapping a row closes the screen with result code 102.
 */
package com.ap.astronomy.ui.subscribe.view;

import android.content.Intent;
import android.os.Bundle;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.ChooseObservatoryAdapter;
import com.ap.astronomy.api.ComApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.listener.OnItemClickListener;
import com.ap.astronomy.base.listener.RefreshListener;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.ObservatoryListEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.utils.UserHelper;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * 界面描述<br>
 * 选择天文台
 *
 */
public class ChooseObservatoryActivity extends BaseActivity implements RefreshListener, OnItemClickListener {
    CommRecyclerView recyclerView;
    private ChooseObservatoryAdapter adapter;
    /**
     * Grows by the size of each non-empty response: starting at 0, an 8-item response makes it 8.
     */
    private int offset = 0;
    private UserEntity userEntity;
    private int typeSub = 1;//默认为第一种订阅方式
    private int celestial_body_id = -1;//默认为-1

    @Override
    public void initViews() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            typeSub = bundle.getInt("type", 1);
            // -1 marks "no celestial body", which leaves celestial_body_id out of the request.
            celestial_body_id = bundle.getInt("aster_id", -1);
        }
        userEntity = UserHelper.getUserInfo(this);

        adapter = new ChooseObservatoryAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        recyclerView.setRefreshListener(this);
    }

    @Override
    public void initData() {
        recyclerView.loadStart();
        setData(2);
    }


    // type: 1 refresh, 2 first load, 3 load more
    private void setData(int type) {
        Flowable<HttpResult<ObservatoryListEntity>> flowable = null;
        // Mode 1 filters by telescope type and optionally by body, and mode 2 sends an empty map.
        // Any other mode builds no request, so setData returns without loading anything.
        if (this.typeSub == 1) {
            Map<String, Object> map = new HashMap<>();
            // Only observatories with a telescope of the normal mode (type 1).
            map.put("type", 1);
            if(this.celestial_body_id != -1){
                map.put("celestial_body_id", this.celestial_body_id);
            }
            flowable = RetrofitHelper.createApi(ComApi.class).getAllObservatory1(createAesBody(map));
        } else if (this.typeSub == 2) {
            Map<String, Object> map = new HashMap<>();
            flowable = RetrofitHelper.createApi(ComApi.class).getAllObservatory2(createAesBody(map));
        }

        if (flowable == null) {
            return;
        }

        addSubscriber(flowable, new BaseSubscriber<HttpResult<ObservatoryListEntity>>() {

            @Override
            protected void onSuccess(HttpResult<ObservatoryListEntity> t, int code) {
                if (t.data.list != null && t.data.list.size() > 0) {
                    offset = offset + t.data.list.size();
                    // Load-more (3) appends to the list. Refresh (1) falls through to first load
                    // (2), and both replace the list.
                    switch (type) {
                        case 3:
                            adapter.addAll(t.data.list);
                            break;
                        case 1:

                        case 2:
                            adapter.replaceAll(t.data.list);
                            break;

                    }
                    recyclerView.loadSuccess(t.data.list, type);
                } else {

                    // A null or empty response ends a load-more with loadMoreComplete. A refresh
                    // or first load still calls loadSuccess, so the view learns the load finished
                    // with no items.
                    if (type == 3) {
                        recyclerView.loadMoreComplete();
                    } else {
                        recyclerView.loadSuccess(t.data.list, type);

                    }
                }
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                showToast(error);
            }
        });
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_choose_observatory;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        // The whole adapter item is put under "target_name" and handed back with result code 102.
        intent.putExtra("target_name", adapter.getItem(position));
        setResult(102, intent);
        finish();
    }
}
