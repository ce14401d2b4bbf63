package com.ap.astronomy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ap.astronomy.entity.CooperateEntity;

/**
 * Single choice of a cooperation type: tapping a row checks it and unchecks the others.
 */
public class CooperationAdapter extends CommRecyclerAdapter<CooperateEntity.ListBean> {
    private int selectPosition = -1;

    public CooperationAdapter(Context context) {
        super(context, R.layout.item_cooperation);
    }

    /**
     * Id of the chosen type, or null when none is chosen.
     */
    public String getSelectorId() {
        return selectPosition == -1 ? null : mData.get(selectPosition).id;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, CooperateEntity.ListBean item, final int position) {
        helper.setText(R.id.tv_name, item.name);
        CheckBox checkBox = helper.getView(R.id.cb_select);
        checkBox.setChecked(position == selectPosition);
        helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = position;
                notifyDataSetChanged();
            }
        });
    }
}
