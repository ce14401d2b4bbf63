/*
 * Loads one order through OrderApi.getOrderDetail and fills the text fields, the target list and a
 * one-row result list. Each list is hidden when it has nothing to show. initViews reads the order
 * id from the extras once, and onResume reloads on every return. status is kept from each
 * response, so cancel chooses its endpoint from the latest load. The view binding's click
 * listeners call pay and cancel; pay hands off to ConfirmSubActivity, and a successful cancel
 * reloads the detail.
 */
package com.ap.astronomy.ui.orderdetail.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.DataAdapter;
import com.ap.astronomy.adapter.ParameterAdapter;
import com.ap.astronomy.api.OrderApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.DataEntity;
import com.ap.astronomy.entity.OrderDetailEntity;
import com.ap.astronomy.ui.subscribe.view.ConfirmSubActivity;
import com.ap.astronomy.utils.UserHelper;
import com.ap.astronomy.widgets.pop.CancelSubPop;

import java.util.Collections;
import java.util.HashMap;

/**
 * 订单详情 of the "order_id" extra: the booking, the professional-mode targets and the results.
 * An unpaid order can be paid or cancelled; a booked one has its service cancelled.
 */
public class OrderDetailActivity extends BaseActivity {

    TextView tvOrderNo;
    TextView tvStatus;
    TextView tvObj;
    TextView tvObservation;
    TextView tvTelescope;
    TextView tvTime;
    TextView tvMoney;
    CommRecyclerView recyclerTarget;
    CommRecyclerView recyclerData;
    View tvPay;
    View tvCancel;

    /**
     * -1 means no id was given; initViews then finishes the screen and onResume skips loading.
     */
    private int orderId = -1;
    /**
     * The status of the last loaded order. It is 0 until a load succeeds, and cancel reads it.
     */
    private int status;
    private ParameterAdapter parameterAdapter;
    private DataAdapter dataAdapter;

    @Override
    protected int createLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getInt("order_id", -1);
        }
        if (orderId == -1) {
            // Returning here means no adapters are created, and onResume's check keeps getDetail
            // from running for a closing screen.
            finish();
            return;
        }
        parameterAdapter = new ParameterAdapter(this);
        recyclerTarget.setAdapter(parameterAdapter);
        dataAdapter = new DataAdapter(this, 1);
        recyclerData.setAdapter(dataAdapter);
    }

    /**
     * Reloads on every return, since the order may have been paid meanwhile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (orderId != -1) {
            getDetail();
        }
    }

    private void getDetail() {
        addSubscriber(RetrofitHelper.createApi(OrderApi.class).getOrderDetail(orderBody()), new BaseSubscriber<HttpResult<OrderDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<OrderDetailEntity> result, int code) {
                showDetail(result.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                showToast(msg);
            }
        });
    }

    private void showDetail(OrderDetailEntity entity) {
        status = entity.status;
        tvOrderNo.setText(entity.order_no);
        tvStatus.setText(entity.status_name);
        tvObj.setText(entity.target_name);
        tvObservation.setText(entity.observatory);
        tvTelescope.setText(entity.telescope);
        tvTime.setText(entity.view_time);
        // For example, a real_price of 128 shows as 128元.
        tvMoney.setText(entity.real_price + "元");
        // Targets show only when major exists and its target list has at least one entry.
        // Otherwise the list is hidden and its earlier rows stay in the adapter.
        boolean hasTargets = entity.major != null && entity.major.target != null && !entity.major.target.isEmpty();
        recyclerTarget.setVisibility(hasTargets ? View.VISIBLE : View.GONE);
        if (hasTargets) {
            parameterAdapter.replaceAll(entity.major.target);
        }
        boolean hasResult = entity.result != null && !entity.result.isEmpty();
        recyclerData.setVisibility(hasResult ? View.VISIBLE : View.GONE);
        if (hasResult) {
            // The results are shown as one DataAdapter row, as on the 我的数据 screen.
            DataEntity data = new DataEntity();
            data.id = entity.id;
            data.target_name = entity.target_name;
            data.observatory_name = entity.observatory;
            data.view_time = entity.view_time;
            data.order_type = entity.order_type;
            data.result = entity.result;
            dataAdapter.replaceAll(Collections.singletonList(data));
        }
        // Status 1 shows both pay and cancel, status 2 shows only cancel, and any other status
        // hides both.
        tvPay.setVisibility(entity.status == 1 ? View.VISIBLE : View.GONE);
        tvCancel.setVisibility(entity.status == 1 || entity.status == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * This is public because OrderDetailActivity_ViewBinding calls it from the tv_pay click
     * listener.
     */
    public void pay() {
        Bundle bundle = new Bundle();
        bundle.putInt("orderId", orderId);
        startActivity(ConfirmSubActivity.class, bundle);
    }

    public void cancel() {
        CancelSubPop cancelSubPop = new CancelSubPop(this);
        cancelSubPop.setTips();
        // The screen has no list, so position is fixed at 0, and the callback uses orderId
        // instead.
        cancelSubPop.setPosition(0);
        cancelSubPop.setCancelSubListener(new CancelSubPop.CancelSubListener() {
            @Override
            public void cancel(int position) {
                OrderApi api = RetrofitHelper.createApi(OrderApi.class);
                // status comes from the last successful load: 2 sends cancelService, and anything
                // else sends cancelSub.
                addSubscriber(status == 2 ? api.cancelService(orderBody()) : api.cancelSub(orderBody()), new BaseSubscriber<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result, int code) {
                        // Reloading shows the new status, and showDetail sets the buttons again to
                        // match it.
                        getDetail();
                    }

                    @Override
                    protected void onFail(String msg, int code, Object data) {
                        showToast(msg);
                    }
                });
            }
        });
        cancelSubPop.showPopupWindow();
    }

    /**
     * It reads the field orderId, so it is valid only after initViews has set it.
     */
    private String orderBody() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", UserHelper.getUserInfo(this).id);
        map.put("order_id", orderId);
        return createAesBody(map);
    }
}
