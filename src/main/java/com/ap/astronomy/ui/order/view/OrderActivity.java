/*
 * Shows the signed-in user's orders for one status tab, with pull-to-refresh and paging through
 * CommRecyclerView. status and offset are shared by every load: status is the current tab and goes
 * into each request, and offset counts the rows shown and is reset for any load that does not
 * append. onResume, a tab change, a refresh and each successful cancel or delete reload page one,
 * and onLoadMore appends. OrderAdapter reports the row actions through OrderListener. pay hands
 * the order to ConfirmSubActivity; cancel and delete confirm in a popup before calling OrderApi.
 */
package com.ap.astronomy.ui.order.view;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.OrderAdapter;
import com.ap.astronomy.api.OrderApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.listener.OnItemClickListener;
import com.ap.astronomy.base.listener.RefreshListener;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.OrderListEntity;
import com.ap.astronomy.ui.orderdetail.view.OrderDetailActivity;
import com.ap.astronomy.ui.subscribe.view.ConfirmSubActivity;
import com.ap.astronomy.utils.UserHelper;
import com.ap.astronomy.widgets.pop.CancelSubPop;
import com.ap.astronomy.widgets.pop.TipsPop;

import java.util.HashMap;

/**
 * 我的订单, in four tabs: all, unpaid, booked, completed. The "position" extra picks the tab and is
 * sent as status (0 = all). Rows pay, cancel (a booked one: cancel the service) or delete their order;
 * a tap opens its detail.
 */
public class OrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, RefreshListener, OnItemClickListener, OrderAdapter.OrderListener {
    /**
     * The index in this array is the status sent to the server: rb_all 0, rb_unpaid 1, rb_sub 2,
     * rb_complete 3.
     */
    private static final int[] TABS = {R.id.rb_all, R.id.rb_unpaid, R.id.rb_sub, R.id.rb_complete};

    RadioGroup rgOrder;
    CommRecyclerView recyclerView;

    private OrderAdapter adapter;
    /**
     * The current tab index. Pending responses compare it with the tab they were made for.
     */
    private int status = 0;
    /**
     * The number of rows loaded so far for the current tab, used as the next page's offset.
     */
    private int offset = 0;

    @Override
    protected int createLayout() {
        return R.layout.activity_order;
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // position must be 0 to 3, because TABS[status] below throws
            // ArrayIndexOutOfBoundsException for any other value.
            status = bundle.getInt("position", 0);
        }
        // The tab is checked before the listener is attached, so this does not trigger a load of
        // its own.
        rgOrder.check(TABS[status]);
        rgOrder.setOnCheckedChangeListener(this);
        adapter = new OrderAdapter(this);
        adapter.setItemClickListener(this);
        adapter.setOrderListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
    }

    /**
     * Reloads on every return, since paying or cancelling elsewhere changes the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Nothing else in this class loads at start, so this reload also serves as the first load.
        recyclerView.loadStart();
        setData(1);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only a matching id changes status, so an unknown checkedId keeps the previous tab.
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == checkedId) {
                status = i;
            }
        }
        // The list goes back into its loading state before the new tab's first page is requested.
        recyclerView.loadStart();
        setData(1);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from offset 0 but skips loadStart.
        setData(1);
    }

    @Override
    public void onLoadMore() {
        setData(3);
    }

    /**
     * loadType 1 starts again from offset 0, 3 appends the next page.
     */
    private void setData(final int loadType) {
        // Any loadType other than 3 resets the offset, including 1.
        if (loadType != 3) {
            offset = 0;
        }
        // For example, the user asks for page one of tab 1 and switches to tab 2 before it
        // returns. requested is 1 and status is 2, so onSuccess ignores that page.
        final int requested = status;
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", UserHelper.getUserInfo(this).id);
        map.put("status", status);
        map.put("offset", offset);
        addSubscriber(RetrofitHelper.createApi(OrderApi.class).getOrder(createAesBody(map)), new BaseSubscriber<HttpResult<OrderListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<OrderListEntity> result, int code) {
                // A page of a tab left meanwhile is dropped.
                if (requested != status) {
                    return;
                }
                if (loadType == 3) {
                    // An empty or null page ends paging and leaves both the rows and the offset
                    // untouched.
                    if (result.data.list == null || result.data.list.isEmpty()) {
                        recyclerView.loadMoreComplete();
                        return;
                    }
                    adapter.addAll(result.data.list);
                } else {
                    adapter.replaceAll(result.data.list);
                }
                // If a page-one list is null, the offset stays 0.
                if (result.data.list != null) {
                    // For example, a first page of 10 rows sets offset to 10, so the next
                    // onLoadMore asks for offset 10; a following page of 10 raises it to 20.
                    offset += result.data.list.size();
                }
                recyclerView.loadSuccess(result.data.list, loadType);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                // On failure the rows and offset are kept, and the requested tab is not compared.
                recyclerView.showDone();
                showToast(msg);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("order_id", adapter.getItem(position).id);
        startActivity(OrderDetailActivity.class, bundle);
    }

    @Override
    public void pay(int position) {
        Bundle bundle = new Bundle();
        // This key is orderId, while the detail screen reads order_id.
        bundle.putInt("orderId", adapter.getItem(position).id);
        startActivity(ConfirmSubActivity.class, bundle);
    }

    @Override
    public void cancel(int position) {
        // The callback's own position parameter shadows this method's position, and that inner
        // value selects the order.
        CancelSubPop cancelSubPop = new CancelSubPop(this);
        cancelSubPop.setTips();
        cancelSubPop.setPosition(position);
        cancelSubPop.setCancelSubListener(new CancelSubPop.CancelSubListener() {
            @Override
            public void cancel(int position) {
                // An unpaid order is cancelled; a booked one has its service cancelled (refunded).
                OrderApi api = RetrofitHelper.createApi(OrderApi.class);
                String body = orderBody(position);
                // The row's status, not the tab, picks the endpoint. A status of 2 calls
                // cancelService; any other value calls cancelSub.
                addSubscriber(adapter.getItem(position).status == 2 ? api.cancelService(body) : api.cancelSub(body), new BaseSubscriber<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result, int code) {
                        // The list is reloaded from page one rather than edited in place, so
                        // offset is reset too.
                        setData(1);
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

    @Override
    public void delete(int position) {
        TipsPop tipsPop = new TipsPop(this);
        tipsPop.setTips(getString(R.string.delete_order_tips));
        tipsPop.setType(TipsPop.DELETE);
        tipsPop.setPosition(position);
        tipsPop.setTipsListener(new TipsPop.TipsListener() {
            @Override
            public void confirm(final int position, int type) {
                // The position passed to confirm names the row whose order is deleted.
                addSubscriber(RetrofitHelper.createApi(OrderApi.class).deleteOrder(orderBody(position)), new BaseSubscriber<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result, int code) {
                        setData(1);
                    }

                    @Override
                    protected void onFail(String msg, int code, Object data) {
                        showToast(msg);
                    }
                });
            }
        });
        tipsPop.showPopupWindow();
    }

    /**
     * Builds the body used by cancelSub, cancelService and deleteOrder. position must still index
     * the adapter's current rows when the popup is confirmed.
     */
    private String orderBody(int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", UserHelper.getUserInfo(this).id);
        map.put("order_id", adapter.getItem(position).id);
        return createAesBody(map);
    }
}
