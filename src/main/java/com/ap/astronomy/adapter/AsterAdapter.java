/*
 * Binds each AsterEntity to an item_aster row, showing its image with rounded corners through
 * GlideUtils and its name as text.
 */
package com.ap.astronomy.adapter;

import android.content.Context;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ap.astronomy.base.utils.GlideUtils;
import com.ap.astronomy.entity.AsterEntity;

/**
 * Celestial body list: image and name.
 */
public class AsterAdapter extends CommRecyclerAdapter<AsterEntity> {
    /**
     * Held for the GlideUtils call made on each bind.
     */
    private Context mContext;

    public AsterAdapter(Context context) {
        super(context, R.layout.item_aster);
        this.mContext = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, AsterEntity item, int position) {
        // The image comes from src, and ic_image_default is passed as the default drawable.
        GlideUtils.getInstance().loadImageRound(mContext, helper.getView(R.id.image_aster), item.src, R.drawable.ic_image_default);
        helper.setText(R.id.tv_name, item.name);
    }
}
