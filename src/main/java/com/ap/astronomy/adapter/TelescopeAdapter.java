package com.ap.astronomy.adapter;

import android.content.Context;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ap.astronomy.entity.TelescopeEntity;

/**
 * Telescope chooser: the telescope name.
 */
public class TelescopeAdapter extends CommRecyclerAdapter<TelescopeEntity.ListBean> {
    /**
     * Booking mode the list was opened for (1 personal, 2 professional). The rows look the same in
     * both, since a telescope only carries id and name.
     */
    int type;

    public TelescopeAdapter(Context context) {
        super(context, R.layout.item_telescope);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, TelescopeEntity.ListBean item, int position) {
        helper.setText(R.id.tv_name, item.name);
    }
}
