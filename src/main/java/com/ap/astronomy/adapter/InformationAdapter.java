/*
 * Binds each InformationEntity to an item_information row: the image is rounded through
 * GlideUtils, and the subtitle and time are set as text.
 */
package com.ap.astronomy.adapter;

import android.content.Context;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ap.astronomy.base.utils.GlideUtils;
import com.ap.astronomy.entity.InformationEntity;

/**
 * Information rows on the home tab: image, subtitle (as the top cards show) and time.
 */
public class InformationAdapter extends CommRecyclerAdapter<InformationEntity> {
    /**
     * Context for GlideUtils on each bind.
     */
    private Context mContext;

    public InformationAdapter(Context context) {
        super(context, R.layout.item_information);
        this.mContext = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, InformationEntity item, int position) {
        GlideUtils.getInstance().loadImageRound(mContext, helper.getView(R.id.image_information), item.src, R.drawable.ic_image_default);
        // The title field is not shown in this row; SjInformationAdapter shows both title and
        // subtitle.
        helper.setText(R.id.tv_title, item.subtitle);
        helper.setText(R.id.tv_time, item.time);
    }
}
