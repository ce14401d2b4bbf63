/*
 * Lists the activities the signed-in user has joined. initData loads them once from
 * ComApi.getMyActivity, sending the user id in a body built by createAesBody. The response list
 * replaces the ActivityAdapter's rows, and loadSuccess gets the same list. A failure ends the
 * loading state and toasts the message. The activity is also the adapter's item listener, so a
 * tapped row's id is passed to ActivityDetailActivity.
 */
package com.ap.astronomy.ui.myactivity;

import android.os.Bundle;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.ActivityAdapter;
import com.ap.astronomy.api.ComApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.listener.OnItemClickListener;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.ActivityListEntity;
import com.ap.astronomy.ui.subject.view.ActivityDetailActivity;
import com.ap.astronomy.utils.UserHelper;

import java.util.HashMap;

/**
 * 我的活动: the activities the user signed up for; a row opens the activity.
 */
public class MyActivity extends BaseActivity implements OnItemClickListener {

    CommRecyclerView recyclerView;

    private ActivityAdapter adapter;

    @Override
    protected int createLayout() {
        return R.layout.activity_my_activity;
    }

    @Override
    public void initViews() {
        adapter = new ActivityAdapter(this);
        // Registers this class, so taps come back through onItemClick below.
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        recyclerView.loadStart();
        HashMap<String, Object> map = new HashMap<>();
        // UserHelper.getUserInfo must return a user here, since its id is read without a check.
        map.put("user_id", UserHelper.getUserInfo(this).id);
        addSubscriber(RetrofitHelper.createApi(ComApi.class).getMyActivity(createAesBody(map)), new BaseSubscriber<HttpResult<ActivityListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ActivityListEntity> result, int code) {
                adapter.replaceAll(result.data.list);
                recyclerView.loadSuccess(result.data.list);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                recyclerView.showDone();
                showToast(msg);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // position indexes the rows set by the last replaceAll. The key is activity_id, and the
        // value is that row's id.
        bundle.putInt("activity_id", adapter.getItem(position).id);
        startActivity(ActivityDetailActivity.class, bundle);
    }
}
