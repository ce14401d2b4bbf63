/*
 * Binds each ObservatoryEntity to an item_choose_observatory row as two text fields, name and
 * address, with no image and no click handler of its own.
 */
package com.ap.astronomy.adapter;

import android.content.Context;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ap.astronomy.entity.ObservatoryEntity;

/**
 * Observatory chooser: name and address.
 */
public class ChooseObservatoryAdapter extends CommRecyclerAdapter<ObservatoryEntity> {

    public ChooseObservatoryAdapter(Context context) {
        super(context, R.layout.item_choose_observatory);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, ObservatoryEntity item, int position) {
        // Only text is set, so unlike the other observatory lists this adapter keeps no context.
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_address, item.address);
    }
}
