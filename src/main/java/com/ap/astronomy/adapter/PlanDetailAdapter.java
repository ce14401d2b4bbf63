/*
 * Shows a list of Param rows, each a numbered plan entry with filter, bin, exposure time and a
 * count, and lets the user edit these fields in place. onUpdate sets visibility from the isFilter
 * and isLook flags. When editing is allowed, it wires the filter, bin and time cells to one shared
 * BinFilterPop. The value picked in the pop comes back through its ContentListener and is written
 * into that row. Count taps and remove taps are passed to a PlanDetailListener with the row
 * position. The pop is built once, using the telescope_id current at that moment, so
 * setTelescope_id has to run before the first edit tap.
 */
package com.ap.astronomy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ap.astronomy.entity.Param;
import com.ap.astronomy.listener.PlanDetailListener;
import com.ap.astronomy.widgets.pop.BinFilterPop;

public class PlanDetailAdapter extends CommRecyclerAdapter<Param> {
    private Context mContext;
    /**
     * Records which field the shared pop is editing: 1 filter, 2 bin, 3 exposure time. Each cell
     * click sets it before showing the pop, and the pop callback reads it to choose the Param
     * field to write.
     */
    private int clickType = 1;
    private PlanDetailListener planDetailListener;
    /**
     * Only initPop creates this pop, and only once. The same instance then serves every row and
     * all three fields.
     */
    private BinFilterPop pop;
    private int telescope_id;
    /**
     * isFilter shows or hides the filter cell and its divider. isLook is read-only mode: it hides
     * the remove icon and skips attaching the edit handlers.
     */
    private boolean isFilter, isLook;

    public PlanDetailAdapter(Context context, boolean isLook) {
        super(context, R.layout.item_plan_detail);
        mContext = context;
        this.isLook = isLook;
    }

    /**
     * Only stores the values. Rows already on screen pick up the new isFilter on their next
     * onUpdate. The new telescope_id reaches the pop only if the pop has not been created yet.
     */
    public void setTelescope_id(int telescope_id, boolean isFilter) {
        this.isFilter = isFilter;
        this.telescope_id = telescope_id;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, Param item, int position) {

        if (isFilter) {

            helper.setVisible(R.id.ll_filter, true);

            helper.setVisible(R.id.view_filter, true);
        } else {
            helper.setVisible(R.id.ll_filter, false);
            helper.setVisible(R.id.view_filter, false);
        }

        if (isLook) {
            helper.setVisible(R.id.image_remove, false);
        } else {
            helper.setVisible(R.id.image_remove, true);

            // Each edit cell passes its own field number and this row's position to the pop, so
            // the callback knows both which row and which field to change.
            helper.setOnClickListener(R.id.ll_filter, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initPop();
                    clickType = 1;
                    pop.setType(1, position);
                    pop.showPopupWindow();
                }
            });

            helper.setOnClickListener(R.id.ll_bin, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initPop();
                    clickType = 2;
                    pop.setType(2, position);
                    pop.showPopupWindow();
                }
            });

            helper.setOnClickListener(R.id.tv_time_content, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initPop();
                    clickType = 3;
                    pop.setType(3, position);
                    pop.showPopupWindow();
                }
            });

            // The count cell does not use the pop. The tap is only forwarded to the listener with
            // the row position, and the adapter changes nothing itself.
            helper.setOnClickListener(R.id.ed_zs, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (planDetailListener != null) {
                        planDetailListener.zs(position);
                    }
                }
            });
        }
        // The title comes from the position, not from Param. The plan string gets position + 1, so
        // position 0 shows as plan 1.
        helper.setText(R.id.tv_plan_title, mContext.getString(R.string.plan, (position + 1)));
        helper.setText(R.id.tv_time_content, TextUtils.isEmpty(item.exposure_time) ? "" : item.exposure_time);
        helper.setText(R.id.tv_filter_content, TextUtils.isEmpty(item.filter) ? "" : item.filter);
        helper.setText(R.id.tv_bin_content, TextUtils.isEmpty(item.bin) ? "" : item.bin);
        // A count of 0 shows as an empty field instead of "0". For example, number 3 shows "3" and
        // number 0 shows nothing.
        helper.setText(R.id.ed_zs, item.number == 0 ? "" : String.valueOf(item.number));

        // Attached in both modes, even though the icon is hidden in look mode.
        helper.setOnClickListener(R.id.image_remove, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (planDetailListener != null) {
                    planDetailListener.removePlan(position);
                }
            }
        });
    }

    public void setPlanDetailListener(PlanDetailListener planDetailListener) {
        this.planDetailListener = planDetailListener;
    }

    /**
     * The callback receives the picked text and the row position that was handed to setType. It
     * uses the current clickType to write filter (1), bin (2) or exposure_time (3).
     */
    private void initPop() {
        if (pop == null) {
            pop = new BinFilterPop(mContext, telescope_id);
            pop.setContentListener(new BinFilterPop.ContentListener() {
                @Override
                public void content(String content, int position) {
                    // Any other clickType value drops the content without a change.
                    if (clickType == 1) {
                        // position is the row given to setType. The value is written into the
                        // model first, then only that row is rebound.
                        mData.get(position).filter = content;
                        notifyItemChanged(position);
                    } else if (clickType == 2) {
                        mData.get(position).bin = content;
                        notifyItemChanged(position);
                    } else if (clickType == 3) {
                        mData.get(position).exposure_time = content;
                        notifyItemChanged(position);
                    }
                }
            });
        }
    }
}
