/*
 * Lists numbered object slots for a plan. In look mode the remove icon is hidden and the button
 * shows a fixed label; otherwise tapping the content or the remove icon sends the position to an
 * ObjDetailListener. The add-plan button starts AddPlanActivity for a result with code ADD_PLAN,
 * passing the telescope id, mode, object name, slot position and the item's parameters. The
 * context must be a BaseActivity.
 */
package com.ap.astronomy.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ap.astronomy.entity.ObjDetailEntity;
import com.ap.astronomy.entity.TargetEntity;
import com.ap.astronomy.listener.ObjDetailListener;
import com.ap.astronomy.ui.subscribe.view.AddPlanActivity;

import java.io.Serializable;
import java.util.List;

public class ObjDetailAdapter extends CommRecyclerAdapter<ObjDetailEntity> {

    /**
     * Request code the hosting activity can match when AddPlanActivity returns.
     */
    public static final int ADD_PLAN=999;
    private Context mContext;
    private ObjDetailListener objDetailListener;
    private boolean isLook;
    /**
     * One field shared by all rows and rewritten on every bind. The click handler recomputes it
     * before use so the bundle gets the tapped row's name.
     */
    private String obj_name;
    private List<TargetEntity> targetEntityList;
    private int telescope_id;
    private boolean isFilter;

    /**
     * The telescope id is read when a button is tapped, so a later call also affects rows already
     * bound.
     */
    public void setTelescope_id(int telescope_id,boolean isFilter) {
        this.isFilter=isFilter;
        this.telescope_id = telescope_id;
    }

    public ObjDetailAdapter(Context context, boolean isLook) {
        super(context, R.layout.item_obj_detail);
        this.mContext = context;
        this.isLook = isLook;
    }

    @Override
    public void onUpdate(final BaseAdapterHelper helper, final ObjDetailEntity item, final int position) {
        if (isLook) {
            helper.setVisible(R.id.image_remove, false);
            helper.setText(R.id.tv_btn_addplan, "查看计划");
        } else {
            helper.setVisible(R.id.image_remove, true);
            // Content and remove taps are wired only in edit mode. Each one reports the bound
            // position and does nothing without a listener.
            helper.setOnClickListener(R.id.tv_obj_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (objDetailListener != null) {
                        objDetailListener.inputObj(position);
                    }
                }
            });
            helper.setOnClickListener(R.id.image_remove, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (objDetailListener != null) {
                        objDetailListener.removeObj(position);
                    }
                }
            });
        }
        // The title comes from a formatted string resource with position + 1, so slots are
        // numbered from 1.
        helper.setText(R.id.tv_obj_title, mContext.getString(R.string.obj, position + 1));
        if (item != null) {
            if (item.obj != null) {
                // A null or empty name shows as "". A null obj empties the text view too (its
                // hint shows) and leaves obj_name null.
                obj_name = (TextUtils.isEmpty(item.obj.name)) ? "" : item.obj.name;
                helper.setText(R.id.tv_obj_content, obj_name);
            } else {
                obj_name = null;
                helper.setText(R.id.tv_obj_content, "");
            }
        } else {
            obj_name = null;
        }
        helper.setOnClickListener(R.id.tv_btn_addplan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputed at tap time because the shared field may by then hold another row's
                // name.
                if (item != null) {
                    if (item.obj != null) {
                        obj_name = (TextUtils.isEmpty(item.obj.name)) ? "" : item.obj.name;
                        helper.setText(R.id.tv_obj_content, obj_name);
                    } else {
                        obj_name = null;
                    }
                } else {
                    obj_name = null;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("telescope_id", telescope_id);
                bundle.putBoolean("isLook", isLook);
                bundle.putString("obj_name", obj_name);
                bundle.putInt("obj_position", position);
                // The parameter object is cast to Serializable; an object that does not implement
                // it makes the tap throw ClassCastException.
                bundle.putSerializable("params", (Serializable) item.param);
                ((BaseActivity)mContext).startActivityForResult(AddPlanActivity.class, bundle,ADD_PLAN);
            }
        });
    }

    public void setObjDetailListener(ObjDetailListener objDetailListener) {
        this.objDetailListener = objDetailListener;
    }
}
