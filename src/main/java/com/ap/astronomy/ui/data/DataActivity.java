/*
 * Loads the signed-in user's data list once in initData and lets each row be shared. The request
 * posts the user id through createAesBody to getMyData; success fills DataAdapter and the
 * CommRecyclerView, and failure ends loading and shows the message. onShare opens a share through
 * Helper and keeps the returned CustomShareListener so that onPause can close it. onActivityResult
 * forwards results to UMShareAPI, which handles the return from the share apps.
 */
package com.ap.astronomy.ui.data;

import android.content.Intent;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.DataAdapter;
import com.ap.astronomy.api.ComApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.DataEntity;
import com.ap.astronomy.entity.MyDataResult;
import com.ap.astronomy.listener.YhListener;
import com.ap.astronomy.utils.CustomShareListener;
import com.ap.astronomy.utils.Helper;
import com.ap.astronomy.utils.ShareCallback;
import com.ap.astronomy.utils.UserHelper;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

/**
 * 我的数据: the user's observation results (images or links), each row shareable.
 */
public class DataActivity extends BaseActivity implements YhListener {

    CommRecyclerView recyclerView;

    private DataAdapter adapter;
    /**
     * Only the last opened share is kept, so onPause closes the newest one.
     */
    private CustomShareListener customShareListener;

    @Override
    protected int createLayout() {
        return R.layout.activity_data;
    }

    @Override
    public void initViews() {
        adapter = new DataAdapter(this, 0);
        // The activity is the adapter's YhListener and gets its onShare and onUse calls.
        adapter.setYhListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        recyclerView.loadStart();
        HashMap<String, Object> map = new HashMap<>();
        // The user is read at request time rather than stored in a field.
        map.put("user_id", UserHelper.getUserInfo(this).id);
        addSubscriber(RetrofitHelper.createApi(ComApi.class).getMyData(createAesBody(map)), new BaseSubscriber<HttpResult<MyDataResult>>() {
            @Override
            protected void onSuccess(HttpResult<MyDataResult> result, int code) {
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
    public void onShare(int position) {
        DataEntity item = adapter.getItem(position);
        // Image results share their first picture as the thumbnail.
        String image = item.order_type == 1 && item.result != null && !item.result.isEmpty() ? item.result.get(0) : null;
        // The title puts the app name in 【】 before the target name. image is null unless
        // order_type is 1 with at least one result, and R.mipmap.ic_launcher is passed alongside
        // it.
        customShareListener = Helper.getHelp().shareOpen(this, "https://app.example/index/share/data.html?id=" + item.id, "【" + getString(R.string.app_name) + "】" + item.target_name,
                "下载" + getString(R.string.app_name) + "APP，开启你的星空之旅",
                image, R.mipmap.ic_launcher, new ShareCallback() {
                    // Both callbacks are empty, so the share type and result are not acted on.
                    @Override
                    public void onShareType(String type) {

                    }

                    @Override
                    public void onShareResult(String result, int flag) {

                    }
                });
    }

    /**
     * Empty: use taps do nothing on this screen.
     */
    @Override
    public void onUse(int position) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null until the first share, so the check is needed before any share has been opened.
        if (customShareListener != null) {
            customShareListener.closeDis();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
