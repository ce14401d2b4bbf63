/*
 * Loads the telescopes of one observatory for the given subscription mode and returns the tapped
 * one to the caller with result code 103. initViews reads the observatory id and the mode, passes
 * the mode to the adapter, and then fetches. getData picks getTelescope1 or getTelescope2 by mode
 * and replaces the list with the response.
 */
package com.ap.astronomy.ui.subscribe.view;

import android.content.Intent;
import android.os.Bundle;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.TelescopeAdapter;
import com.ap.astronomy.api.SubApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.listener.OnItemClickListener;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.TelescopeEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.utils.UserHelper;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * 界面描述<br>
 * 选择望远镜
 *
 */
public class ChooseTelescopeActivity extends BaseActivity implements OnItemClickListener {
    CommRecyclerView recyclerView;
    private TelescopeAdapter adapter;
    private UserEntity userEntity;
    private int observatory_id = 0;//天文台id
    private int typeSub = 1;//订阅方式

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            observatory_id = bundle.getInt("observatory_id");
            // If the extras exist but lack these keys, getInt yields 0. observatory_id then
            // becomes 0 and is still sent. typeSub becomes 0, and for that mode getData builds no
            // request.
            typeSub = bundle.getInt("typeSub");
        }
        userEntity = UserHelper.getUserInfo(this);
        adapter = new TelescopeAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setType(typeSub);
        adapter.setItemClickListener(this);
        getData();
    }

    private void getData() {
        Flowable<HttpResult<TelescopeEntity>> flowable = null;
        if (this.typeSub == 1) {
            Map<String, Object> map = new HashMap<>();
            // -1 means "no observatory filter". Both modes send the same map and differ only in
            // the endpoint they call.
            if (this.observatory_id != -1) {
                map.put("observatory_id", this.observatory_id);
            }
            flowable = RetrofitHelper.createApi(SubApi.class).getTelescope1(createAesBody(map));
        } else if (this.typeSub == 2) {
            Map<String, Object> map = new HashMap<>();
            if (this.observatory_id != -1) {
                map.put("observatory_id", this.observatory_id);
            }
            flowable = RetrofitHelper.createApi(SubApi.class).getTelescope2(createAesBody(map));
        }
        if (flowable == null) {
            return;
        }
        addSubscriber(flowable, new BaseSubscriber<HttpResult<TelescopeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<TelescopeEntity> t, int code) {
                // Each response replaces the whole list; this screen does no paging.
                adapter.replaceAll(t.data.list);
                recyclerView.loadSuccess(t.data.list);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                showToast(error);
            }
        });
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_choose_telescope;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        // The adapter item itself goes back to the caller under "telescope".
        intent.putExtra("telescope", adapter.getItem(position));
        setResult(103, intent);
        finish();
    }
}
