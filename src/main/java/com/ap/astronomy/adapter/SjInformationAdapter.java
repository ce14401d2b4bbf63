/*
 * Binds each InformationEntity to an item_sj_information row: the image is rounded through
 * GlideUtils, followed by the title, subtitle, time and a shortened view count.
 */
package com.ap.astronomy.adapter;

import android.content.Context;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ap.astronomy.base.utils.GlideUtils;
import com.ap.astronomy.base.utils.NumUtils;
import com.ap.astronomy.entity.InformationEntity;

/**
 * Information tab list: image, title, subtitle, time and view count.
 */
public class SjInformationAdapter extends CommRecyclerAdapter<InformationEntity> {
    /**
     * Kept for GlideUtils on each bind.
     */
    private Context mContext;

    public SjInformationAdapter(Context context) {
        super(context, R.layout.item_sj_information);
        this.mContext = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, InformationEntity item, int position) {
        GlideUtils.getInstance().loadImageRound(mContext, helper.getView(R.id.image_information), item.src, R.drawable.ic_image_default);
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_subtitle, item.subtitle);
        helper.setText(R.id.tv_time, item.time);
        // view_count is turned into a string and passed through NumUtils, the same formatting
        // FoundAdapter uses for its counts; here the text carries no label.
        helper.setText(R.id.tv_view, NumUtils.getInstance().getNum(String.valueOf(item.view_count)));
    }
}
