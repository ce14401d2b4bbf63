/*
 * Renders a single-choice list of named entries. The chosen row shows its title in the main color
 * with its check image visible, and every other row uses a second color with the image hidden.
 * Position 0 starts selected. Tapping a row that is not selected makes it the only selection, then
 * the whole list is redrawn. The inherited item-click listener receives the tapped position
 * whether or not the selection changed.
 */
package com.ap.astronomy.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ap.astronomy.entity.AsterPopEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list: `selectedPositions` holds at most one selected position and is never left
 * empty once the adapter exists.
 */
public class AsterPopAdapter extends CommRecyclerAdapter<AsterPopEntity> {

    private Context context;
    private List<Integer> selectedPositions;

    public AsterPopAdapter(Context context) {
        super(context, R.layout.item_pop_aster);
        this.context = context;
        selectedPositions = new ArrayList<>();
        selectedPositions.add(0);
    }

    @Override
    public void onUpdate(final BaseAdapterHelper helper, AsterPopEntity item, final int position) {
        helper.setText(R.id.tv_title, item.name);
        // Both branches set the color and the image visibility, so a recycled row never keeps the
        // highlight of the row it showed before.
        if (selectedPositions.contains(position)) {
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(context, R.color.c_main));
            helper.setVisible(R.id.image_select, true);
        } else {
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(context, R.color.c_33));
            helper.setVisible(R.id.image_select, false);
        }
        helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected keeps the selection, so nothing in this
                // adapter can empty it. The styling set here is redone by notifyDataSetChanged,
                // which rebinds every row and clears the old row's highlight.
                if (!selectedPositions.contains(position)) {
                    selectedPositions.clear();
                    selectedPositions.add(position);
                    helper.setTextColor(R.id.tv_title, ContextCompat.getColor(context, R.color.c_main));
                    helper.setVisible(R.id.image_select, true);
                }
                notifyDataSetChanged();
                // itemClickListener comes from the base adapter. The null check lets the list work
                // without one.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }
}
