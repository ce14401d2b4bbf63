/*
 * Binds each RecordEntity to one row, filling the description, number and time text views from its
 * getters.
 */
package com.ap.astronomy.adapter;

import android.content.Context;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ap.astronomy.entity.RecordEntity;

public class RecordAdapter extends CommRecyclerAdapter<RecordEntity> {
    public RecordAdapter(Context context) {
        super(context);
    }

    @Override
    public void onUpdate(BaseAdapterHelper bh, RecordEntity recordEntity, int position) {
        bh.setText(R.id.record_desc, recordEntity.getMsg());
        bh.setText(R.id.record_num, recordEntity.getNumber());
        bh.setText(R.id.record_time, recordEntity.getAdd_time());
    }

    @Override
    public int getLayoutResId(RecordEntity recordEntity, int position) {
        return R.layout.item_record;
    }

}
