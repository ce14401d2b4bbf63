/*
 * Binds each order to an item_order row with the target image, order number, status text, target
 * name and booking time. The numeric status decides which action buttons show. A tap on any of
 * them reports the row position to the OrderListener; the handlers call it directly, so it has to
 * be set through setOrderListener before a button is tapped.
 */
package com.ap.astronomy.adapter;

import android.content.Context;
import android.view.View;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ap.astronomy.base.utils.GlideUtils;
import com.ap.astronomy.entity.OrderListEntity;

/**
 * Order list row. Status 1 (unpaid) offers pay and cancel, 2 (booked) cancel, 3 (done) and
 * 4 (cancelled) delete.
 */
public class OrderAdapter extends CommRecyclerAdapter<OrderListEntity.ListBean> {
    private Context mContext;
    private OrderListener orderListener;

    public OrderAdapter(Context context) {
        super(context, R.layout.item_order);
        this.mContext = context;
    }

    public void setOrderListener(OrderListener orderListener) {
        this.orderListener = orderListener;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, OrderListEntity.ListBean item, final int position) {
        GlideUtils.getInstance().loadImageRound(mContext, helper.getView(R.id.image_order), item.target_src, R.drawable.ic_image_default);
        helper.setText(R.id.tv_order_no, item.order_no);
        // status_name is shown as the server sends it; only the numeric status decides which
        // buttons appear.
        helper.setText(R.id.tv_status, item.status_name);
        helper.setText(R.id.tv_name, item.target_name);
        helper.setText(R.id.tv_time, "预约时间:" + item.view_time);
        helper.setVisible(R.id.tv_pay, item.status == 1);
        helper.setVisible(R.id.tv_cancel, item.status == 1 || item.status == 2);
        // Each button's visibility is set on every bind, so a recycled row keeps nothing from its
        // last order; a status outside 1 to 4, for example 0, shows no button at all.
        helper.setVisible(R.id.tv_delete, item.status == 3 || item.status == 4);
        helper.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderListener.pay(position);
            }
        });
        helper.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderListener.cancel(position);
            }
        });
        helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderListener.delete(position);
            }
        });
    }

    /**
     * Each callback gets the adapter position, which the caller maps back to its own order data.
     */
    public interface OrderListener {
        void pay(int position);

        void cancel(int position);

        void delete(int position);
    }
}
