/*
 * Binds each ActivityEntity to an item_activity row: the cover is loaded with rounded corners
 * through GlideUtils, and the title and hold time are set as text.
 */
package com.ap.astronomy.adapter;

import android.content.Context;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ap.astronomy.base.utils.GlideUtils;
import com.ap.astronomy.entity.ActivityEntity;

/**
 * Activity list: cover, title and hold time.
 */
public class ActivityAdapter extends CommRecyclerAdapter<ActivityEntity> {
    /**
     * Kept for GlideUtils, which takes a context on every bind.
     */
    private Context mContext;

    public ActivityAdapter(Context context) {
        super(context, R.layout.item_activity);
        this.mContext = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, ActivityEntity item, int position) {
        // ic_image_default is handed to GlideUtils as the default drawable, along with the cover
        // URL in src.
        GlideUtils.getInstance().loadImageRound(mContext, helper.getView(R.id.image_activity), item.src, R.drawable.ic_image_default);
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_time, item.hold_time);
    }
}
