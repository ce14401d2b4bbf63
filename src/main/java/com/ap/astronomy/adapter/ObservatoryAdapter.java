/*
 * Binds each ObservatoryEntity to an item_observatory row: the image is rounded through
 * GlideUtils, then name and address are set as text.
 */
package com.ap.astronomy.adapter;

import android.content.Context;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ap.astronomy.base.utils.GlideUtils;
import com.ap.astronomy.entity.ObservatoryEntity;

/**
 * Observatory list: image, name and address.
 */
public class ObservatoryAdapter extends CommRecyclerAdapter<ObservatoryEntity> {
    /**
     * Kept for GlideUtils, which takes a context on each bind.
     */
    private Context mContext;

    public ObservatoryAdapter(Context context) {
        super(context, R.layout.item_observatory);
        this.mContext = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, ObservatoryEntity item, int position) {
        // The same entity type feeds the home and chooser lists; this row is the one that shows
        // image, name and address together.
        GlideUtils.getInstance().loadImageRound(mContext, helper.getView(R.id.image_observatory), item.src, R.drawable.ic_image_default);
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_address, item.address);
    }
}
