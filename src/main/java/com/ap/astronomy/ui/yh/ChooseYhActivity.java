/*
 * Lets the user pick a coupon from a list handed in through the intent, with no request needed to
 * show it. Tapping a coupon the user doesn't own yet claims it on the server and marks the row
 * owned. Tapping an owned coupon returns it to the caller with RESULT_OK and closes the screen.
 */
package com.ap.astronomy.ui.yh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.YhNewAdapter;
import com.ap.astronomy.api.OrderApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.listener.OnItemClickListener;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.entity.YhEntity;
import com.ap.astronomy.utils.UserHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 选择优惠活动
 */
public class ChooseYhActivity extends BaseActivity implements OnItemClickListener {

    CommRecyclerView recyclerView;

    YhNewAdapter adapter;

    @Override
    protected int createLayout() {
        return R.layout.activity_yh;
    }

    @Override
    public void initViews() {
        adapter = new YhNewAdapter(this, 1);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    public void initData() {
        // The list shows its loading state first, and setData replaces it right away because the
        // data is already in the extras.
        recyclerView.loadStart();
        setData();
    }

    private void setData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The caller must put a serializable list of Yh under the key entity. A bundle without
            // that key gives a null list here.
            List<YhEntity.Yh> list = (List<YhEntity.Yh>) bundle.getSerializable("entity");
            adapter.replaceAll(list);
            recyclerView.loadSuccess(list);
        } else {
            // Without extras, loadSuccess still runs, with null in place of a list.
            recyclerView.loadSuccess(null);
        }
    }

    @Override
    public void onItemClick(int position) {
        if (adapter.getItem(position).is_own == 0) {
            //领取优惠券
            getYh(adapter.getItem(position).id, position);
        } else {
            //返回选中的优惠券
            Intent intent = new Intent();
            intent.putExtra("entity", adapter.getItem(position));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void getYh(int couponId, final int position) {
        UserEntity userEntity = UserHelper.getUserInfo(this);
        HashMap<String, Object> params = new HashMap<>();
        // The stored user id is parsed to an Integer before it goes into the body built by
        // createAesBody.
        params.put("user_id", Integer.valueOf(userEntity.id));
        params.put("coupon_id", couponId);
        // The loading indicator shown here is hidden in both onSuccess and onFail.
        showBaseLoading();
        OrderApi api = RetrofitHelper.createApi(OrderApi .class);
        addSubscriber(api.getCoupon(createAesBody(params)), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data, int code) {
                hideBaseLoading();
                // Only the local flag changes. The row now counts as owned, so the next tap on it
                // returns the coupon instead of claiming it again.
                adapter.getItem(position).is_own = 1;
                adapter.notifyItemChanged(position);
            }

            @Override
            protected void onFail(String e, int code, Object data) {
                hideBaseLoading();
                showToast(e);
            }
        });
    }
}
