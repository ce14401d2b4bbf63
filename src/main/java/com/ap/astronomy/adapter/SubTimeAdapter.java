/*
 * Binds each time slot of the calendar library's NormalTimeEntity to an item_sub_time row, showing
 * its name as text with no click handling.
 */
package com.ap.astronomy.adapter;

import android.content.Context;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ldf.calendar.model.NormalTimeEntity;

/**
 * Time slots of one day ("HH:mm:ss~HH:mm:ss").
 */
public class SubTimeAdapter extends CommRecyclerAdapter<NormalTimeEntity.ListBean.CtimeBean> {

    public SubTimeAdapter(Context context) {
        super(context, R.layout.item_sub_time);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, NormalTimeEntity.ListBean.CtimeBean item, int position) {
        // The slot text arrives ready-made in name; nothing is parsed or formatted here.
        helper.setText(R.id.tv_content, item.name);
    }
}
