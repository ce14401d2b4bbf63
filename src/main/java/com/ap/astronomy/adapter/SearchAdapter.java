/*
 * Binds each SearchEntity to an item_search row that shows only its name; the same adapter serves
 * every result kind and sets no click handler.
 */
package com.ap.astronomy.adapter;

import android.content.Context;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ap.astronomy.entity.SearchEntity;

/**
 * Search results of one kind (body, observatory, information or activity): the name.
 */
public class SearchAdapter extends CommRecyclerAdapter<SearchEntity> {

    public SearchAdapter(Context context) {
        super(context, R.layout.item_search);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SearchEntity item, int position) {
        // No context is kept because no image is loaded.
        helper.setText(R.id.tv_name, item.name);
    }
}
